/*
 * Declares an ARouter provider whose one hook enters SPlat from a given Context.
 */
package com.quarador.android.bbt.modulebase.weex.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IEnterSplatInit extends IProvider {
    /**
     * enter SPlat OS
     * **/
    void enterSplat(Context context);
}
