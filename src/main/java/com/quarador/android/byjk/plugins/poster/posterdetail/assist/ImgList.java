/*
 * Holds one shared list of items behind an enum-held singleton. getInstance returns the raw type,
 * so callers choose the element type. getImgs hands out the live list itself, and there is no
 * locking, so changes made through it or from other threads affect every user.
 */
package com.quarador.android.byjk.plugins.poster.posterdetail.assist;

import java.util.ArrayList;
import java.util.List;

/**
 * 单例海报列表管理类.
 */

public final class ImgList<T> {
    private List<T> mRecourseList;


    private ImgList() {
        mRecourseList = new ArrayList<>();
    }

    public static ImgList getInstance() {
        return SingleTon.INSTANCE.getInstance();
    }

    public void clearAll() {
        if (mRecourseList != null) {
            mRecourseList.clear();
        }
    }

    public <P extends List<T>> void addAll(P img) {
        if (mRecourseList != null) {
            mRecourseList.addAll(img);
        }
    }

    public void add(T img) {
        if (mRecourseList != null) {
            mRecourseList.add(img);
        }
    }

    /**
     * Returns the shared list, not a copy.
     */
    public List<T> getImgs() {
        return mRecourseList;
    }


    private enum SingleTon {
        INSTANCE;

        private ImgList mPosterList = new ImgList();

        private ImgList getInstance() {
            return mPosterList;
        }
    }

}
