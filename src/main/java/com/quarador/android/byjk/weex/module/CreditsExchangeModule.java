/*
 * A Weex module that exposes two JavaScript methods run on the UI thread. One opens a course
 * detail screen chosen by course type; the other hands off to IntegralTaskUtil to go earn points.
 * Both start from the Weex instance context.
 */
package com.quarador.android.byjk.weex.module;

import android.app.Activity;
import android.content.Intent;

import com.quarador.android.byjk.plugins.course.coursedetail.CourseDetailActivity2;
import com.quarador.android.byjk.plugins.tabsecond.trainplan.TrainPlanDetailActivity;
import com.quarador.android.byjk.plugins.vip.integralexchange.IntegralTaskUtil;
import com.quarador.common.utils.AppUtil;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

/**
 * 积分兑换module
 */

public class CreditsExchangeModule extends WXModule {

    @JSMethod(uiThread = true)
    public  void   goCourseDetailWithCourseId(String  courseid, int  coursetype,String  courseoriginprice, String  courserealprice){
        // A coursetype of 0 opens CourseDetailActivity2 with only the real price under
        // "course_price". Any other value opens TrainPlanDetailActivity with the real price under
        // "courseprice" plus the original price. Both paths use request code 2048, and the cast
        // needs the instance context to be an Activity.
        if (coursetype ==0){
            //移动课程
            Intent intent = new Intent(AppUtil.getContext(), CourseDetailActivity2.class);
            intent.putExtra("courseid", courseid);
            intent.putExtra("course_price", courserealprice);
            ((Activity)mWXSDKInstance.getContext()).startActivityForResult(intent, 2048);
        }else {
            //同步课程
            Intent intent = new Intent(AppUtil.getContext(), TrainPlanDetailActivity.class);
            intent.putExtra("courseid", courseid);
            intent.putExtra("courseprice", courserealprice);
            intent.putExtra("courseoriginprice", courseoriginprice);
            ((Activity)mWXSDKInstance.getContext()).startActivityForResult(intent, 2048);
        }

    }

    @JSMethod(uiThread = true)
    public void gainScores(){
        //去签到获取积分
        IntegralTaskUtil.toIntegralTask1(mWXSDKInstance.getContext());
    }

}
