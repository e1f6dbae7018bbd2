/*
 * Keeps the current user's profile in the private preferences file "splat_user_data". The profile
 * JSON is stored under "user_data", the id under "userid", and a "usersign" flag beside them.
 * getUserBean parses the JSON into an ArrayMap cached behind a SoftReference. Each write that
 * changes the stored data clears that cache, so the next read parses the stored JSON again.
 */
package com.quarador.android.splatweex.mode;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.bbt.modulebase.appbase.AppContext;
import com.quarador.android.bbt.modulebase.utils.JsonUtil;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

import java.lang.ref.SoftReference;
import java.lang.reflect.Type;

public final class SPlatUserInfor {
    private static final String NAME = "splat_user_data";
    private static final String TAG = "SPlatUserInfor";
    private static volatile SPlatUserInfor sUserInfor;
    private final SharedPreferences mUserPreferences;
    /**
     * The map is softly held, so the collector may drop it under memory pressure;
     * getUserMapFromCache then rebuilds it from preferences.
     */
    private SoftReference<ArrayMap<String, String>> mRefMap;

    private SPlatUserInfor() {
        // AppContext must already return a context when getInstance is first called.
        this.mUserPreferences = AppContext.get().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking on a volatile field creates at most one instance across threads.
     */
    public static SPlatUserInfor getInstance() {
        if (sUserInfor == null) {
            synchronized (SPlatUserInfor.class) {
                if (sUserInfor == null) {
                    sUserInfor = new SPlatUserInfor();
                }
            }
        }
        return sUserInfor;
    }

    public String getUserData() {
        return mUserPreferences.getString("user_data", "");
    }

    public ArrayMap<String, String> getUserBean() {
        return getUserMapFromCache();
    }

    public void changeUserPhone(@NonNull String mobile) {
        ArrayMap<String, String> userData = getUserBean();
        // When parsing gives no map, the change is only logged and nothing is written.
        if (userData == null) PrintLog.e(TAG, "getUserBean == null");
        else {
            // put updates the cached map in place and returns the previous value. The preferences
            // are rewritten only on a real change; for example, replacing "123" with "123" skips
            // the write.
            String old = userData.put("userphone", mobile);
            if (!TextUtils.equals(old, mobile)) {
                String afterChangeUserData = JsonUtil.toJson(userData);
                mUserPreferences.edit().putString("user_data", afterChangeUserData).apply();
            }
        }
    }

    public void cacheUserSign() {
        mUserPreferences.edit().putBoolean("usersign", true).apply();
    }

    public boolean getUserSign() {
        return mUserPreferences.getBoolean("usersign", false);
    }

    public void removeUserSign() {
        // clear removes every key, including "user_data" and "userid", not just the sign flag;
        // dropping the cache makes later reads parse the now-empty data.
        mUserPreferences.edit().clear().apply();
        mRefMap = null;
    }

    public void cacheUserBasicData(@NonNull EntityBean bean) {
        String userId = bean.getString("userid");
        // The same user id skips the whole write and keeps the existing sign flag. A different id
        // overwrites the profile and resets "usersign" to false.
        if (!TextUtils.equals(userId, getCurrentUserId())) {
            String userzone = bean.getString("managerzoneno");
            String userzonename = bean.getString("managerzonename");
            String username = bean.getString("username");
            String personname = bean.getString("personname");
            String cardno = bean.getString("usersfzh");
            String mobile = bean.getString("userphone");
            final SharedPreferences.Editor editor = mUserPreferences.edit();
            editor.putBoolean("usersign", false);
            EntityBean userBean = new EntityBean();
            userBean.put("userid", userId);
            userBean.put("managerzoneno", userzone);
            userBean.put("managerzonename", userzonename);
            userBean.put("username", username);
            userBean.put("personname", personname);
            userBean.put("usersfzh", cardno);
            userBean.put("userphone", mobile);
            String json = JsonUtil.toJson(userBean);
            editor.putString("user_data", json);
            editor.putString("userid", userId);
            editor.apply();
            // The cached map still holds the old user, so it is dropped and the next getUserBean
            // reads the new JSON.
            mRefMap = null;
        }
    }

    public String getCurrentUserId() {
        return mUserPreferences.getString("userid", "");
    }


    private ArrayMap<String, String> getUserMapFromCache() {
        ArrayMap<String, String> userMap = null;
        // mRefMap is null before the first read and after each write, so both cases fall through
        // to a fresh parse.
        if (mRefMap != null) {
            userMap = mRefMap.get();
        }
        if (userMap == null) {
            userMap = createMapCache();
        }
        return userMap;
    }

    private ArrayMap<String, String> createMapCache() {
        String userData = mUserPreferences.getString("user_data", "");
        Type token = new TypeToken<ArrayMap<String, String>>() {
        }.getType();
        // The parsed result is cached even when it is null, in which case every later read parses
        // again.
        ArrayMap<String, String> userMap = (ArrayMap<String, String>) JsonUtil.fromJson(userData, token);
        mRefMap = new SoftReference<>(userMap);
        return userMap;
    }

}
