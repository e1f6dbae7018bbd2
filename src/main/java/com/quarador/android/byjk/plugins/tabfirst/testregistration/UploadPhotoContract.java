/*
 * Groups the two interfaces of the upload-photo screen. View is what the presenter calls on the
 * activity: showing images and toasts, loading state, and starting activities for a result.
 * Presenter is what the activity calls to start camera or gallery picks and to pass activity
 * results on.
 */
package com.quarador.android.byjk.plugins.tabfirst.testregistration;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UploadPhotoContract {

    /**
     * 与presenter的关联接口
     */
    public interface View {
        void setHeadUri(Uri uri, boolean isFrom);

        /**
         * The implementation uses the int argument as the request code, whatever its name says.
         */
        void startActivityForR(Intent intent, int resultCode);

        void startActivityForR(int requestCode, Class<?> cls);

        void showToast(String s);

        void setGRRY(String grry);

        void setWXURL(String wxurl);

        void setWXvisible(String wechatimgurl);

        void showLoading(boolean isLoading);

        void setHeadIcon(String url);
    }

    /**
     * 与activity的关联接口
     */
    interface Presenter {
        void init();

        void toCamera(Context context, String iconType);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void setFinished();

        void changeGRRY();

        void toGallery(Context context, String iconType);
    }
}
