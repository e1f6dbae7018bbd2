/*
 * Routes taps on home-screen items to their destination screens. Each public entry point takes the
 * tapped item's fields (a type code, a link type, a URL type string, ids and prices) and picks a
 * target activity, an extras bundle and sometimes an analytics event. Many branches end in jump,
 * which wraps the bundle into an Intent and starts it from the given Context; others hand off to
 * CustomerModuleJumpHelper or MainActivity.choosePage. The scan path asks for camera permission
 * and probes the camera before opening the scanner. The direct-study path checks the network
 * setting before opening the video screen, possibly after a confirmation dialog.
 */
package com.quarador.android.byjk.plugins.tabfirst;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.Control;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.course.allcourse.AllCoursebxyxActivity;
import com.quarador.android.byjk.plugins.course.batchbuy.batchbuyconfirm.BatchbuyConfirmActivity;
import com.quarador.android.byjk.plugins.course.coursedetail.CourseDetailActivity2;
import com.quarador.android.byjk.plugins.course.freecourse.FreeCourseActivity;
import com.quarador.android.byjk.plugins.course.mycourse.MyCourseActivity;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.education.assist.CourseHelper;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.education.assist.Flag;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.education.insurance.InsuranceActivity;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;
import com.quarador.android.byjk.plugins.hra.HraMainActivity;
import com.quarador.android.byjk.plugins.main.MainActivity;
import com.quarador.android.byjk.plugins.poster.PosterListActivity;
import com.quarador.android.byjk.plugins.publicWeb.PublicWebActivity;
import com.quarador.android.byjk.plugins.tabfirst.newallcourse.NewAllCourseActivity;
import com.quarador.android.byjk.plugins.tabfirst.news.NewsDetail2Activity;
import com.quarador.android.byjk.plugins.tabfirst.qrcode.QRcodeActivity;
import com.quarador.android.byjk.plugins.tabfirst.revision.ConsultationActivity;
import com.quarador.android.byjk.plugins.tabfirst.testregistration.TestIntroductionActivity;
import com.quarador.android.byjk.plugins.tabsecond.trainplan.TrainPlanDetailActivity;
import com.quarador.common.permission.PermissionDialog;
import com.quarador.common.permission.PermissionUtil;
import com.quarador.common.utils.NetUtil;
import com.quarador.common.utils.UmengStatisticsUtil;

/**
 * 首页界面的跳转处理器
 */

public class HomeViewJumpHelper {
    private static final String TAG = "HomeViewJumpHelper";

    /**
     * Delegates entirely to CustomerModuleJumpHelper.toJump, passing null as its last argument, so
     * the routing rules for these buttons live there.
     */
    public static void btJump(Context context, String uniqueid, String linkedtype, String name, String linkedurl, String homeType) {
        CustomerModuleJumpHelper.toJump(context, uniqueid, linkedtype, name, linkedurl, homeType, null);
    }

    public static void customerModuleJump(Context context, int type, String url, String name, String functype, String secid, String linkedurl, String courseid, String courseprice, String courseoriginprice) {
        // Functype "2003" is checked before the type switch, so such an item always opens through
        // publicWebJump with name and url, whatever its type; every other item goes to the
        // type-based switch.
        if ("2003".equals(functype)) {
            CustomerModuleJumpHelper.publicWebJump(context, name, url);
        } else {
            customerModuleJump2(context, type, url, name, functype, secid, linkedurl, courseid, courseprice, courseoriginprice);
        }
    }

    //客户化模块跳转
    private static void customerModuleJump2(Context context, int type, String url, String name, String functype, String secid, String linkedurl, String courseid, String courseprice, String courseoriginprice) {
        // Type codes without a case fall into default and do nothing, so an unknown code produces
        // neither navigation nor an error.
        switch (type) {
            case 1://键跳转
                Bundle bundle = new Bundle();
                String userid = UserInfor.getInstance().getUserid();
                // The user id is appended with '&', which assumes url already carries a query
                // string; e.g. url "page?a=1" with user id "7" becomes "page?a=1&userid=7".
                String newurl2 = url + "&userid=" + userid;
                bundle.putString(PublicWebActivity.URL, newurl2);
                bundle.putString(PublicWebActivity.BACK_TYPE, PublicWebActivity.BACK_ARROW);
                jump(context, PublicWebActivity.class, bundle);
                break;
            case 2:
                // An empty or null url skips navigation entirely for type 2.
                if (!TextUtils.isEmpty(url)) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("EXTRA_NEW_URL", url);
                    jump(context, NewsDetail2Activity.class, bundle2);
                }
                break;
            case 4:
                // Type 4 reuses the generic router with secid as the unique id and functype as the
                // link type; link url and home type are passed as null.
                CustomerModuleJumpHelper.toJump(context, secid, functype, name, null, null, null);
                break;
            case 12:
                // Type 12 forwards both prices, while type 11 below goes through toTrainDetail,
                // which sends empty price strings to the same screen.
                toTrainPlanDetail(context, courseid, courseprice, courseoriginprice);
                break;
            case 11:
                toTrainDetail(context, courseid);
                break;
            case 21:
                UmengStatisticsUtil.onEvent("news_more");
                jump(context, ConsultationActivity.class, null);
                break;
            case 141:
                jump(context, NewAllCourseActivity.class, null);
                break;
            case 71://斌元学院 更多
                // Switches the main screen to page index 2 instead of starting an activity, so the
                // Context is not used here.
                MainActivity.choosePage(2);
                UmengStatisticsUtil.onEvent("BYschool_more");
                break;
            case 72://课程详情
                Bundle bundletype3 = new Bundle();
                // Type 72 carries the course id in url and the price in name, so callers must
                // place those values in those parameters.
                bundletype3.putString("courseid", url);
                bundletype3.putString("course_price", name);
                jump(context, CourseDetailActivity2.class, bundletype3);
                break;
            case 81://直接学习
                // Type 81 likewise reuses url as the video path and name as the courseware name.
                checkNetWorkAndtoStudy(context, url, name);
                break;
            case 92://全部批购
                Bundle bundletype9 = new Bundle();
                bundletype9.putString("ordertype", "buyall");
                jump(context, BatchbuyConfirmActivity.class, bundletype9);
                UmengStatisticsUtil.onEvent("buy_all");
                break;
            case 101://hra
                jump(context, HraMainActivity.class, null);
                break;
            // Type 131 opens the same screen as type 141.
            case 131:
                jump(context, NewAllCourseActivity.class, null);
                break;
            default:
                break;
        }
    }

    /**
     * 扫码跳转
     */
    public static void QRcodeJump(final Context context) {
        // The casts require context to be an Activity; the callback runs only once the permission
        // result is known.
        PermissionUtil.getInstance().requestPermission((Activity) context, PermissionUtil.Permission.CAMERA,
                context.getString(R.string.camera_permission), context.getString(R.string.camera_permission_hint), new PermissionUtil.PermissionCallBack() {
                    @Override
                    public void onSuccess() {
                        // A granted permission alone is not relied on: Camera.open is tried first,
                        // and both a null result and any exception show the camera hint dialog
                        // with the camera request code instead of opening the scanner.
                        try {
                            Camera camera1 = Camera.open();
                            if (camera1 == null) {
                                new PermissionDialog.Builder((Activity) context, context.getString(R.string.camera_permission_hint))
                                        .setRequestCode(PermissionUtil.Permission.CAMERA.getRequestCode()).build().show();
                            } else {
                                // The probe camera is released before the scanner starts, so the
                                // scanner activity can open the camera itself.
                                camera1.release();
                                jump(context, QRcodeActivity.class, null);
                            }
                        } catch (Exception e) {
                            new PermissionDialog.Builder((Activity) context, context.getString(R.string.camera_permission_hint))
                                    .setRequestCode(PermissionUtil.Permission.CAMERA.getRequestCode()).build().show();
                        }
                    }

                    // A denial causes no navigation and no further prompt from here.
                    @Override
                    public void onDenied() {
                    }
                });
    }

    /**
     * banner跳转
     *
     * @param bean
     */
    public static void BannerJump(Context context, EntityBean bean, String bannerType) {
        //获取客户化模块跳转需要的参数
        String linktype = bean.getString("linkedtype");// 跳转类型
        String bantitle = bean.getString("title");//头条标题
        String newurl = bean.getString("linkedurl");//跳转地址
        // urltype defaults to "", so the string switches below never receive null; an empty or
        // unknown value matches no case and nothing happens.
        String urltype = bean.getString("urltype", "");
        // The user id is read once up front, but only the flhd and hbww branches append it.
        String userid = UserInfor.getInstance().getUserid();
        // As in customerModuleJump, link type "2003" goes straight to publicWebJump, here with the
        // banner title; link types other than 2003, 2002 and 2001 cause no navigation.
        if ("2003".equals(linktype)) {
            CustomerModuleJumpHelper.publicWebJump(context, bantitle, newurl);
        } else if ("2002".equals(linktype)) {//h5跳转
            switch (urltype) {
                case "hd":
                    Bundle bundle = new Bundle();
                    // The hd and zpcj branches append the card number from getUsersfzh, while flhd
                    // and hbww append the user id; all four assume newurl already contains a query
                    // string.
                    newurl += "&cardno=" + UserInfor.getInstance().getUsersfzh();
                    bundle.putString(PublicWebActivity.URL, newurl);
                    jump(context, PublicWebActivity.class, bundle);
                    break;
                case "flhd":
                    newurl += "&userid=" + userid;
                    Bundle bundle2 = new Bundle();
                    bundle2.putString(PublicWebActivity.URL, newurl);
                    jump(context, PublicWebActivity.class, bundle2);
                    break;
                case "zxxq":
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("EXTRA_NEW_URL", newurl);
                    jump(context, NewsDetail2Activity.class, bundle3);
                    break;
                case "fxs":
                    Bundle bundle31 = new Bundle();
                    bundle31.putString("healthurl", newurl);
                    jump(context, HealthManagerActivity.class, bundle31);
                    break;
                case "hbww":
                    newurl += "&userid=" + userid;
                    Bundle bundle4 = new Bundle();
                    bundle4.putString(PublicWebActivity.URL, newurl);
                    jump(context, PublicWebActivity.class, bundle4);
                    break;
                case "xljy":
                    CustomerModuleJumpHelper.toEdu(context);
                    break;
                case "jfdk":
                    CustomerModuleJumpHelper.toJfdk(context, "");
                    break;
                // wdxq is matched but triggers no navigation.
                case "wdxq":
                    break;
                case "ksjs":
                    // The test introduction screen is started with an empty bundle, so it receives
                    // no extras from here.
                    Class cl = TestIntroductionActivity.class;
                    Bundle bundle5 = new Bundle();
                    jump(context, cl, bundle5);
                    UmengStatisticsUtil.onEvent("Registration_examination");
                    break;
                case "rzks":
                    jump(context, CertificationTest.class, null);
                    break;
                case "myscore":
                    jump(context, MyScore.class, null);
                    break;
                case "zpcj":
                    newurl += "&cardno=" + UserInfor.getInstance().getUsersfzh();
                    Bundle bundle6 = new Bundle();
                    bundle6.putString(PublicWebActivity.URL, newurl);
                    jump(context, PublicWebActivity.class, bundle6);
                    break;
            }

        } else if ("2001".equals(linktype)) {//原生跳转
            switch (urltype) {
                case "bxyx":
                    jump(context, AllCoursebxyxActivity.class, null);
                    break;
                case "wdkc":
                    jump(context, MyCourseActivity.class, null);
                    UmengStatisticsUtil.onEvent("popup3");
                    break;
                case "grzy":
                    jump(context, PersonalShowActivity2.class, null);
                    UmengStatisticsUtil.onEvent("popup1");
                    break;
                case "mfsk":
                    jump(context, FreeCourseActivity.class, null);
                    UmengStatisticsUtil.onEvent("popup2");
                    break;
                case "hra":
                    jump(context, HraMainActivity.class, null);
                    break;
                case "hb"://弹框 --> 海报
                    // This branch builds its own Intent so it can forward bannerType; it is the
                    // only place in the method that uses that parameter.
                    Intent intent = new Intent(context, PosterListActivity.class);
                    intent.putExtra("bannerType", bannerType);
                    context.startActivity(intent);
                    break;
            }

        }

    }

    public static void signJump(Context context) {//签到跳转
        // Sign-in passes the fixed unique id "1004" with every other argument null, leaving the
        // routing to CustomerModuleJumpHelper.
        CustomerModuleJumpHelper.toJump(context, "1004", null, null, null, null, null);
    }

    /**
     * @param context  前后上下文
     * @param cls      跳转类
     * @param savedata 传递参数
     */
    public static void jump(Context context, Class<?> cls, Bundle savedata) {
        // savedata may be null, and its extras are copied onto the intent only when present.
        Intent intent = new Intent(context, cls);
        if (null != savedata) {
            intent.putExtras(savedata);
        }
        context.startActivity(intent);
    }

    /**
     * 直接学习，使用数据网络且未允许时先弹框确认
     *
     * @param context
     * @param url
     * @param name
     */
    public static void checkNetWorkAndtoStudy(final Context context, final String url, final String name) {
        // When the check passes, the video opens at once with mode 1. Otherwise the dialog is
        // shown, and only toNext opens the video, with mode 2, which marks playback as running on
        // mobile data. Backing out of the dialog does nothing.
        if (netWorkComformWIFI()) {
            toVideoPage(context, url, name, 1);
            return;
        }

        CourseHelper.showNetWorkStateDialog(context, Flag.TRANSFER_COURSE_DETAIL, new Flag.OnNextListener() {
            @Override
            public void onBack(boolean b) {
            }

            @Override
            public void toNext() {
                toVideoPage(context, url, name, 2);
            }
        });
    }

    private static void toVideoPage(Context context, String url, String name, int type4) {
        VideoParams videoParams81 = new VideoParams();
        videoParams81.mVideoPath = url;
        videoParams81.mCwidName = name;
        // Only mode 2 sets mDataNet; mode 1 leaves whatever default VideoParams has.
        if (type4 == 2) {
            videoParams81.mDataNet = true;
        }
        Bundle bundle81 = new Bundle();
        bundle81.putParcelable("video_params_parcelable", videoParams81);
        // The parcelable key and video_kind value 1 are fixed for every call through this path.
        bundle81.putInt("video_kind", 1);
        jump(context, InsuranceActivity.class, bundle81);
    }

    private static boolean netWorkComformWIFI() {
        // Returns true when the device is not on a data network, or when it is and the cellular
        // setting from Control is "1". For example, on mobile data with setting "0" it returns
        // false and the caller shows the confirmation dialog.
        boolean dataNet = NetUtil.isDataNet();
        if (!dataNet) {
            return true;
        }
        String s = Control.getCellularNetWork();
        return "1".equals(s);
    }

    /**
     * 跳转培训计划详情
     */
    public static void toTrainDetail(Context context, String courseid) {
        // Targets the same screen as toTrainPlanDetail, but both price extras are empty strings,
        // so the price keys are always present even without prices.
        Intent intent = new Intent(context, TrainPlanDetailActivity.class);
        intent.putExtra("courseid", courseid);
        intent.putExtra("courseprice", "");
        intent.putExtra("courseoriginprice", "");
        context.startActivity(intent);
    }

    public static void toTrainPlanDetail(Context context, String orderidAndType, String courseprice, String originprice) {
        Intent intent = new Intent(context, TrainPlanDetailActivity.class);
        // The courseid extra is filled from orderidAndType as it stands.
        intent.putExtra("courseid", orderidAndType);
        intent.putExtra("courseprice", courseprice);
        intent.putExtra("courseoriginprice", originprice);
        context.startActivity(intent);
    }
}
