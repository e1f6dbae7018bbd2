/*
 * Adds a HomeMBDialogFragment that shows the given int array, but only on the first toShowScreenMB
 * call per helper instance; later calls build a fragment and never add it.
 */
package com.quarador.android.byjk.plugins.tabfirst.HomeMakingView;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class HomeMBHelper {

    private final int[] mImageUrls;
    private Context mContext;
    private boolean mIsfirst = true;

    public HomeMBHelper(int[] mImageUrls, Context mContext) {
        this.mImageUrls = mImageUrls;
        this.mContext = mContext;
    }

    /**
     * 显示主页广告弹窗
     */
    public void toShowScreenMB(int[] mImageUrls, FragmentManager fragmentManager) {
        toShowDialog(mImageUrls, fragmentManager);
    }

    /**
     * 显示DialogFragment（仅首次）
     */
    private void toShowDialog(int[] mImageUrls, FragmentManager fragmentManager) {

        HomeMBDialogFragment dialogFragment = HomeMBDialogFragment.newInstance(mImageUrls);
        if (mIsfirst) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(dialogFragment, "homeaddialog");
            // commitAllowingStateLoss does not throw when the host state is already saved; the
            // dialog may then be lost on restore, and mIsfirst is cleared anyway.
            fragmentTransaction.commitAllowingStateLoss();
            mIsfirst = false;
        }
    }
}
