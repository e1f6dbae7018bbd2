/*
 * Describes one cached download: its url, its part and cache paths, chapter and cw names and ids,
 * total length, list position, selection and progress flags, and a download status. status is
 * meant to hold one of the three constants declared here. The other fields are plain values set
 * and read through accessors without checks. toString lists every field except pathnojd, for
 * logging.
 */
package com.quarador.android.byjk.model;

public class DownloadedDetailBean {

            private String url; //文件的下载  url
            private String partPath; //视频缓存路径
            /**
             * This defaults to 0, which equals DOWNLOADING, so a bean read before setStatus is
             * called reports itself as downloading, not stopped or finished.
             */
            private int status; //videoStatus (缓存状态)
            private String chapterName;
            private String cwName;
            private String cachepath ; //视频缓存路径
            /**
             * The length is stored as a float with no unit fixed here, and it stays 0.0 until
             * setTotalLength is called.
             */
            private float totalLength;
            private boolean isChecked;//是否选中
            private String cwId;
            private String chapterId;
            /**
             * The position defaults to 0, the same as the first index, so an unset bean points at
             * the first slot.
             */
            private int position;
    private boolean isfinish;
    private boolean videopass;
    private boolean hasqa;

    /**
     * These are the values status is compared against, but setStatus accepts any int, so a value
     * outside 0 to 2 matches none of them.
     */
    public static final int DOWNLOADING = 0;//下载中
            public static final int STOP = 1;//停止下载
            public static final int FINISH = 2;//下载完成
    private String pathnojd;

    public String getPathnojd() {
        return pathnojd;
    }

    public void setPathnojd(String pathnojd) {
        this.pathnojd = pathnojd;
    }

    /**
     * This reads the isfinish flag; its accessor pair is isfinish() and setIsfinish.
     */
    public boolean isfinish(){
        return isfinish ;
    }
    public void setIsfinish(boolean isfinish) {
        this.isfinish = isfinish;
    }
    public boolean isVideopass() {
        return videopass;
    }
    public void setVideopass(boolean videopass) {
        this.videopass = videopass;
    }
    public boolean isHasqa() {
        return hasqa;
    }
    public void setHasqa(boolean hasqa) {
        this.hasqa = hasqa;
    }
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getCwId() {
        return cwId;
    }

    public void setCwId(String cwId) {
        this.cwId = cwId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public float getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(float totalLength) {
        this.totalLength = totalLength;
    }

    public String getCachepath() {
        return cachepath;
    }

    public void setCachepath(String cachepath) {
        this.cachepath = cachepath;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getCwName() {
        return cwName;
    }

    public void setCwName(String cwName) {
        this.cwName = cwName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPartPath() {
        return partPath;
    }

    public void setPartPath(String partPath) {
        this.partPath = partPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "DownloadedDetailBean{" +
                "url='" + url + '\'' +
                ", partPath='" + partPath + '\'' +
                ", status=" + status +
                ", chapterName='" + chapterName + '\'' +
                ", cwName='" + cwName + '\'' +
                ", cachepath='" + cachepath + '\'' +
                ", totalLength=" + totalLength +
                ", isChecked=" + isChecked +
                ", cwId='" + cwId + '\'' +
                ", chapterId='" + chapterId + '\'' +
                ", position=" + position +
                ", isfinish=" + isfinish +
                ", videopass=" + videopass +
                ", hasqa=" + hasqa +
                '}';
    }
}
