/*
 * Maps a short string target code to an in-app screen, carrying a Bundle of extras along. Several
 * codes start an Activity directly through jump, and two hand off to CustomerModuleJumpHelper with
 * fixed string arguments. The scfl code first checks the phone number stored in UserInfor and
 * shows a binding prompt through DialogUtil when none is stored. All methods are static and keep
 * no state of their own.
 */
package com.quarador.android.byjk.plugins.publicWeb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.OpenLoginActivity;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.PersonalExhibitionActivity;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.PersonalInfoActivity;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.change.BundlePhoneActivity;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.change.ChangeInfoActivity;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.product_show.AddProductShowActivity;
import com.quarador.android.byjk.plugins.productfeerate.UploadProductfeerateActivity;
import com.quarador.android.byjk.plugins.tabfirst.CustomerModuleJumpHelper;
import com.quarador.android.byjk.plugins.vip.dailysign.DailySignActivity;
import com.quarador.android.byjk.utils.DialogUtil;

public class PublicWebJumpUtil {

    private static final String TAG = "PublicWebJumpUtil";

    /**
     * 跳转到对应Activity
     */
    public static void jumpToActivity(Activity activity, String target, Bundle bundle) {
        // Replacing a null bundle with an empty one lets the cases below add extras and pass it on
        // without null checks; a bundle the caller did supply is modified directly by the cases
        // that add extras.
        if (bundle==null){
            bundle=new Bundle();
        }
        // Switching on a String calls target.hashCode(), so a null target throws
        // NullPointerException; an unrecognised code reaches default and nothing happens.
        switch (target){
            case "sfrz":
                //实名认证
               jump(activity,PersonalInfoActivity.class,bundle);
                break;
            case "khgl":
                //客户管理
                CustomerModuleJumpHelper.toJump(activity, "1007", "1007", "", "", "", "");
                break;
            case "ktkjdl":
                //开通扩展登录
                jump(activity,OpenLoginActivity.class,bundle);
                break;
            case "zyrz":
                //专业认证
                break;
            case "zyxfx":
                //专业信分享（个人展示）
                jump(activity,PersonalExhibitionActivity.class,bundle);
                break;
            case "byzp":
                //编辑招聘
                CustomerModuleJumpHelper.toJump(activity, "1006", "1006", "", "", "", "");
                break;
            case "cpdp":
                //产品电拍
                bundle.putInt("EXTRA_PARAMS_TYPE", 3);
                break;
            case "gsdp":
                //公司电拍
                bundle.putInt("EXTRA_PARAMS_TYPE", 4);
                break;
            case "bxal":
                //保险案例
                bundle.putInt("EXTRA_PARAMS_TYPE", 5);
                break;
            case "jhdb":
                //计划点播
                bundle.putInt("EXTRA_PARAMS_TYPE", 6);
                break;
            case "mrqd":
                //每日签到
                jump(activity,DailySignActivity.class,bundle);
                break;
            case "grjj":
                //个人简介
                bundle.putInt("type", 6);
                jump(activity, ChangeInfoActivity.class, bundle);
                break;
            case "nc":
                //基本资料
                bundle.putInt("type", 1);
                jump(activity, ChangeInfoActivity.class, bundle);
                break;
            case "cpfa":
                //产品方案
                jump(activity,AddProductShowActivity.class,bundle);
                break;
            case "scfl":
                //上传产品费率表
                //手机号码未绑定：提示是否绑定（弹窗形式）取消；确定（绑定手机号码）------------》跳转到绑定手机号码界面
                //手机号码绑定后：跳转到产品费率表列表界面
                tuUploadfee(activity,bundle);
                break;
                default:
                    break;
        }

    }

    /**
     * Starts the given class with an explicit Intent; options become its extras when non-null, and
     * jumpToActivity always hands in a non-null bundle.
     */
    private static void jump(Context context, Class<?> activity, Bundle options) {
        Intent intent = new Intent(context, activity);
        if (options != null) {
            intent.putExtras(options);
        }
        context.startActivity(intent);
    }

    /**
     * TextUtils.isEmpty treats both null and an empty string as no phone, which leads to the
     * binding prompt; otherwise the bundle is forwarded to UploadProductfeerateActivity.
     */
    private static void tuUploadfee(Activity activity, Bundle bundle) {

        String userPhone = UserInfor.getInstance().getUserphone();
        if(TextUtils.isEmpty(userPhone)) {
            showBundleNumberTips(activity);
        } else {
            jump(activity,UploadProductfeerateActivity.class,bundle);
        }
    }

    /**
     * Inflates the prompt, hands it to the DialogUtil singleton to show, then looks up both
     * buttons in the same inflated view; each button closes it through
     * DialogUtil.getInstance().dismiss() rather than through a dialog reference.
     */
    private static void showBundleNumberTips(final Activity activity) {
        View holder = View.inflate(activity, R.layout.dialog_uploadfee_bundlnumber, null);
        DialogUtil.getInstance().creatAlertDialog(activity, holder, 266, 171);
        TextView cancelBtn = (TextView) holder.findViewById(R.id.text_cancle);
        TextView confirmBtn = (TextView) holder.findViewById(R.id.text_confirm);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().dismiss();
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BundlePhoneActivity is started without extras, so the bundle from jumpToActivity
                // is not passed on.
                Intent intent = new Intent(activity, BundlePhoneActivity.class);
                activity.startActivity(intent);
                DialogUtil.getInstance().dismiss();
            }
        });
    }
}
