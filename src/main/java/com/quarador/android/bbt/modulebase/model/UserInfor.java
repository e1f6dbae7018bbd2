package com.quarador.android.bbt.modulebase.model;

/**
 * The signed-in user as the module sees it: the same user that the app's login stores in
 * com.quarador.android.byjk.model.UserInfor.
 */
public final class UserInfor {

    private static final UserInfor sInstance = new UserInfor();

    private UserInfor() {
    }

    public static UserInfor getInstance() {
        return sInstance;
    }

    public String getUserid() {
        return com.quarador.android.byjk.model.UserInfor.getInstance().getUserid();
    }

    /**
     * 学员证件号
     */
    public String getUsersfzh() {
        return com.quarador.android.byjk.model.UserInfor.getInstance().getUsersfzh();
    }

    public void setUsersfzh(String usersfzh) {
        com.quarador.android.byjk.model.UserInfor.getInstance().setUsersfzh(usersfzh);
    }
}
