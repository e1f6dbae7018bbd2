/*
 * Contract with an empty view and a presenter that must supply toCamera and toGallery.
 */
package com.quarador.android.byjk.plugins.tabfirst;

import android.content.Context;

public interface PersonalShowContract2 {
    interface View{

    }
    abstract class Presenter{
        abstract void toCamera(Context context);
        abstract void toGallery(Context context);
    }
}
