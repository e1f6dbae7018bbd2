/*
 * Gathers the view and presenter interfaces for the personal-info screen and several related
 * screens: settings, WeChat binding, account security, points, point detail and report. Each
 * screen gets a pair: the view exposes UI setters and `startActivityForR` overloads, and the
 * presenter exposes `init`, user actions and, where screens return results, `onActivityResult`.
 * The personal-info pair is used by `PersonalInfoActivity`, which calls presenter methods from
 * clicks and receives values through the view setters.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;

import com.quarador.LEAP.Base.Objects.EntityBean;

public class PersonalInfoContract {


    /**
     * Package-private, so only types in this package can name it. `PersonalInfoActivity` calls
     * `init` right after construction, the change methods from row clicks and `setFinished` from
     * `onDestroy`.
     */
    interface Presenter
    {
        void init();
        //进入个人设置界面
        void openPersonalShow();
        //个人设置相关方法
        void changeNickName();
        void changeUserName();
        /**
         * `PersonalInfoActivity` passes its current-page string here and to `changeIDNumber`.
         */
        void changeTrueName(String currentPageName);
        void changeIDNumber(String currentPageName);
        void changePhoneNumber();
        void changeZYXX();
        void changeProfile();
        void changeCPZS();
        void changeGRRY();

        /**
         * Called by the activity once, after it has registered on `EventBus`.
         */
        void requestDzzj();

        //判断执行哪个页面
        void onActivityResult(int requestCode, int resultCode, Intent data);
        /**
         * `iconType` is "1" for the head image or "2" for the WeChat image, as set by the
         * activity; the context is the activity itself.
         */
        void toCamera(Context context,String iconType);
        void toGallery(Context context,String iconType);

        /**
         * Called from the activity's `onDestroy`.
         */
        void setFinished();

    }
    /**
     * Implemented by `PersonalInfoActivity`, which turns each setter into a change on one row.
     */
    public interface View
    {
        //start Activity
        void startActivityForR(int request, Class<?> cls);
        /**
         * Takes a ready-built intent; the other overload builds one from a class and adds the
         * request code as the "type" extra.
         */
        void startActivityForR(Intent intent, int request);
        //showParam
        void showToast(String text);

        //界面显示
        void setHeadIcon(String url, boolean url2file);
        /**
         * The uri points to a local file; the implementation tolerates null and still reports
         * success.
         */
        void setHeadUri(Uri uri,boolean isFrom);
        void setNickName(String nickName);
        void setUserName(String userName);
        void setTrueName(String trueName);
        void setIDNumber(String IDNumber);
        void setPhoneNumber(String phoneNumber);
        //获取中医信息
        void setZYXX(String zyxx);
        void setProfile(String profile);
        void setCPZS(String cpzs);
        void setGRRY(String grry);
        void setWXURL(String wxUrl);
        /**
         * An empty url means no WeChat image is bound; the implementation also caches the value in
         * `UserInfor`.
         */
        void setWXvisible(String wechatimgurl);
        /**
         * Takes no argument; the implementation reads the photo state from `UserInfor`.
         */
        void setDzzjz();

        void gotoModify(String s);
        void showLoading(boolean b);
    }


    /**
     * Presenter for the settings screen: navigation actions, update checks, logout and close.
     */
    public interface SettingPresenters
    {
        void init();
        void jumpCache();
        void jumpSuggest();
        void jumpSharebb();
        void jupmAboutbb();
        void jumpCheckUpdate();
        void firstCheckUpdate();
        void jumpZH();
        void jumpPersion();
        void onActivityResult(int requestCode, int resultCode, Intent data);
        //退出登录
        void exit();
        void colse();
    }
    /**
     * View side of settings; it also shows the version code and can remove itself from the
     * activity list.
     */
    public interface SettingView
    {
        //start Activity
        void startActivityForR(int request, Class<?> cls);
        void startActivityForR(Intent intent, int request);

        void setVersionCode(String versionCode);
        void removeFromActivityUtils();
        void close();
        void setTitle(String title);
    }


    //微信绑定界面
    public interface OpenLoginView{

        //设置登录少部输入框提示（手机号）
        void setLoginPhone(CharSequence p);
        void setPhoneHint(String string);
        //设置验证码提示
        void setCodeHint(String string);
        //获取验证码按钮
        void setCodeBtnStatus(boolean isEnable, String name, String time);
        //最下面按钮
        void setConfrimBtnState(boolean isEnable);
        //设置标题文字
        void setTitle(String title);
        //关闭当前页面
        void close(boolean hasTitle);
        //输入框和验证码输入框的弹出效果
        void updateContentState();
        //设置验证码按钮的状态（验证码按钮  --  autoGetCodeResend ）
        void setVftoNorm();

        //显示加载进度条
        void isLoading(boolean isLoading);
        //获取timer
        CountDownTimer getTimer();
        //获取是否跳转过，方便页面关闭是否重启mainActivity
        boolean getIsJump();
        //获取传过来的参数
        boolean getFrom();
        //设置右按钮字
        void setRightText(String text);

    }
    /**
     * Presenter for WeChat binding: `init` sets up parameters such as the code countdown,
     * `toGetCode` requests a code for a phone, and `confirm` checks phone and code.
     */
    public interface OpenPresenters{
        //初始化相关参数（验证码倒计时等）
        void init();
        //用于微信认证前或认证后，返回的信息用来自动认证
        void loginPhone();
        //认证验证码
        void confirm(String phone, String code);
        //验证码获取
        void toGetCode(String phone);
    }
    //账户与安全
    public interface SecurView
    {
        //start Activity
        void startActivityForR(int request, Class<?> cls);
        /**
         * Overload taking a ready-built intent.
         */
        void startActivityForR(Intent intent, int request);

        void colse();
        void exit();
        void toJump(Class<?> cls);
        void phoneBundle(String phone);
        void changePassword();

        //录屏登录
        void runLoginPhone(String sphoneNum, String uphoneNum);

        void wechatBundle(String s);

        void setTitle(String title);
    }
    /**
     * Presenter for account and security: jumps to phone binding, screen-recording login and
     * password change, plus WeChat binding handling.
     */
    public interface SecurPresenters{

        //检测录屏登录状态：autoLoginState
        void creataDilaog();
        //跳转手机绑定界面
        void jumpPhone();
        //跳转录屏登录
        void jumpRunLogin();
        //跳转修改密码
        void jumpPassword();
        //微信绑定相关参数处理
        void onActivityResult(int requestCode, int resultCode, Intent data);
        void wechatBundle();
        //关闭当前页面
        void close();
        void init();
    }
    /**
     * View for the points screen: loading state, title, current point count and navigation.
     */
    public interface IntegralView {
        //setView
        void isLoading(boolean b);
        void setTitle(String title);

        void setIntegralNum(String num);

        void startActivityForR(int resultcode, Class<?> cls);

        void startActivityForR(Intent intent, int resultcode);

        void toJump(Class<?> integralExchangActivityClass);

    }
    /**
     * Presenter for the points screen: rule, exchange and record pages, plus forwarded activity
     * results.
     */
    public interface IntegralPresenters{
        void init();

        //积分规则
        void jumpRule();

        //跳转兑换
        void jumpExchange();

        //记录
        void jumpEran();

        void onActivityResult(int requestCode, int resultCode, Intent data);

    }

    /**
     * View for point details; `set` receives the loaded `EntityBean`.
     */
    public interface InteDetailView{
        void isLoading(boolean b);

        void setTitle(String title);

        void set(EntityBean data);

        boolean getDestory();
    }
    /**
     * Presenter for point details; `request` takes the bean to load from.
     */
    public interface  InteDetailPresenters{
        void request(EntityBean mESuperBean);

        void init();
    }

    /**
     * View for the report screen: loading state, point count, title and report text.
     */
    public interface ReportView{
        void isLoading(boolean b);

        void setIntegralNum(String integralNum);

        void setTitle(String title);

        void setReport(String string);
    }
    /**
     * Presenter for the report screen, with `init` and a jump to the report rules.
     */
    public interface ReportPersenter{
        void jumpReportRule();

        void init();
    }


}
