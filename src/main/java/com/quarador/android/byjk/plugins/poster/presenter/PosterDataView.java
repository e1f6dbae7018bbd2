/*
 * Declares the view callback that receives an array of poster result beans.
 */
package com.quarador.android.byjk.plugins.poster.presenter;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BaseView;

public interface PosterDataView extends BaseView{

    void showData(EntityBean[] resultBeans);
}
