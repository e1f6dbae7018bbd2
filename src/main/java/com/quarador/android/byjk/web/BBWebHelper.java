/*
 * Maps a module key string to a native screen and starts it from the given Activity. Every launch
 * goes through jump, which tags the Bundle with FROM_PAGE set to PAGE_NAME so the target can tell
 * it was opened from the web page. Some keys also add a type extra, and one posts an EventBus
 * event after starting the screen. Keys without a target, and keys not listed, do nothing.
 */
package com.quarador.android.byjk.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quarador.android.byjk.event.HomeJumpLfEvent;
import com.quarador.android.byjk.plugins.aboutme.ShareAPPLFView;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.OpenLoginActivity;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.PersonalInfoActivity;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.change.ChangeInfoActivity;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.product_show.AddProductShowActivity;
import com.quarador.android.byjk.plugins.course.tiku.TikuActivity;
import com.quarador.android.byjk.plugins.tabfirst.PersonalShowActivity2;
import com.quarador.android.byjk.plugins.tabfirst.revision.ConsultationActivity;
import com.quarador.android.byjk.plugins.tabfirst.revision.QuestionsActivity;
import com.quarador.android.byjk.plugins.vip.dailysign.DailySignActivity;

import org.greenrobot.eventbus.EventBus;

public class BBWebHelper{
    /**
     * Public, static and not final, so other code can reassign both; jump reads them on each call.
     */
    public static String PAGE_NAME = "BBWebActivity";
    public static String FROM_PAGE = "from_page";

    /**
     * 跳转页面
     * @param activity ：当前Activity
     * @param title：模块类型（mrqd：签到，sfrz：身份认证，nc：填写昵称 ，grjj：个人简介,cpfa：产品方案
     * zx：资讯，bbwd：问答，yqhy：邀请好友 ，tk：题库）
     * @param bundle
     */
    public static void jumpToActivity(Activity activity,String title,Bundle bundle){
        if (bundle == null) {
            // Makes sure every case can put extras, and that jump always gets a non-null bundle.
            bundle = new Bundle();
        }
        // A String switch compares with equals and throws NullPointerException on a null title; an
        // unknown key matches no case and nothing happens.
        switch (title) {
            case BBWebBridge.MRQD://mrqd：签到
                jump(activity, DailySignActivity.class,bundle);
                break;
            case BBWebBridge.ZYRZ:
                break;
            case BBWebBridge.SFRZ://sfrz：身份认证
                jump(activity, PersonalInfoActivity.class,bundle);
                break;
            case BBWebBridge.NC://nc：填写昵称
                // The type extra is what separates this case from GRJJ, which opens the same
                // ChangeInfoActivity with 6.
                bundle.putInt("type",1);
                jump(activity, ChangeInfoActivity.class,bundle);
                break;
            case BBWebBridge.GRJJ://grjj：个人简介
                bundle.putInt("type",6);
                jump(activity, ChangeInfoActivity.class,bundle);
                break;
            case BBWebBridge.CPFA://cpfa：产品方案
                jump(activity, AddProductShowActivity.class,bundle);
                break;
            case BBWebBridge.KTKJDL:
                jump(activity, OpenLoginActivity.class,bundle);
                break;
            case BBWebBridge.ZYXFX:
                jump(activity, PersonalShowActivity2.class,bundle);
                break;
            case BBWebBridge.ZX://zx：资讯
                jump(activity, ConsultationActivity.class,bundle);
                break;
            case BBWebBridge.BBWD://bbwd：问答
                jump(activity, QuestionsActivity.class,bundle);
                break;
            case BBWebBridge.YQHY://yqhy：邀请好友
                jump(activity, ShareAPPLFView.class,bundle);
                break;
            case BBWebBridge.TK://tk：题库
                jump(activity, TikuActivity.class,bundle);
                // Posted to the default EventBus right after startActivity returns, which is
                // before the new screen has been created.
                EventBus.getDefault().post(new HomeJumpLfEvent("MRYL"));
                break;
            // These keys are accepted but open nothing.
            case BBWebBridge.BYZP:
                break;
            case BBWebBridge.GSDP:
                break;
            case BBWebBridge.BXAL:
                break;
            case BBWebBridge.JHDB:
                break;
            case BBWebBridge.SCFL:
                break;
            case BBWebBridge.KHGL:
                break;
            case BBWebBridge.CPDP:
                break;
        }
    }

    private static void jump(Context context,Class<?> cls,Bundle bundle) {
        Intent intent = null;
        intent = new Intent(context, cls);
        // Writes into the caller's bundle, so a Bundle passed to jumpToActivity comes back with
        // FROM_PAGE added.
        bundle.putString(FROM_PAGE,PAGE_NAME);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Works without FLAG_ACTIVITY_NEW_TASK because every caller passes an Activity as the
        // context.
        context.startActivity(intent);
    }
}
