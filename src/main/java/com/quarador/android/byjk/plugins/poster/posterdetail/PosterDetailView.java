/*
 * Callbacks PosterDetailPresenter uses to report share results, pager position and loaded images.
 */
package com.quarador.android.byjk.plugins.poster.posterdetail;

import com.quarador.common.base.BaseView;

/**
 * 海报详情页面
 */
public interface PosterDetailView extends BaseView {
    void actFinish(int flag, String id);
    void setCurrentPosition(int currentItem);
    void finishGetImage(boolean flag);
}
