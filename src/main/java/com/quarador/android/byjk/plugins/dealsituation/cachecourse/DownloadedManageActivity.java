/*
 * Lists the current user's downloaded courses from the local SQLite tables downloaded_course and
 * downloaded_detail, and lets the user open a course, delete one course, or clear all of them.
 * getDataFromDB reads on an io thread: it builds one bean per course, counts that course's detail
 * rows and finished files, drops courses that have no detail rows, and passes the result to toShow
 * on the main thread. toDeleteCourse gathers detail rows, stops their downloads in the
 * DownloadManager, deletes the rows and tasks, then reloads. mCourseList maps list positions to
 * course IDs for clicks. While the screen is started, a once-per-second poll shows free external
 * storage.
 */
package com.quarador.android.byjk.plugins.dealsituation.cachecourse;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.DownloadedManageBean;
import com.quarador.android.byjk.model.DownloadedManageDeleteBean;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.byjk.utils.FileUtil;
import com.quarador.android.ui.dialog.ActionSheetDialog;
import com.quarador.android.upload_offline.DBHelper;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.FolderConstants;
import com.quarador.common.utils.PrintLog;
import com.quarador.filedownloader.DownloadManager;
import com.quarador.filedownloader.DownloadService;
import com.quarador.filedownloader.OnFileDownloadSuccessListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 已下载管理页
 */


public class DownloadedManageActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener, AdapterView.OnItemLongClickListener {

    private static final String TAG = "DownloadedManageActivity";

    private Context mContext;

    private RelativeLayout mRlRight;

    private Toolbar mToolbar;
    private TextView mTvRight;
    private ListView mLv;
    private RelativeLayout mRlbg;
    private TextView mTv1;

    private DownloadedManageAdapter mAdapter;

    /**
     * Obtained from DownloadService in initData. It is used to stop and delete tasks and to report
     * finished downloads back to this screen.
     */
    private DownloadManager mDownloadManager;

    /**
     * Course IDs in the same order as the rows handed to the adapter, so a list position maps
     * straight to a course ID. Rebuilt on the main thread in toShow on every load.
     */
    private List<String> mCourseList;

    /**
     * Every query and delete in this screen opens its database through this helper, on io threads.
     */
    private DBHelper mDBHelper;
    private TextView mTvSd;



    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.lfview_downloadedmanage;
    }

    /**
     * initData must run before regEvent, because regEvent registers the download listener only
     * when mDownloadManager is non-null, and initData is what sets it.
     */
    @Override
    public void initView() {
        mContext = this;
        mDBHelper = new DBHelper(mContext);

        mToolbar = (Toolbar) findViewById(R.id.byjk_toolbar);
        mToolbar.setTitle(AppUtil.getString(R.string.downloaded_title));
        setSupportActionBar(mToolbar);

        mTvRight = (TextView) findViewById(R.id.iv_toolbar_right_tv);
        mTvRight.setText(AppUtil.getString(R.string.downloaded_qk));

        mRlRight = (RelativeLayout) findViewById(R.id.bb_toolbar_right_rl_tv);
        mLv = (ListView) findViewById(R.id.lfview_downloadedmanage_lv);

        mRlbg = (RelativeLayout) findViewById(R.id.lfview_downloadedmanage_rlbg);

        mTv1 = (TextView) findViewById(R.id.lfview_downloadedmanage_tv1);
        mTvSd = (TextView) findViewById(R.id.lfview_downloadedmanage_bottom_tv);
        mRlSd = (RelativeLayout) findViewById(R.id.lfview_downloadedmanage_bottom_rl);

        initData();
        regEvent(true);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Starts a new storage poll each time the screen becomes visible. onStop passes that
        // subscription to mRxmanager.removeDisposable.
        getSdRemain();
    }

    /**
     * Holds the subscription created by the latest getSdRemain call, so that onStop can remove
     * that one.
     */
    private Disposable mSdsubscribe;

    /**
     * Also called from onActivityResult, so each call installs a new adapter and reloads with the
     * loading dialog.
     */
    private void initData() {
        mDownloadManager = DownloadService.getDownloadManager();
        mAdapter = new DownloadedManageAdapter(mContext);
        mLv.setAdapter(mAdapter);

        getDataFromDB(true);
    }


    private void regEvent(boolean flag) {
        mLv.setOnItemClickListener(this);
        mLv.setOnItemLongClickListener(this);
        mRlRight.setOnClickListener(this);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // When a download finishes, the list reloads without a dialog, so the counts update while
        // this screen is open.
        if (mDownloadManager != null) {
            mDownloadManager.setOnFileDownloadSuccessListener(new OnFileDownloadSuccessListener() {
                @Override
                public void onSuccess(String url) {
                   getDataFromDB(false);
                }
            });
        }
    }

    /**
     * Reads on an io thread and delivers on the main thread. The dialog is shown only when
     * isShowDialog is true, but it is dismissed on completion or error in both cases. The
     * subscription is registered with mRxmanager.
     */
    public void getDataFromDB(final boolean isShowDialog) {
        Observable.create(new ObservableOnSubscribe<List<DownloadedManageBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DownloadedManageBean>> e) throws Exception {
                e.onNext(getDataFromDBio());
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<DownloadedManageBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxmanager.addDisposable(d);
                        if(isShowDialog){
                            showLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(List<DownloadedManageBean> value) {
                        toShow(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });

    }

    /**
     * Returns one bean per course header row of the current user that still has at least one
     * detail row. A header row without any detail row is deleted along the way.
     */
    private List getDataFromDBio() {
        List<DownloadedManageBean> list = null;
        Cursor cursor = null;
        SQLiteDatabase database = null;

        try {
            String userID = UserInfor.getInstance().getUserid();
            list = new ArrayList<DownloadedManageBean>();

            database = mDBHelper.getWritableDatabase();
            cursor = database.rawQuery("SELECT * from downloaded_course where userID = ? ", new String[]{userID});


            PrintLog.d(TAG, userID);
            while (cursor.moveToNext()) {

                DownloadedManageBean bean = new DownloadedManageBean();

                String courseID = cursor.getString(cursor.getColumnIndex("courseID"));
                bean.setCourseID(courseID);
                String courseName = cursor.getString(cursor.getColumnIndex("courseName"));
                bean.setCourseName(courseName);
                // For example, a course "c1" gets the path VIDEO_DIR + userID + "/c1.jpg". The
                // adapter loads that file as the cover image.
                String imagePath = FolderConstants.VIDEO_DIR + UserInfor.getInstance().getUserid() + "/" + courseID + ".jpg";
                bean.setImagePath(imagePath);

                String teacherName = cursor.getString(cursor.getColumnIndex("teacherName"));
                // An empty or null teacherName falls back to a fixed lecturer label, so the row
                // always shows some lecturer text.
                if (TextUtils.isEmpty(teacherName)) {
                    bean.setTeacher("讲师：保博士");
                } else {
                    bean.setTeacher("讲师：" + teacherName);
                }

                // toGetDownLoadNumber fills the counts from downloaded_detail. A course whose
                // detail rows were all removed, for example by toDeleteCourse, has its header row
                // deleted here instead of being listed; this is how deletions also clean up
                // downloaded_course.
                toGetDownLoadNumber(bean, courseID);
                String totalNumber = bean.getTotalNumber();
                int toNumber = Integer.parseInt(totalNumber);
                if (toNumber > 0) {
                    list.add(bean);
                } else {
                    toDeletEmptyDB(bean);
                }
            }

        } catch (Exception e) {
            PrintLog.d(TAG, "exception:" + e.toString());
            list = new ArrayList<>();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }
        return list;
    }

    /**
     * Removes one course header row for the current user; errors are only printed. The database
     * is left open for getDataFromDBio's cursor, which closes it.
     */
    private void toDeletEmptyDB(DownloadedManageBean bean) {
        String courseID = bean.getCourseID();
        SQLiteDatabase databasee = null;
        try {
            databasee = mDBHelper.getWritableDatabase();
            databasee.delete("downloaded_course", " userID = ? and courseID = ?", new String[]{UserInfor.getInstance().getUserid(), courseID});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private RelativeLayout mRlSd;


    /**
     * An empty list shows the background, hides the list and hides the clear-all button. A
     * non-empty list rebuilds mCourseList in the same order as the adapter data, so that position
     * indexes agree.
     */
    private void toShow(List list) {
        if (list.size() == 0) {
            mRlRight.setVisibility(View.INVISIBLE);
            mRlbg.setVisibility(View.VISIBLE);
            mLv.setVisibility(View.GONE);
            mRlSd.setVisibility(View.VISIBLE);
        } else {
            mLv.setVisibility(View.VISIBLE);
            mRlbg.setVisibility(View.GONE);
            mRlRight.setVisibility(View.VISIBLE);
            mRlSd.setVisibility(View.VISIBLE);

            List<String> courseList = new ArrayList<>();
            for (Object item : list) {
                courseList.add(((DownloadedManageBean) item).getCourseID());
            }
            mCourseList = courseList;
            mAdapter.setData(list);
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Counts every detail row of the course as the total, sums the byte sizes of the cache files
     * that exist, and counts the rows that FileUtil reports as downloaded. For example, 3 rows,
     * two existing files of 1000 and 500 bytes, and one finished download give a size of "1500.0",
     * a total of "3" and a downloaded count of "1". The results are stored on the bean as strings.
     */
    public void toGetDownLoadNumber(DownloadedManageBean bean, String courseID) {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = mDBHelper.getWritableDatabase();
            cursor = database.rawQuery("select * from downloaded_detail where userID = ? and courseID = ? ", new String[]{UserInfor.getInstance().getUserid(), courseID});
            float totalLength = 0;
            int downNumber = 0;
            int totalNumber = 0;
            while (cursor.moveToNext()) {
                totalNumber++;
                String path = cursor.getString(cursor.getColumnIndex("cachepath"));
                String cwID = cursor.getString(cursor.getColumnIndex("cwID"));
                // Size counts only files present on disk; whether a lecture counts as downloaded
                // is decided separately by FileUtil.
                File file = new File(path);
                if (file.exists()) {
                    float length = file.length();
                    totalLength = totalLength + length;
                }

                boolean hasDownloaded = FileUtil.isHasDownloaded(mContext, UserInfor.getInstance().getUserid(), cwID);
                PrintLog.d(TAG, "hasDownloaded:" + hasDownloaded);
                if (hasDownloaded) {
                    downNumber++;
                }
            }

            bean.setDownloadedSize(totalLength + "");
            bean.setTotalNumber(totalNumber + "");
            bean.setDownloadedNumber(downNumber + "");
        } catch (Exception e) {
            PrintLog.d(TAG, e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * The course ID comes from mCourseList, because the adapter's getItem returns null.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle extras = new Bundle();
        extras.putString("COURSEID", mCourseList.get(position));

        Intent intent = new Intent(mContext, DownloadedDetailLFView.class);
        intent.putExtras(extras);
        // On return, onActivityResult reloads the list, since the detail screen can change what is
        // downloaded.
        startActivityForResult(intent, REQ_MANAGE_DETAIL);

    }


    /**
     * Request code passed to the detail screen; onActivityResult compares against it.
     */
    private static final int REQ_MANAGE_DETAIL = 0x0a;


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // The sheet has a single item, which deletes only the long-pressed course. position is
        // captured as final so the click handler can read it later.
        new ActionSheetDialog(mContext).builder().setCancelable(false).setCanceledOnTouchOutside(false).addSheetItem("删除任务", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                toDeleteCourse(false,mCourseList.get(position));
            }
        }).setOnCancelListener(new ActionSheetDialog.OncancelListener() {
            @Override
            public void onCancel() {

            }
        }).show();
        // Returning true marks the long press as handled.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any result code from the detail screen.
        if (requestCode == REQ_MANAGE_DETAIL) {
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        // One handler serves the toolbar button and the two dialog buttons; showDeletDialog sets
        // this activity as their click listener. Confirm deletes every course of the user.
        switch (v.getId()) {
            case R.id.bb_toolbar_right_rl_tv:

                showDeletDialog();
                break;
            case R.id.text_cancle:
                DialogUtil.getInstance().dismiss();
                break;
            case R.id.text_confirm:
                DialogUtil.getInstance().dismiss();
                toDeleteCourse(true,null);
                break;
        }
    }


    /**
     * Inflates the clear-all confirmation view and shows it through DialogUtil. Its buttons route
     * back to onClick.
     */
    public void showDeletDialog() {

        View view = View.inflate(mContext, R.layout.dialog_clearcourse, null);
        TextView text_Cancle = (TextView) view.findViewById(R.id.text_cancle);
        TextView text_Confirm = (TextView) view.findViewById(R.id.text_confirm);

        text_Cancle.setOnClickListener(this);
        text_Confirm.setOnClickListener(this);

        DialogUtil.getInstance().creatAlertDialog(mContext, view, 266, 171);
    }

    /**
     * When isAll is true every detail row of the user is targeted and courseid is ignored;
     * otherwise only courseid's rows are targeted.
     */
    private void toDeleteCourse(final boolean isAll,final String courseid) {
        // Stop the matching downloads, then remove their records and files
        Observable.create(new ObservableOnSubscribe<List<DownloadedManageDeleteBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DownloadedManageDeleteBean>> e) throws Exception {
                if(isAll){
                    e.onNext(getAllDeleteBeanList());
                }else{
                    e.onNext(getCourseDeleteBeanList(courseid));

                }
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<List<DownloadedManageDeleteBean>, List<DownloadedManageDeleteBean>>() {
                    @Override
                    public List<DownloadedManageDeleteBean> apply(List<DownloadedManageDeleteBean> downloadedManageDeleteBeanlist) throws Exception {

                        List<String> urllist = new ArrayList<String>();

                        for (int i = 0; i < downloadedManageDeleteBeanlist.size(); i++) {
                            DownloadedManageDeleteBean bean = downloadedManageDeleteBeanlist.get(i);
                            urllist.add(bean.getDownloadurl());

                        }
                        // Stopping comes first, so each matching transfer is halted before its row
                        // and task are removed in the next map step.
                        mDownloadManager.stopAll(urllist);
                        return downloadedManageDeleteBeanlist;
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<List<DownloadedManageDeleteBean>, String>() {
                    @Override
                    public String apply(List<DownloadedManageDeleteBean> downloadedManageDeleteBeanlist) throws Exception {

                        toDeleteItem(downloadedManageDeleteBeanlist);
                        // The empty string only carries the completion signal to onNext.
                        return "";
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxmanager.addDisposable(d);
                        showLoadingDialog();
                    }

                    @Override
                    public void onNext(String value) {
                        // Reloads with a dialog; courses left with no detail rows lose their
                        // header row during that reload.
                        getDataFromDB(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Builds delete beans for one course. On an exception it returns the rows read so far, and the
     * finally block still closes the cursor and the database.
     */
    private List<DownloadedManageDeleteBean> getCourseDeleteBeanList(final String courseid) {
        SQLiteDatabase databasee = null;
        Cursor writableCursor = null;
        List<DownloadedManageDeleteBean> list = new ArrayList<>();
        try {
            databasee = mDBHelper.getWritableDatabase();
            writableCursor = databasee.rawQuery("select * from downloaded_detail where userID = ? and courseID = ? ", new String[]{UserInfor.getInstance().getUserid(), courseid});
            while (writableCursor.moveToNext()) {
                DownloadedManageDeleteBean downloadedManageDeleteBean = new DownloadedManageDeleteBean();
                String downloadurl = writableCursor.getString(writableCursor.getColumnIndex("downloadurl"));
                String cwID = writableCursor.getString(writableCursor.getColumnIndex("cwID"));
                String courseID = writableCursor.getString(writableCursor.getColumnIndex("courseID"));

                downloadedManageDeleteBean.setDownloadurl(downloadurl);
                downloadedManageDeleteBean.setCwID(cwID);
                downloadedManageDeleteBean.setCourseID(courseID);

                list.add(downloadedManageDeleteBean);
            }
        } catch (Exception e) {
            return list;
        } finally {
            if (writableCursor != null) {
                writableCursor.close();
            }
            if (databasee != null) {
                databasee.close();
            }
        }
        return list;
    }

    /**
     * Same as getCourseDeleteBeanList, but for every detail row of the user. Errors are logged,
     * and the rows gathered so far are returned.
     */
    private List<DownloadedManageDeleteBean> getAllDeleteBeanList() {

        SQLiteDatabase databasee = null;
        Cursor writableCursor = null;
        List<DownloadedManageDeleteBean> downloadbeanlist = new ArrayList<>();
        try {
            databasee = mDBHelper.getWritableDatabase();
            writableCursor = databasee.rawQuery("select * from downloaded_detail where userID = ?", new String[]{UserInfor.getInstance().getUserid()});
            while (writableCursor.moveToNext()) {
                DownloadedManageDeleteBean downloadedManageDeleteBean = new DownloadedManageDeleteBean();
                String downloadurl = writableCursor.getString(writableCursor.getColumnIndex("downloadurl"));
                String cwID = writableCursor.getString(writableCursor.getColumnIndex("cwID"));
                String courseID = writableCursor.getString(writableCursor.getColumnIndex("courseID"));
                downloadedManageDeleteBean.setDownloadurl(downloadurl);
                downloadedManageDeleteBean.setCwID(cwID);
                downloadedManageDeleteBean.setCourseID(courseID);

                downloadbeanlist.add(downloadedManageDeleteBean);
            }
        } catch (Exception e) {
            PrintLog.d(TAG, "EXCEPTION:" + e.toString());
        } finally {
            if (writableCursor != null) {
                writableCursor.close();
            }
            if (databasee != null) {
                databasee.close();
            }
        }
        return downloadbeanlist;
    }

    /**
     * For each bean, the detail row is deleted first and then the download task is removed by its
     * URL.
     */
    private void toDeleteItem(List<DownloadedManageDeleteBean> downloadedManageDeleteBeanlist) {


        for (int i = 0; i < downloadedManageDeleteBeanlist.size(); i++) {
            DownloadedManageDeleteBean downloadedManageDeleteBean = downloadedManageDeleteBeanlist.get(i);
            String cwID = downloadedManageDeleteBean.getCwID();
            String downloadurl = downloadedManageDeleteBean.getDownloadurl();
            String courseID = downloadedManageDeleteBean.getCourseID();

            toDeleteDB(cwID,courseID);
            toDeleteFile(downloadurl);

        }
    }

    /**
     * Synchronized on the activity. Each call opens the database, deletes one detail row of the
     * user, and closes the database.
     */
    private synchronized void toDeleteDB(String cwID, String courseID) {
        SQLiteDatabase database = null;
        try {
            database = mDBHelper.getWritableDatabase();
            database.delete("downloaded_detail", " userID = ? and courseID = ? and cwID = ?", new String[]{UserInfor.getInstance().getUserid(), courseID, cwID});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * Polls at once and then every 1000 ms on an io thread, formatting the usable bytes of
     * external storage with Formatter.formatFileSize. The text is shown after the downloaded_sjsy
     * label.
     */
    private void getSdRemain() {
         mSdsubscribe = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<Long, String>() {
                    @Override
                    public String apply(Long aLong) throws Exception {
                        File file = Environment.getExternalStorageDirectory();
                        long usableSpace = file.getUsableSpace();
                        String size = Formatter.formatFileSize(mContext, usableSpace);
                        return size;
                    }
                })
                 .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        mTvSd.setText(AppUtil.getString(R.string.downloaded_sjsy) + s);
                    }
                });

        mRxmanager.addDisposable(mSdsubscribe);



    }


    /**
     * Task and file removal is left to DownloadManager.deleteTask, which is keyed by the download
     * URL.
     */
    private void toDeleteFile(String downloadurl) {
        mDownloadManager.deleteTask(downloadurl);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mRxmanager != null) {
            mRxmanager.removeDisposable(mSdsubscribe);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the success listener set in regEvent, because that listener holds a reference to
        // this activity.
        if (mDownloadManager != null) {
            mDownloadManager.setOnFileDownloadSuccessListener(null);
        }
        super.onDestroy();
    }
}
