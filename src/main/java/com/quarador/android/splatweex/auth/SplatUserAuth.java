/*
 * Entry point for the Splat login check. prepare takes a listener and immediately has it fill a
 * fresh UserParams through onUserParams. checkService then combines the params, the listener and a
 * URL prefix into a CheckService, whose auth runs the request. Results come back on the same
 * listener's onNext or onError.
 */
package com.quarador.android.splatweex.auth;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quarador.android.bbt.modulebase.utils.JsonUtil;
import com.quarador.android.bbt.modulemedia.studyassist.DataEnDn2;

/**
 * Title:Splat徽标校验
 */
public final class SplatUserAuth {
    private UserAuthListener mAuthListener;
    private UserParams mParams;

    private SplatUserAuth(@NonNull UserAuthListener authListener) {
        UserParams params = new UserParams();
        // The listener fills the params during construction, before mAuthListener and mParams are
        // assigned.
        authListener.onUserParams(params);
        this.mAuthListener = authListener;
        this.mParams = params;
    }

    /**
     * Usage sample showing the call order: prepare, then checkService, then auth.
     */
    public static void main() {
        SplatUserAuth.prepare(new UserAuthListener() {
            @Override
            public void onUserParams(@NonNull UserParams params) {
                params.userId("");
                params.cardNo("");
                params.userName("");
            }

            @Override
            public void onNext() {
                //完成移动学习登录流程
            }

            @Override
            public void onError(String desc) {
                //移动学习登录意外发生
            }
        }).checkService("地址前缀")
                .auth(null);
    }

    public static SplatUserAuth prepare(UserAuthListener authListener) {
        if (authListener == null) throw new NullPointerException("authListener == null");
        return new SplatUserAuth(authListener);
    }

    public CheckService checkService(@NonNull String serviceUrlPrefix) {
        // TextUtils.isEmpty rejects both null and "", and both are reported as
        // NullPointerException.
        if (TextUtils.isEmpty(serviceUrlPrefix))
            throw new NullPointerException("serviceUrlPrefix == null");
        return new CheckService(mParams, mAuthListener, serviceUrlPrefix);
    }

    public interface UserAuthListener {
        void onUserParams(@NonNull UserParams params);

        void onNext();

        void onError(String desc);
    }

    /**
     * UserParams is created only through prepare, because its constructor is private; the
     * annotated fields give the JSON names userid, username and cardno.
     */
    public static final class UserParams {
        @SerializedName("userid")
        @Expose
        private String userId;
        @SerializedName("username")
        @Expose
        private String userName;
        @SerializedName("cardno")
        @Expose
        private String cardNo;

        public void userId(@NonNull String mUserId) {
            this.userId = mUserId;
        }

        public void userName(@NonNull String mUserName) {
            this.userName = mUserName;
        }

        public void cardNo(@NonNull String cardNo) {
            this.cardNo = cardNo;
        }

        /**
         * Returns true only when all three fields are non-empty; otherwise notNull throws, so
         * callers never see false.
         */
        boolean verify() {
            notNull(userId);
            notNull(userName);
            notNull(cardNo);
            return true;
        }

        String splatAuthData(Context cxt) {
            return SplatAuthData.splatAuthData(cxt);
        }

        String splatUserEncryData(Context cxt) {
            // These params are serialized to JSON and then encrypted with the given context to
            // form the "encryData" value.
            return DataEnDn2.generatorEncryptRequestBean(JsonUtil.toJson(this), cxt);
        }

        private void notNull(String str) {
            // The message quotes the value it rejected; for example, a null field gives "null" in
            // quotes, and an empty field gives an empty pair of quotes.
            if (TextUtils.isEmpty(str))
                throw new NullPointerException("\"" + str + "\" must not be null");
        }

        private UserParams() {

        }

        @Override
        public String toString() {
            return "UserParams{" +
                    "userId='" + userId + '\'' +
                    ", userName='" + userName + '\'' +
                    ", cardNo='" + cardNo + '\'' +
                    '}';
        }
    }
}
