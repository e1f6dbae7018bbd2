/*
 * Delegate contract whose bindView takes an AppCompatActivity and returns a value of the
 * self-bounded type R.
 */
package com.quarador.android.bbt.modulebase.base.delegate.basedelegate;

import android.support.v7.app.AppCompatActivity;

public interface ActivityBindViewDelegate<R extends ActivityBindViewDelegate,T extends AppCompatActivity>{

    R bindView(T appCompatActivity);

}
