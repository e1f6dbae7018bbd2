/*
 * Gives the test introduction web page the same JavaScript interface as InviteLearnBridge, adding
 * no methods and passing the activity and RxManager unchanged to that constructor.
 */
package com.quarador.android.byjk.plugins.tabfirst.testregistration;

import com.quarador.android.byjk.plugins.tabfirst.InviteLearnBridge;
import com.quarador.common.base.RxManager;
import com.quarador.common.base.web.BaseWebActivity;

/**
 * 考试介绍页面的JS接口：与邀请学习页面相同(InviteLearnBridge)。
 */
public class TestIntroductionBridge extends InviteLearnBridge {

    public TestIntroductionBridge(BaseWebActivity activity, RxManager rxManager) {
        super(activity, rxManager);
    }
}
