/*
 * Detects the soft keyboard from changes in the window's visible frame. setListener hooks a global
 * layout listener onto the activity's decor view, and that listener keeps the last accepted
 * visible height. A drop of more than 200 px is reported as the keyboard showing and a rise of
 * more than 200 px as it hiding, each with the size of the change.
 */
package com.solmera.app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 通过根视图可见区域的变化判断软键盘的弹出与收起
 */
public final class SoftKeyBoardUtil {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private SoftKeyBoardUtil() {
    }

    public static void setListener(Activity activity, final OnSoftKeyBoardChangeListener listener) {
        final View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int rootViewVisibleHeight;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // The first layout with a non-zero height only records the baseline and reports
                // nothing.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                int diff = rootViewVisibleHeight - visibleHeight;
                // 高度变化超过 200px 认为是键盘
                if (diff > 200) {
                    if (listener != null) listener.keyBoardShow(diff);
                    // The baseline moves only after a reported change, so smaller shifts are still
                    // measured against the old height. For example, 1800 to 1000 calls
                    // keyBoardShow(800), and 1000 back to 1800 calls keyBoardHide(800).
                    rootViewVisibleHeight = visibleHeight;
                } else if (-diff > 200) {
                    if (listener != null) listener.keyBoardHide(-diff);
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }
}
