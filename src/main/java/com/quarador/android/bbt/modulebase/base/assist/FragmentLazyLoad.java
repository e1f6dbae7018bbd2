/*
 * Holds three public boolean flags, all starting false, with no logic of its own.
 */
package com.quarador.android.bbt.modulebase.base.assist;

public class FragmentLazyLoad {
    public boolean mViewCerated = false;
    public boolean mUserVisiabled = false;
    public boolean mFirstLoaded = false;
}
