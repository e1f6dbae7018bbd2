/*
 * Confirmation dialog that renders the settings stored in a BbBuild.BbParams: apply stores the
 * params, init looks up the title, content container, two buttons and divider and fills them,
 * regEvent wires both buttons to this class, and onClick dismisses, then notifies listeners. A
 * custom view or, failing that, a generated text view goes into the content container. Button
 * layout has three cases: both visible, one visible, none. Back key handling and touch-outside
 * cancelling also come from the params.
 */
package com.quarador.common.dialog.dialogbb;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.common.R;
import com.quarador.common.base.BaseDialog;
import com.quarador.common.dialog.build.Product;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.ScreenUnit;

public final class BbDialog extends BaseDialog implements Product<BbBuild.BbParams>, View.OnClickListener {

    private static final String TAG = "BbDialog";

    private TextView mTvTitle;
    private LinearLayout mContentView;
    private TextView mTvRightBtn;
    private TextView mTvLeftBtn;
    private View mCenterLine;

    /**
     * Set only through apply; init reads it without a null check, so apply must run before init.
     */
    private BbBuild.BbParams mParams;

    /**
     * Converted from dp once, when the class is loaded.
     */
    private final static int PADDING_LEFT_RIGHT = ScreenUnit.dip2px(8);
    private final static int PADDING_TOP_BOTTOM = ScreenUnit.dip2px(4);

    protected BbDialog(Context context) {
        super(context, R.style.ModuleBase_Dialog_VideoList_Style);
    }

    @Override
    public int getLayoutResourceId(Bundle bundle) {
        return R.layout.modulebase_dialog_bb;
    }

    @Override
    public void init() {
        mTvTitle = (TextView) findViewById(R.id.tv_modulebase_dialog_title);
        mTvTitle.setText(mParams.mTitle);

        mContentView = (LinearLayout) findViewById(R.id.ll_content_view_modulebase_bb_dialog);

        mTvRightBtn = (TextView) findViewById(R.id.tv_modulebase_dialog_right);
        mTvLeftBtn = (TextView) findViewById(R.id.tv_modulebase_dialog_left);

        mCenterLine = findViewById(R.id.view_modulebase_dialog_center);

        initContentView();

        setDialogContent();

        adjustClickState();

    }

    @Override
    public void show() {
        super.show();
        if (mParams != null) {
            // Applied after super.show, on every show, from the params' value, which is true by
            // default.
            setCanceledOnTouchOutside(mParams.mSetCanceledOnTouchOutside);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void initContentView() {
        if (mParams != null) {
            View contentView = mParams.mContentView;
            // A custom view wins, and the text content is ignored in that case.
            if (contentView != null) {
                mContentView.addView(contentView);
            } else {
                // Null or empty content leaves the container empty.
                if (TextUtils.isEmpty(mParams.mContent)) {
                    return;
                }
                TextView tvContent = new TextView(getContext());
                LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tvContent.setLayoutParams(linearLayout);
                tvContent.setPadding(PADDING_LEFT_RIGHT, PADDING_TOP_BOTTOM, PADDING_LEFT_RIGHT, PADDING_TOP_BOTTOM);
                // Long content is cut at six lines; size 14 is in sp, the unit setTextSize(float)
                // uses.
                tvContent.setMaxLines(6);
                tvContent.setTextSize(14);
                tvContent.setGravity(mParams.gravity);
                tvContent.setTextColor(AppUtil.getColor(R.color.modulebase_color_glay_33));
                tvContent.setText(mParams.mContent);
                mContentView.addView(tvContent);
            }
        }
    }

    private void setDialogContent() {
        if (mParams != null) {
            mTvTitle.setText(mParams.mTitle);
        }
    }

    /**
     * Custom button colors are only applied in the two-button branch. With both buttons hidden,
     * the divider and both buttons are removed.
     */
    private void adjustClickState() {
        if (mParams != null) {
            boolean visiableLeftBtn = mParams.mVisiableLeftBtn;
            boolean visiableRightBtn = mParams.mVisiableRightBtn;
            // Both visible: each button gets its own selector background and the divider stays.
            if (visiableLeftBtn && visiableRightBtn) {

                mTvLeftBtn.setBackgroundResource(R.drawable.modulebase_selector_dialog_cancle_btn);
                mTvRightBtn.setBackgroundResource(R.drawable.modulebase_selector_dialog_confirm_btn);

                mTvRightBtn.setText(mParams.mRightBtnText);
                mTvRightBtn.setTextColor(mParams.mRightBtnColor);

                mTvLeftBtn.setText(mParams.mLeftBtnText);
                mTvLeftBtn.setTextColor(mParams.mLeftBtnColor);

            } else {
                // One or zero buttons: the divider between them is hidden in every such case.
                mCenterLine.setVisibility(View.GONE);
                // Left only: it takes the standalone selector background and the right button is
                // gone.
                if (visiableLeftBtn) {
                    mTvLeftBtn.setBackgroundResource(R.drawable.modulebase_selector_dialog_btn);
                    mTvRightBtn.setVisibility(View.GONE);
                    mTvLeftBtn.setText(mParams.mLeftBtnText);
                } else if (visiableRightBtn) {
                    mTvRightBtn.setBackgroundResource(R.drawable.modulebase_selector_dialog_btn);
                    mTvLeftBtn.setVisibility(View.GONE);
                    mTvRightBtn.setText(mParams.mRightBtnText);
                } else {
                    mTvLeftBtn.setVisibility(View.GONE);
                    mTvRightBtn.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void regEvent() {
        // The checks skip a button whose view was not found or not yet looked up.
        if (mTvLeftBtn != null) {
            mTvLeftBtn.setOnClickListener(this);
        }
        if (mTvRightBtn != null) {
            mTvRightBtn.setOnClickListener(this);
        }
    }

    @Override
    public void apply(BbBuild.BbParams bbParams) {
        // A null argument falls back to a fresh default BbParams, so the dialog always has
        // settings after apply.
        mParams = bbParams == null ? new BbBuild.BbParams() : bbParams;
    }


    @Override
    public void onClick(View v) {
        // The dialog is dismissed first for any clicked view, and then the listeners for that
        // button are called.
        dismiss();
        if (mParams != null) {
            int id = v.getId();
            // Right button is confirm, left is cancel; each listener kind that is set is called in
            // turn: the deprecated one, the combined callback, then the single-purpose one.
            if (id == R.id.tv_modulebase_dialog_right) {
                if (mParams.mListener != null) mParams.mListener.confrim();
                if (mParams.mCallbackListener != null) mParams.mCallbackListener.confrim();
                if(mParams.mConfrimListener != null) mParams.mConfrimListener.confrim();
            } else if (id == R.id.tv_modulebase_dialog_left) {
                cancle();
            }
        }
    }

    private void cancle() {
        if (mParams.mListener != null) mParams.mListener.cancle();
        if (mParams.mCallbackListener != null) mParams.mCallbackListener.cancle();
        if(mParams.mCancleListener != null) mParams.mCancleListener.cancle();
    }


    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Intercepting returns true, so the key is consumed and super never sees it;
                // otherwise back falls through to the default handling.
                if (mParams != null && mParams.mInterceptBack) {
                    return true;
                }

                break;
        }
        // Keys other than back always go to the base class.
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Superseded by Callback.BbDialogClickListener, but still called if set.
     */
    @Deprecated
    public interface BbDialogListener {
        void cancle();

        void confrim();
    }
}
