/*
 * MVP contract for the upload screen: the presenter takes a picked document Uri, picked or
 * captured images and deletions, and the view shows either one file or an image list and gets the
 * picker item list back.
 */
package com.quarador.android.byjk.plugins.productfeerate;

import android.content.Context;
import android.net.Uri;

import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public interface UploadProductfeerateContract {

    interface View extends BaseView {

        /**
         * 展示图片列表
         * @param list
         */
        void showImages(List<String> list);
        void showFile(String filepath);
        void resetImageItemList(ArrayList<ImageItem> mImageList);

    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void selectFile(Context context, Uri uri);
        abstract void selectGalleryPic(ArrayList<ImageItem> imageList);
        abstract void deletePic(String path);


    }


}
