/*
 * Route-registered implementation of the Splat init interface. SPlatInit sets up Weex, activity
 * tracking, the periodic user check and the shutdown receiver. SPlatDestory stops the check and
 * unregisters the receiver.
 */
package com.quarador.android.splatweex.app.initApp;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quarador.android.bbt.modulebase.utils.AppStack;
import com.quarador.android.bbt.modulebase.weex.impl.ISPlatInit;
import com.quarador.android.splatweex.BYWeexinit;
import com.quarador.android.splatweex.app.SPlatCheckUpUser;
import com.quarador.android.splatweex.app.SPlatKillerSelf;

@Route(path = "/app/SPlatInitHelper")
public class SPlatInitHelper implements ISPlatInit {
    @Override
    public void SPlatInit(Application cxt) {
        BYWeexinit.init();
        // Activity tracking is registered here so that AppStack holds the activities the shutdown
        // receiver later finishes.
        AppStack.registerActivityCallback(cxt);
        SPlatCheckUpUser.startCheckUser();
        SPlatKillerSelf.registerKillerSelf(cxt);
    }

    @Override
    public void SPlatDestory(Application cxt) {
        SPlatCheckUpUser.stop();
        SPlatKillerSelf.unRegisterKillerSelf(cxt);
    }

    @Override
    public void init(Context cxt) {

    }
}
