/*
 * Keeps one app-wide record of each course item's download state and turns list taps into start,
 * pause and cancel requests on a bound download service. State lives in three places: the
 * in-memory map keyed by cwid, the rows read and written through DownloadInfoDao, and the file
 * check in DownLoader.resExists. The click handlers prefer database rows and fall back to the map.
 * Each started download gets a DownloadCallback that updates its DownloadInfo, saves it and pushes
 * it to every registered listener. connectedDownloadService must run first, because mDelegate is
 * only assigned when the service connects.
 */
package com.quarador.android.splat.download.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.android.bbt.modulebase.common.FolderConstants;
import com.quarador.android.bbt.modulebase.utils.net.MonitorNetState;
import com.quarador.android.bbt.modulebase.utils.net.NetCallback;
import com.quarador.android.splat.download.IDownloadCallback;
import com.quarador.android.splat.download.helper.DownloaderHelper;
import com.quarador.android.splat.download.internal.DownLoader;
import com.quarador.android.splat.download.internal.DownloaderDelegate;
import com.quarador.android.splat.download.model.dao.DownloadInfoDao;
import com.quarador.android.splat.download.utils.DownloadLog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadManager implements NetCallback.NetTypeChangeListener{

    private static final String TAG = "DownloadManager";

    //下载的保存目录
    private static final String DOWNLOAD_DIR = FolderConstants.CACHE_DIR;

    //未下载状态
    public static final int STATE_UN_DOWNLOAD = 0;

    //正在下载状态
    public static final int STATE_DOWNLOADING = 1;

    //已经暂停下载
    public static final int STATE_PAUSE = 2;

    //已经等待下载
    public static final int STATE_WAITING = 3;

    //下载失败
    public static final int STATE_FAILED = 4;

    //已经下载
    public static final int STATE_DOWNLOADED = 5;

    /**
     * Volatile so the double-checked locking in getInstance never gives another thread a
     * half-built instance.
     */
    private static volatile DownloadManager mDownloadManager;

    /**
     * Set only in onServiceConnected. Until then it is null, and start, pause and cancel calls
     * throw NullPointerException.
     */
    private DownloaderDelegate mDelegate;

    /**
     * View holder from the most recent handleClick. Every callback passes this same holder to the
     * listeners, whichever item the update is for, and it is null before the first click.
     */
    private BaseViewHolder mHelper;

    private DownloadInfoDao mDownloadInfoDao;

    /**
     * In-memory download records keyed by cwid and filled by getDownloadInfo. The click handlers
     * use a record from here when its item has no database row.
     */
    public HashMap<String, DownloadInfo> mDownloadInfoHashMap = new HashMap<>();

    /**
     * Mirrors the service binding: true after onServiceConnected, false after
     * onServiceDisconnected.
     */
    public boolean isConnected = false;

    /**
     * One flag shared by all downloads. handleCancelClick sets it before cancelling and
     * pauseDownload clears it, so onDoanloadCancle can tell a removal, which leaves the status
     * alone, from a pause.
     */
    private boolean isRemoved = false;

    private DownloadManager(Context context) {
        mDownloadInfoDao = DownloadInfoDao.getInstance(context);
    }

    /**
     * Double-checked lazy creation. Only the application context is kept, so the singleton does
     * not hold on to the calling Activity, and later calls ignore their context argument.
     */
    public static DownloadManager getInstance(Context context) {
        if (mDownloadManager == null) {
            synchronized (DownloadManager.class) {
                if (mDownloadManager == null) {
                    mDownloadManager = new DownloadManager(context.getApplicationContext());
                }
            }
        }
        return mDownloadManager;
    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast straight to DownloaderDelegate, so any other binder type throws
            // ClassCastException here.
            mDelegate = (DownloaderDelegate) service;
            isConnected = true;
            DownloadLog.e("==", "onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isConnected = false;
            DownloadLog.e(this, "onServiceDisconnected");
        }

    };

    /**
     * Binds the download service and starts listening for network type changes. Pair it with
     * disConnectedDownloadService and the same context so that both the binding and the receiver
     * are released.
     */
    public void connectedDownloadService(Context context) {
        DownloaderHelper.connectDownloaderManager(context, mServiceConnection);

        // 注册网络状态接听
        MonitorNetState.monitor().register(this);
        MonitorNetState.monitor().registerNetMonitorReceiver(); // 注册
    }

    public void disConnectedDownloadService(Context context) {
        DownloaderHelper.disConnectDownloaderManger(context, mServiceConnection);

        //解除网络状态接听
        MonitorNetState.monitor().unRegister(this);
        MonitorNetState.monitor().unRegisterNetMonitorReceiver(); // 解除
    }

    //创建下载目录
    public void createDownloadDir(){
        File file = new File(DOWNLOAD_DIR);
        if (!file.exists()){
            // mkdirs also creates any missing parent folders; its boolean result is not checked.
            file.mkdirs();
        }
    }

    //下载监听列表
    private Map<Object, CourseCatalogAdapter.DownloadListener> mListenerMap = new HashMap<>();

    //添加下载监听
    public DownloadManager register(CourseCatalogAdapter.DownloadListener listener){
        // Listeners are keyed by their tag, so a second listener with the same tag replaces the
        // first. A null listener is ignored, and the manager is returned so calls can be chained.
        if (listener != null){
            mListenerMap.put(listener.tag,listener);
        }
        return this;
    }

    /**
     * Builds a fresh not-downloaded record for the catalog entry and stores it under its cwid.
     * This replaces any record already in the map for that item.
     */
    public DownloadInfo getDownloadInfo(CatalogChildLevel catalogChildLevel) {
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.courseid = catalogChildLevel.getCourseid();
        downloadInfo.cwid = catalogChildLevel.getCwid();
        downloadInfo.label = catalogChildLevel.getLabel();
        downloadInfo.cwurl = catalogChildLevel.getCwurl();
        downloadInfo.downloadStatus = STATE_UN_DOWNLOAD;
        //存入到单例集合中
        mDownloadInfoHashMap.put(catalogChildLevel.getCwid(), downloadInfo);
        return downloadInfo;
    }

    /**
     * 处理点击事件
     */
    public void handleClick(BaseViewHolder helper, String cwid) {
        mHelper = helper;
        DownloadInfo downloadInfo = null;

        //先从数据库中查找是否存在当前item的信息
        List<DownloadInfo> downloadInfos = mDownloadInfoDao.queryAllInfo();
        // When the database has rows, the last row with a matching cwid wins, and every map record
        // whose cwid also has a row is flagged isExist. If neither source knows the cwid,
        // downloadInfo stays null and the status reads below throw NullPointerException.
        if (downloadInfos != null && downloadInfos.size() > 0) {
            //有数据先以数据库为主,
            for (DownloadInfo info : downloadInfos) {
                // 先去过滤数据库中的所有数据和当前点击的item的cwid比较
                if (info.cwid.equals(cwid)) {
                    // 赋值
                    downloadInfo = info;
                }
                // 为了防止过滤时,已经下载的数据在下载时不调用刷新方法
                for (DownloadInfo downloadInfo1 : mDownloadInfoHashMap.values()) {
                    // 判断数据库中和单例中的那些对象是当前已经下载的数据中的对象
                    if (info.cwid.equals(downloadInfo1.cwid)) {
                        // 然后把这些对象添加到isExist，以便区分数据库中和单例中的对象状态
                        downloadInfo1.isExist = true;
                    }
                }
            }

            // 再去过滤单例中的所有数据，与所点击的item的cwid比较
            for (DownloadInfo downloadInfo1 : mDownloadInfoHashMap.values()) {
                // A map record is picked only when it has no database row. Example: the database
                // holds cwid "a" and the map holds "a" and "b"; only "a" is flagged, so tapping
                // "b" picks its map record.
                if (!downloadInfo1.isExist && downloadInfo1.cwid.equals(cwid)) {
                    downloadInfo = downloadInfo1;
                }
            }
        } else {
            //反之，由单例集合中获取
            downloadInfo = mDownloadInfoHashMap.get(cwid);
        }

        // 判断该数据是否下载完成
        if (!isDownloaded(downloadInfo)) {
            // 没有下载完成，判断当前下载的状态
            if (downloadInfo.downloadStatus == DownloadManager.STATE_DOWNLOADED) {
                // 重新下载
                startDownload(downloadInfo, cwid);
            }
        }

        // 判断当前点击位置item的状态，进行不同操作
        switch (downloadInfo.downloadStatus) {
            // Before this switch, an item whose status says downloaded but whose file no longer
            // exists is started again. The switch has no case for STATE_DOWNLOADED, so a finished
            // item does nothing more.
            case DownloadManager.STATE_UN_DOWNLOAD: // 未下载
                // 开始下载操作
                // 应该把状态改为正在下载,防止一直进入下载的操作
                downloadInfo.downloadStatus = DownloadManager.STATE_DOWNLOADING;
                startDownload(downloadInfo, cwid);
                break;
            case DownloadManager.STATE_DOWNLOADING: // 正在下载
                // 暂停操作
                // 需要改变其状态,再去调用刷新方法
                downloadInfo.downloadStatus = DownloadManager.STATE_PAUSE;
                pauseDownload(downloadInfo);
                break;
            case DownloadManager.STATE_PAUSE: // 下载暂停
                // 继续下载
                downloadInfo.downloadStatus = DownloadManager.STATE_DOWNLOADING;
                startDownload(downloadInfo,cwid);
                break;
            case DownloadManager.STATE_WAITING: // 等待下载
                // 取消等待
                downloadInfo.downloadStatus = DownloadManager.STATE_UN_DOWNLOAD;
                // A waiting item goes back to not-downloaded, not to paused, which matches what
                // onDoanloadCancle does for a cancelled wait.
                pauseDownload(downloadInfo);
                break;
            case DownloadManager.STATE_FAILED: //下载失败
                // 重新下载
                downloadInfo.downloadStatus = DownloadManager.STATE_DOWNLOADING;
                startDownload(downloadInfo,cwid);
                break;
        }
    }


    /**
     * 一键缓存
     */
    public void handleAllCache(String courseid) {
        // 先从数据库中查找是否存在当前item的信息
        List<DownloadInfo> downloadInfos = mDownloadInfoDao.queryAllInfo();
        // For this course, database rows that are neither on disk nor already downloading start
        // only when the map also holds their cwid. Map records without a database row start
        // afterwards. With an empty database, every map record of the course starts, whatever its
        // status.
        if (downloadInfos != null && downloadInfos.size() > 0) {
            // 有数据先以数据库为主

            // 先要去过滤数据库，并与单例中的数据比较
            for (DownloadInfo info : downloadInfos) {

                // 只需要看当前课程的ID
                if (info.courseid.equals(courseid)) {

                    // 先去判断当前的已下载是否下载已完成
                    if (!isDownloaded(info) && info.downloadStatus != DownloadManager.STATE_DOWNLOADING) {
                        for (DownloadInfo downloadInfo : mDownloadInfoHashMap.values()) {
                            if (info.cwid.equals(downloadInfo.cwid)) {
                                // The database row, not the matching map record, is what gets
                                // started, so its callback updates that row object.
                                startDownload(info, info.cwid);
                            }
                        }
                    }
                }

                // 为了防止过滤时,已经下载的数据在下载时不调用刷新方法
                for (DownloadInfo downloadInfo : mDownloadInfoHashMap.values()) {
                    // 判断数据库中和单例中的那些对象是当前已经下载的数据中的对象
                    if (info.cwid.equals(downloadInfo.cwid)) {
                        // 然后把这些对象添加到isExist，以便区分数据库中和单例中的对象状态
                        downloadInfo.isExist = true;
                    }
                }

            }

            // 再去过滤单例中的所有数据
            for (DownloadInfo downloadInfo : mDownloadInfoHashMap.values()) {
                // 只需要看当前课程的ID
                if (!downloadInfo.isExist && downloadInfo.courseid.equals(courseid)) {
                    startDownload(downloadInfo, downloadInfo.cwid);
                }
            }

        } else {
            // 反之，由单例集合中获取
            for (DownloadInfo downloadInfo : mDownloadInfoHashMap.values()) {
                // 只需要看当前课程的ID
                if (downloadInfo.courseid.equals(courseid)) {
                    startDownload(downloadInfo, downloadInfo.cwid);
                }
            }
        }
    }

    /**
     * 全部暂停缓存
     */
    public void handleAllPause(String courseid) {
        // 先从数据库中查找是否存在当前item的信息
        List<DownloadInfo> downloadInfos = mDownloadInfoDao.queryAllInfo();
        // Only database rows are considered. Rows of this course that are downloading or waiting
        // get their downloader cancelled, and the status change comes later from onDoanloadCancle.
        // Map records without a row are left alone, and so is everything when the database is
        // empty.
        if (downloadInfos != null && downloadInfos.size() > 0) {
            // 有数据先以数据库为主

            // 先要去过滤数据库，并与单例中的数据比较
            for (DownloadInfo info : downloadInfos) {

                // 只需要看当前课程的ID
                if (info.courseid.equals(courseid)) {

                    if (info.downloadStatus == DownloadManager.STATE_DOWNLOADING) {
                        pauseDownload(info);
                    }

                    if (info.downloadStatus == DownloadManager.STATE_WAITING) {
                        pauseDownload(info);
                    }

                }

            }

        }
    }

    /**
     * Cancels the running downloader for this URL as a removal. isRemoved is raised first so the
     * cancel callback leaves the record's status and database row untouched. Nothing happens when
     * no downloader exists for the URL.
     */
    public void handleCancelClick(DownloadInfo downloadInfo) {

        DownLoader preDownloader = mDelegate.alreadyDownloader(downloadInfo.cwurl);
        if (preDownloader != null) {

            isRemoved = true;

            preDownloader.cancle();
        }

    }

    /**
     * 开始下载的方法
     */
    public void startDownload(DownloadInfo downloadInfo, String cwid) {
        // Queues the URL with a callback bound to this exact DownloadInfo object, then upserts its
        // row: update when a row with the same cwid exists, insert otherwise. Each call reads the
        // full table to decide.
        mDelegate.addDownloader(downloadInfo.cwurl, cwid, new DownloadCallback(downloadInfo));

        // 获取到所有的DownloadInfo List
        List<DownloadInfo> downloadInfos = mDownloadInfoDao.queryAllInfo();
        if (downloadInfos != null && downloadInfos.size() > 0) {
            for (DownloadInfo info : downloadInfos) {
                if (info.cwid.equals(downloadInfo.cwid)) {
                    // 应该是更新操作
                    mDownloadInfoDao.updateInfo(downloadInfo);
                    return; // 结束方法
                }
            }
            mDownloadInfoDao.createInfo(downloadInfo);
        } else {
            mDownloadInfoDao.createInfo(downloadInfo);
        }
    }

    // 网络变化
    @Override
    public void mobileNetState() {

    }

    /**
     * Both network callbacks have empty bodies, so a change of network type causes no action here.
     */
    @Override
    public void wifiNetState() {

    }

    /**
     * Per-download listener that changes the DownloadInfo it was created with, saves it through
     * the DAO and then notifies listeners, in that order, for each event.
     */
    private final class DownloadCallback implements IDownloadCallback {

        private DownloadInfo mDownloadInfo;

        DownloadCallback(DownloadInfo downloadInfo) {
            mDownloadInfo = downloadInfo;
        }

        @Override
        public void onDownloadWait() {
            mDownloadInfo.downloadStatus = DownloadManager.STATE_WAITING;
            mDownloadInfoDao.updateInfo(mDownloadInfo);
            notifyDownloadInfo(mDownloadInfo);
        }

        @Override
        public void onDownloading(int position, int size) {
            mDownloadInfo.downloadStatus = DownloadManager.STATE_DOWNLOADING;
            // Computed in float so that integer division does not truncate to zero: position 512
            // of size 2048 gives 0.25 * 100 = 25. With size 0 the float result is NaN or Infinity,
            // which the int cast turns into 0 or Integer.MAX_VALUE.
            mDownloadInfo.progress = (int) (position * 1.0f / size * 100);
            //在已经下载好的时候，需要显示下载的大小
            mDownloadInfo.position = position;
            //把下载的媒体的总长度存起来
            mDownloadInfo.cwsize = size;
            mDownloadInfoDao.updateInfo(mDownloadInfo);
            notifyDownloadInfo(mDownloadInfo);
        }

        @Override
        public void onDoanloadCancle(DownLoader downLoader) {
            // Skipped entirely after handleCancelClick. After a pause, a downloading record
            // becomes paused and a waiting one becomes not-downloaded. Any other status is kept,
            // but the record is still saved and broadcast.
            if (!isRemoved) {
                // 重新设置
                if (mDownloadInfo.downloadStatus == DownloadManager.STATE_DOWNLOADING) {
                    mDownloadInfo.downloadStatus = DownloadManager.STATE_PAUSE;
                } else if (mDownloadInfo.downloadStatus == DownloadManager.STATE_WAITING) {
                    // 取消等待
                    mDownloadInfo.downloadStatus = DownloadManager.STATE_UN_DOWNLOAD;
                }
                mDownloadInfoDao.updateInfo(mDownloadInfo);
                notifyDownloadInfo(mDownloadInfo);
            }
        }

        @Override
        public void onDownloadFailed(DownLoader downLoader, String msg) {
            // A failure is stored as STATE_PAUSE, so the next tap on the item takes the resume
            // branch in handleClick.
            mDownloadInfo.downloadStatus = DownloadManager.STATE_PAUSE;
            mDownloadInfoDao.updateInfo(mDownloadInfo);
            notifyDownloadInfo(mDownloadInfo);
        }

        @Override
        public void onDownloadFinish(DownLoader downLoader) {
            // Progress is set to 100 here, whatever position was last reported.
            mDownloadInfo.downloadStatus = DownloadManager.STATE_DOWNLOADED;
            mDownloadInfo.progress = 100;
            mDownloadInfoDao.updateInfo(mDownloadInfo);
            notifyDownloadInfo(mDownloadInfo);

        }

    }

    /**
     * 暂停下载
     */
    public void pauseDownload(DownloadInfo downloadInfo) {
        // Pausing is a cancel with isRemoved cleared, so onDoanloadCancle applies its pause status
        // rules. If no downloader exists for the URL, nothing happens.
        DownLoader preDownloader = mDelegate.alreadyDownloader(downloadInfo.cwurl);
        if (preDownloader != null) {
            isRemoved = false;
            preDownloader.cancle();
        }
    }

    /**
     * 判断该下载项是否下载了
     *
     * @return true，已经下载好了，反之false
     */
    private boolean isDownloaded(DownloadInfo downloadInfo) {
        // A non-empty path from DownLoader.resExists counts as downloaded; the stored status is
        // not consulted.
        String path = DownLoader.resExists(downloadInfo.cwid, downloadInfo.cwurl);
        return !TextUtils.isEmpty(path);
    }

    // 遍历，回调所有的接口告知下载的信息状态信息
    private void notifyDownloadInfo(DownloadInfo downloadInfo) {

        // Each non-null listener receives the shared last-clicked holder and the updated record.
        for (DownloadUpdateListener listener : mListenerMap.values()) {
            if (listener != null){
                listener.onUpdate(mHelper,downloadInfo);
            }
        }

    }



}
