/*
 * Declares an ARouter provider whose single no-argument hook initializes the video SDK.
 */
package com.quarador.android.bbt.modulebase.weex.impl;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IVideoInit extends IProvider {
    /**
     * init Video SDK
     * **/
    void initVideo();
}
