/*
 * A test screen that starts a DefendStudy monitor with a callback that does nothing, then logs how
 * the default-locale NumberFormat renders a few doubles and a long. It uses the video controller
 * layout, and its click handler is empty. The nested WindowUtil singleton can attach a controller
 * view to the activity's content frame, re-parent it, or remove it. Every operation on it is a
 * no-op until both of its view fields are set.
 */
package com.quarador.android.byjk.plugins.aboutme;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.defend.DefendStudy;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.StudyRecordBase;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.utils.PrintLog;

import java.text.NumberFormat;

public class TestActivity extends BaseActivity implements View.OnClickListener
{

    private Toolbar mToolbar;

    private static final String TAG = "TestActivity";

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState)
    {
        return R.layout.layout_video_controller;
    }

    @Override
    public void initView()
    {
        // The Test callback ignores errors and defend results and returns a null record, so the
        // monitor runs with nothing listening.
        DefendStudy defend = new DefendStudy();
        defend.setStudyCallback(new Test());
        defend.monitor();

        // With the default maximum of three fraction digits and a '.' separator, 3.3 prints "3.3",
        // 3.0 and 3L print "3", 3.01 prints "3.01" and 30.0 prints "30".
        NumberFormat format = NumberFormat.getInstance();
        PrintLog.e(TAG, format.format(3.3) + "");
        PrintLog.e(TAG, format.format((double) 3) + "");
        PrintLog.e(TAG, format.format((long) 3) + "");
        PrintLog.e(TAG, format.format(3.01) + "");
        PrintLog.e(TAG, format.format(30.0) + "");
    }

    @Override
    public void onClick(View view)
    {
    }


    /**
     * 单例类
     * <p>
     * 视窗控制的一些方法
     */
    private static class WindowUtil
    {
        /**
         * Eagerly created instance, so every caller of getInstance shares the same two view
         * fields.
         */
        private static final WindowUtil WINDOW_UTIL = new WindowUtil();

        public static WindowUtil getInstance()
        {
            return WINDOW_UTIL;
        }


        /**
         * 外部调用的方法。 角色是重新定位windowView的角色，也能恢复被隐藏的windowView
         */
        public void updateResumeWindow(Activity target)
        {
            // A null target keeps the previously captured content frame, so this can re-show the
            // controller without a new activity.
            if (target != null)
                initCurrentWindow(target);

            // 移除添加View
            show();

        }


        private FrameLayout mContentView;

        private ViewGroup mControllerView;


        public void updateY(float y)
        {
        }

        /**
         * 初始化一些Window 的 基本 View
         *
         * @param target
         */
        private void initCurrentWindow(Activity target)
        {
            Window window = target.getWindow();
            // android.R.id.content is the FrameLayout that holds the activity's own layout, so
            // views added here are drawn over it.
            mContentView = (FrameLayout) window.getDecorView()
                    .findViewById(android.R.id.content);

        }

        public void show()
        {
            // Without both the container and the controller view there is nothing to attach, so
            // the call returns silently.
            if (mContentView == null || mControllerView == null)
                return;

            ViewParent p = mControllerView.getParent();
            // A View can have only one parent, and addView throws IllegalStateException otherwise,
            // so the view is first detached from wherever it sits now.
            if (p != null)
            {
                ViewGroup temp = (ViewGroup) p;
                temp.removeView(mControllerView);
            }

            mContentView.addView(mControllerView);
        }


        public void hide()
        {
            if (mContentView == null || mControllerView == null)
                return;
            // Removes only from the current content frame; a view attached to some other parent
            // stays there.
            mContentView.removeView(mControllerView);
        }

    }

    private static class Test implements DefendStudy.DefendStudyCallback
    {

        @Override
        public void onError(int code)
        {

        }

        @Override
        public void onDefend(boolean videopass)
        {

        }

        @Override
        public StudyRecordBase.Record getRecord()
        {
            return null;
        }
    }
}
