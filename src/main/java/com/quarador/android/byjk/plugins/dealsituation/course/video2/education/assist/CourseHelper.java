/*
 * Shows a confirm dialog warning that video playback will use mobile data, built from the shared
 * tips layout and shown through DialogUtil. Both buttons dismiss the dialog before calling back.
 * Cancel calls onBack with true only when the caller passed TRANSFER_COURSE_VIDEO, and confirm
 * calls toNext. A null context shows nothing.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.video2.education.assist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.utils.DialogUtil;

/**
 * 用来处理课程的辅助方法
 */
public final class CourseHelper {


    /**
     * 移动流量切换的dialog
     */
    public static void showNetWorkStateDialog(
            Context cxt, int transferComform, Flag.OnNextListener comformance) {
        if (cxt != null) {
            // Copied to a final local so the anonymous click listeners can capture it, and a null
            // listener is skipped in both handlers.
            final Flag.OnNextListener listener = comformance;

            View netWorkStateChangeView = generateBBcurrencyDialogView(cxt);
            TextView cancle = (TextView) netWorkStateChangeView.findViewById(R.id.dialog_tiku_cancel);
            TextView confrim = (TextView) netWorkStateChangeView.findViewById(R.id.dialog_tiku_confirm);

            final TextView content = (TextView) netWorkStateChangeView.findViewById(R.id.dialog_tiku_message);
            content.setText(cxt.getString(R.string.network_is_data));

            cancle.setText(cxt.getString(R.string.network_is_data_dialog_canclebtn));
            confrim.setText(cxt.getString(R.string.network_is_data_dialog_confrimbtn));

            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.getInstance().dismiss();
                    if (listener != null) {
                        // For example, TRANSFER_COURSE_DETAIL (0) gives onBack(false), while
                        // TRANSFER_COURSE_VIDEO (1) gives onBack(true).
                        listener.onBack(transferComform == Flag.TRANSFER_COURSE_VIDEO);
                    }
                }
            });

            confrim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.getInstance().dismiss();
                    if (listener != null) {
                        listener.toNext();
                    }
                }
            });

            // The texts and listeners are all set on the inflated view before it is handed to
            // DialogUtil.
            DialogUtil.getInstance().creatAlertDialog(cxt, netWorkStateChangeView, 266, 171);
        }
    }


    private static View generateBBcurrencyDialogView(Context cxt) {
        // Inflated with no parent, so the root's layout params in the XML are not applied until
        // the dialog hosts it.
        return LayoutInflater.from(cxt).inflate(R.layout.dialog_tiku_tips, null, false);
    }


}
