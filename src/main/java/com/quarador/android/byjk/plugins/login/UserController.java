/*
 * Runs the account requests (password login, password registration, and phone-code registration or
 * login) through LoadDataManager, and turns each server reply into the shared UserInfor profile.
 * On success each request method records the password it used in mPassword and passes the reply to
 * parseLoginData with a flag naming its path. parseLoginData fills UserInfor, sets the app token,
 * reports success through checkVip, registers the push alias and stores relogin details chosen by
 * the flag. Network errors and rejected replies reach the caller as onFail, and each request's
 * finished event as onFinish. The single lazily created instance shares mPassword across callers.
 */
package com.quarador.android.byjk.plugins.login;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.advertisement.admanager.ADManager;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.dealsituation.cache.JsonUtils;
import com.quarador.common.datasource.local.sp.CacheUtils;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.datasource.remote.ReloginBean;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.PrintLog;
import com.umeng.analytics.MobclickAgent;

/**
 * 用户工厂 注册登录 获取用户信息
 */

public class UserController {
    /**
     * Flags passed to parseLoginData. Only REGIST, LOGIN, REGIST_BYPHONE and LOGIN_BYPHONE select
     * a relogin branch there, so any other value fills the profile but stores no relogin details.
     */
    public static final int REGIST = 1;// 注册
    public static final int LOGIN = 2;// 登录
    public static final int REGIST_BYPHONE = 3;// 手机注册，验证码登录
    public static final int LOGIN_BYPHONE = 4;//手机登录
    public static final int LAUNCH = 5;// 借口联调用
    public static final int GUIDE = 6;//引导页
    private final static String TAG = "UserController";
    /**
     * Created on the first getInstance call and then kept for the life of the process.
     */
    private static UserController mInstance;
    /**
     * Password of the most recent successful request, copied into UserInfor by checkVip. The phone
     * paths set it to an empty string because their requests carry no password.
     */
    private String mPassword;
    /**
     * Sequence number passed with every push alias request; nothing in this class changes it from
     * 1.
     */
    private int sequence = 1;

    private UserController() {
    }

    /**
     * Lazy creation with no locking. Callers get the same instance, and so share the same
     * mPassword.
     */
    public static UserController getInstance() {
        if (mInstance == null) {
            mInstance = new UserController();
        }
        return mInstance;
    }

    /**
     * 用户登录
     */
    public void login(final int flag, final Context context,
                      final EntityBean requestBean, final UserCallback callback) {
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl,
                "bbt_login_sUserLogin", requestBean,
                new LoadDataManager.OnRequestCallListener() {
                    @Override
                    public void onSuccess(String key, String service,
                                          Object result) {
                        // requestBean must wrap the credentials under "bean". If that entry is
                        // missing, this line throws before parseLoginData runs.
                        EntityBean bean = requestBean.getBean("bean");
                        mPassword = (String) bean.getString("password");
                        parseLoginData(flag, context, result, requestBean,
                                callback);
                    }

                    @Override
                    public void onFinished(String key, String service) {
                        callback.onFinish();
                    }

                    @Override
                    public void onError(String key, String service,
                                        Throwable ex, boolean isOnCallback) {
                        // Any transport error is shown as the generic no-network text; the
                        // exception itself is not passed to the callback.
                        callback.onFail(context.getString(R.string.nonetwork));
                    }
                });
    }

    /**
     * @param context
     * @param bean 账号密码注册
     */
    public void regist(final Context context, final EntityBean bean,
                       final UserCallback callback) {
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl,
                "bbt_login_iUserReg", bean, new LoadDataManager.OnRequestCallListener() {
                    @Override
                    public void onSuccess(String key, String service,
                                          Object result) {
                        final EntityBean rbean = bean.getBean("bean");
                        // Registration carries its password as "signpwd" rather than "password",
                        // the same field setRegistRelogin later reuses.
                        mPassword = rbean.getString("signpwd");
                        parseLoginData(REGIST, context, result, bean, callback);
                    }

                    @Override
                    public void onError(String key, String service, Throwable ex,
                                        boolean isOnCallback) {
                        // Registration and both phone paths report transport failures with the
                        // networkerror text, unlike login, which uses the nonetwork text.
                        callback.onFail(context.getString(R.string.networkerror));
                    }

                    @Override
                    public void onFinished(String key, String service) {
                        callback.onFinish();
                    }
                });
    }

    /**
     * @param context
     * @param mobile     ,mobilecode 手机号码 验证码注册
     */
    public void mobileRegist(final Context context, String mobile,
                             String mobilecode, final UserCallback callback) {
        // Builds the request as a "bean" entry holding mobile and mobilecode, the same nesting the
        // password paths expect from their callers.
        final EntityBean bean = new EntityBean();
        bean.set("mobile", mobile);
        bean.set("mobilecode", mobilecode);
        final EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl,
                "bbt_login_iUserRegByMobile", fbean,
                new LoadDataManager.OnRequestCallListener() {
                    @Override
                    public void onSuccess(String key, String service,
                                          Object result) {
                        mPassword = "";
                        // Passes the inner bean, not fbean. On phone paths parseLoginData only
                        // checks it for null, because the relogin details come from the reply
                        // instead.
                        parseLoginData(REGIST_BYPHONE, context, result, bean,
                                callback);
                    }

                    @Override
                    public void onError(String key, String service,
                                        Throwable ex, boolean isOnCallback) {
                        callback.onFail(context.getString(R.string.networkerror));
                    }

                    @Override
                    public void onFinished(String key, String service) {
                        callback.onFinish();
                    }
                });
    }

    /**
     * @param context
     * @param mobile     ,mobilecode 手机号码 验证码登录
     */
    public void mobileLogin(final Context context, String mobile,
                            String mobilecode, final UserCallback callback) {
        // Same request shape as mobileRegist; only the service name and the flag differ.
        final EntityBean bean = new EntityBean();
        bean.set("mobile", mobile);
        bean.set("mobilecode", mobilecode);
        final EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl,
                "bbt_login_sUserLoginByMobile", fbean,
                new LoadDataManager.OnRequestCallListener() {
                    @Override
                    public void onSuccess(String key, String service,
                                          Object result) {
                        mPassword = "";
                        parseLoginData(LOGIN_BYPHONE, context, result, bean,
                                callback);
                    }

                    @Override
                    public void onError(String key, String service,
                                        Throwable ex, boolean isOnCallback) {
                        callback.onFail(context.getString(R.string.networkerror));
                    }

                    @Override
                    public void onFinished(String key, String service) {
                        callback.onFinish();
                    }
                });
    }

    /**
     * 手机验证码登录后设置重置登录所用字段信息
     */
    private void setPhoneLoginMessage(Context context, String username,
                                      String password, String logintype) {

        // The phone paths have no typed password, so the relogin bean uses the reply's fingerprint
        // as password, together with the login type.
        EntityBean bean1 = new EntityBean();
        bean1.set("username", username);
        bean1.set("password", password);
        bean1.set("logintype", logintype);
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean1);
        setReLoginMessage(context, fbean);
    }

    /**
     * 设置重置登录所用字段信息 账号密码注册登录成功后
     */
    private void setRegistRelogin(Context context, EntityBean requestBean) {
        // Any exception here, for example a missing "bean" entry, is dropped, and this call then
        // stores no relogin details.
        try {
            EntityBean bean = requestBean.getBean("bean");
            String usersfzh = bean.getString("usersfzh");
            String signpwd = bean.getString("signpwd");
            EntityBean bean1 = new EntityBean();
            bean1.set("username", usersfzh);
            bean1.set("password", signpwd);
            EntityBean fbean = new EntityBean();
            fbean.set("bean", bean1);
            setReLoginMessage(context, fbean);
        } catch (Exception e) {
        }
    }

    /**
     * 设置重置登录所用字段信息 应用使用期间服务名使用期间使用
     */
    public void setReLoginMessage(Context context, EntityBean requestBean) {
        // Describes a call to the bbt_login_sUserToken service with the given credentials and
        // records it in LoadDataManager, stamped with the current time.
        ReloginBean requsetInfo = new ReloginBean();
        requsetInfo.setBean(requestBean);
        requsetInfo.setKey(null);
        requsetInfo.setServiceName("bbt_login_sUserToken");
        requsetInfo.setServiceUrl(UrlConstants.BaseUrl);
        requsetInfo.setTime(System.currentTimeMillis());
        LoadDataManager.getInstance().setReloginBean(requsetInfo);
    }

    /**
     * Turns the server reply into the UserInfor profile and reports the result through the
     * callback. A null reply returns without calling the callback at all.
     */
    private void parseLoginData(int flag, Context context, Object result,
                                EntityBean requestBean, UserCallback callback) {
        try {
            // Runs before any check, so it happens even for a null, rejected or unparsable reply.
            DZZWTools.dismissDialog(null);
            // A null reply gets neither onSuccess nor onFail from this method.
            if (result == null) {
                return;
            }
            EntityBean bean = (EntityBean) result;
            String resultdesc = (String) bean.get("resultdesc");
            // Unboxes the status. A missing or non-integer value throws, and the catch below
            // reports it as the parse-failure message.
            int resultstate = (int) bean.get("resultstate");
            // Only status 1 counts as success; any other value passes the server's resultdesc to
            // onFail.
            if (resultstate == 1) {
                final EntityBean resultbean = bean.getBean("result");
                // With no request bean, the reply is reported as a failure even though the server
                // accepted it.
                if (requestBean == null) {
                    callback.onFail(resultdesc);
                } else {
                    UserInfor userInfor = UserInfor.getInstance();
                    // Keeps the whole result object as JSON alongside the individual fields copied
                    // below.
                    userInfor.userData = JsonUtils.toJson(bean.getBean("result"));
                    String userheadurl = (String) resultbean.get("userheadurl");
                    userInfor.setUserHeadIcon(userheadurl);
                    String username = (String) resultbean.get("username");
                    userInfor.setUserName(username);
                    String usersfzh = (String) resultbean.get("usersfzh");
                    userInfor.setUsersfzh(usersfzh);
                    String userphone = (String) resultbean.get("userphone");
                    userInfor.setUserphone(userphone);
                    String userworkarea = (String) resultbean
                            .get("userworkarea");// 工作地点
                    userInfor.setUserworkareaname(userworkarea);
                    String usercomp = (String) resultbean.get("usercomp");// 服务单位
                    userInfor.setUsercomp(usercomp);
                    String wenxinstatus = resultbean.getString("wenxinstatus");
                    userInfor.setWenxinstatus(wenxinstatus);
                    String userid = (String) resultbean.get("userid");
                    userInfor.setUserid(userid);
                    String personname = (String) resultbean.get("personname");
                    userInfor.setPersonname(personname);
                    String weixinnickname = resultbean.getString("weixinnickname");
                    userInfor.setWeixinnickname(weixinnickname);
                    String isrealcardno = resultbean.getString("isrealcardno");
                    userInfor.setIsRealCardNo(isrealcardno);
                    String  cardtype = resultbean.getString("cardtype");
                    userInfor.setCardtype(cardtype);
                    String  cardtypename = resultbean.getString("cardtypename");
                    userInfor.setCardtypename(cardtypename);
                    String  areaid = resultbean.getString("areaid");
                    userInfor.setAreaid(areaid);
                    String  orgname = resultbean.getString("orgname");
                    userInfor.setOrgname(orgname);
                    String  companyname = resultbean.getString("companyname");
                    userInfor.setCompanyname(companyname);
                    String  companyno = resultbean.getString("companyno");
                    userInfor.setCompanyno(companyno);
                    String  orgno = resultbean.getString("orgno");
                    userInfor.setOrgno(orgno);

                    // A reply without vipinfo ends in the catch below, and the fields already set
                    // above stay in UserInfor.
                    EntityBean vipinfoBean = resultbean.getBean("vipinfo");
                    Integer vipstate=vipinfoBean.getInt("vipstate");
                    userInfor.setVipstate(vipstate);
                    String viptype=vipinfoBean.getString("viptype");
                    userInfor.setViptype(viptype);
                    String viptypename=vipinfoBean.getString("viptypename");
                    userInfor.setViptypename(viptypename);
                    String deadline=vipinfoBean.getString("deadline");
                    // Keeps only the date part and swaps its separators. For example, "YYYY-MM-DD
                    // hh:mm:ss" splits on the space to "YYYY-MM-DD", which then becomes
                    // "YYYY/MM/DD".
                    userInfor.setDeadline(deadline.split(" ")[0].replace("-","/"));
                    Integer remainingdays=vipinfoBean.getInt("remainingdays");
                    userInfor.setRemainingdays(remainingdays);

                    userInfor.setUserNickName(resultbean.getString("nickname"));
                    userInfor.setUserZYXX(resultbean.getString("certtype"));
                    userInfor.setUserProfile(resultbean.getString("profile"));
                    userInfor.setUserCPZS(resultbean.getString("productname"));
                    userInfor.setIsauthorised(resultbean.getBoolean("isauthorised"));//用户是否授权
                    userInfor.setUserGRRY(resultbean.getString("honordesc"));
                    userInfor.setIsecardvip(resultbean.getString("isecardvip"));//e卡会员状态
                    userInfor.setWechatimgurl(resultbean.getString("wechatimgurl"));
                    userInfor.setManagerzoneno(resultbean.getString("managerzoneno"));
                    userInfor.setIsopenmobilelogin(resultbean.getString("isopenmobilelogin"));//手机是否开启手机验证码登录
                    userInfor.setCompanyname(resultbean.getString("companyname"));
                    userInfor.setManagerzonename(resultbean.getString("managerzonename"));

                    // The app token is set here, before onSuccess is called, so code run from the
                    // callback already has it.
                    LoadDataManager.getInstance().setToken(resultbean.getString("apptoken"));
                    userInfor.setIsindexadsshow(resultbean.getString("isindexadsshow"));//租户号对应的版本是否显示广告
                    // userid is also written to the CacheUtils store, not only to the in-memory
                    // UserInfor.
                    CacheUtils.setString("userid",userid);
                    // Must follow the setManagerzoneno and setUserid calls above, because it reads
                    // both values back from UserInfor.
                    toSetAdmanagerzoneno();
                    String authflag = (String) resultbean.get("authflag");
                    String showusername = (String) resultbean.get("showusername");
                    String showmobile = (String) resultbean.get("showmobile");
                    String ischeckcode = (String) resultbean.get("ischeckcode");
                    String logintype = (String) resultbean.get("logintype");// 登录类型

                    userInfor.setAuthflag(authflag);
                    userInfor.setShowusername(showusername);
                    userInfor.setShowmobile(showmobile);
                    userInfor.setIscheckcode(ischeckcode);
                    userInfor.setLogintype(logintype);
                    userInfor.setUserExamPic(resultbean.getString("userexampic"));
                    PrintLog.e(TAG, "登录authflag====" + authflag + "  logintype ===="
                            + logintype + "  showmobile===" + showmobile);
                    // onSuccess is reported here, before the push alias, relogin details and
                    // analytics sign-in below are set. An exception in those later steps still
                    // reaches the catch, which then also calls onFail.
                    checkVip(flag, context, callback, resultdesc, authflag);
                    toInitJpush(context, userid);
                    // Each path stores a different relogin bean. Registration rebuilds it from
                    // usersfzh and signpwd, password login reuses the original request, and the
                    // phone paths use the reply's username and fingerprint.
                    if (flag == REGIST) {
                        setRegistRelogin(context, requestBean);
                    }
                    if (flag == LOGIN) {
                        setReLoginMessage(context, requestBean);
                    }
                    if (flag == REGIST_BYPHONE || flag == LOGIN_BYPHONE) {
                        String fingerprint = resultbean
                                .getString("fingerprint");
                        setPhoneLoginMessage(context, username, fingerprint,
                                logintype);
                    }
                    // Signs the user into the analytics profile, using the userid read back from
                    // UserInfor.
                    MobclickAgent.onProfileSignIn(UserInfor.getInstance().getUserid());
                }
            } else {
                callback.onFail(resultdesc);
            }
        } catch (Exception e) {
            // Any exception during parsing or the later steps is reported to the callback as a
            // fixed parse-failure message.
            e.printStackTrace();
            callback.onFail("解析登录返回数据失败");
        }
    }

    /**
     * 检查 VIP
     */
    private void checkVip(int flag, Context context, UserCallback callback,
                          String desc, String authflag) {
        // Hands the password captured by the request method to UserInfor.
        UserInfor.getInstance().setRequestpassword(mPassword);
        // Always reports HOME_PAGE as the success code, with the server's description as the
        // message.
        callback.onSuccess(UserCallback.HOME_PAGE, desc);
    }

    private void toSetAdmanagerzoneno() {
        // Passes the stored managing zone number and user id to ADManager.
        ADManager.getInstance().setManagerzoneno(UserInfor.getInstance().getManagerzoneno(), UserInfor.getInstance().getUserid());
    }

    public void onUserSignIn() {

    }

    private void toInitJpush(Context context, String userId) {
        // Binds the user id as this device's push alias, using the fixed sequence field.
        JPushInterface.setAlias(context, sequence, userId);//极光推送
    }
}
