/*
 * Collects popup options through chainable make* setters into a private Params holder. build then
 * creates an ExercisesWindow from the given Context. Of the stored options, build applies only the
 * outside-touch flag to the window.
 */
package com.quarador.android.bbt.modulebase.window;

import android.content.Context;

import com.quarador.android.bbt.modulebase.dialog.build.Build;

import java.util.List;

public class DropWindowBuild implements Build<ExercisesWindow, Context> {
    private ExercisesWindow mDropWindow;
    /**
     * Created in the constructor and filled by the make* setters until build reads it.
     */
    private Params mParams;

    public DropWindowBuild() {
        mParams = new Params();
    }

    /**
     * Stores the list reference as given and replaces any earlier list.
     */
    public DropWindowBuild makeParams(List<? extends Params> params) {
        this.mParams.mLists = params;
        return this;
    }

    public DropWindowBuild makeOutsideTouchable(boolean setOutsideTouchable) {
        this.mParams.mSetOutsideTouchable = setOutsideTouchable;
        return this;
    }

    public DropWindowBuild makeItemListener(DropWindowItemListener dropWindowItemListener) {
        this.mParams.mItemListener = dropWindowItemListener;
        return this;
    }

    public DropWindowBuild notifyDatasetChange() {
        if (mDropWindow != null) {
        }
        return this;
    }

    /**
     * 创建对象
     */
    @Override
    public ExercisesWindow build(Context cxt) {
        // Each build creates a new window and keeps it in mDropWindow, replacing the one from the
        // previous build.
        mDropWindow = new ExercisesWindow(cxt);
        mDropWindow.setOutsideTouchable(mParams.mSetOutsideTouchable);
        return mDropWindow;
    }

    //私有化防止修改
    private static final class Params {
        /**
         * Defaults to true, so build passes true to setOutsideTouchable unless
         * makeOutsideTouchable(false) was called first.
         */
        private boolean mSetOutsideTouchable = true;
        //条目
        private List<? extends Params> mLists;
        //条目点击事件监听事件
        private DropWindowItemListener mItemListener;

    }

    /**
     * Plain id and name pair that onDropWindowItemClick receives.
     */
    public static final class ItemParams {
        public String mId;
        public String mName;
    }

    /**
     * 点击某条目
     */
    public interface DropWindowItemListener {
        /**
         * 点击某条目
         *
         * @param params 最终实现的条目
         */
        void onDropWindowItemClick(ItemParams params);
    }

}
