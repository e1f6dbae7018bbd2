/*
 * Links the custom poster screen and its presenter: the presenter base is typed to View, and View
 * exposes the callbacks the presenter uses to start activities for result and to return the
 * cropped image URI.
 */
package com.quarador.android.byjk.plugins.poster.customposter;

import android.content.Intent;
import android.net.Uri;

import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

/**
 * 自定义海报选择图片页面
 */

public interface CustomPosterContract {
    abstract class Presenter extends BasePresenter<View> {

    }

    interface View extends BaseView {
        void getImageUri(Uri uri);
        void startActivityForR(Intent intent, int requstCode);
    }
}
