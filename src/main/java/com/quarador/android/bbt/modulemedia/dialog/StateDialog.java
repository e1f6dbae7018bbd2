/*
 * Shows a fixed notice that the courseware has been passed, with one button that only closes the
 * dialog. Touching outside the dialog does not cancel it. init binds the three views from the
 * type-three layout and fills in the default title, message and button text. The public setters
 * can change that text later, but they do nothing until init has bound the views.
 */
package com.quarador.android.bbt.modulemedia.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quarador.android.bbt.modulebase.base.BaseDialog;
import com.quarador.android.bbt.modulemedia.R;

/**
 * 温馨提示
 */
public class StateDialog extends BaseDialog implements View.OnClickListener {
    public StateDialog(Context context) {
        super(context, R.style.ModuleBase_Dialog_VideoList_Style);
        setCanceledOnTouchOutside(false);
    }

    private TextView mTitle;
    private TextView mContent;
    private TextView mCancle;

    @Override
    public int getLayoutResourceId(Bundle savedInstanceState) {
        return R.layout.modulemedia_dialog_type_thr;
    }

    @Override
    public void init() {
        mTitle = (TextView) findViewById(R.id.dialog_hint);
        mContent = (TextView) findViewById(R.id.tv_dg_msg);
        mCancle = (TextView) findViewById(R.id.tv_back_upload);

        // The text is set here, after the views are bound. A setter called before init finds a
        // null view and has no effect.
        setTitle("温馨提示");
        setContent("该课件已通过" +
                "\n" +
                "继续学习，后面内容更精彩哟");
        setBtnText("我知道了");
    }

    public void setTitle(String title) {
        if (null != mTitle) {
            mTitle.setText(title);
        }
    }

    /**
     * Each call also sets the message colour to the hex value #FF9900, so any replacement text
     * keeps the same colour as the default.
     */
    public void setContent(String content) {
        if (null != mContent) {
            mContent.setText(content);
            mContent.setTextColor(Color.parseColor("#FF9900"));
        }
    }

    public void setBtnText(String stips) {
        if (null != mCancle) {
            mCancle.setText(stips);
        }
    }

    @Override
    public void regEvent() {
        if (null != mCancle) {
            mCancle.setOnClickListener(this);
        }
    }

    /**
     * The only registered view is the one with the tv_back_upload id, so this check just guards
     * against other ids.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back_upload) {
            dismiss();
        }
    }
}
