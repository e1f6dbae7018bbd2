/*
 * A waiting dialog on the shared wait layout that closes itself when Back is pressed and then
 * notifies an optional listener. The key listener is installed in the constructor, so it works
 * from creation on, and the dismiss listener can be attached any time before Back is pressed.
 */
package com.quarador.android.bbt.modulebase.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.quarador.android.bbt.modulebase.R;
import com.quarador.android.bbt.modulebase.base.BaseDialog;

@Deprecated
public class WaitDialog extends BaseDialog
{
    private static final String TAG = "WaitDialog";

    /**
     * Only one listener is held: a later addWaitDismissListener call replaces the earlier one, and
     * passing null turns notification off.
     */
    private OnWaitDismissListener mListener;

    public WaitDialog(Context context)
    {
        super(context);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                if(keyCode == KeyEvent.KEYCODE_BACK)
                {
                    dismiss();
                    if(mListener != null) mListener.onBack();
                }
                // Returning false leaves the key unconsumed, so the dialog's normal key handling
                // still runs after this dismiss.
                return false;
            }
        });
    }

    @Override
    public int getLayoutResourceId(Bundle savedInstanceState)
    {
        return R.layout.modulebase_dialog_wait;
    }

    @Override
    public void init()
    {
    }

    @Override
    public void regEvent()
    {
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
    }

    public void addWaitDismissListener(OnWaitDismissListener listener)
    {
        this.mListener = listener;
    }

    public interface OnWaitDismissListener
    {
        void onBack();
    }
}
