// Stand-in for the Weex engine: how a page is laid out while it renders (ignored here).
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC, APPEND_ONCE, DATA_RENDER
}
