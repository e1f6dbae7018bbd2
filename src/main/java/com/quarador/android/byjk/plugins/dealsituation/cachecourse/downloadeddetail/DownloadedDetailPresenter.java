/*
 * Loads a course's cached lessons from the local database and drives their downloads through the
 * shared DownloadManager. init must run before initData, because it creates the database helper
 * and fetches the manager that getDataFromDB uses, and it has the view build its adapter. getData
 * reads and splits the rows on an io thread and hands a successful result to the view on the main
 * thread. Starting one item or starting all first asks the remote course service, through
 * isAbleStudy, whether the course may be studied. Stopping all skips that check and stops the
 * downloads at once.
 */
package com.quarador.android.byjk.plugins.dealsituation.cachecourse.downloadeddetail;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.Control;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.DownloadedDetailBean;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.utils.FileUtil;
import com.quarador.android.upload_offline.DBHelper;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.NetUtil;
import com.quarador.common.utils.PrintLog;
import com.quarador.filedownloader.DownloadManager;
import com.quarador.filedownloader.DownloadService;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DownloadedDetailPresenter extends DownloadedDetailContract.Presenter{

    private static final String TAG = "DownloadedDetailPresenter";
    private DBHelper mDbHelper;
    private String mCourseId;
    private DownloadManager mDownloadManager;
    /**
     * Reusable buffer of download URLs, cleared and refilled before every stopAll or startAll
     * call.
     */
    private List<String> mStartOrStopList = new ArrayList<>();

    @Override
    public void init() {
        // Order matters here: getDataFromDB needs both the helper and the manager, and initRcv
        // gives the view the same manager instance.
        mDbHelper = new DBHelper(mContext);
        mDownloadManager = DownloadService.getDownloadManager();
        mView.initRcv(mDownloadManager);
    }

    @Override
    void initData(String courseId) {
        mCourseId = courseId;
        getData();
    }

    private void getData() {
        // showLoading runs in onSubscribe on the calling thread, before the io work starts. The
        // filter drops a result whose success flag is false, so on failure onComplete still hides
        // the loading dialog but updateData is never called.
        Observable.create(new ObservableOnSubscribe<DownloadedTransferBean>() {
            @Override
            public void subscribe(ObservableEmitter<DownloadedTransferBean> e) throws Exception {
                e.onNext(getDataFromDB());
                e.onComplete();
            }
        }).filter(new Predicate<DownloadedTransferBean>() {
            @Override
            public boolean test(DownloadedTransferBean bean) throws Exception {
                return bean.isSuccess();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DownloadedTransferBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mView.showLoading();
                    }

                    @Override
                    public void onNext(DownloadedTransferBean bean) {
                        mView.updateData(bean,mDownloadManager);
                        PrintLog.d(TAG, bean.toString());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        mView.dismissLoading();
                    }
                });
    }

    /**
     * Reads every downloaded_detail row of the current user and course in ascending position order
     * and turns each row into a DownloadedDetailBean. A row goes to the downloaded list when
     * FileUtil reports its cwId as downloaded for this user; otherwise it goes to the downloading
     * list. The downloading entries are then registered with the manager, and two title groups are
     * built for the adapter. Any exception marks the result unsuccessful, and the bean is returned
     * in both cases.
     */
    private DownloadedTransferBean getDataFromDB() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        DownloadedTransferBean trsbean = new DownloadedTransferBean();
        List<DownloadedDetailBean> downloadedList = trsbean.getDownloadedList();
        List<DownloadedDetailBean> downloadingList = trsbean.getDownloadingList();
        try {
            db = mDbHelper.getWritableDatabase();
            cursor = db.rawQuery("select * from downloaded_detail where userID = ? and courseID = ? order by position asc "
                    , new String[]{UserInfor.getInstance().getUserid(), mCourseId});

            while (cursor.moveToNext()) {
                String courseName = cursor.getString(cursor.getColumnIndex("courseName"));
                String downloadurl = cursor.getString(cursor.getColumnIndex("downloadurl"));
                String partpath = cursor.getString(cursor.getColumnIndex("partpath"));
                String chapterName = cursor.getString(cursor.getColumnIndex("chapterName"));
                String cwName = cursor.getString(cursor.getColumnIndex("cwName"));
                String cwId = cursor.getString(cursor.getColumnIndex("cwID"));
                String cachepath = cursor.getString(cursor.getColumnIndex("cachepath"));
                String chapterid = cursor.getString(cursor.getColumnIndex("chapterid"));
                int videopass = cursor.getInt(cursor.getColumnIndex("videopass"));
                int hasqa = cursor.getInt(cursor.getColumnIndex("hasqa"));
                int isfinished = cursor.getInt(cursor.getColumnIndex("isfinished"));
                int position = cursor.getInt(cursor.getColumnIndex("position"));
                String pathno = cursor.getString(cursor.getColumnIndex("pathno"));

                DownloadedDetailBean bean = new DownloadedDetailBean();
                bean.setPathnojd(pathno);
                bean.setPosition(position);
                bean.setUrl(downloadurl);
                bean.setPartPath(partpath);
                bean.setChapterName(chapterName);
                bean.setCwName(cwName);
                bean.setCachepath(cachepath);
                // Integer flags become booleans: 0 is false and any other value, such as 1 or 2,
                // is true.
                if (videopass == 0) {
                    bean.setVideopass(false);
                } else {
                    bean.setVideopass(true);
                }

                if (hasqa == 0) {
                    bean.setHasqa(false);
                } else {
                    bean.setHasqa(true);
                }

                if (isfinished == 0) {
                    bean.setIsfinish(false);
                } else {
                    bean.setIsfinish(true);
                }

                long totalLength = 0 ;
                // File size comes from the manager by download URL, not from a database column.
                totalLength = mDownloadManager.getFileSize(downloadurl);
                bean.setTotalLength(totalLength);
                bean.setCwId(cwId);
                bean.setChapterId(chapterid);

                // The grouping depends on this file check, not on the isfinished column, so a row
                // whose file is not found counts as downloading even if isfinished is set.
                boolean hasDownloaded = FileUtil.isHasDownloaded(mContext,UserInfor.getInstance().getUserid(),cwId);
                if (hasDownloaded){
                    bean.setStatus(2);
                    downloadedList.add(bean);
                }else {
                    downloadingList.add(bean);
                }
            }

            // Runs once after all rows are read, registering each downloading URL with its cache
            // path in the manager.
            addAndInitTask(downloadingList);

            List<MultiItemEntity> rcvDataList = trsbean.getRcvDataList();
            DownloadedDetailTitleItem item1_1 = new DownloadedDetailTitleItem(AppUtil.getString(R.string.downloaded_zzhc));
            // The loop bound is size()+1, so the downloading group gets one more child than it has
            // entries: with 3 downloading entries it holds children at positions 0, 1, 2 and 3.
            // The downloaded group below gets exactly one child per entry, at positions 0 to
            // size-1.
            for (int x = 0 ; x<downloadingList.size()+1 ; x++){
                DownloadedDetailChildItem item2_1 = new DownloadedDetailChildItem(true,x);
                item1_1.addSubItem(item2_1);
            }
            DownloadedDetailTitleItem item1_2 = new DownloadedDetailTitleItem(AppUtil.getString(R.string.downloaded_yhc));
            for (int y = 0 ; y<downloadedList.size() ; y++){
                DownloadedDetailChildItem item2_2 = new DownloadedDetailChildItem(false,y);
                item1_2.addSubItem(item2_2);
            }

            // The downloading group is added first, at index 0, which is the group the activity
            // opens with expand(0).
            rcvDataList.add(item1_1);
            rcvDataList.add(item1_2);

            trsbean.setSuccess(true);

        } catch (Exception e) {
            trsbean.setSuccess(false);
        } finally {
            // Runs on success and on failure, closing whatever was opened and returning the bean
            // with its success flag.
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
            return trsbean;
        }
    }

    private void addAndInitTask(List<DownloadedDetailBean> list) {
        for (DownloadedDetailBean bean : list) {
            String url = bean.getUrl();
            String cachepath = bean.getCachepath();
            mDownloadManager.addAndInitTask(url, cachepath);
        }
    }

    /**
     * Asks the remote service for the course's state, using the user's cardno value and the course
     * id. When study is blocked it shows a toast explaining why. When study is allowed it acts on
     * status: DOWNLOADSTATUS checks the network for the single bean, DOWNLOADALLSTATUS starts
     * every entry of downloadingList, and STUDYSTATUS does nothing. The bean may be null for
     * DOWNLOADALLSTATUS, since only the single-item branch reads it.
     */
    @Override
    public void isAbleStudy(final DownloadedDetailBean downloadedDetailBean, int position, final int status,final List<DownloadedDetailBean> downloadingList) {

        DZZWTools.showWaitDialog(mContext);
        final UserInfor userInfor = UserInfor.getInstance();
        final EntityBean coursEntityBean = new EntityBean();
        coursEntityBean.set("cardno", userInfor.getUsersfzh());
        coursEntityBean.set("courseid", mCourseId);
        final EntityBean argBean = new EntityBean();
        argBean.set("bean", coursEntityBean);
        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_course_sTrainResDirStructBean",
                argBean, new LoadDataManager.OnRequestCallListener() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {

                        EntityBean res_ = (EntityBean) result;
                        // Only a non-null result with resultstate 1 is acted on; any other
                        // response is ignored here.
                        if (res_ != null && res_.getInt("resultstate") == 1) {
                            EntityBean parseResult = res_.getBean("result");
                            //是否已报名
                            boolean issinguptrain = parseResult.getBoolean("issinguptrain");
                            //是否可学习
                            boolean isablestudy = parseResult.getBoolean("isablestudy");
                            //课程是否已关闭
                            boolean isclose = parseResult.getBoolean("isclose");
                            //课程是否可报名
                            boolean isablesignup = parseResult.getBoolean("isablesignup");
                            //是否可延期学习
                            boolean isabledelaycourse = parseResult.getBoolean("isabledelaycourse");
                            EntityBean traindirstruct = parseResult.getBean("traindirstruct");
                            // ispass defaults to false when the key is absent.
                            boolean ispass = traindirstruct.getBoolean("ispass", false);

                            // A closed course takes priority over every other flag. Example: not
                            // closed, not able to study, enrolled, no delay and no signup allowed,
                            // and ispass true gives the course_state_is_gq toast; the same case
                            // with ispass false gives download_course_ygb_.
                            if (isclose) {
                                DZZWTools.showToast(mContext, mContext.getString(R.string.download_course_yxj), 0);
                            }else {
                                if (!isablestudy) {
                                    if (issinguptrain && !isabledelaycourse && !isablesignup) {
                                        if (ispass) {
                                            DZZWTools.showToast(mContext, mContext.getString(R.string.course_state_is_gq), 0);
                                        } else {
                                            DZZWTools.showToast(mContext, mContext.getString(R.string.download_course_ygb_), 0);
                                        }
                                    } else {
                                        DZZWTools.showToast(mContext, mContext.getString(R.string.course_state_is_gq), 0);
                                    }
                                } else {
                                    if (status == DownloadedDetailActivity.DOWNLOADSTATUS) {
                                        judgeNetwork(downloadedDetailBean);
                                    }else if (status == DownloadedDetailActivity.STUDYSTATUS){


                                    }else if (status == DownloadedDetailActivity.DOWNLOADALLSTATUS) {
                                        toStartAll(downloadingList);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                        DZZWTools.showToast(mContext, mContext.getString(R.string.networkerror), 0);
                    }

                    @Override
                    public void onFinished(String key, String service) {
                        DZZWTools.dismissDialog(null);
                    }
                });
    }

    /**
     * Does nothing without a network. An item the manager already reports as DOWNLOADING goes
     * straight to startItem. Any other item is started directly unless mobile download is
     * disallowed and the device is on a data network; in that case the view shows the confirmation
     * dialog, whose confirm button calls startItem.
     */
    private void judgeNetwork(DownloadedDetailBean downloadedDetailBean) {
        if (NetUtil.checkNetEnable()) {
            String url = downloadedDetailBean.getUrl();
            DownloadManager.DownloadStatus status = mDownloadManager.getStatus(url);
            if (DownloadManager.DownloadStatus.DOWNLOADING.equals(status)) {
                startItem(downloadedDetailBean);
            }else {
                boolean canMobileDownload = Control.isCanMobileDownload();
                if (!canMobileDownload&&NetUtil.isDataNet()) {
                    mView.showDownloadNetTips(downloadedDetailBean);
                } else {
                    startItem(downloadedDetailBean);
                }
            }
        }
    }

    @Override
    public void startItem(DownloadedDetailBean bean) {
        String url = bean.getUrl();

        // switchStatus works by URL; when it returns false, a new task is added with the bean's
        // cache path instead.
        boolean b = mDownloadManager.switchStatus(url);
        if (!b) {
            String cachepath = bean.getCachepath();
            mDownloadManager.addTask(url, cachepath);
        }
    }

    @Override
    public void stopOrStart(int allDownloadStatus, List<DownloadedDetailBean> downloadingList) {
        // START here means the list is currently running, so the call stops every downloading URL
        // and sets the view to STOP. Any other value goes through isAbleStudy with a null bean and
        // DOWNLOADALLSTATUS, so starting all happens only after the server allows study.
        if (allDownloadStatus == DownloadedDetailActivity.START) {
            mStartOrStopList.clear();
            for (int x = 0; x < downloadingList.size(); x++) {
                DownloadedDetailBean downloadedDetailBean = downloadingList.get(x);
                String url = downloadedDetailBean.getUrl();
                mStartOrStopList.add(url);
            }
            mDownloadManager.stopAll(mStartOrStopList);
            mView.setAllDownloadStatus(DownloadedDetailActivity.STOP);
        } else {
            isAbleStudy(null, 0, DownloadedDetailActivity.DOWNLOADALLSTATUS,downloadingList);
        }
    }

    /**
     * Called only from the allowed branch of isAbleStudy. It starts every downloading URL and then
     * sets the view's whole-list state to START.
     */
    private void toStartAll(List<DownloadedDetailBean> downloadingList) {
        mStartOrStopList.clear();
        for (int y = 0; y < downloadingList.size(); y++) {
            DownloadedDetailBean downloadedDetailBean = downloadingList.get(y);
            String url = downloadedDetailBean.getUrl();
            mStartOrStopList.add(url);
        }
        mDownloadManager.startAll(mStartOrStopList);
        mView.setAllDownloadStatus(DownloadedDetailActivity.START);
    }
}
