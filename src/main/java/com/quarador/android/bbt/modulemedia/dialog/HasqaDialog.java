/*
 * Shows a prompt with two buttons after a video, whose text depends on whether the exercises are
 * already finished. Call setFlag before init runs, because the flag is only read while init fills
 * in the text. Call setQaListener to receive the confirm action. Either button first closes the
 * dialog and records a tracking event. Only the confirm button also calls the listener's toQa.
 */
package com.quarador.android.bbt.modulemedia.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quarador.android.bbt.modulebase.base.BaseDialog;
import com.quarador.android.bbt.modulebase.utils.Tracker_Google;
import com.quarador.android.bbt.modulemedia.R;

/**
 * The layout it reuses is found by resource id and its views are bound in init, so every view is
 * null-checked before use.
 */
public class HasqaDialog extends BaseDialog implements View.OnClickListener {

    public HasqaDialog(Context context) {
        super(context, R.style.ModuleBase_Dialog_VideoList_Style);
        setCanceledOnTouchOutside(false);
    }

    private static final String TAG = "HasqaDialog";
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvConfirm;
    private TextView mTvCancle;
    //是否完成题目
    private boolean mFinished;

    /**
     * Only swapContent reads this value, and init is what calls it, so a call made after init does
     * not change the text already shown.
     */
    public void setFlag(boolean isFinish) {
        this.mFinished = isFinish;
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
     * Both the message and the confirm button text switch on mFinished. When it is true the texts
     * are "exercises finished" and "show exercises"; when false they are "video finished" and "do
     * exercises". The cancel button always gets the "next" string.
     */
    private void swapContent() {
        if (mTvTitle != null) {
            mTvTitle.setText("提示");
        }

        if (mTvContent != null) {
            String content = mFinished ? getContext().getString(R.string.modulestudy_string_course_finish_exercises) : getContext().getString(R.string.modulestudy_string_video_finish_next);
            mTvContent.setText(content);
        }

        if (mTvCancle != null) {
            mTvCancle.setText(getContext().getString(R.string.modulestudy_string_next));
        }

        if (mTvConfirm != null) {
            String confirmText = mFinished ? getContext().getString(R.string.modulestudy_string_show_exercises) : getContext().getString(R.string.modulestudy_string_do_exercises);
            mTvConfirm.setText(confirmText);

        }
    }

    @Override
    public void regEvent() {
        if (mTvConfirm != null) {
            mTvConfirm.setOnClickListener(this);
        }

        if (mTvCancle != null) {
            mTvCancle.setOnClickListener(this);
        }
    }

    /**
     * The dialog is dismissed before the click is handled, so it closes even when no listener is
     * set. The event labels are fixed literals that tell a confirm click apart from a cancel
     * click.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        dismiss();
        if (id == R.id.text_confirm) {
            if (mOnHasqaListener != null) {
                mOnHasqaListener.toQa();
            }
            Tracker_Google.getInstance().addEvent("Excercise-after", "do-now", "立即做题");
        } else if (id == R.id.text_cancle) {
            Tracker_Google.getInstance().addEvent("Excercise-after", "Next-time", "下次再说");
        }
    }

    /**
     * This may be null, in which case a confirm click only dismisses the dialog and records the
     * event.
     */
    private OnHasqaListener mOnHasqaListener;

    public void setQaListener(OnHasqaListener onHasqaListener) {
        this.mOnHasqaListener = onHasqaListener;
    }

    public interface OnHasqaListener {
        void toQa();
    }

}
