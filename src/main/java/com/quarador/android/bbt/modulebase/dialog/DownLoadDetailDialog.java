/*
 * A dialog on the shared wait layout that sets up no views or events and swallows the Back key, so
 * Back never closes it; every other key goes to the base dialog.
 */
package com.quarador.android.bbt.modulebase.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.quarador.android.bbt.modulebase.R;
import com.quarador.android.bbt.modulebase.base.BaseDialog;

@Deprecated
public class DownLoadDetailDialog extends BaseDialog
{
    public DownLoadDetailDialog(Context context)
    {
        super(context);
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
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {

            // Returning true marks Back as handled, so the base handler never sees it and the
            // dialog stays open.
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

}
