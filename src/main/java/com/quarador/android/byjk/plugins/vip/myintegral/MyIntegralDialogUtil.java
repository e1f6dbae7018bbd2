/*
 * Shows the points-earned dialog. It fills in the score and message, wires the two buttons, tells
 * listening screens to refresh through EventBus, and shows a dialog that ignores the back key.
 * Both buttons dismiss the dialog through DialogUtil's shared instance and post an
 * IntegralTaskEvent. The confirm button also opens the task screen unless the caller passes true
 * for isFromMyIntegral; the three-argument overload passes false.
 */
package com.quarador.android.byjk.plugins.vip.myintegral;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.IntegralTaskEvent;
import com.quarador.android.byjk.event.MineRefreshEvent;
import com.quarador.android.byjk.event.MyIntegralEvent;
import com.quarador.android.byjk.plugins.vip.integralexchange.IntegralTaskUtil;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.common.utils.ActivityUtil;

import org.greenrobot.eventbus.EventBus;

/**
 *  我的积分dialog 工具类
 */
public class MyIntegralDialogUtil {
    /**
     * 获取积分成功提示弹框
     */
    public static void showIntegralDailog(Activity activity, String scores, String msg) {
        showIntegralDailog(activity, scores, msg, false);
    }

    /**
     * 显示积分弹框
     *
     * @param scores           分数
     * @param msg              消息
     * @param isFromMyIntegral 是否是 我的积分界面 或者 积分任务界面
     */
    public static void showIntegralDailog(final Activity activity, String scores, String msg, boolean isFromMyIntegral) {
// 获取积分成功提示弹框
        if (ActivityUtil.containThisActivity(activity)) {
            // Nothing happens, not even the refresh events, unless ActivityUtil still lists this
            // activity.
            View dialogView = View.inflate(activity, R.layout.dialog_task_succ, null);
            TextView tv_cancel = (TextView) dialogView.findViewById(R.id.dialog_integra_get_succ_wzdl_tv);
            TextView tv_confirm = (TextView) dialogView.findViewById(R.id.dialog_integra_get_succ_jxzrw_tv);
            final TextView tv_scores = (TextView) dialogView.findViewById(R.id.dialog_integra_get_succ_scores);
            TextView tv_msg = (TextView) dialogView.findViewById(R.id.dialog_integra_get_succ_msg);
            // A score of "20" is shown as "+20".
            tv_scores.setText("+" + scores);
            tv_msg.setText(msg);
            iniEvent(activity, tv_cancel, tv_confirm, isFromMyIntegral);
            // Posted before the dialog is shown, so the mine and points screens refresh as soon as
            // points are granted, whichever button the user taps.
            MineRefreshEvent event = new MineRefreshEvent();
            event.setBBye(true);
            event.setName(true);
            EventBus.getDefault().post(event);
            EventBus.getDefault().post(new MyIntegralEvent(true));
            // Created through DialogUtil's singleton; the button handlers later dismiss it through
            // that same instance rather than through mDialog.
            Dialog mDialog = DialogUtil.getInstance().creatAlertDialog(activity, dialogView, 270, 268);
            DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consuming the back key means the back button cannot close the dialog; the
                    // two buttons can.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    } else {
                        return false; //默认返回 false
                    }
                }
            };
            mDialog.setOnKeyListener(keylistener);
            mDialog.show();
        }
    }

    private static void iniEvent(final Activity activity, TextView tv_cancel, TextView tv_confirm, final boolean isFromMyIntegral) {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the activity is finishing, the click does nothing at all: the dialog is not
                // dismissed and no event is posted.
                if (!activity.isFinishing()) {

                    IntegralTaskEvent event = new IntegralTaskEvent();
                    event.setRefresh(true);
                    EventBus.getDefault().post(event);
                    DialogUtil.getInstance().dismiss();
                }
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!activity.isFinishing()) {
                    // Dismissed first, so the dialog is gone before the task screen is opened
                    // below.
                    DialogUtil.getInstance().dismiss();
                    IntegralTaskEvent event = new IntegralTaskEvent();
                    event.setRefresh(true);
                    EventBus.getDefault().post(event);
                    // When isFromMyIntegral is true, as for callers on the points or task screen,
                    // confirm only dismisses the dialog and posts the event.
                    if (!isFromMyIntegral) {
                        IntegralTaskUtil.toIntegralTask(activity);
                    }
                }
            }
        });
    }

}
