/*
 * Interface pairing the appeal screen with its presenter: the View shows the cropped photo,
 * reports the submit outcome and starts activities for a result, while the Presenter submits the
 * form.
 */
package com.quarador.android.byjk.plugins.login.AccountAppeal;

import android.content.Intent;
import android.net.Uri;

import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface AccountAppealContract{
    interface View extends BaseView{

        void setHeadUri(Uri fromFile, String mBitmapBase64);

        void finishCommit(boolean isFinish);

        void startActivityForR(Intent intent, int i);
    }
    abstract class Presenter extends BasePresenter<View>{

        abstract void getAccountAppeal(String name, String card, String phone, String reason, String email, String byteStr);
    }
}
