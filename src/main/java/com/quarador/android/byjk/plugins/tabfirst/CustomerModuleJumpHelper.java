/*
 * Sends taps on menu entries to app screens. The public entry is toJump: a non-empty loadmoretype
 * goes to toLoadMorePage, and linkedtype "2003" opens the shared web page through publicWebJump.
 * Any other call is dispatched on uniqueid in customerModuleJump to one of the private to...
 * helpers. Many helpers start an Activity through jump, which builds an explicit Intent and copies
 * in an optional Bundle, and many then log an analytics event. Shared static state is
 * mCurrentVipOption, set by three of the helpers, and info, which initSobot builds and
 * startSobotChat fills in.
 */
package com.quarador.android.byjk.plugins.tabfirst;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.aboutme.ConsumListActivity;
import com.quarador.android.byjk.plugins.aboutme.FollowingActivity;
import com.quarador.android.byjk.plugins.aboutme.ShareAPPLFView;
import com.quarador.android.byjk.plugins.course.allcourse.AllCoursebxyxActivity;
import com.quarador.android.byjk.plugins.course.knowledge.KnowledgeActivity;
import com.quarador.android.byjk.plugins.course.mycourse.MyCourseSelectActivity;
import com.quarador.android.byjk.plugins.course.mystudymaterial.MyStudyMaterialActivity;
import com.quarador.android.byjk.plugins.customerservice.CustomerServicesActivity;
import com.quarador.android.byjk.plugins.dealsituation.cachecourse.DownloadedManageActivity;
import com.quarador.android.byjk.plugins.hra.HraMainActivity;
import com.quarador.android.byjk.plugins.livetrain.LiveActivity;
import com.quarador.android.byjk.plugins.poster.PosterListActivity;
import com.quarador.android.byjk.plugins.publicWeb.PublicWebActivity;
import com.quarador.android.byjk.plugins.tabfirst.allfunction.AllFunctionActivity;
import com.quarador.android.byjk.plugins.tabfirst.allfunction.HbwwActivity;
import com.quarador.android.byjk.plugins.tabfirst.colleges.CollegesActivity;
import com.quarador.android.byjk.plugins.tabfirst.medicalguide.GuideMedicalActivity;
import com.quarador.android.byjk.plugins.tabfirst.newallcourse.NewAllCourseActivity;
import com.quarador.android.byjk.plugins.tabfirst.news.NewsDetail2Activity;
import com.quarador.android.byjk.plugins.tabfirst.revision.ConsultationActivity;
import com.quarador.android.byjk.plugins.tabfirst.revision.QuestionsActivity;
import com.quarador.android.byjk.plugins.tabfirst.studentloans.StudentLoansActivity1;
import com.quarador.android.byjk.plugins.tabfirst.testregistration.TestIntroductionActivity;
import com.quarador.android.byjk.plugins.tabfirst.tiku.Tiku2Activity;
import com.quarador.android.byjk.plugins.tabfirst.webedu.WebEduActivity;
import com.quarador.android.byjk.plugins.tabfourth.ExperienceReading.ExperienceReadingActivity;
import com.quarador.android.byjk.plugins.tabfourth.MineOrderManagerActivity;
import com.quarador.android.byjk.plugins.tabfourth.acquisition.AcquisitionActivity;
import com.quarador.android.byjk.plugins.tabfourth.invoice.InvoiceManagerActivity;
import com.quarador.android.byjk.plugins.tabfourth.personal.ChangeNormalWallActivity;
import com.quarador.android.byjk.plugins.tabthird.MyExamineActivity;
import com.quarador.android.byjk.plugins.tabthird.mycertificate.MyCertificateActivity;
import com.quarador.android.byjk.plugins.vip.ClaimsWebActivity;
import com.quarador.android.byjk.plugins.vip.TreatmentWebActivity;
import com.quarador.android.byjk.plugins.vip.VipCenterActivity;
import com.quarador.android.byjk.plugins.vip.VipDescriptionActivity;
import com.quarador.android.byjk.plugins.vip.VipManager;
import com.quarador.android.byjk.plugins.vip.dailysign.DailySignActivity;
import com.quarador.android.byjk.plugins.vip.integralexchange.IntegralExchange2Activity;
import com.quarador.android.byjk.plugins.vip.myintegral.MyIntegralActivity;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.byjk.utils.GetWebUrlHelper;
import com.quarador.common.router.RouterHelper;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.PrintLog;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.sobot.chat.SobotApi;
import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.Information;
import com.solmera.app.FirstQuaradorWeexActivity;

/**
 * All members are static and hold process-wide state, so the Context passed to each call is what
 * starts the new screen.
 */
public class CustomerModuleJumpHelper {

    /**
     * Written with ZYXPage, BYZPPage or KHGLPage by toZyx, toByzp and toKhgl just before they
     * navigate. It holds 0, the same as ZYXPage, until one of them runs.
     */
    public static int mCurrentVipOption = 0;

    /**
     * Null until initSobot assigns it, and startSobotChat dereferences it without a check, so
     * initSobot must run first.
     */
    private static Information info;
    private static String key = "YOUR_SOBOT_APP_KEY";
    /**
     * Passed to SobotApi.setNotificationFlag in startSobotChat and never changed in this class.
     */
    private static boolean sobot_isOpenNotification = true;

    /**
     * The three values stored in mCurrentVipOption, one for each of toZyx, toByzp and toKhgl.
     */
    public  static final int ZYXPage = 0;
    public static final  int BYZPPage = 1;
    public static final  int KHGLPage = 2;

    private static void toMyScore(Context context) {
        Intent intent = new Intent(context, MyScore.class);
        context.startActivity(intent);
    }

    private static void toAllCourse(Context context) {
        Intent intent = new Intent(context, NewAllCourseActivity.class);
        context.startActivity(intent);
    }

    private static void toCeritifiTest(Context context) {
        Intent intent = new Intent(context, CertificationTest.class);
        context.startActivity(intent);
    }

    /**
     * Forwards the caller's fullurl under the "fullurl" extra key. Reached from uniqueid "1068".
     */
    private static void toInviteLearn(Context context,String fullurl) {
        Intent intent = new Intent(context, InviteLearnActivity.class);
        intent.putExtra("fullurl",fullurl);
        context.startActivity(intent);
    }

    /**
     * Asynchronous: it resolves the "jfdk" address through GetWebUrlHelper and starts
     * FirstQuaradorWeexActivity only when onSuccess delivers it. linkedurl is not used. The
     * captured context must still be able to start an Activity when the callback fires.
     */
    public static void toJfdk(Context context, String linkedurl) {

        GetWebUrlHelper.getWebUrl("jfdk", new GetWebUrlHelper.OnGetWebUrlResultListener() {


            @Override
            public void onSuccess(String url) {
                Intent intent = new Intent(context,FirstQuaradorWeexActivity.class);
                intent.putExtra("bundleUrl",url);
                // The data extra is sent as an empty string rather than being left out.
                intent.putExtra("data","");
                context.startActivity(intent);
            }

            // On failure no screen opens and no message is shown.
            @Override
            public void onError(String errormsg) {

            }
        });

    }

    /**
     * linkedurl is ignored, and the screen opens with no extras.
     */
    private static void toMpbj(Context context, String linkedurl) {
        Intent intent2 = new Intent(context, ChangeNormalWallActivity.class);
        context.startActivity(intent2);
    }

    /**
     * showname becomes the title and linkedurl the page address, with EXTRA_TYPE fixed at 1. Only
     * uniqueid "2003" leads here, because toJump sends linkedtype "2003" to publicWebJump before
     * any uniqueid is checked.
     */
    private static void toZXXQ(Context context, String showname, String linkedurl) {
        Intent intent = new Intent(context, NewsDetail2Activity.class);
        intent.putExtra("EXTRA_TITLE", showname);
        intent.putExtra("EXTRA_NEW_URL", linkedurl);
        intent.putExtra("EXTRA_TYPE", 1);
        context.startActivity(intent);
    }

    private static void toHbww(Context context, String linkedurl) {
        // linkedurl is not passed on. The screen opens with no extras and the "Insured-results"
        // event is logged after it.
        jump(context, HbwwActivity.class, null);
        UmengStatisticsUtil.onEvent("Insured-results");
    }

    //vip学习
    public static void toEdu(Context context) {
        // Public, and also reached through uniqueid "1062" in customerModuleJump.
        jump(context, WebEduActivity.class, null);
        UmengStatisticsUtil.onEvent("study");

    }

    /**
     * The "2002" case fills collegeid from showname, not from uniqueid or linkedurl.
     */
    private static void toCollege(Context context, String collegeid) {
        Intent intent = new Intent(context, CollegesActivity.class);
        intent.putExtra("collegeid", collegeid);
        context.startActivity(intent);
    }

    private static void toTGR(Context context) {
        jump(context, PromoterActivity.class, null);
        UmengStatisticsUtil.onEvent("tuiguang");

    }

    private static void toXLJY(Context context) {
    }

    /**
     * Opens the same ConsultationActivity as toBBTT. The two are reached by uniqueid "2017" and
     * "1011".
     */
    private static void toBYJKZX(Context context) {
        jump(context, ConsultationActivity.class, null);
    }


    /**
     * fullurl is sent under the key "homeType".
     */
    private static void toZYGJ(Context context,String fullurl) {
        Intent intent = new Intent(context, AcquisitionActivity.class);
        intent.putExtra("homeType",fullurl);
        context.startActivity(intent);

    }

    //体验报告
    private static void toExperienceRead(Context context) {
        jump(context, ExperienceReadingActivity.class, null);
        UmengStatisticsUtil.onEvent("ms_to_report");
    }

    //理赔指导
    private static void toClaims(Context context) {
        jump(context, ClaimsWebActivity.class, null);
        UmengStatisticsUtil.onEvent("Membercenter_Guidance");

    }

    //二阵
    private static void toTreatment(Context context) {
        jump(context, TreatmentWebActivity.class, null);
        UmengStatisticsUtil.onEvent("Home_erzhen");
    }

    //考培
    private static void toStuLoans(Context context, String linkedurl) {
        jump(context, StudentLoansActivity1.class, null);
        UmengStatisticsUtil.onEvent("Home_kaopei");
    }

    private static void toLive(Context context, String linkedurl) {
        // Delegates to LiveActivity.enter with a fixed title and false, and passes linkedurl
        // through unchanged.
        LiveActivity.enter(context, "培训直播", false, linkedurl);
    }

    //考试介绍
    private static void jumpTestIntroduction(Context context) {
        jump(context, TestIntroductionActivity.class, null);
        UmengStatisticsUtil.onEvent("nl_examination");
    }

    private static void toGuideMedical(Context context) {
        jump(context, GuideMedicalActivity.class, null);
        UmengStatisticsUtil.onEvent("Disease");
    }

    //HRA
    private static void toHRA(Context context) {
        // Uses HraMainActivity's own pushActivity entry with argument 1. By contrast, toHRAYY
        // starts the same Activity through jump with no extras.
        HraMainActivity.pushActivity(context, 1);
        UmengStatisticsUtil.onEvent("Usercenter_HRA");
    }

    //发票管理
    private static void toMineInvoice(Context context) {
        jump(context, InvoiceManagerActivity.class, null);
        UmengStatisticsUtil.onEvent("Usercenter_receipt");
    }

    //订单管理
    private static void toMineOrder(Context context) {
        jump(context, MineOrderManagerActivity.class, null);
        UmengStatisticsUtil.onEvent("Usercenter_order");

    }

    //学习资料
    private static void jump2Material(Context context) {
        jump(context, MyStudyMaterialActivity.class, null);
        UmengStatisticsUtil.onEvent("Usercenter_material");
    }

    //我的课程
    private static void toMyCour(Context context) {
        jump(context, MyCourseSelectActivity.class, null);
    }

    /**
     * The order of checks matters. Any non-empty loadmoretype wins, so linkedtype and uniqueid are
     * then ignored. For example, with loadmoretype null and linkedtype "2003", the call goes to
     * publicWebJump with showname as the title and fullurl as the address. With loadmoretype null,
     * linkedtype "1" and uniqueid "1001", it goes to customerModuleJump and then toMyCour.
     * TextUtils.isEmpty treats null and "" alike.
     */
    public static void toJump(Context context, String uniqueid, String linkedtype, String showname, String linkedurl, String fullurl, String loadmoretype) {
        if (TextUtils.isEmpty(loadmoretype)) {
            // Calling equals on the constant keeps a null linkedtype from throwing.
            if ("2003".equals(linkedtype)) {
                //公用的跳到详情加载web页面
                publicWebJump(context, showname, fullurl);
            } else {
                customerModuleJump(context, uniqueid, showname, linkedurl, fullurl);
            }
        } else {
            toLoadMorePage(context, loadmoretype);
        }

    }

    private static void toLoadMorePage(Context context, String loadmoretype) {
    }

    /**
     * Puts title and url into a Bundle under PublicWebActivity's keys, adds BACK_FORK as the back
     * behaviour, and starts the page through jump.
     */
    public static void publicWebJump(Context context, String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(PublicWebActivity.TITLE, title);
        bundle.putString(PublicWebActivity.URL, url);
        bundle.putString(PublicWebActivity.BACK_TYPE, PublicWebActivity.BACK_FORK);
        jump(context, PublicWebActivity.class, bundle);
    }

    private static void customerModuleJump(Context context, String uniqueid, String showname, String linkedurl, String fullurl) {
        // A null uniqueid has to return here, because a switch on a null String throws
        // NullPointerException.
        if (TextUtils.isEmpty(uniqueid)) {
            return;
        }
        // Codes with no case fall to default and do nothing, so a new menu code needs its own case
        // here. Each case receives only the arguments its helper takes.
        switch (uniqueid) {
            case "1001":
                //我的课程
                toMyCour(context);
                break;
            case "1070":
                //全部课程
                toAllCourse(context);
                break;
            case "1002":
                toBxyx(context);
                break;
            case "1003":
                //点我成为VIP
                toVipCenter(context);
                break;
            case "1004":
                //每日签到
                toMRQD(context);
                break;
            case "1005":
                //职业星
                toZyx(context);
                break;
            case "1006":
                toByzp(context);
                break;
            case "1007":
                //客户管理
                toKhgl(context);
                break;
            case "1008":
                toJqqd(context);
                break;
            case "1009":
                toCpdp(context);
                break;
            case "1010":
                toTiku(context);
                //题库
                break;
            case "1011":
                toBBTT(context);
                break;
            case "1012":
                //下载管理
                toXZGL(context);
                break;
            case "1013":
                //消费记录
                toXFJL(context);
                break;
            case "1015":
                toGsdp(context);
                break;
            case "1016":
                toBxal(context);
                break;
            case "1017":
                toFXBB(context);
                break;
            case "1018":
                toAllFunction(context);
                break;
            // The three codes share one target: each sends fullurl to FollowingActivity.
            case "1019":
            case "1020":
            case "1021":
                toWd(context, fullurl);
                break;
            case "1022":
                toZYGJ(context,fullurl);
                break;
            case "1024":
                toZQJF(context, fullurl);
                break;
            case "1027":
                toJHDB(context);
                break;
            case "1028":
                toJFDH(context);
                break;
            case "1029":
                toHaibao(context, showname);
                break;
            case "1030":
                //知识库
                toZsk(context);
                break;
            case "1031":
                //hra预约
                toHRAYY(context);
                break;
            case "1032":
                //我的考试
                toMYExa(context);
                break;
            case "1033":
                //我的证书
                toMYCert(context);
                break;
            case "1034":
                jump2Sobot(context);
                break;
            case "1035":
                //考试介绍
                jumpTestIntroduction(context);
                break;
            case "1037":
                //订单管理
                toMineOrder(context);
                break;
            case "1038":
                //发票管理
                toMineInvoice(context);
                break;
            case "1039":
                //HRA管理
                toHRA(context);
                break;
            case "1040":
                //就医指导
                toGuideMedical(context);
                break;
            case "1041":
                //二阵
                toTreatment(context);
                break;
            case "1042":
                //理赔指导
                toClaims(context);
                break;
            case "1050":
                //培训直播
                toLive(context, linkedurl);
                break;
            case "1051":
                toStuLoans(context, linkedurl);
                break;
            case "1053":
                //体验报告
                toExperienceRead(context);
                break;
            case "1060":
                //我的积分
                toWDJF(context);
                break;
            case "1061":
                //学习资料
                jump2Material(context);
                break;
            case "1062":
                //vip学习
                toEdu(context);
                break;
            case "1063":
                //推广人
                toTGR(context);
                break;
            case "2002":
                //全部学院
                toCollege(context, showname);
                break;
            case "1065":
                toHbww(context, linkedurl);
                break;
            case "1066":
                toJfdk(context, linkedurl);
                break;
            case "1067":
                //名片背景
                toMpbj(context, linkedurl);
                break;

            // This case matches uniqueid, not linkedtype. It is reached only when toJump's
            // linkedtype was something other than "2003".
            case "2003":
                //资讯详情
                toZXXQ(context, showname, linkedurl);
                break;
            case "1068":
                toInviteLearn(context,fullurl);
                //邀请学习
                break;
            case "1069":
                toCeritifiTest(context);
                break;
            case "2017":
                toBYJKZX(context);
                break;
            default:
                break;

        }
    }

    private static void toBxyx(Context context) {
        jump(context, AllCoursebxyxActivity.class, null);
        UmengStatisticsUtil.onEvent("ins_physic");

    }


    private static void toTiku(Context context) {
        jump(context, Tiku2Activity.class, null);
        PrintLog.e("totiku", "11111111111111");
        UmengStatisticsUtil.onEvent("exercise");

    }


    private static void toHaibao(Context context, String showname) {
        Intent intent = new Intent(context, PosterListActivity.class);
        intent.putExtra("homeType", showname);
        context.startActivity(intent);
        UmengStatisticsUtil.onEvent("poster");

    }

    private static void toZsk(Context context) {
        jump(context, KnowledgeActivity.class, null);
        UmengStatisticsUtil.onEvent("library");
    }

    private static void toBbwd(Context context) {
        jump(context, QuestionsActivity.class, null);
    }

    //成为VIP
    private static void toVipCenter(Context context) {
        // The VIP center opens only inside the checkVip success callback, so navigation is
        // asynchronous and depends on VipManager's check. No failure handling is supplied here.
        VipManager.checkVip(context, new VipManager.CheckResultListener() {
            @Override
            public void onSuccess() {
                jump(context, VipCenterActivity.class, null);
                UmengStatisticsUtil.onEvent("Membercenter");

            }
        });


    }

    /**
     * Inflates the VIP prompt layout and shows it through the DialogUtil singleton, passing 266
     * and 159 to creatAlertDialog. One listener serves both buttons: confirm opens
     * VipDescriptionActivity with mode 3.
     */
    private static void showDialog(Context context) {
        final View dialog_view = LayoutInflater.from(context).inflate(R.layout.dialogview_vip, null, false);
        TextView mTextCancle = (TextView) dialog_view.findViewById(R.id.textcancle_vip);
        TextView mTextConfrim = (TextView) dialog_view.findViewById(R.id.textconfirm_vip);
        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                switch (v.getId()) {
                    case R.id.textconfirm_vip:
                        intent = new Intent(context, VipDescriptionActivity.class);
                        intent.putExtra("mode", 3);
                        context.startActivity(intent);

                        break;
                }
                // Runs after the switch for either button, so cancel only closes the dialog.
                DialogUtil.getInstance().dismiss();
            }
        };
        mTextCancle.setOnClickListener(mOnClickListener);
        mTextConfrim.setOnClickListener(mOnClickListener);
        DialogUtil.getInstance().creatAlertDialog(context, dialog_view, 266, 159);
    }

    //职业星
    private static void toZyx(Context context) {
        // Recorded before starting the screen, so the value is already in place when that screen
        // is created.
        mCurrentVipOption = ZYXPage;
        jump(context, PersonalShowActivity2.class, null);
        UmengStatisticsUtil.onEvent("bb_card");

    }

    private static void toByzp(Context context) {
        mCurrentVipOption = BYZPPage;
        final UserInfor userinfor = UserInfor.getInstance();
        // Passes the id, getUsersfzh value, phone and name from the UserInfor singleton to the
        // routed screen. The context argument is not used.
        RouterHelper.toBYZPActivity(userinfor.getUserid(), userinfor.getUsersfzh(), userinfor.getUserphone(), userinfor.getUserName());
        UmengStatisticsUtil.onEvent("ins_test");


    }

    //客户管理
    private static void toKhgl(Context context) {
        mCurrentVipOption = KHGLPage;
        final UserInfor userinfor = UserInfor.getInstance();
        // Sends the same four UserInfor fields as toByzp, here through
        // RouterHelper.toClientManageActivity2.
        RouterHelper.toClientManageActivity2(userinfor.getUserid(), userinfor.getUsersfzh(), userinfor.getUserphone(), userinfor.getUserName());
        UmengStatisticsUtil.onEvent("ins_customer");
    }

    private static void toJqqd(Context context) {
        // Shows only a toast, and no screen opens for uniqueid "1008".
        DZZWTools.showToast(context, "新功能还在开发中哦", 0);
    }

    private static void toAllFunction(Context context) {
        jump(context, AllFunctionActivity.class, null);
        UmengStatisticsUtil.onEvent("Button_all");
    }

    private static void toCpdp(Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_PARAMS_TYPE", 3);

    }

    private static void toGsdp(Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_PARAMS_TYPE", 4);

    }


    private static void toJHDB(Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_PARAMS_TYPE", 6);

    }

    private static void toBxal(Context context) {
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_PARAMS_TYPE", 5);

    }

    private static void toWd(Context context, String fullurl) {
        Bundle bundle = new Bundle();
        // fullurl travels under "first_url" in the Bundle that jump copies into the Intent.
        bundle.putString("first_url", fullurl);
        jump(context, FollowingActivity.class, bundle);
    }

    private static void toXFJL(Context context) {
        jump(context, ConsumListActivity.class, null);
    }

    private static void toFXBB(Context context) {
        jump(context, ShareAPPLFView.class, null);
    }

    private static void toBBTT(Context context) {
        jump(context, ConsultationActivity.class, null);
    }

    private static void toXZGL(Context context) {
        jump(context, DownloadedManageActivity.class, null);
    }

    private static void toZQJF(Context context, String uniqueId) {
    }

    private static void toMRQD(Context context) {
        jump(context, DailySignActivity.class, null);
    }

    private static void toWDJF(Context context) {
        jump(context, MyIntegralActivity.class, null);
    }

    private static void toJFDH(Context context) {
        jump(context, IntegralExchange2Activity.class, null);
    }

    private static void toHRAYY(Context context) {
        // Starts HraMainActivity with no extras, unlike toHRA, which passes 1 through
        // pushActivity.
        jump(context, HraMainActivity.class, null);
        UmengStatisticsUtil.onEvent("hra_order");

    }

    private static void toMYExa(Context context) {
        jump(context, MyExamineActivity.class, null);
        UmengStatisticsUtil.onEvent("Study_mytest");
    }

    private static void toMYCert(Context context) {
        Intent intent = new Intent(context, MyCertificateActivity.class);
        // All three extras are present but hold empty strings.
        intent.putExtra("EXTRA_NEW_URL", "");
        intent.putExtra("EXTRA_QURL", "");
        intent.putExtra("EXTRA_SHIP_TYPE", "");
        context.startActivity(intent);
        UmengStatisticsUtil.onEvent("Study_mycertificate");
    }


    /**
     * Central launcher for most helpers. It builds an explicit Intent for cls and copies a
     * non-null bundle in with putExtras; a null bundle means no extras. No flags are added, so the
     * caller's Context decides where the screen opens.
     */
    private static void jump(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Creates a fresh Information that holds only the app key. Calling it again discards any user
     * fields that startSobotChat set earlier.
     */
    public static void initSobot() {
        info = new Information();
        info.setAppkey(key);
    }

    /**
     * Requires initSobot first. It copies the nickname into uname, the person name into realname
     * and the phone into tel from UserInfor, then sets title, mode, voice, satisfaction and
     * notification options before launching the chat with info.
     */
    private static void startSobotChat(Context mContext) {
        String userId = UserInfor.getInstance().getUserNickName();
        String userName = UserInfor.getInstance().getPersonname();
        String phoneNumber = UserInfor.getInstance().getUserphone();

        info.setUname(userId);
        info.setRealname(userName);
        info.setTel(phoneNumber);


        SobotApi.setChatTitleDisplayMode(mContext, SobotChatTitleDisplayMode.Default, "");
        // Logs the previous mode value before setInitModeType(3) overwrites it.
        Log.e("mainActivity", info.getInitModeType() + "");
        info.setArtificialIntelligenceNum(0);
        info.setInitModeType(3);
        info.setArtificialIntelligence(false);
        SobotApi.setNotificationFlag(mContext, sobot_isOpenNotification, R.drawable.sobot_demo_logo_small_icon, R.drawable.sobot_demo_logo);
        info.setUseVoice(true);
        info.setShowSatisfaction(true);
        SobotApi.startSobotChat(mContext, info); //启动智齿客服
    }

    public static void jump2Sobot(Context context) {
        // Logs the event and then opens CustomerServicesActivity. This path uses neither info nor
        // startSobotChat.
        UmengStatisticsUtil.onEvent("Usercenter_customer");
        context.startActivity(new Intent(context, CustomerServicesActivity.class));
    }



}
