/*
 * Handles a tapped notification. It parses the JPush extras JSON into a BbJpushBean and routes on
 * its type. A study payload always restarts the app at LaunchActivity with the bean attached. Exam
 * and certificate payloads first call needNewApp, which restarts the app the same way when no
 * activity is alive, no relogin bean is held, or the top screen is a login-type or blocking page.
 * Only when no restart is needed and the payload's userid matches the logged-in user does it open
 * the target page from the current top activity, and it skips this if that page is already on top.
 */
package com.quarador.android.byjk.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.CloseModeConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.login.LaunchActivity;
import com.quarador.android.byjk.plugins.tabthird.ExamineDetail.ExamineDetailActivity;
import com.quarador.android.byjk.plugins.tabthird.mycertificate.MyCertificateActivity;
import com.quarador.android.byjk.plugins.vip.VipDescriptionActivity;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.ActivityUtil;
import com.quarador.common.utils.PrintLog;

/**
 * 极光帮助类
 */

public class BbJpushHelper {
    private static final String TAG = "BbJpushHelper";


    /**
     * 停止别名通知
     * @param context
     */
    public void stopAliasNotification(Context context){
        // Sets the device alias to the fixed string "1" with sequence 0, replacing whatever alias
        // was set before.
        JPushInterface.setAlias(context, 0, "1");
    }




    /**
     * 打开通知
     *
     * @param context
     * @param bundle
     */
    public void openNotification(Context context, Bundle bundle) {
        try {
            // Reads the custom extras JSON string that JPush attaches to the opened notification.
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            Gson gson = new Gson();
            // Gson returns null for null extras, and the check below handles that. Malformed JSON
            // throws, and the outer catch turns it into a log line.
            BbJpushBean mBbJpushBean = gson.fromJson(extras, BbJpushBean.class);

            if (mBbJpushBean != null) {
                PrintLog.d(TAG, "BEAN:" + mBbJpushBean.toString());
                String type = mBbJpushBean.getType();
                // A null type would throw NullPointerException in this String switch. The outer
                // catch absorbs it, so the tap is ignored.
                switch (type) {
                    case BbJpushConstants.STUDY:
                        toStudy(context, mBbJpushBean);
                        break;

                    case BbJpushConstants.WDKS:
                        toWDKS(context, mBbJpushBean);
                        break;

                    // KHGL payloads go to the certificate page here, the same as CERT.
                    case BbJpushConstants.CERT:
                    case BbJpushConstants.KHGL:
                        toCERT(context, mBbJpushBean);
                        break;

                    // These types do nothing when tapped from the notification bar.
                    case BbJpushConstants.ANSWER:
                    case BbJpushConstants.NEWSDETAIL:
                    case BbJpushConstants.UPDATE:
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // Every failure while opening ends here as a debug log, and no page is opened.
            PrintLog.d(TAG, "EEE:" + e);
        }
    }

    /**
     * 跳转到我的证书页面
     * @param context
     * @param mBbJpushBean
     */
    public void toCERT(Context context, BbJpushBean mBbJpushBean) {
        String linkedurl = mBbJpushBean.getLinkedurl();
        String qurl = mBbJpushBean.getQurl();
        // With an empty linkedurl the method returns before needNewApp, so no restart happens
        // either.
        if (!TextUtils.isEmpty(linkedurl)) {
            // needNewApp already restarts the app when it returns true, so this branch only covers
            // a live, logged-in app.
            if (!needNewApp(context,mBbJpushBean)) {  //已经启动,且进入当前页面不需要重新登录的情况
                PrintLog.e(TAG,"linkedurl=:" + linkedurl);
                // Since needNewApp returned false, the top activity was just seen as non-null,
                // with a non-empty name that is not a login-type screen.
                Activity topActivity = ActivityUtil.getTopActivity();
              if (checkUserId(mBbJpushBean)) {
                    String localClassName = topActivity.getLocalClassName();
                  // A substring match on the local class name skips the launch when the
                  // certificate page is already on top, so repeated taps do not stack copies.
                  if (!TextUtils.isEmpty(localClassName) &&!localClassName.contains("MyCertificateActivity")) {
                      Intent intent = new Intent(topActivity, MyCertificateActivity.class);
                      intent.putExtra("EXTRA_NEW_URL", linkedurl);
                      intent.putExtra("EXTRA_QURL", qurl);
                      topActivity.startActivity(intent);
                  }
              } else {
                  // When the payload is for a different user, the tap is only logged.
                  PrintLog.e(TAG,"333333333333");
              }

            }
        }
    }

    /**
     * 跳转到我的考试页面
     * @param context
     * @param mBbJpushBean
     */
    public void toWDKS(Context context, BbJpushBean mBbJpushBean) {
        // Same flow as toCERT, but this route needs no linkedurl.
        if (!needNewApp(context,mBbJpushBean)) {  //已经启动,且进入当前页面不需要重新登录的情况
            Activity topActivity = ActivityUtil.getTopActivity();
            if (checkUserId(mBbJpushBean)) {
                String localClassName = topActivity.getLocalClassName();
                if (!TextUtils.isEmpty(localClassName) &&!localClassName.contains("ExamineDetailActivity")) {
                    // examid is passed on without checking, so it may be null.
                    String examid = mBbJpushBean.getExamid();
                    Intent intent = new Intent(topActivity, ExamineDetailActivity.class);
                    intent.putExtra("examdetailid", examid);
                    topActivity.startActivity(intent);
                    PrintLog.e(TAG,"----11111111111-----");
                }
            } else {
                PrintLog.e(TAG,"----222222222222-----");
            }

        }

    }


    /**学习页面 点击通知栏*/
    private void toStudy(Context context, BbJpushBean mBbJpushBean) {
        // Study taps skip every state check and always rebuild the app from LaunchActivity.
        toStartNewApp(context,mBbJpushBean);
    }

    /**
     * 检查当前userid是否为应用本地保留的userid
     * @param mBbJpushBean
     */
    private boolean checkUserId(BbJpushBean mBbJpushBean) {
        String userid = mBbJpushBean.getUserid();
        PrintLog.e(TAG,"userid=:" + userid);
        String userid1 = UserInfor.getInstance().getUserid();
        PrintLog.e(TAG,"userid1=:" + userid1);
        boolean  result = false;
        // Returns true only when the local userid is non-empty and equal to the payload's. For
        // example, local "42" with payload "42" gives true, while an empty local id or a null
        // payload id gives false.
        if (!TextUtils.isEmpty(userid1) && userid1.equals(userid)) {
            result = true;
        }
        return result;
    }


    /**
     * 主要检查 栈不为空，但是以下情况同样需要重新启动程序，检查栈，以及重新登录用
     * @param context
     * @param mBbJpushBean
     * @return
     */
    private boolean needNewApp(Context context, BbJpushBean mBbJpushBean) {
        // Checked in order: no live activities, then no relogin bean, then the top screen. Any
        // true result restarts the app before returning, so callers must not restart it again.
        boolean result = false;
        final int  activityNum = ActivityUtil.getActivityNum();
        if (activityNum == 0) {
            result = true;
        }else {
            if (LoadDataManager.getInstance().getReloginBean() == null) {
                result = true;
            }else {
                result = this.checkUnAvailableTopActivity();
            }
        }

        if (result) {   //是否需要重新登录
            toStartNewApp(context,mBbJpushBean);
        }
        return result;
    }

    /**
     * 检查顶端activity
     * @return
     */
    private boolean checkUnAvailableTopActivity() {
        // Returns true when the top activity is missing, has an empty name, or is one of the
        // login-family screens.
        boolean  temp = false;
        Activity topActivity = ActivityUtil.getTopActivity();
        if (topActivity == null) {
            temp = true;
        }else {
            String localClassName = topActivity.getLocalClassName();
            if (TextUtils.isEmpty(localClassName))  temp = true;
            else {
                //栈顶为登录页面
                if(localClassName.contains("LaunchActivity") ||
                        localClassName.contains("LoginActivity") ||
                        localClassName.contains("RegisterActivity") ||
                        localClassName.contains("ForgetPasswordActivity") ||
                        localClassName.contains("LoginByPhnumActivity")
                        ){
                     temp = true;
                } else if (localClassName.contains("SafetyTipsActivity") ||
                        (localClassName.contains("ChangePasswordActivity") && "888888".equals(UserInfor.getInstance().getRequestpassword())) ){
                    temp = true;

                   //删除记录
                    LoadDataManager.getInstance().setReloginBean(null);
                }
            }

        }

        return temp;
    }

    /**
     *跳转活动
     *
     * @param mBbJpushBean
     */
    private void toStartNewApp(Context context, BbJpushBean mBbJpushBean) {
        // Order matters: set the login flag, close every open activity, and then start
        // LaunchActivity with the bean serialized under JPUSH_BEAN.
        CloseModeConstants.setWillToLogin(true);
        ActivityUtil.finishAllAcivity();    //关闭所有activity
        Intent mIntent = new Intent(context, LaunchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(BbJpushConstants.JPUSH_BEAN,mBbJpushBean );
        mIntent.putExtras(bundle);
        // NEW_TASK is needed because the context may be a receiver context, and starting an
        // activity from a non-Activity context without this flag throws.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//无论处于前台或者后台，都能够跳转到目标页面
        context.startActivity(mIntent);
    }


    private static void showDialog(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialogview_vip, null, false);
        TextView mTextCancle = (TextView) view.findViewById(R.id.textcancle_vip);
        TextView mTextConfrim = (TextView) view.findViewById(R.id.textconfirm_vip);
        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.textconfirm_vip:
                        Intent intent = new Intent(context, VipDescriptionActivity.class);
                        intent.putExtra("mode", 3);
                        context.startActivity(intent);
                        break;
                }
                DialogUtil.getInstance().dismiss();
            }
        };
        mTextCancle.setOnClickListener(mOnClickListener);
        mTextConfrim.setOnClickListener(mOnClickListener);
        DialogUtil.getInstance().creatAlertDialog(context, view, 266, 159);

    }
}
