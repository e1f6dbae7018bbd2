/*
 * Pairs an acceptance flag with a target page index for the exam screen. Both are plain mutable
 * fields with no checks, and they read false and 0 until the setters run.
 */
package com.quarador.android.byjk.plugins.tabfirst.tiku.examine;

/**
 * 考试题目答案提交成功后发出,考试页面据此跳到下一题
 */
public class ExamAnswerEvent {

    /**
     * 答案是否已被服务器接受
     */
    private boolean success;
    /**
     * 要显示的页(ViewPager下标)
     */
    private int currentItem;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }
}
