/*
 * Shows an answer sheet as a bottom panel. onCreateView inflates the layout, looks up the views
 * and sets up a six-column grid backed by AnswersheetRcvAdapter. onViewCreated installs the
 * back-key handler, and onStart sizes the window and content panel before playing the slide-in. A
 * back press runs dismissSheetDialog, which fades out the backdrop and slides the content down,
 * then pops the fragment manager's back stack when the slide ends. The view fields are shared by
 * all of these methods, so onCreateView must assign them before onStart or a key press uses them.
 */
package com.quarador.android.byjk.plugins.tabfirst.tiku.examine;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.PrintLog;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 自定义考生答题卡
 */

public class AnswersheetDialogFragment extends DialogFragment {

    private static final String TAG = "AnswersheetDialogFragment";

    private View mRootView;

    private TextView mTvcancel;
    private TextView mTvconfirm;
    private RecyclerView mRcv;

    /**
     * 背景布局，显示时淡入，关闭时淡出
     */
    private RelativeLayout mRlfoot;

    private RelativeLayout mRlcontent;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PrintLog.d(TAG, "onCreateView");

        // The no-title feature has to be requested before the dialog window gets its content,
        // which is why this runs in onCreateView and not later.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = inflater.inflate(R.layout.by_dialogfragment_answersheet, null);
        mTvcancel = (TextView) mRootView.findViewById(R.id.answersheet_cancel);
        mTvconfirm = (TextView) mRootView.findViewById(R.id.answersheet_confirm);
        mRcv = (RecyclerView) mRootView.findViewById(R.id.answersheet_rcv);
        mRlfoot = (RelativeLayout) mRootView.findViewById(R.id.answersheet_foot_rl);
        mRlcontent = (RelativeLayout) mRootView.findViewById(R.id.answersheet_content_rl);

        initRcv();
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initEvent();
    }

    @Override
    public void onStart() {
        super.onStart();
        AppUtil.dip2px(65);
        int screenHeight = AppUtil.getScreenHeight();
        // A quarter of the screen height. On a 1920 px screen, off = 480, so the content panel set
        // below is 1440 px tall.
        int off = (int) (screenHeight / 4.0f);


        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The window spans the full width, is anchored to the bottom, and is as tall as the screen
        // minus 64 dp converted to pixels, so a strip at the top stays outside it.
        lp.height = screenHeight - AppUtil.dip2px(64);
        // A dim amount of 0 turns off the system dim behind the dialog. With the transparent
        // window background set below, the fading mRlfoot layout serves as the only backdrop.
        lp.dimAmount = 0.0f;
        ViewGroup.LayoutParams lp_content = mRlcontent.getLayoutParams();
        lp_content.height = screenHeight - off;

        mRlcontent.setLayoutParams(lp_content);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(lp);
        // Sizing must be applied before the animation starts. Because onStart runs again each time
        // the fragment restarts, the slide-in plays again on each restart.
        showSheetDialog();
    }

    private void initRcv() {
        AnswersheetRcvAdapter mAdapter = new AnswersheetRcvAdapter();

        // A span count of 6 places six answer cells in each row.
        mRcv.setLayoutManager(new GridLayoutManager(getContext(), 6));
        mRcv.setAdapter(mAdapter);

        // The array is empty, so the grid shows no cells. setDatas skips only null, so this still
        // clears the adapter's list.
        mAdapter.setDatas(new EntityBean[0]);
    }

    private void initEvent() {
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                boolean res = false;
                // Every back-key event, down and up, is consumed, so the dialog's default cancel
                // never runs. The dismiss runs only on ACTION_UP, so it plays once per press.
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        dismissSheetDialog();
                    }
                    res = true;
                }
                return res;
            }
        });

    }


    private void showSheetDialog() {
        int screenHeight = AppUtil.getScreenHeight();

        // Fades the backdrop from 0 to full opacity over 250 ms, at the same time as the content
        // slide below.
        ObjectAnimator bg_animator = ObjectAnimator.ofFloat(mRlfoot, "Alpha", 0, 1);
        bg_animator.setDuration(250);
        bg_animator.start();

        // The content starts one full screen height below its resting place, which is off-screen,
        // and slides up to a translation of 0.
        ObjectAnimator content_animator = ObjectAnimator.ofFloat(mRlcontent, "translationY", screenHeight, 0);
        content_animator.setDuration(250);
        content_animator.start();
    }

    private void dismissSheetDialog() {
        int screenHeight = AppUtil.getScreenHeight();

        ObjectAnimator bg_animator = ObjectAnimator.ofFloat(mRlfoot, "Alpha", 1, 0);
        bg_animator.setDuration(250);
        bg_animator.start();

        // The slide starts from the content's current translation, so it continues smoothly even if the
        // sheet has not finished sliding in.
        ObjectAnimator content_animator = ObjectAnimator.ofFloat(mRlcontent, "translationY", mRlcontent.getTranslationY(), screenHeight);
        content_animator.setDuration(250);
        content_animator.start();
        // The listener is attached after start(), but onAnimationEnd still arrives because the 250
        // ms run ends later. Only the empty start callback could be missed.
        content_animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Pops the top entry of the fragment manager's back stack once the slide-out
                // finishes. The fade runs for the same 250 ms, so it has also finished by then.
                getFragmentManager().popBackStack();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }
}
