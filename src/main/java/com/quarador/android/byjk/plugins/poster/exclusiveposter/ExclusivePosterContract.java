/*
 * Pairs the poster screen's view callbacks, through which the presenter delivers service results
 * and launches activities, with the presenter's two data-loading requests.
 */
package com.quarador.android.byjk.plugins.poster.exclusiveposter;

import android.content.Intent;
import android.net.Uri;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface ExclusivePosterContract {

    interface View extends BaseView {
        void getImageUri(Uri imageUri);
        void refreshQRCodeData(EntityBean resultBean);
        void refreshData(EntityBean resultBean);
        /**
         * The presenter cannot receive activity results itself, so the view starts the intent and
         * forwards the result.
         */
        void startActivityForR(Intent intent,int requestCode);
    }
    abstract class Presenter extends BasePresenter<ExclusivePosterContract.View> {
       abstract void getExclusiveData();
       abstract void getQRCodeData();
    }
}
