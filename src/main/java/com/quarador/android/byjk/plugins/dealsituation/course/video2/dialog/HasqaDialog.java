/*
 * Two-button prompt whose texts depend on mFinished. Confirm calls OnHasqaListener.toQa and leaves
 * the dialog open; cancel dismisses it. The texts are set only in init, so setFlag has to be
 * called before the dialog builds its views.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.video2.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.common.utils.AppBaseDialog;
import com.quarador.common.utils.AppUtil;

public class HasqaDialog extends AppBaseDialog implements View.OnClickListener {

    private static final String TAG = "HasqaDialog";
    private TextView mTvTitle,mTvContent,mTvConfirm,mTvCancle;
    private OnHasqaListener mOnHasqaListener;
    private boolean mFinished;
    public interface OnHasqaListener{
        void toQa();
    }
    /**
     * Has no effect on texts already shown; swapContent runs only from init.
     */
    public void setFlag(boolean finish){
        this.mFinished = finish;
    }

    public HasqaDialog(Context context) {
        super(context, R.style.VideoListDialog);
    }

    @Override
    public int getLayoutResourceId(Bundle savedInstanceState) {
        return R.layout.dialog_clearcache;
    }

    @Override
    public void init() {
        mTvTitle = (TextView) findViewById(R.id.text_course_title);
        mTvContent = (TextView) findViewById(R.id.text_);
        mTvConfirm = (TextView) findViewById(R.id.text_confirm);
        mTvCancle = (TextView) findViewById(R.id.text_cancle);
        swapContent();
    }

    /**
     * When mFinished is true, the content is cwidfinish_testhint and the confirm label is
     * videofinish_testshow; when false, they are videofinish_testhint and videofinish_testconfrim.
     * The cancel label is the same in both cases.
     */
    private void swapContent() {
        if (null != mTvTitle)
            mTvTitle.setText("提示");
        if (null != mTvContent)
            mTvContent.setText(mFinished? AppUtil.getString(R.string.cwidfinish_testhint) : AppUtil.getString(R.string.videofinish_testhint));
        if (null != mTvCancle)
            mTvCancle.setText(AppUtil.getString(R.string.videofinish_testcancle));
        if (null != mTvConfirm)
            mTvConfirm.setText(mFinished? AppUtil.getString(R.string.videofinish_testshow) : AppUtil.getString(R.string.videofinish_testconfrim));
    }

    @Override
    public void regEvent() {
        if (null != mTvConfirm)
            mTvConfirm.setOnClickListener(this);
        if (null != mTvCancle)
            mTvCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_cancle:
                dismiss();
                break;
            case R.id.text_confirm:
                // With no listener set, confirm does nothing, and the dialog stays open either
                // way.
                if (null != mOnHasqaListener)
                    mOnHasqaListener.toQa();
                break;
        }
    }

    public void setQaListener(OnHasqaListener hasqaListener){
        this.mOnHasqaListener = hasqaListener;
    }
}
