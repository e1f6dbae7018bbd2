/*
 * Groups the listener interfaces BbDialog calls: one for both buttons, and one per button.
 */
package com.quarador.common.dialog.dialogbb;

public interface Callback {

    interface BbDialogClickListener{
        void cancle();
        void confrim();
    }

    interface BbDialogCancleListener{
        void cancle();
    }

    interface BbDialogConfirmListener{
        void confrim();
    }

}
