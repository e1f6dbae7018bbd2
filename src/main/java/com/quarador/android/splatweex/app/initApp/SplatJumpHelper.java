/*
 * Route-registered entry point that opens a fixed Weex lesson page. It creates EntrySplatBefore
 * with the page path and starts that object's server permission check.
 */
package com.quarador.android.splatweex.app.initApp;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quarador.android.bbt.modulebase.weex.impl.IEnterSplatInit;
import com.quarador.android.splatweex.EntrySplatBefore;

@Route(path = "/app/SplatJumpHelper")
public class SplatJumpHelper implements IEnterSplatInit {
    @Override
    public void enterSplat(Context context) {
        EntrySplatBefore splatBefore = new EntrySplatBefore(context, "/LEAP/STUDYWeb/WEEX/dist/views/MyLesson.js");
        splatBefore.checkServerPermission();
    }

    @Override
    public void init(Context context) {

    }
}
