/*
 * Callbacks the poster screen implements to receive tab beans and a feedback page URL.
 */
package com.quarador.android.byjk.plugins.poster;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BaseView;

public interface PosterListView extends BaseView{
    void showData(EntityBean[] beans);

    void setFeedBackUrl(String result);
}
