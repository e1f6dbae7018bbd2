/*
 * Pairs the presenter and view of the cached-course detail screen. The presenter loads rows for a
 * course id and starts, stops or checks downloads. The view shows loading state, toasts, the
 * mobile-data prompt and the lists, and records the whole-list START or STOP state.
 */
package com.quarador.android.byjk.plugins.dealsituation.cachecourse.downloadeddetail;

import com.quarador.android.byjk.model.DownloadedDetailBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;
import com.quarador.filedownloader.DownloadManager;

import java.util.List;

public interface DownloadedDetailContract {

    abstract class Presenter extends BasePresenter<View>{

        abstract void initData(String courseId);

        /**
         * status is one of the activity's DOWNLOADSTATUS, STUDYSTATUS or DOWNLOADALLSTATUS values.
         */
        abstract void isAbleStudy(DownloadedDetailBean downloadedDetailBean, int position, int status, List<DownloadedDetailBean> list);

        abstract void startItem(DownloadedDetailBean downloadedDetailBean);

        abstract void stopOrStart(int allDownloadStatus,List<DownloadedDetailBean> downloadingList);

    }

    interface View extends BaseView{

        void showLoading();

        void dismissLoading();

        void toast(String msg);

        void updateData(DownloadedTransferBean bean, DownloadManager downloadManager);

        void initRcv(DownloadManager downloadManager);

        void showDownloadNetTips(DownloadedDetailBean downloadedDetailBean);

        void setAllDownloadStatus(int allDownloadStatus);
    }
}
