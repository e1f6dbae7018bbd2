/*
 * Fluent builder that collects a listener and a gravity into one CommentParams and attaches it to
 * a new ComDialog in build.
 */
package com.quarador.android.bbt.modulebase.dialog.dialogcomment;

import android.content.Context;
import android.view.Gravity;

import com.quarador.android.bbt.modulebase.dialog.build.Build;

public final class CommentBuild implements Build<ComDialog, Context> {
    /**
     * One instance is shared by every dialog this builder creates, so a later make call also
     * changes dialogs that were already built.
     */
    private CommentParams mParams = new CommentParams();

    public CommentBuild makeListener(ComDialog.MsgCallback listener){
        mParams.mlistener = listener;
        return this;
    }

    public CommentBuild makeGravity(int gravity){
        mParams.mGravity = gravity;
        return this;
    }

    @Override
    public ComDialog build(Context context) {
        ComDialog comDialog = new ComDialog(context);
        comDialog.apply(mParams);
        return comDialog;
    }

    protected static final class CommentParams{
        protected ComDialog.MsgCallback mlistener;
        /**
         * Without makeGravity, the dialog window sits at the bottom of the screen.
         */
        protected int mGravity = Gravity.BOTTOM;
    }
}
