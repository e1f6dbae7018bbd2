package com.quarador.android.bbt.modulebase.model;

import android.text.TextUtils;

import com.quarador.android.bbt.modulebase.utils.CacheUtils;

/**
 * The signed-in user as the module sees it. Values are kept in memory and in CacheUtils, so they
 * survive a restart.
 */
public final class UserInfor {

    private static final String KEY_USERID = "bb_user_id";
    private static final String KEY_USERSFZH = "bb_user_sfzh";

    private static volatile UserInfor sInstance;

    private String mUserid;
    private String mUsersfzh;

    private UserInfor() {
    }

    public static UserInfor getInstance() {
        if (sInstance == null) {
            synchronized (UserInfor.class) {
                if (sInstance == null) {
                    sInstance = new UserInfor();
                }
            }
        }
        return sInstance;
    }

    public String getUserid() {
        return TextUtils.isEmpty(mUserid) ? CacheUtils.getString(KEY_USERID) : mUserid;
    }

    /**
     * 学员证件号
     */
    public String getUsersfzh() {
        return TextUtils.isEmpty(mUsersfzh) ? CacheUtils.getString(KEY_USERSFZH) : mUsersfzh;
    }

    public void setUsersfzh(String usersfzh) {
        mUsersfzh = usersfzh;
        CacheUtils.setString(KEY_USERSFZH, usersfzh);
    }
}
