/*
 * A fluent builder that gathers every BbDialog setting in one BbParams object and hands it over
 * when build is called. Each make method writes one field and returns the builder so calls can be
 * chained; the resource-id overloads resolve the string through AppUtil at call time. build
 * creates a new dialog on each call but applies the same BbParams instance, so dialogs from one
 * builder share it, and later make calls change values those dialogs read afterwards, such as
 * listeners and the back flag.
 */
package com.quarador.android.bbt.modulebase.dialog.dialogbb;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.quarador.android.bbt.modulebase.R;
import com.quarador.android.bbt.modulebase.appbase.AppContext;
import com.quarador.android.bbt.modulebase.dialog.build.Build;
import com.quarador.android.bbt.modulebase.utils.app.AppUtil;

public class BbBuild implements Build<BbDialog, Context>
{

    /**
     * Created once per builder and never replaced; every setter mutates this instance.
     */
    private BbParams mParams;

    public BbBuild()
    {
        this.mParams = new BbParams();
    }

    @Override
    public BbDialog build(Context cxt)
    {
        BbDialog bbDialog = new BbDialog(cxt);
        // apply runs right after construction because BbDialog's setContentView, init and
        // onKeyDown dereference mParams without a null check.
        bbDialog.apply(mParams);
        return bbDialog;
    }

    /**
     * 创建自定义view
     * @param layoutId 布局id
     * @return 自定义的view
     */
    public View makeCustomDialogView(int layoutId)
    {
        // Inflated with the context from AppContext.get() and a null parent, so the layout params
        // of the layout's root are dropped.
        View view = LayoutInflater.from(AppContext.get()).inflate(layoutId, null, false);
        // Registers the view as the whole dialog layout, so the default title, content and buttons
        // are not built; the caller gets the view back to bind its own widgets.
        makeCustomDialogView(view);
        return view;

    }

    public BbBuild makeTitle(String title)
    {
        mParams.mTitle = title;
        return this;
    }

    public BbBuild makeTitle(int res)
    {
        mParams.mTitle = AppUtil.getString(res);
        return this;
    }

    public BbBuild makeContent(String content)
    {
        this.mParams.mContent = content;
        return this;
    }

    public BbBuild makeContent(int res)
    {
        this.mParams.mContent = AppUtil.getString(res);
        return this;
    }

    public BbBuild makeContentGravity(int gravity)
    {
        // Gravity applies only to the generated content TextView, not to a view given through
        // makeContentView.
        this.mParams.gravity = gravity;
        return this;
    }

    /**
     * 设置文本字体大小(默认14sp)
     *
     * @param sp 字体大小 单位sp
     */
    public BbBuild makeContentTextSize(int sp)
    {
        this.mParams.mContextTextSize = sp;
        return this;
    }

    /**
     * 设置文本最大行数(默认10行)
     *
     * @param maxLine 最大行数
     */
    public BbBuild makeContentMaxLine(int maxLine)
    {
        this.mParams.mContentMaxLine = maxLine;
        return this;
    }

    public BbBuild makeContentView(View contentView)
    {
        // A content view takes precedence over the content text; when one is set, the text, size,
        // max-line and gravity settings are ignored.
        this.mParams.mContentView = contentView;
        return this;
    }

    /**
     * 设置标题图标
     *
     * @param titleIcon 图标资源id
     */
    @Deprecated
    public BbBuild makeTitleIcon(@DrawableRes int titleIcon)
    {
        this.mParams.mTitleIcon = titleIcon;
        return this;
    }

    public BbBuild makeRightBtnText(String rightBtnText)
    {
        this.mParams.mRightBtnText = rightBtnText;
        return this;
    }

    public BbBuild makeRightBtnText(int res)
    {
        this.mParams.mRightBtnText = AppUtil.getString(res);
        return this;
    }

    public BbBuild makeLeftBtnText(String leftBtnText)
    {
        this.mParams.mLeftBtnText = leftBtnText;
        return this;
    }

    public BbBuild makeLeftBtnText(int res)
    {
        this.mParams.mLeftBtnText = AppUtil.getString(res);
        return this;
    }

    /**
     * 设置是否显示右边的按钮(默认显示)
     */
    public BbBuild makeVisibleRightBtn(boolean visiableRightBtn)
    {
        this.mParams.mVisiableRightBtn = visiableRightBtn;
        return this;
    }

    /**
     * 设置是否显示左边的按钮(默认显示)
     */
    public BbBuild makeVisibleLeftBtn(boolean visiableLeftBtn)
    {
        this.mParams.mVisiableLeftBtn = visiableLeftBtn;
        return this;
    }

    public BbBuild makeInterceptBack(boolean interceptBack)
    {
        // When true, BbDialog consumes the Back key, so the dialog closes on Back only if a back
        // listener is set.
        this.mParams.mInterceptBack = interceptBack;
        return this;
    }

    public BbBuild makeClickListener(Callback.BbDialogClickListener listener)
    {
        // This listener gets both cancel and confirm; BbDialog calls it before the matching cancel
        // or confirm listener, and both run when both are set.
        this.mParams.mCallbackListener = listener;
        return this;
    }


    public BbBuild makeCancleListener(Callback.BbDialogCancleListener listener)
    {
        this.mParams.mCancleListener = listener;
        return this;
    }


    public BbBuild makeConfirmListener(Callback.BbDialogConfirmListener listener)
    {
        this.mParams.mConfrimListener = listener;
        return this;
    }


    public BbBuild makeBackListener(Callback.BbDialogBackListener listener)
    {
        // Setting a back listener makes Back dismiss the dialog before the listener is called.
        this.mParams.mBackListener = listener;
        return this;
    }

    /**
     * 设置点击外部是否消失(默认关闭)
     */
    public BbBuild makeCanceledOnTouchOutside(boolean outside)
    {
        // Applied in BbDialog.show after the base show, so this value is the last one set.
        this.mParams.mSetCanceledOnTouchOutside = outside;
        return this;
    }

    /**
     * Package-private: outside callers reach it only through makeCustomDialogView(int), which
     * inflates the view first.
     */
    BbBuild makeCustomDialogView(View layoutView)
    {
        this.mParams.mCustomDialogView = layoutView;
        return this;
    }


    /**
     * Holds every setting with its default; the instance block runs on each construction, so the
     * default texts are read from resources at that moment.
     */
    static class BbParams
    {
        String                           mTitle;
        String                           mContent;
        View                             mContentView;
        int                              mTitleIcon = R.drawable.modulebase_dialog_title_icon;
        int                              mContextTextSize = 14;
        int                              mContentMaxLine = 10;
        boolean                          mVisiableRightBtn = true;
        boolean                          mVisiableLeftBtn = true;
        boolean                          mInterceptBack;
        boolean                          mSetCanceledOnTouchOutside;
        String                           mRightBtnText;
        String                           mLeftBtnText;
        int                              gravity;
        View                             mCustomDialogView;

        {
            mTitle = AppUtil.getString(R.string.modulebase_dialog_bb_title_text);
            mRightBtnText = AppUtil.getString(R.string.modulebase_dialog_bb_rightbtn_text);
            mLeftBtnText = AppUtil.getString(R.string.modulebase_dialog_bb_leftbtn_text);
            // Content text is centred unless makeContentGravity changes it.
            gravity = Gravity.CENTER;
        }

        Callback.BbDialogClickListener     mCallbackListener;
        Callback.BbDialogConfirmListener   mConfrimListener;
        Callback.BbDialogCancleListener    mCancleListener;
        Callback.BbDialogBackListener      mBackListener;
    }

}
