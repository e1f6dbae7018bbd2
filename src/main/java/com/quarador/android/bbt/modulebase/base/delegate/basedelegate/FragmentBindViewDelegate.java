/*
 * Delegate contract for fragments: bindView takes the fragment and returns an R, and onResume,
 * onPause and onDestory hooks are declared alongside.
 */
package com.quarador.android.bbt.modulebase.base.delegate.basedelegate;

import android.support.v4.app.Fragment;

public interface FragmentBindViewDelegate<R extends FragmentBindViewDelegate,T extends Fragment>{

    R bindView(T fragment);

    void onResume();

    void onPause();

    void onDestory();

}
