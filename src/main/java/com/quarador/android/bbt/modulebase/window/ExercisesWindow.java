/*
 * PopupWindow showing exercise types in a RecyclerView backed by ExercisesDropDownAdapter. The
 * constructor inflates the content, sets size, focus and a transparent background, and registers
 * the window as the adapter's click handler. setData passes rows and the current id to the adapter
 * and scrolls to the index it returns. Clicking a row dismisses the popup and forwards the name
 * and id to the OnItemClickListener. showAsDropDown and dismiss hand that listener new rotate and
 * alpha animations to run on its own views.
 */
package com.quarador.android.bbt.modulebase.window;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.bbt.modulebase.R;
import com.quarador.android.bbt.modulebase.utils.ScreenUnit;
import com.quarador.android.bbt.modulebase.utils.alert.DZZWTools;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

import java.util.List;

/**
 *  习题数据区域<br>
 *
 */
public class ExercisesWindow extends PopupWindow implements ExercisesDropDownAdapter.TypeItemClick {
    public static final String TAG = "StudyTypePopupWindow";
    private ExercisesDropDownAdapter mAdapter;
    private LayoutInflater mInflater;
    /**
     * mWindow and mLp are set only when the constructor received an Activity; otherwise they stay
     * null and changeBackgroundAlpha does nothing.
     */
    private Window mWindow;
    private WindowManager.LayoutParams mLp;
    private OnItemClickListener mItemListener;
    private View mView;
    private RecyclerView mRecyclerView;
    /**
     * Last index returned by setDatas: -1 when no row matched, 0 when the input was null or the id
     * empty.
     */
    private int mIndex = 0;
    /**
     * Static, so it is computed once when the class loads, from the screen height at that moment;
     * a 1920 px screen gives 960.
     */
    private static final int sMAX_HEIGHT = (ScreenUnit.getHeight() / 2);//最大高度

    public ExercisesWindow(Context cxt) {
        super(cxt);
        // getWindow exists only on Activity, so other contexts skip the dimming setup.
        if (cxt instanceof Activity) {
            initWindow((Activity) cxt);
        }
        mInflater = LayoutInflater.from(cxt);
        init();
    }

    private void initWindow(Activity cxt) {
        mWindow = cxt.getWindow();
        mLp = mWindow.getAttributes();
    }

    private void init() {
        // Inflated with a null parent, so the root's XML layout params are not applied; the popup
        // size comes from setWidth and setHeight below.
        mView = mInflater.inflate(R.layout.modulebase_window_dropdown, null, false);
        setContentView(mView);
        //设置窗口大小
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置可点击窗外区域可执行关闭
        setFocusable(true);
        setOutsideTouchable(true);
        //设置透明背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        initFlowLayout();
    }

    /**
     * 流式布局
     */
    private void initFlowLayout() {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_stypwindow);
        // The height cap is recalculated from the scroll callback, so it takes effect once the
        // list has scrolled.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rcv, int dx, int dy) {
                RecyclerView.LayoutManager lm = rcv.getLayoutManager();
                calculateWindowHeight(lm);
            }
        });
        if (mAdapter == null) {
            mAdapter = new ExercisesDropDownAdapter();
        }
        // Registering the window itself routes adapter clicks into onItemClick below.
        mAdapter.addTypeItemClick(this);
        FlowLayoutManager flm = new FlowLayoutManager();
        mRecyclerView.setLayoutManager(flm);
        mRecyclerView.setAdapter(mAdapter);
    }


    public void setData(List<EntityBean> typeBeans, String id) {
        // Any exception from setDatas or the scroll is logged, so setData never throws to its
        // caller.
        try {
            if (mAdapter != null) {
                mIndex = mAdapter.setDatas(typeBeans, id);
                PrintLog.e(TAG, "index: " + mIndex);
                mRecyclerView.smoothScrollToPosition(mIndex);
            }
        } catch (Exception e) {
            PrintLog.printStackTrace(e);
        }
    }

    /**
     * 计算
     */
    private void calculateWindowHeight(RecyclerView.LayoutManager lm) {
        // Example: with a cap of 960 and a laid-out height of 1200, the list's height is set to
        // 960; heights at or below the cap leave the params untouched.
        int totalHeight = lm.getHeight();
        if (totalHeight > sMAX_HEIGHT) {
            // The cast requires the RecyclerView's parent in modulebase_window_dropdown to be a
            // LinearLayout; lp.height is changed on the existing params object.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
            lp.height = sMAX_HEIGHT;
        }
    }

    /**
     * 进入动画
     */
    private void enterAnimator() {
        // Fades in while sliding down from one content height above its place to 0 over 200 ms;
        // the content height is 0 until the view has been laid out.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(getContentView(), "alpha", 0, 1);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(getContentView(), "translationY", -getContentView().getHeight(), 0);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(200);
        set.playTogether(alpha, translationY);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        set.start();
    }

    /**
     * 退出动画
     */
    private void exitAnimator() {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(getContentView(), "alpha", 1, 0);
        // mView is the content view set in init, so this height equals the content view's height.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(getContentView(), "translationY", 0, -mView.getHeight());
        AnimatorSet set = new AnimatorSet();
        set.setDuration(200);
        set.playTogether(alpha, translationY);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Calls PopupWindow's dismiss directly, skipping the overridden one, so the popup
                // is removed only after the fade and slide end and the listener is not notified
                // again.
                ExercisesWindow.super.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        set.start();
    }

    /**
     * 设置背景渐变
     */
    private void changeBackgroundAlpha(float fromValue, float toValue) {
        // Without an Activity window there is nothing to dim, so no animation starts.
        if (mLp == null || mWindow == null) return;
        ValueAnimator alphaAn = ValueAnimator.ofFloat(fromValue, toValue);
        alphaAn.setDuration(200);
        alphaAn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each frame writes the animated alpha into the window attributes and reapplies
                // them; adding FLAG_DIM_BEHIND again on every frame has the same effect as adding
                // it once.
                mLp.alpha = (Float) valueAnimator.getAnimatedValue();
                mWindow.setAttributes(mLp);
                mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            }
        });
        alphaAn.start();
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The popup is shown before the listener gets its animations, so they start with the popup
        // already on screen.
        super.showAsDropDown(anchor);
        if (mItemListener != null) {
            // 0 to 180 degrees turns the icon for the open state; the alpha runs from 0.3 to 1.
            mItemListener.show(navRotateAnimation(0, 180), hazeAlphaAnimation(0.3f, 1));
        }
    }


    @Override
    public void dismiss() {
        // Closes at once without the exit animation.
        super.dismiss();
        if (mItemListener != null) {
            // 180 to 360 returns the icon to the same look as 0 degrees; the alpha runs from 1 to
            // 0.
            mItemListener.dismiss(navRotateAnimation(180, 360), hazeAlphaAnimation(1f, 0));
        }
    }

    @Override
    public void onItemClick(String typeName, String typeId) {
        //此处二次过滤数据，确保该数据的正确性时控件响应对应的操作
        dismiss();
        if (TextUtils.isEmpty(typeId) || TextUtils.isEmpty(typeName)) {
            DZZWTools.showToast("tktype == null || typeName == null");
        } else {
            if (mItemListener != null) {
                // Only reached when both the name and the id are non-empty.
                mItemListener.onTypeClick(typeName, typeId);
            }
        }
    }


    /**
     * One listener is held; a later call replaces it.
     */
    public void addItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemListener = itemClickListener;
    }

    /**
     * 旋转动画
     * @param from 开始角度
     * @param to 结束角度
     */
    private RotateAnimation navRotateAnimation(int from, int to) {
        // Both pivots at 0.5 relative to self, so the view turns about its center.
        RotateAnimation ivRotate = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        //设置动画持续时间
        ivRotate.setDuration(200);
        //动画执行后结束效果，true时保持动画结束状态
        ivRotate.setFillAfter(true);
        return ivRotate;
    }

    /**
     * 背景渐变动画
     * @param from 开始透明度
     * @param to   结束透明度
     *
     */
    private AlphaAnimation hazeAlphaAnimation(float from, int to) {
        AlphaAnimation ivAlpha = new AlphaAnimation(from, to);
        ivAlpha.setDuration(200);
        return ivAlpha;
    }

    /**
     * Implemented by the host, which applies the supplied animations to views outside the popup,
     * such as an arrow icon and a haze layer.
     */
    public interface OnItemClickListener {


        /**
         * window 展示时调用
         *
         * @param rotateAnimation 图标旋转动画
         */
        void show(RotateAnimation rotateAnimation, AlphaAnimation alphaAnimation);

        /**
         * window 消失时调用
         *
         * @param rotateAnimation 图标旋转动画
         */
        void dismiss(RotateAnimation rotateAnimation, AlphaAnimation alphaAnimation);

        /**
         * 类型点击回调
         *
         * @param typeTitle 类型名字
         * @param typeId tkType
         *
         */
        void onTypeClick(String typeTitle, String typeId);
    }
}
