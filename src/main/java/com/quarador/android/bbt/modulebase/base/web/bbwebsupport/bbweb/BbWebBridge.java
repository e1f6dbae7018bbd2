/*
 * Bridge bound to BbWebActivity2; its one-argument constructor is the form BbWebActivity2 looks up
 * by reflection.
 */
package com.quarador.android.bbt.modulebase.base.web.bbwebsupport.bbweb;

import com.quarador.android.bbt.modulebase.base.web.core.bridge.BaseBridge;

public class BbWebBridge extends BaseBridge<BbWebActivity2> {

    public BbWebBridge(BbWebActivity2 target) {
        super(target);
    }

}
