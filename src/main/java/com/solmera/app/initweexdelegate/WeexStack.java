package com.solmera.app.initweexdelegate;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.solmera.app.QuaradorWeexFatherActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Open Weex pages, newest first, with index 0 as the top.
 */
public final class WeexStack {
    public static final List<QuaradorWeexFatherActivity> STACK = new ArrayList<>();

    /**
     * Add an activity to the top of the stack.
     *
     * @param target page
     */
    public static void addWeexActivity(@NonNull QuaradorWeexFatherActivity target) {
        // Inserting at the front shifts every existing entry, so each push costs time proportional
        // to the stack size.
        STACK.add(0, target);
    }

    /**
     * Get the top Activity.
     *
     * @return top page, or null
     */
    @Nullable
    public static QuaradorWeexFatherActivity getTopWXActivity() {
        if (STACK.size() > 0) {
            return STACK.get(0);
        }

        return null;
    }

    /**
     * Pops the top page without finishing it, so finishing stays with the caller.
     */
    @Nullable
    public static QuaradorWeexFatherActivity removeTopWXActivity() {
        if (STACK.size() > 0) {
            return STACK.remove(0);
        }

        return null;
    }

    /**
     * Finish all activities in the stack and clear it.
     */
    public static void clearWXActivity() {
        // Each page is finished before the list is cleared, leaving no references afterwards.
        for (QuaradorWeexFatherActivity page : STACK) {
            page.finish();
        }

        STACK.clear();
    }

}
