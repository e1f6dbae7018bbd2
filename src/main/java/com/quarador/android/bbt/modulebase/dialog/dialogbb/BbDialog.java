/*
 * A confirm-style dialog whose content and behaviour come entirely from a BbParams set through
 * apply. Without a custom view it fills the default layout: the title, the content (a supplied
 * view or a generated TextView) and one, two or no buttons chosen from the visibility flags. A
 * button click dismisses the dialog first and then notifies the combined click listener and the
 * specific confirm or cancel listener. Back can dismiss the dialog through a back listener and be
 * swallowed by the intercept flag.
 */
package com.quarador.android.bbt.modulebase.dialog.dialogbb;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.android.bbt.modulebase.R;
import com.quarador.android.bbt.modulebase.base.BaseDialog;
import com.quarador.android.bbt.modulebase.dialog.build.Product;
import com.quarador.android.bbt.modulebase.utils.ScreenUnit;
import com.quarador.android.bbt.modulebase.utils.app.AppUtil;

public final class BbDialog extends BaseDialog implements Product<BbBuild.BbParams>, View.OnClickListener
{

    private static final String TAG          = "BbDialog";
    /**
     * Padding of the generated content text, 8dp left and right and 4dp top and bottom, converted
     * to pixels once when the class loads.
     */
    private static final int PADDING_LEFT_RIGHT = ScreenUnit.dip2px(8.0F);
    private static final int PADDING_TOP_BOTTOM = ScreenUnit.dip2px(4.0F);
    private TextView mTvTitle;
    private TextView mTvLeftBtn;
    private TextView mTvRightBtn;
    private View     mCenterLine;

    private BbBuild.BbParams mParams;
    /**
     * Container for the content view or generated text; it is set only on the default-layout path.
     */
    private LinearLayout    mContentView;

    /**
     * A protected constructor in a final class can be reached only from this package;
     * BbBuild.build calls it and applies the params at once.
     */
    protected BbDialog(Context context)
    {
        super(context, R.style.ModuleBase_Dialog_VideoList_Style);
    }

    @Override
    public int getLayoutResourceId(Bundle savedInstanceState)
    {
        return R.layout.modulebase_dialog_bb;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID)
    {
        //自定义了view内容
        if (mParams.mCustomDialogView != null)
        {
            // Calls the View overload instead, so the default layout is never inflated when a
            // custom view is given.
            setContentView(mParams.mCustomDialogView);
        } else
        {
            super.setContentView(layoutResID);
        }
    }

    @Override
    public void init()
    {
        loadDialogLayout();
    }

    /**
     * 初始化默认的 dialog
     */
    private void loadDialogLayout()
    {
        //如果没有自定义view则用默认样式
        if (mParams.mCustomDialogView == null)
        {
            // With a custom view, none of the default widgets are looked up and their fields stay
            // null; regEvent checks for that.
            initDefaultDialotLayout();
        }
    }

    /**
     * 初始化默认样式
     */
    private void initDefaultDialotLayout()
    {

        mTvTitle = (TextView) findViewById(R.id.tv_modulebase_dialog_title);
        mTvTitle.setText(mParams.mTitle);
        mContentView = (LinearLayout) findViewById(R.id.ll_content_view_modulebase_bb_dialog);
        mTvRightBtn = (TextView) findViewById(R.id.tv_modulebase_dialog_right);
        mTvLeftBtn = (TextView) findViewById(R.id.tv_modulebase_dialog_left);
        mCenterLine = findViewById(R.id.view_modulebase_dialog_center);

        initContentView();
        adjustDialogLayoutStyle();
    }

    @Override
    public void show()
    {
        super.show();
        // Set after super.show, so it is applied after the dialog has been created and shown.
        setCanceledOnTouchOutside(mParams.mSetCanceledOnTouchOutside);
    }

    /**
     * 初始化内容view
     */
    private void initContentView()
    {
        View contentView = mParams.mContentView;
        // A supplied view wins; text is shown only when no view is set and the text is non-empty,
        // otherwise the container stays empty.
        if (contentView != null)
        {
            // The view must have no parent yet or addView throws, which matters when one builder
            // builds two dialogs with the same content view.
            mContentView.addView(contentView);
        } else if (!TextUtils.isEmpty(mParams.mContent))
        {
            TextView tvContent = new TextView(getContext());
            tvContent.setLayoutParams(
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            tvContent.setPadding(PADDING_LEFT_RIGHT, PADDING_TOP_BOTTOM, PADDING_LEFT_RIGHT, PADDING_TOP_BOTTOM);
            tvContent.setMaxLines(mParams.mContentMaxLine);
            // setTextSize(float) reads the value as sp, so the default 14 gives 14sp text.
            tvContent.setTextSize(mParams.mContextTextSize);
            tvContent.setGravity(mParams.gravity);
            tvContent.setTextColor(AppUtil.getColor(R.color.modulebase_color_glay_33));
            tvContent.setText(mParams.mContent);
            mContentView.addView(tvContent);
        }
    }


    /**
     * 调整 Dialog 样式
     */
    private void adjustDialogLayoutStyle()
    {
        boolean visiableLeftBtn  = mParams.mVisiableLeftBtn;
        boolean visiableRightBtn = mParams.mVisiableRightBtn;

        // Both visible: cancel and confirm backgrounds, with the divider kept. Only one visible:
        // the divider and the other button are hidden and the remaining button gets the
        // single-button background. Neither visible: both buttons are hidden.
        if(visiableLeftBtn && visiableRightBtn)
        {
            mTvLeftBtn.setBackgroundResource(R.drawable.modulebase_selector_dialog_cancle_btn);
            mTvRightBtn.setBackgroundResource(R.drawable.modulebase_selector_dialog_confirm_btn);

            mTvRightBtn.setText(mParams.mRightBtnText);
            mTvLeftBtn.setText(mParams.mLeftBtnText);
        }else
        {
            mCenterLine.setVisibility(View.GONE);
            if(visiableLeftBtn)
            {
                mTvLeftBtn.setBackgroundResource(R.drawable.modulebase_selector_dialog_btn);
                mTvRightBtn.setVisibility(View.GONE);
                mTvLeftBtn.setText(mParams.mLeftBtnText);
            }else if(visiableRightBtn)
            {
                mTvRightBtn.setBackgroundResource(R.drawable.modulebase_selector_dialog_btn);
                mTvLeftBtn.setVisibility(View.GONE);
                mTvRightBtn.setText(mParams.mRightBtnText);
            }else
            {
                mTvLeftBtn.setVisibility(View.GONE);
                mTvRightBtn.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void regEvent()
    {
        // These null checks cover the custom-view path, where init never looked the buttons up.
        if (mTvLeftBtn != null)
        {
            mTvLeftBtn.setOnClickListener(this);
        }
        if (mTvRightBtn != null)
        {
            mTvRightBtn.setOnClickListener(this);
        }

    }

    /**
     * 将参数数据应用在dialog上
     *
     * @param bbParams 参数
     */
    @Override
    public void apply(BbBuild.BbParams bbParams)
    {
        // A null argument falls back to a fresh BbParams with the default texts, so mParams is
        // never null after apply.
        this.mParams = bbParams == null ? new BbBuild.BbParams() : bbParams;
    }

    @Override
    public void onClick(View v)
    {
        // The dialog is closed before any listener runs, whichever view was clicked.
        dismiss();
        int id = v.getId();
        if (id == R.id.tv_modulebase_dialog_right)
        {
            // For the right button the combined listener runs first, then the confirm listener;
            // both run when both are set.
            if (mParams.mCallbackListener != null) mParams.mCallbackListener.confrim();
            if (mParams.mConfrimListener != null) mParams.mConfrimListener.confrim();
        } else if (id == R.id.tv_modulebase_dialog_left)
        {
            cancle();
        }
    }

    private void cancle()
    {
        if (mParams.mCallbackListener != null) mParams.mCallbackListener.cancle();
        if (mParams.mCancleListener != null) mParams.mCancleListener.cancle();
    }


    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // With a back listener, Back dismisses the dialog and then notifies it. Without
            // intercept the key also reaches the base handler; with intercept and no listener the
            // dialog stays open.
            if (mParams.mBackListener != null)
            {
                dismiss();
                mParams.mBackListener.onDialogBack();
            }
            if (mParams.mInterceptBack)
            {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Declares the same two callbacks as Callback.BbDialogClickListener, but BbBuild accepts only
     * the Callback types.
     */
    @Deprecated
    public interface BbDialogListener
    {
        void cancle();

        void confrim();
    }

}
