/*
 * Carries the cached-course data for the detail screen: the courses still downloading, the
 * finished courses and the flat row list that DownloadedDetailRcvAdapter.setData copies. Every
 * list starts empty, so a getter returns null only after a setter has passed null.
 */
package com.quarador.android.byjk.plugins.dealsituation.cachecourse.downloadeddetail;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quarador.android.byjk.model.DownloadedDetailBean;

import java.util.ArrayList;
import java.util.List;

public class DownloadedTransferBean {

    /**
     * The load result flag; it starts false and is changed only through setSuccess.
     */
    private boolean isSuccess = false;
    private List<DownloadedDetailBean> downloadingList = new ArrayList<>();
    private List<DownloadedDetailBean> downloadedList = new ArrayList<>();
    /**
     * Package-private, unlike the other lists; these are the rows handed to the adapter.
     */
    List<MultiItemEntity> rcvDataList = new ArrayList<>();

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public List<DownloadedDetailBean> getDownloadingList() {
        return downloadingList;
    }

    public void setDownloadingList(List<DownloadedDetailBean> downloadingList) {
        this.downloadingList = downloadingList;
    }

    public List<DownloadedDetailBean> getDownloadedList() {
        return downloadedList;
    }

    public void setDownloadedList(List<DownloadedDetailBean> downloadedList) {
        this.downloadedList = downloadedList;
    }

    public List<MultiItemEntity> getRcvDataList() {
        return rcvDataList;
    }

    public void setRcvDataList(List<MultiItemEntity> rcvDataList) {
        this.rcvDataList = rcvDataList;
    }

    @Override
    public String toString() {
        // The rendered text leaves out rcvDataList.
        return "DownloadedTransferBean{" +
                "isSuccess=" + isSuccess +
                ", downloadingList=" + downloadingList +
                ", downloadedList=" + downloadedList +
                '}';
    }
}
