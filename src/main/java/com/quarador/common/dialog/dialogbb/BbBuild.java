/*
 * Fluent builder for a two-button confirmation dialog: each make call writes one field of a
 * private BbParams and returns this for chaining, and build creates a BbDialog and hands it that
 * params object. Defaults are filled in when the builder is created, so only changed fields need
 * setting. The dialog keeps the params reference rather than a copy, so building twice from one
 * builder gives dialogs that share one settings object.
 */
package com.quarador.common.dialog.dialogbb;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.quarador.common.R;
import com.quarador.common.dialog.build.Build;
import com.quarador.common.utils.AppUtil;

public class BbBuild implements Build<BbDialog,Context> {

    /**
     * Created once per builder and passed by reference to every dialog it builds.
     */
    private BbParams mParams = new BbParams();

    @Override
    public BbDialog build(Context cxt) {
        BbDialog bbDialog = new BbDialog(cxt);
        bbDialog.apply(mParams);
        return bbDialog;
    }

    public BbBuild makeTitle(String title){
        mParams.mTitle = title;
        return this;
    }

    /**
     * Int overloads take a string resource id and resolve it through AppUtil.getString at call
     * time.
     */
    public BbBuild makeTitle(int title){
        mParams.mTitle = AppUtil.getString(title);
        return this;
    }

    public BbBuild makeContent(String content){
        mParams.mContent = content;
        return this;
    }

    public BbBuild makeContent(int content){
        mParams.mContent = AppUtil.getString(content);
        return this;
    }


    /**
     * A custom content view takes precedence over any text set with makeContent.
     */
    public BbBuild makeContentView(View contentView){
        mParams.mContentView = contentView;
        return this;
    }


    @Deprecated
    public BbBuild makeTitleIcon(int titleIcon){
        mParams.mTitleIcon = titleIcon;
        return this;
    }

    public BbBuild makeRightBtnText(String rightBtnText){
        mParams.mRightBtnText = rightBtnText;
        return this;
    }

    /**
     * Expects a resolved colour value, such as AppUtil.getColor returns, not a resource id, since
     * the dialog passes it straight to setTextColor.
     */
    public BbBuild makeRightBtnColor(int rightBtnText){
        mParams.mRightBtnColor = rightBtnText;
        return this;
    }

    public BbBuild makeRightBtnText(int rightBtnText){
        mParams.mRightBtnText =  AppUtil.getString(rightBtnText);
        return this;
    }

    public BbBuild makeLeftBtnColor(int rightBtnText){
        mParams.mLeftBtnColor = rightBtnText;
        return this;
    }

    public BbBuild makeLeftBtnText(String leftBtnText){
        mParams.mLeftBtnText = leftBtnText;
        return this;
    }

    public BbBuild makeLeftBtnText(int leftBtnText){
        mParams.mLeftBtnText =  AppUtil.getString(leftBtnText);
        return this;
    }

    /**
     * Hiding one button switches the other to a single-button background and hides the divider.
     */
    public BbBuild makeVisiableRightBtn(boolean visiableRightBtn){
        mParams.mVisiableRightBtn = visiableRightBtn;
        return this;
    }

    public BbBuild makeVisiableLeftBtn(boolean visiableLeftBtn){
        mParams.mVisiableLeftBtn = visiableLeftBtn;
        return this;
    }

    /**
     * When true, the dialog consumes the back key so it cannot be closed that way.
     */
    public BbBuild makeInterceptBack(boolean interceptBack){
        mParams.mInterceptBack = interceptBack;
        return this;
    }


    @Deprecated
    public BbBuild makeClickListener(BbDialog.BbDialogListener listener){
        mParams.mListener = listener;
        return this;
    }


    /**
     * Sets the Gravity of the generated content text; it has no effect on a custom content view.
     */
    public BbBuild makeNoCenterContent(int gravity){
        mParams.gravity = gravity;
        return this;
    }


    /**
     * Receives both cancel and confirm; it can be combined with the single-purpose listeners
     * below, which are called after it.
     */
    public BbBuild makeClickListener(Callback.BbDialogClickListener listener){
        mParams.mCallbackListener = listener;
        return this;
    }

    public BbBuild makeCancleListener(Callback.BbDialogCancleListener listener){
        mParams.mCancleListener = listener;
        return this;
    }

    public BbBuild makeConfirmListener(Callback.BbDialogConfirmListener listener){
        mParams.mConfrimListener = listener;
        return this;
    }


    /**
     * Default values are evaluated through AppUtil each time a BbParams is constructed, which is
     * once per BbBuild.
     */
    protected static class BbParams{
        protected String mRightBtnText = AppUtil.getString(R.string.modulebase_dialog_bb_rightbtn_text);
        protected String mLeftBtnText = AppUtil.getString(R.string.modulebase_dialog_bb_leftbtn_text);
        protected int mRightBtnColor = AppUtil.getColor(R.color.modulebase_color_glay_33);
        protected int mLeftBtnColor = AppUtil.getColor(R.color.modulebase_color_glay_33);

        protected int mTitleIcon = R.drawable.modulebase_dialog_title_icon;
        protected String mTitle = AppUtil.getString(R.string.modulebase_dialog_bb_title_text);
        /**
         * Null by default, in which case no text content is added.
         */
        protected String mContent;

        protected boolean mVisiableRightBtn = true;
        protected boolean mVisiableLeftBtn = true;

        protected boolean mInterceptBack;
        protected BbDialog.BbDialogListener mListener;
        protected Callback.BbDialogClickListener mCallbackListener;

        protected View mContentView;

        protected int gravity = Gravity.CENTER;

        protected Callback.BbDialogCancleListener mCancleListener;
        protected Callback.BbDialogConfirmListener mConfrimListener;

        //是否设置点击Dialog外部，推出Dialog
        protected boolean mSetCanceledOnTouchOutside = true;
    }

    /**
     * Applied by the dialog each time show runs.
     */
    public BbBuild makeCanceledOnTouchOutside(boolean outside) {
        this.mParams.mSetCanceledOnTouchOutside = outside;
        return this;
    }
}
