/*
 * Listener types for BbDialog: a combined click listener, separate cancel and confirm listeners
 * for the two buttons, and a Back-key listener.
 */
package com.quarador.android.bbt.modulebase.dialog.dialogbb;

public interface Callback
{
    interface BbDialogClickListener
    {
        void cancle();

        void confrim();
    }


    interface BbDialogCancleListener
    {
        void cancle();
    }


    interface BbDialogConfirmListener
    {
        void confrim();
    }

    interface BbDialogBackListener
    {
        void onDialogBack();
    }
}
