/*
 * Static shortcuts that open two routed screens through ARouter, using paths from RouterPage. Each
 * passes the same four string extras, user id, card number, mobile phone and user name, under
 * fixed keys.
 */
package com.quarador.common.router;

import com.alibaba.android.arouter.launcher.ARouter;

public class RouterHelper {

    /**
     * 跳转客户服务管理
     */
    public static void toClientManageActivity2(String userid, String cardno, String mobilephone, String username) {
        ARouter.getInstance().build(RouterPage.ClientManageActivity2)
                .withString("userid", userid)
                .withString("cardno", cardno)
                .withString("mobilephone", mobilephone)
                .withString("username", username)
                .navigation();
    }

    /**
     * 跳转补员招聘
     */
    public static void toBYZPActivity(String userid, String cardno, String mobilephone, String username) {
        ARouter.getInstance().build(RouterPage.BYZPActivity)
                .withString("userid", userid)
                .withString("cardno", cardno)
                .withString("mobilephone", mobilephone)
                .withString("username", username)
                .navigation();
    }

}
