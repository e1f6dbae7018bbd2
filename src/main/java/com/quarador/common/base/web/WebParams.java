/*
 * Serializable, so the title and the bridge class can travel together as a single Intent extra.
 */
package com.quarador.common.base.web;

import java.io.Serializable;

/**
 * 打开网页页面时通过 Intent（"web_extra_params"）传入的参数
 */
public class WebParams implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 页面标题 */
    public String mTitle;

    /** 页面使用的 JS 通信桥 */
    public Class<? extends BaseWebBridge> mBridge;
}
