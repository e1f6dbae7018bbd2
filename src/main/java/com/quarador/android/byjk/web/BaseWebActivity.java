package com.quarador.android.byjk.web;

import com.quarador.common.base.BaseActivity;

/**
 * 基础WebView容器
 */
public abstract class BaseWebActivity extends BaseActivity{

    /**
     * 设置标题，子类需要重写作相应的逻辑处理
     * @param title
     */
    public void setWebTitle(String title) {

    }
}
