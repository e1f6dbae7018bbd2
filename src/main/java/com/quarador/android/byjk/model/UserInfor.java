/*
 * Holds the signed-in user's profile and account state in one shared instance reached through
 * getInstance(). Most string and int properties are read-through: the setter stores the value in
 * the field and also writes it to CacheUtils under a fixed key, and the getter returns the field
 * unless it is empty (or 0, or false), in which case it returns the cached value. This lets those
 * properties survive a process restart, when every field starts out null or 0 again. Properties
 * whose accessors never touch CacheUtils live only in memory and must be set again after a
 * restart.
 */
package com.quarador.android.byjk.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.quarador.common.datasource.local.sp.CacheUtils;

public class UserInfor {

    /**
     * These constants are instance fields, not static ones, so callers read them through
     * getInstance(); toString also prints them.
     */
    public final String UN_WXSTATE = "";
    public final int _WXSTATE = 0x00001;
    public final String APP_ID = "YOUR_WECHAT_APP_ID";
    /** WeChat app id registered with WXAPIFactory at start-up; same value as APP_ID. */
    public final String WX_APPID = APP_ID;
    public final String secret = "YOUR_WECHAT_APP_SECRET";
    /** WeChat app secret used by WXEntryActivity for the OAuth token request; the real value is not in the sources. */
    public final String APP_SECRET = "";

    /**
     * Held only in memory: neither accessor touches the cache, so the value is lost when the
     * process ends.
     */
    private String mWXName = "";
    /**
     * The setter mirrors this to the cache under IS_REAL_CARDNO, and the getter reads that key
     * back whenever this field is empty.
     */
    private String isRealCardNo = "";

    private static final String SP_NAME = "bbt_userInfo";

    /**
     * Created eagerly when the class loads, and the private constructor blocks any other instance,
     * so every caller reads and mutates this same object.
     */
    private static final UserInfor mUserInfor = new UserInfor();

    private UserInfor() {
    }

    public static UserInfor getInstance() {
        return mUserInfor;
    }

    private String userHeadIcon;
    private String userName;
    private String vfcode;
    private String usersfzh;
    private String userphone;
    private String userworkareaname;
    private String wenxinstatus;
    private String wjmmzh;
    private String userid;
    private String personname;
    private String weixinnickname;
    private String cardtype;
    private String cardtypename;
    private String managerzoneno;
    /**
     * vipstate and remainingdays use 0 to mean unset: their getters then read the cached int with
     * default 0, so a stored value of 0 always comes from the cache.
     */
    private int vipstate;
    private String viptype;
    private String viptypename;
    private String deadline;
    private int remainingdays;

    private String isopenmobilelogin;

    private String managerzonename;
    private String isindexadsshow;

    private String requestpassword;

    /**
     * Kept only in memory and never cached; the singleton holds this reference until setBitmap
     * replaces it.
     */
    private Bitmap bitmap;

    /**
     * orgno, declared near the end of the class, is memory-only; nothing here writes it to the
     * cache.
     */
    public String getOrgno() {
        return orgno;
    }

    public void setOrgno(String orgno) {
        this.orgno = orgno;
    }

    public String getUploadphotourl() {
        return uploadphotourl;
    }

    public void setUploadphotourl(String uploadphotourl) {
        this.uploadphotourl = uploadphotourl;
    }

    public String getPhotostate() {
        return photostate;
    }

    public void setPhotostate(String photostate) {
        this.photostate = photostate;
    }

    private String uploadphotourl;
    private String photostate;
    private String userexampic;

    public String getUserExamPic() {
        return userexampic;
    }

    public void setUserExamPic(String userexampic) {
        this.userexampic = userexampic;
    }

    public String getRequestpassword() {
        return requestpassword;
    }

    public void setRequestpassword(String requestpassword) {
        this.requestpassword = requestpassword;
    }

    public String getIsindexadsshow() {
        return isindexadsshow;
    }

    public void setIsindexadsshow(String isindexadsshow) {
        this.isindexadsshow = isindexadsshow;
    }

    private String companyname;

    /**
     * If the field is null or empty, for example right after a restart, this returns whatever
     * setCompanyname last stored under the companyname key.
     */
    public String getCompanyname() {
        return TextUtils.isEmpty(companyname) ? CacheUtils.getString("companyname") : companyname;
    }

    /**
     * The field and the cache are written together, so a later read-through getter sees the same
     * value in either state.
     */
    public void setCompanyname(String companyname) {
        this.companyname = companyname;
        CacheUtils.setString("companyname", companyname);
    }

    public String getManagerzonename() {
        return TextUtils.isEmpty(managerzonename) ? CacheUtils.getString("managerzonename") : managerzonename;
    }

    public void setManagerzonename(String managerzonename) {
        this.managerzonename = managerzonename;
        CacheUtils.setString("managerzonename", managerzonename);
    }

    public String getIsopenmobilelogin() {
        // This is the only string getter here that passes a default, so it returns "0" when
        // neither the field nor the cache holds a value.
        return TextUtils.isEmpty(isopenmobilelogin) ? CacheUtils.getString("isopenmobilelogin", "0") : isopenmobilelogin;
    }

    public void setIsopenmobilelogin(String isopenmobilelogin) {
        this.isopenmobilelogin = isopenmobilelogin;
        CacheUtils.setString("isopenmobilelogin", isopenmobilelogin);
    }

    public int getVipstate() {

        // Example: after a restart vipstate is 0, so the cached USER_VIPSTATE value is returned;
        // once setVipstate(2) runs, the field 2 is returned with no cache read.
        return vipstate == 0 ? CacheUtils.getInt("USER_VIPSTATE", 0) : vipstate;
    }

    public void setVipstate(int vipstate) {
        this.vipstate = vipstate;
        CacheUtils.setInt("USER_VIPSTATE", vipstate);

    }

    public String getViptype() {

        return CacheUtils.getString("USER_VIPTYPE");
    }

    public void setViptype(String viptype) {
        this.viptype = viptype;
        CacheUtils.setString("USER_VIPTYPE", viptype);
    }

    public String getViptypename() {

        return TextUtils.isEmpty(viptypename) ? CacheUtils.getString("USER_VIPTYPENAME") : viptypename;

    }

    public void setViptypename(String viptypename) {
        this.viptypename = viptypename;
        CacheUtils.setString("USER_VIPTYPENAME", viptypename);
    }

    public String getDeadline() {

        return TextUtils.isEmpty(deadline) ? CacheUtils.getString("USER_DEADLINE") : deadline;

    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
        CacheUtils.setString("USER_DEADLINE", deadline);
    }

    public int getRemainingdays() {

        // Same rule as getVipstate: a field value of 0 sends the read to the cached
        // USER_REMAININGDAYS, with 0 as the default.
        return remainingdays == 0 ? CacheUtils.getInt("USER_REMAININGDAYS", 0) : remainingdays;
    }

    public void setRemainingdays(int remainingdays) {
        this.remainingdays = remainingdays;
        CacheUtils.setInt("USER_REMAININGDAYS", remainingdays);
    }

    /**
     * managerzoneno is memory-only, unlike managerzonename, which is cached.
     */
    public String getManagerzoneno() {
        return managerzoneno;
    }

    public void setManagerzoneno(String managerzoneno) {
        this.managerzoneno = managerzoneno;
    }

    public String getCardtype() {

        return TextUtils.isEmpty(cardtype) ? CacheUtils.getString("CARD_TYPE") : cardtype;

    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
        CacheUtils.setString("CARD_TYPE", cardtype);
    }

    public String getCardtypename() {

        // The getter and setter must use the same key, CARD_TYPEE_NAME. Changing it in only one
        // place would make values cached under the old key unreachable.
        return TextUtils.isEmpty(cardtypename) ? CacheUtils.getString("CARD_TYPEE_NAME") : cardtypename;

    }

    public void setCardtypename(String cardtypename) {
        this.cardtypename = cardtypename;
        CacheUtils.setString("CARD_TYPEE_NAME", cardtypename);
    }

    public String getIsRealCardNo() {

        return TextUtils.isEmpty(isRealCardNo) ? CacheUtils.getString("IS_REAL_CARDNO") : isRealCardNo;

    }

    public void setIsRealCardNo(String isRealCardNo) {
        this.isRealCardNo = isRealCardNo;
        CacheUtils.setString("IS_REAL_CARDNO", isRealCardNo);
    }

    /**
     * Plain accessors with no cache fallback; see the field comment on mWXName.
     */
    public String getmWXName() {
        return mWXName;
    }

    public void setmWXName(String mWXName) {
        this.mWXName = mWXName;
    }

    public String getWeixinnickname() {

        return TextUtils.isEmpty(weixinnickname) ? CacheUtils.getString("WEIXIN_NICKNAME") : weixinnickname;

    }

    public void setWeixinnickname(String weixinnickname) {
        this.weixinnickname = weixinnickname;
        CacheUtils.setString("WEIXIN_NICKNAME", weixinnickname);
    }

    public String getPersonname() {

        return TextUtils.isEmpty(personname) ? CacheUtils.getString("PSERSION_NAME") : personname;
    }

    public void setPersonname(String personname) {
        this.personname = personname;
        CacheUtils.setString("PSERSION_NAME", personname);
    }

    public String getUserid() {

        return TextUtils.isEmpty(userid) ? CacheUtils.getString("USER_ID") : userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
        CacheUtils.setString("USER_ID", userid);
    }

    /**
     * wjmmzh and vfcode are memory-only, so both read null after a restart until they are set
     * again.
     */
    public String getWjmmzh() {
        return wjmmzh;
    }

    public void setWjmmzh(String wjmmzh) {
        this.wjmmzh = wjmmzh;
    }

    public String getVfcode() {
        return vfcode;
    }

    public void setVfcode(String vfcode) {
        this.vfcode = vfcode;
    }

    public String getUsersfzh() {

        return TextUtils.isEmpty(usersfzh) ? CacheUtils.getString("USER_SFZH") : usersfzh;
    }

    public void setUsersfzh(String usersfzh) {
        this.usersfzh = usersfzh;
        CacheUtils.setString("USER_SFZH", usersfzh);
    }

    public String getUserphone() {

        return TextUtils.isEmpty(userphone) ? CacheUtils.getString("USER_PHONE") : userphone;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
        CacheUtils.setString("USER_PHONE", userphone);
    }

    /**
     * userworkareaname and usercomp are memory-only; usercomp is declared just below these
     * accessors.
     */
    public String getUserworkareaname() {
        return userworkareaname;
    }

    public void setUserworkareaname(String userworkareaname) {
        this.userworkareaname = userworkareaname;
    }

    public String getUsercomp() {
        return usercomp;
    }

    public void setUsercomp(String usercomp) {
        this.usercomp = usercomp;
    }

    private String usercomp;

    public String getWenxinstatus() {

        return TextUtils.isEmpty(wenxinstatus) ? CacheUtils.getString("WEIXIN_STATUS") : wenxinstatus;
    }

    public void setWenxinstatus(String wenxinstatus) {
        this.wenxinstatus = wenxinstatus;
        CacheUtils.setString("WEIXIN_STATUS", wenxinstatus);
    }

    public void setUserHeadIcon(String userHeadIcon) {
        this.userHeadIcon = userHeadIcon;
        // The cache key is USER_HEAD_ICION, and getUserHeadIcon reads that same key back.
        CacheUtils.setString("USER_HEAD_ICION", userHeadIcon);
    }

    public String getUserHeadIcon() {

        return TextUtils.isEmpty(userHeadIcon) ? CacheUtils.getString("USER_HEAD_ICION") : userHeadIcon;

    }

    public void setUserName(String userName) {
        this.userName = userName;
        CacheUtils.setString("USER_NAME", userName);
    }

    public String getUserName() {

        return TextUtils.isEmpty(userName) ? CacheUtils.getString("USER_NAME") : userName;

    }

    /**
     * userNickName and the other cached fields that follow are declared at the end of the class;
     * field order has no effect on these accessors.
     */
    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
        CacheUtils.setString("USER_NICK_NAME", userNickName);
    }

    public String getUserNickName() {

        return TextUtils.isEmpty(userNickName) ? CacheUtils.getString("USER_NICK_NAME") : userNickName;

    }

    public void setUserZYXX(String userZYXX) {
        this.userZYXX = userZYXX;
        CacheUtils.setString("USER_ZYXX", userZYXX);
    }

    /**
     * This getter pairs with setUserZYXX even though the names differ, and both use the USER_ZYXX
     * key.
     */
    public String getZYXX() {

        return TextUtils.isEmpty(userZYXX) ? CacheUtils.getString("USER_ZYXX") : userZYXX;

    }

    public void setUserProfile(String userProfile) {
        this.userProfile = userProfile;
        CacheUtils.setString("USER_PROFILE", userProfile);
    }

    public String getUserProfile() {

        return TextUtils.isEmpty(userProfile) ? CacheUtils.getString("USER_PROFILE") : userProfile;

    }

    public void setUserCPZS(String userCPZS) {
        this.userCPZS = userCPZS;
        CacheUtils.setString("USER_CPZS", userCPZS);
    }

    public String getUserCPZS() {

        return TextUtils.isEmpty(userCPZS) ? CacheUtils.getString("USER_CPZS") : userCPZS;
    }

    public void setUserGRRY(String userGRRY) {
        this.userGRRY = userGRRY;
        CacheUtils.setString("USER_GRRY", userGRRY);
    }

    public String getUserGRRY() {

        return TextUtils.isEmpty(userGRRY) ? CacheUtils.getString("USER_GRRY") : userGRRY;

    }

    public void setIsecardvip(String isecardvip) {
        this.isecardvip = isecardvip;
        CacheUtils.setString("USER_CARD_VIP", isecardvip);
    }

    public String getIsecardvip() {

        return TextUtils.isEmpty(isecardvip) ? CacheUtils.getString("USER_CARD_VIP") : isecardvip;
    }

    public void setWechatimgurl(String wechatimgurl) {
        this.wechatimgurl = wechatimgurl;
        CacheUtils.setString("USER_WX_URL", wechatimgurl);
    }

    public String getWechatimgurl() {

        return TextUtils.isEmpty(wechatimgurl) ? CacheUtils.getString("USER_WX_URL") : wechatimgurl;


    }

    /**
     * The flag is written to the cache, and the getter falls back to the cached value when the
     * field is false, so it survives a restart.
     */
    public void setIsauthorised(boolean isauthorised) {
        this.isauthorised = isauthorised;
        CacheUtils.setBoolean("USER_ISAUTOORISED", isauthorised);
    }

    public boolean getIsauthorised() {
        // A true field returns at once; a false field defers to the cached flag, with false as the
        // default when nothing was stored.
        return isauthorised || CacheUtils.getBoolean("USER_ISAUTOORISED", false);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    private String url;

    /**
     * The cache key is zyxurl, which differs from the property name; the setter writes that same
     * key.
     */
    public String getUrl() {
        return TextUtils.isEmpty(url) ? CacheUtils.getString("zyxurl") : url;
    }

    public void setUrl(String url) {
        this.url = url;
        CacheUtils.setString("zyxurl", url);
    }

    private String authflag;

    /**
     * authflag is memory-only, separate from the cached isauthorised flag.
     */
    public String getAuthflag() {
        return authflag;
    }

    public void setAuthflag(String authflag) {
        this.authflag = authflag;
    }

    /**
     * These fields have plain accessors with no cache writes, so all of them reset to null when
     * the process restarts.
     */
    private String showusername;
    private String showmobile;
    private String ischeckcode;
    private String logintype;
    private String issync;
    private String apptoken;
    /**
     * This is a boxed Boolean that stays null until set, so unboxing getShowbbxq() to boolean
     * before it is set throws a NullPointerException.
     */
    private Boolean showbbxq;
    private String areaid;
    private String orgname;
    private String companyno;

    public void setShowusername(String showusername) {
        this.showusername = showusername;
    }

    public void setShowmobile(String showmobile) {
        this.showmobile = showmobile;
    }

    public void setIscheckcode(String ischeckcode) {
        this.ischeckcode = ischeckcode;
    }

    public String getShowusername() {
        return showusername;
    }

    public String getShowmobile() {
        return showmobile;
    }

    public String getIscheckcode() {
        return ischeckcode;
    }

    public String getLogintype() {
        return logintype;
    }

    public void setLogintype(String logintype) {
        this.logintype = logintype;
    }

    public String getIssync() {
        return issync;
    }

    public void setIssync(String issync) {
        this.issync = issync;
    }

    public String getApptoken() {
        return apptoken;
    }

    public void setApptoken(String apptoken) {
        this.apptoken = apptoken;
    }

    public Boolean getShowbbxq() {
        return showbbxq;
    }

    public void setShowbbxq(Boolean showbbxq) {
        this.showbbxq = showbbxq;
    }

    /**
     * im token
     */
    private String imToken;

    /**
     * Unlike the other read-through getters, this one copies the cached IM_TOKEN into the field,
     * so later calls skip the cache read while the field is non-empty.
     */
    public String getImToken() {
        if (TextUtils.isEmpty(imToken)) imToken = CacheUtils.getString("IM_TOKEN");
        return imToken;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
        CacheUtils.setString("IM_TOKEN", imToken);
    }

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getCompanyno() {
        return companyno;
    }

    public void setCompanyno(String companyno) {
        this.companyno = companyno;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    @Override
    public String toString() {
        // This prints the raw fields, not the getters, so a cached value that has not been loaded
        // into memory since the last restart shows as null or 0 here.
        return "UserInfor{" +
            "UN_WXSTATE='" + UN_WXSTATE + '\'' +
            ", _WXSTATE=" + _WXSTATE +
            ", userHeadIcon='" + userHeadIcon + '\'' +
            ", userName='" + userName + '\'' +
            ", vfcode='" + vfcode + '\'' +
            ", usersfzh='" + usersfzh + '\'' +
            ", userphone='" + userphone + '\'' +
            ", userworkareaname='" + userworkareaname + '\'' +
            ", wenxinstatus='" + wenxinstatus + '\'' +
            ", wjmmzh='" + wjmmzh + '\'' +
            ", userid='" + userid + '\'' +
            ", APP_ID='" + APP_ID + '\'' +
            ", secret='" + secret + '\'' +
            ", mWXName='" + mWXName + '\'' +
            ", personname='" + personname + '\'' +
            ", weixinnickname='" + weixinnickname + '\'' +
            ", isRealCardNo='" + isRealCardNo + '\'' +
            ", cardtype='" + cardtype + '\'' +
            ", cardtypename='" + cardtypename + '\'' +
            ", managerzoneno='" + managerzoneno + '\'' +
            ", vipstate=" + vipstate +
            ", viptype='" + viptype + '\'' +
            ", viptypename='" + viptypename + '\'' +
            ", deadline='" + deadline + '\'' +
            ", remainingdays=" + remainingdays +
            ", isopenmobilelogin='" + isopenmobilelogin + '\'' +
            ", managerzonename='" + managerzonename + '\'' +
            ", isindexadsshow='" + isindexadsshow + '\'' +
            ", requestpassword='" + requestpassword + '\'' +
            ", bitmap=" + bitmap +
            ", authflag='" + authflag + '\'' +
            ", usercomp='" + usercomp + '\'' +
            ", showusername='" + showusername + '\'' +
            ", showmobile='" + showmobile + '\'' +
            ", ischeckcode='" + ischeckcode + '\'' +
            ", logintype='" + logintype + '\'' +
            ", issync='" + issync + '\'' +
            ", apptoken='" + apptoken + '\'' +
            ", showbbxq=" + showbbxq +
            ", areaid='" + areaid + '\'' +
            ", orgname='" + orgname + '\'' +
            ", companyname='" + companyname + '\'' +
            ", companyno='" + companyno + '\'' +
            ", orgno='" + orgno + '\'' +
            ", url='" + url + '\'' +
            ", imToken='" + imToken + '\'' +
            ", userNickName='" + userNickName + '\'' +
            ", userZYXX='" + userZYXX + '\'' +
            ", userProfile='" + userProfile + '\'' +
            ", userCPZS='" + userCPZS + '\'' +
            ", userGRRY='" + userGRRY + '\'' +
            ", isecardvip='" + isecardvip + '\'' +
            ", wechatimgurl='" + wechatimgurl + '\'' +
            ", isauthorised=" + isauthorised +
            '}';
    }

    /**
     * Declared after its accessors near the top of the class, which Java allows for fields.
     */
    private String orgno;

    public String userData;

    private String userNickName;
    private String userZYXX;
    private String userProfile;
    private String userCPZS;
    private String userGRRY;
    private String isecardvip;
    private String wechatimgurl;
    /**
     * Defaults to false, which makes getIsauthorised consult the cache until setIsauthorised(true)
     * runs in this process.
     */
    private boolean isauthorised;
}
