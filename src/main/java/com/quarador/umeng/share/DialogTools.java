/*
 * Shows a custom toast built from the toast_view layout, reusing one static Toast so that each new
 * message replaces the previous view.
 */
package com.quarador.umeng.share;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.umeng.R;
import com.umeng.socialize.utils.ContextUtil;

public class DialogTools {

    private static Toast mToast;

    /**
     * 显示Toast
     */
    public static void showToast(Context cxt,String msg, int timeOut) {
        try {
            // An empty message or a null context returns without showing anything; any exception
            // below is printed and swallowed.
            if (TextUtils.isEmpty(msg) || cxt==null)
                return;
            // Negative timeouts are clamped to 0, which Toast treats as LENGTH_SHORT.
            if (timeOut <= 0)
                timeOut = 0;
            View v = View.inflate(ContextUtil.getContext(), R.layout.toast_view, null);
            TextView tv = (TextView) v.findViewById(R.id.toast_tv);
            tv.setText(msg);
            if (mToast == null)
                mToast = new Toast(ContextUtil.getContext());
            mToast.setView(v);
            mToast.setDuration(timeOut);
            mToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
