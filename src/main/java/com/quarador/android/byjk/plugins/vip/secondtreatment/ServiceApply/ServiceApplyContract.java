/*
 * Declares the screen's MVP contract: the Presenter, tied to the View through BasePresenter, takes
 * picked images, deletions, the lookup and uploads, and it answers through View with image paths,
 * the reset selection, the go-next signal and a written-back disease name.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment.ServiceApply;

import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 二诊服务申请接口
 */

public interface ServiceApplyContract {

    abstract class Presenter extends BasePresenter<View> {
        /**
         * 选择相册图片
         * @param list
         */
        abstract void selectGalleryPic(ArrayList<ImageItem> list);

        /**
         * 删除图片
         * @param path 图片绝对路径
         */
        abstract void deletePic(String path);

        abstract void getServiceApplyDet(String cardno1);

        /**
         * The array holds one base64 image string per picked image; only this upload variant
         * carries the disease name.
         */
        abstract void toUploadFile(String cardno, String[] array, String diseaseName, String diseaseDetail);

        abstract void toUploadFileSec(String cardno, String[] array, String diseaseDetail);
    }


    interface View extends BaseView {

        void showImages(List<String> list);

        void resetImageItemList(ArrayList<ImageItem> list);

        void showNextAct();

        void showDiseaseName(String diseasename);

    }
}
