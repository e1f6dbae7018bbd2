/*
 * Declares an ARouter provider with two hooks that set up and tear down SPlat, each receiving the
 * Application.
 */
package com.quarador.android.bbt.modulebase.weex.impl;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ISPlatInit extends IProvider {
    /** init SPlat OS **/
    void SPlatInit(Application app);

    /** destory SPlat OS **/
    void SPlatDestory(Application app);
}
