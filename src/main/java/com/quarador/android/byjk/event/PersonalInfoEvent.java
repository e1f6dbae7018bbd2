/*
 * Pairs a final finish flag, fixed at construction, with a medal-update flag that stays false
 * until its setter is called.
 */
package com.quarador.android.byjk.event;

/**
 * 主要功能：刷新个人信息界面
 */

public class PersonalInfoEvent {

    /**
     * 主要功能：刷新个人信息界面
     *
     * @param isneedFinish 判断是否关闭界面的标记
     */
    public PersonalInfoEvent(boolean isneedFinish) {
        mIsneedFinish = isneedFinish;
    }

    public boolean ismIsneedFinish() {
        return mIsneedFinish;
    }

    private final boolean mIsneedFinish;

    public boolean ismIsUpdateMyMedal() {
        return mIsUpdateMyMedal;
    }

    /**
     * Unlike the finish flag, this flag can be changed after construction.
     */
    public void setmIsUpdateMyMedal(boolean mIsUpdateMyMedal) {
        this.mIsUpdateMyMedal = mIsUpdateMyMedal;
    }

    private boolean mIsUpdateMyMedal;
}
