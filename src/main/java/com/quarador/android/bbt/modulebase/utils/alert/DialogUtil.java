/*
 * Older singleton that owns at most one plain Dialog with a fixed style. creatAlertDialog replaces
 * any showing dialog, shows the new one, and only then puts the caller's view into its window at a
 * size given in dp. dismiss hides the dialog and drops the reference.
 */
package com.quarador.android.bbt.modulebase.utils.alert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.quarador.android.bbt.modulebase.R;
import com.quarador.android.bbt.modulebase.base.assist.StrictConsts;
import com.quarador.android.bbt.modulebase.utils.ScreenUnit;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

@Deprecated
public class DialogUtil
{
    /**
     * Eagerly created single instance, so mDialog is shared by every caller.
     */
    private static final DialogUtil dialogUtil = new DialogUtil();
    private Dialog mDialog;

    public static DialogUtil getInstance()
    {
        return dialogUtil;
    }

    private DialogUtil()
    {
    }

    public void dismiss()
    {
        // Errors during dismiss are logged, and the field is still cleared afterwards.
        if (mDialog != null && mDialog.isShowing())
        {
            try
            {
                mDialog.dismiss();
            }
            catch (Exception e)
            {
                PrintLog.printStackTrace(e);
            }
        }
        if (mDialog != null)
        {
            mDialog = null;
        }
    }


    /**
     * height宽高，单位：dp
     *
     * @param context
     * @param view
     */
    @Deprecated
    public Dialog creatAlertDialog(Context context, View view, int width,
                                   int height)
    {
        if (mDialog != null && mDialog.isShowing())
        {
            dismiss();
        }

        mDialog = new Dialog(context, R.style.ModuleBase_Dialog_VideoList_Style);
        boolean success = false;
        // The window is sized and filled only after show succeeds. On failure the exception goes
        // to StrictConsts and the dialog is returned without content.
        try
        {
            mDialog.show();
            success = true;
        }
        catch (Exception e)
        {
            success = false;
            StrictConsts.releaseExceptionCatch(e);
        }
        if (success)
        {
            // Despite the local names, the width argument fills the LayoutParams width slot and
            // the height argument its height slot; both are converted with ScreenUnit.dip2px using
            // this context.
            int dialogHeight = ScreenUnit.dip2px(context, width);
            int dialogWidth = ScreenUnit.dip2px(context, height);
            mDialog.getWindow().setContentView(view,
                    new ViewGroup.LayoutParams(dialogHeight, dialogWidth));
            // Colour 0 is fully transparent, so only the caller's view is visible.
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            //点击dialog以外区域是否关闭dialog
            mDialog.setCanceledOnTouchOutside(false);
        }
        // Returns the shared field, which a later creatAlertDialog or dismiss call may replace or
        // clear.
        return mDialog;

    }
}
