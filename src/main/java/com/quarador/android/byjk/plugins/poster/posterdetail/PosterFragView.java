/*
 * Lets PosterFragPresenter hand the loaded poster drawable back to its page.
 */
package com.quarador.android.byjk.plugins.poster.posterdetail;

import android.graphics.drawable.Drawable;

import com.quarador.common.base.BaseView;

/**
 * 海报详情单页Fragment
 */
public interface PosterFragView extends BaseView {
    void setCurrentDrawable(Drawable drawable);
}
