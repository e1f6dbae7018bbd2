/*
 * Shows a full-screen dialog that steps through a queue of int values, each handed to Glide's
 * load(Integer), which treats it as a resource ID. onCreate copies the arguments into mAdList,
 * onCreateView inflates the layout and finds mIv, and onViewCreated loads the first entry and then
 * wires the listeners, which need mIv. Each tap on the image drops the head of the queue and shows
 * the next entry. Tapping the last one dismisses the dialog and posts a HomeAdEvent on the default
 * EventBus.
 */
package com.quarador.android.byjk.plugins.tabfirst.HomeMakingView;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.HomeAdEvent;
import com.quarador.common.utils.PrintLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeMBDialogFragment extends DialogFragment implements View.OnClickListener {
    public static final String TAG = "HomeMBDialogFragment";
    private int[] mImageUrls;
    private ImageView mIv;
    private View mRootView;
    /**
     * Queue of entries still to show; index 0 is the one on screen.
     */
    private List<Integer> mAdList = new ArrayList<>();

    /**
     * Stores the array in the fragment arguments under "dialogBeans", the key getExtraDatas reads,
     * so the framework can restore it when the fragment is recreated.
     */
    public static HomeMBDialogFragment newInstance(int[] dialogbeans) {
        HomeMBDialogFragment fragment = new HomeMBDialogFragment();
        Bundle args = new Bundle();
        args.putIntArray("dialogBeans", dialogbeans);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rebuilds mAdList from the arguments, clearing it first so a repeated call does not duplicate
     * entries. With no arguments or no array the list stays empty: nothing is loaded, and the
     * first tap dismisses.
     */
    public void getExtraDatas() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mImageUrls = arguments.getIntArray("dialogBeans");
            mAdList.clear();
            if (mImageUrls != null) {
                for (int x = 0; x < mImageUrls.length; x++) {
                    mAdList.add(mImageUrls[x]);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after onCreateView, so this sizes the window to the full display in pixels and
        // replaces the MATCH_PARENT/WRAP_CONTENT layout set there.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, dm.heightPixels);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置全屏 风格样式
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
        getExtraDatas();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //去除标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // The content view is passed only for layout parameters; attachToRoot is false because the
        // dialog attaches the returned view itself.
        mRootView = inflater.inflate(R.layout.fragment_home_fullscreen, (ViewGroup) window.findViewById(android.R.id.content), false);
        //设置背景透明
        window.setBackgroundDrawable(new ColorDrawable(0x000000));
        //设置宽度填满、高度自适应
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mIv = (ImageView) mRootView.findViewById(R.id.dialog_fragment_qp_iv);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mAdList.size() > 0) {
            PrintLog.e(TAG, "mAdList11=:" + mAdList);
            int mImageUrl = mImageUrls[0];
            // A 0 entry is skipped and leaves the image blank, but tapping still advances the
            // queue.
            if (mImageUrl != 0) {
                Glide.with(HomeMBDialogFragment.this).load(mImageUrl).into(mIv);
            }
        }
        initEvent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_fragment_qp_iv:
                changeImageAndDismiss();
                break;
            default:
                break;
        }
    }

    private void initEvent() {
        mIv.setOnClickListener(this);
        //设置返回键
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes both the down and up back-key events, so back cannot
                // cancel the dialog and tapping through is the only way out; other keys fall
                // through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * For queue [a, b, c]: the first tap leaves [b, c] and shows b, and the second leaves [c] and
     * shows c. The third sees size 1, dismisses and posts HomeAdEvent, and c stays in the list.
     */
    private void changeImageAndDismiss() {
        if (mAdList.size() > 1) {
            mAdList.remove(0);
            PrintLog.e(TAG, "mAdList22=:" + mAdList);
            Integer mImageUrl = mAdList.get(0);
            if (mImageUrl != 0) {
                Glide.with(HomeMBDialogFragment.this).load(mImageUrl).into(mIv);
            }
        } else {
            getDialog().dismiss();
            EventBus.getDefault().post(new HomeAdEvent());
        }
    }
}
