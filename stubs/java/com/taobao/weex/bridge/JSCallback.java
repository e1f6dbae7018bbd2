// Stand-in for the Weex engine: the callback a module answers a script call through.
package com.taobao.weex.bridge;

public interface JSCallback {
    /** Answers once; the callback is released afterwards. */
    void invoke(Object data);

    /** Answers and keeps the callback usable for further answers. */
    void invokeAndKeepAlive(Object data);
}
