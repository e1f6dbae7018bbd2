/*
 * Catches IllegalArgumentException in both touch entry points and treats the event as not handled,
 * instead of letting the exception propagate.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.video2.education.picedu.auxiliary;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放可缩放图片的 ViewPager: 图片缩放(多指)时 ViewPager 可能收到已失效的触点而抛出
 * IllegalArgumentException (pointerIndex out of range), 这里吞掉该异常, 不让页面崩溃。
 */
public class CurrentViewPager extends ViewPager {

    public CurrentViewPager(Context context) {
        super(context);
    }

    public CurrentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // With no interception, the event goes on to the current page's views.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // The event is reported as unconsumed. The gesture itself is not cancelled here.
            return false;
        }
    }
}
