/*
 * Notice dialog with a title, an orange message and one button that dismisses it; init fills in
 * default texts. The setters do nothing until init has found the views, because those fields start
 * out null.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.video2.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.common.utils.AppBaseDialog;

public class CurrencyDialog extends AppBaseDialog implements View.OnClickListener {

    private TextView mContent, mCancle, mTitle;

    public CurrencyDialog(Context context) {
        super(context, R.style.VideoListDialog);
    }

    @Override
    public int getLayoutResourceId(Bundle savedInstanceState) {
        return R.layout.dialog_type_thr;
    }

    @Override
    public void init() {
        mTitle = (TextView) findViewById(R.id.dialog_hint);
        mContent = (TextView) findViewById(R.id.tv_dg_msg);
        mCancle = (TextView) findViewById(R.id.tv_back_upload);
        setTitle("温馨提示");
        setContent("该课件已通过\n继续学习，后面内容更精彩哟");
        setBtnText("我知道了");
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        if (null != mTitle)
            mTitle.setText(title);
    }

    /**
     * 设置消息内容
     *
     * @param content
     */
    public void setContent(String content) {
        if (null != mContent) {
            mContent.setText(content);
            // The orange colour is applied again on every call, so custom content still shows in
            // orange.
            mContent.setTextColor(Color.parseColor("#FF9900"));
        }
    }

    /**
     * 设置按钮文字
     *
     * @param btnText
     */
    public void setBtnText(String btnText) {
        if (null != mCancle)
            mCancle.setText(btnText);
    }

    @Override
    public void regEvent() {
        if (null != mCancle)
            mCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the single button is handled; it just dismisses.
            case R.id.tv_back_upload:
                dismiss();
                break;
        }
    }
}
