/*
 * Presenter whose camera and gallery methods have empty bodies and do nothing when called.
 */
package com.quarador.android.byjk.plugins.tabfirst;

import android.content.Context;

public class PersonalShowPresenter extends PersonalShowContract2.Presenter {

    @Override
    public void toCamera(Context context) {

    }

    @Override
    public void toGallery(Context context) {

    }
}
