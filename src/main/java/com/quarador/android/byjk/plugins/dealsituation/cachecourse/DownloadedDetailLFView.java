/*
 * Shows the current user's cached videos for one course, read from the local SQLite table
 * downloaded_detail and split into an unfinished list and a finished list. initView reads the
 * course id, then initData starts two reads: getTitleFromDb on an Rx io thread, and getDataFromDB
 * on a plain thread that posts its results to the main-thread handler. updateData hands both lists
 * to the adapter, and startProgress listeners move finished items across with toRefresh. Before a
 * download, play or start-all action runs, isAbleStudy checks the course with the server and then
 * acts on whatever mStatus was set to before the call. In delete mode the user ticks rows, and
 * after confirming, a worker thread removes their rows and tasks, then posts REGETMESSAGETWO to
 * reload.
 */
package com.quarador.android.byjk.plugins.dealsituation.cachecourse;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.Control;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.DownloadedDetailBean;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.dealsituation.course.cache.CourseCache;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.education.insurance.InsuranceActivity;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.byjk.utils.FileUtil;
import com.quarador.android.upload_offline.DBHelper;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.datasource.local.sp.CacheUtils;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.DownLoadDetailDialog;
import com.quarador.common.utils.NetUtil;
import com.quarador.common.utils.PrintLog;
import com.quarador.filedownloader.DownloadFileInfo;
import com.quarador.filedownloader.DownloadManager;
import com.quarador.filedownloader.DownloadService;
import com.quarador.filedownloader.OnFileDownloadStatusListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadedDetailLFView extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, UpdateCallBack {

    private static final String TAG = "DownloadedDetailLFView";
    /**
     * Intent extra key whose value becomes mCourseid, and every database query here filters on it.
     */
    public static final String COURSEID = "COURSEID";
    /**
     * DELETE and NORMAL are values for mMode, and START and STOP are values for mAllDownloadStatus
     * and for the argument of show. updateProgressPartly passes show the literal 3, which equals
     * STOP.
     */
    public final static int DELETE = 5;
    public final static int NORMAL = 4;
    public final static int START = 2;
    public final static int STOP = 3;
    /**
     * OPEN and CLOSE (declared further down as 1) are the two values of mListStatus, telling
     * whether the unfinished rows are unfolded.
     */
    private static final int OPEN = 0;
    private static final int SWITCHBUTTON = 6;
    /**
     * Message codes for handler. Worker threads use them to get list and view updates run on the
     * main thread.
     */
    private static final int GETDATAFINISH = 7;
    private static final int REGETMESSAGE = 8;
    private static final int REGETMESSAGETWO = 9;
    private static final int DELAYNOTIFY = 10;
    /**
     * Handler() with no looper binds to the thread that builds the activity, which is the main
     * thread. Because of that, getDataFromDB's thread and toDelete's thread can post here and have
     * views and lists touched on the UI thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent by getDataFromDB before it reads, so the delete button and select-all label
                // match the current selection while the reload runs.
                case SWITCHBUTTON:
                    switchButton();
                    break;
                // getDataFromDB sends this from a finally block, so it arrives even when the query
                // throws. In that case the lists hold only the rows read before the failure.
                case GETDATAFINISH:
                    // The rows read by getDataFromDB's thread take the lists' place here, on the
                    // main thread.
                    mDownloadingList = ((List<DownloadedDetailBean>[]) msg.obj)[0];
                    mDownloadedList = ((List<DownloadedDetailBean>[]) msg.obj)[1];
                    DZZWTools.dismissDialog(null);
                    // Nothing left for this course, so the screen closes. close only calls finish,
                    // so updateData below still runs once.
                    if (mDownloadingList.size() + mDownloadedList.size() == 0) {
                        close();
                    }
                    // Flag 1 lets checkStatus set the start/pause-all button either way, so it
                    // matches the tasks' real states after a load.
                    if (mDownloadingList.size() != 0) {
                        checkStatus(1);
                    }
                    Log.d(TAG, "mDownloadingList.size():" + mDownloadingList.size());
                    updateData();
                    break;
                // Reloads the lists from the database and drops the shared wait dialog.
                case REGETMESSAGE:
                    PrintLog.d(TAG, "下载完成咯:");
                    getDataFromDB();
                    DZZWTools.dismissDialog(null);
                    break;
                // Posted by toDelete 500 ms after its deletions. switchMode2 leaves delete mode
                // without redrawing, and the redraw comes when getDataFromDB's GETDATAFINISH runs
                // updateData with mMode already NORMAL. dismissDialog hides the dialog that
                // showWaitDialog opened for the delete.
                case REGETMESSAGETWO:
                    isDeletee = true;
                    getDataFromDB();
                    switchMode2();
                    dismissDialog();
                    break;
                default:
                    break;
            }
        }
    };

    private static final int CLOSE = 1;
    private Toolbar mToolbar;
    private DownloadedDetailAdapter mAdapter;
    private ListView mListView;
    private String mCourseid;
    private String mCourseName;
    private DownLoadDetailDialog mWaitDialog;
    private DownloadManager mDownloadManager;
    /**
     * Both are swapped for new lists on every reload, and toRefresh moves beans from the first to
     * the second as downloads complete. The downloaded list is kept in ascending position order,
     * because the query sorts by position and toRefresh inserts in order.
     */
    private List<DownloadedDetailBean> mDownloadingList;
    private List<DownloadedDetailBean> mDownloadedList;
    //要被删除的视频
    private List<DownloadedDetailBean> mDownloadingDeleteList;
    /**
     * Each bean appears at most once in these lists, because onItemClick adds or removes it
     * according to its checked flag. switchButton relies on that when it compares counts.
     */
    private List<DownloadedDetailBean> mDownloadedDeleteList;
    private List<String> mDeleteList;
    private DBHelper dbHelper;
    private RelativeLayout mRightRltv;
    private TextView mRighttv;
    private TextView mTvDelete;
    private ImageView mIviconStatus;
    //选择全部暂停全部
    private RelativeLayout mRl1;
    /**
     * mRl1 folds and unfolds the unfinished rows, and mRl2 is the start-all / pause-all control,
     * which updateData shows only when unfolded in normal mode.
     */
    private RelativeLayout mRl2;
    private ImageView mIvPlay;
    private TextView mTvPlay;

    /**
     * Chooses what isAbleStudy does after a successful check: 11 downloads one item, 13 plays one,
     * and 12 starts all. Each caller sets it just before calling isAbleStudy.
     */
    private int mStatus = DOWNLOADSTATUS;
    /**
     * Given to the adapter in place of the unfinished rows while they are folded, so only finished
     * rows are listed.
     */
    List<DownloadedDetailBean> mDownloadingEmptyList = new ArrayList<>();
    private int mListStatus = OPEN;
    /**
     * Mirrors the start/pause-all button: START means the button offers pause and STOP means it
     * offers start. stopOrStart reads it to decide which way to go.
     */
    private int mAllDownloadStatus = STOP;
    private int mMode = NORMAL;
    /**
     * Kept by switchButton. It is true only when every listed item is ticked, and toSelectAll
     * reads it to decide between ticking all and clearing all.
     */
    private boolean mIsCheckAll = false;
    private static final int STUDYSTATUS = 13;
    private static final int DOWNLOADSTATUS = 11;
    private static final int DOWNLOADALLSTATUS = 12;
    //有课程被删除了 
    private boolean isDeletee = false;

    private LinearLayout mLl;
    //选择全选和反全选
    private TextView mTvAllSelect;
    /**
     * Set by close so that a server reply arriving after the screen starts finishing is ignored in
     * isAbleStudy.
     */
    private boolean mIsFinish = false;
    /**
     * Filled on the io thread by getTitleFromDb from the first matching row. It is passed to the
     * adapter and to VideoParams.
     */
    private String mStudentNo = "";

    /**
     * Must run before initData, since getTitleFromDb, getDataFromDB and the delete query all
     * filter on mCourseid.
     */
    private void getIntentData() {
        mCourseid = getIntent().getStringExtra(COURSEID);
    }

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.lfview_downloadeddetail;
    }

    @Override
    public void initView() {
        // Order matters: the course id is needed by initData's queries, and initData needs the
        // views found above because it attaches the adapter to mListView.
        getIntentData();
        mToolbar = (Toolbar) findViewById(R.id.byjk_toolbar);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        ImageView imageView = (ImageView) findViewById(R.id.iv_toolbar_share);
        imageView.setImageResource(R.drawable.rabish);
        mRightRltv = (RelativeLayout) findViewById(R.id.bb_toolbar_right_rl_tv);

        mRighttv = (TextView) findViewById(R.id.iv_toolbar_right_tv);
        mRighttv.setText(AppUtil.getString(R.string.downloaded_delete));
        mRightRltv.setVisibility(View.VISIBLE);

        mListView = (ListView) findViewById(R.id.lfview_downloadeddetail_lv);
        mRl1 = (RelativeLayout) findViewById(R.id.lfview_downloadeddetail_rl1);
        mRl2 = (RelativeLayout) findViewById(R.id.lfview_downloadeddetail_rl2);
        mIviconStatus = (ImageView) findViewById(R.id.lfview_downloadeddetail_iconstatus);
        mIvPlay = (ImageView) findViewById(R.id.lfview_downloadeddetail_ivplay);
        mTvPlay = (TextView) findViewById(R.id.lfview_downloadeddetail_tvplay);
        mLl = (LinearLayout) findViewById(R.id.lfview_downloadeddetail_ll);
        mTvAllSelect = (TextView) findViewById(R.id.lfview_downloadeddetail_check_all);
        mTvDelete = (TextView) findViewById(R.id.lfview_downloadeddetail_delete);
        initData();
        regEvent(true);
    }

    /**
     * The selection lists are created before getDataFromDB, whose first SWITCHBUTTON message makes
     * switchButton read them. The adapter's update callback is this activity.
     */
    private void initData() {
        dbHelper = new DBHelper(mContext);
        mDownloadManager = DownloadService.getDownloadManager();
        mAdapter = new DownloadedDetailAdapter(mContext, mDownloadManager);
        mDownloadingList = new ArrayList<>();
        mDownloadedList = new ArrayList<>();
        mDownloadingDeleteList = new ArrayList<>();
        mDownloadedDeleteList = new ArrayList<>();
        mDeleteList = new ArrayList<>();
        mStartOrStopList = new ArrayList<>();

        mAdapter.setUpdateCallback(this);
        mListView.setAdapter(mAdapter);

        // Both reads start here and run at the same time on separate threads against the same
        // helper, which is why neither one closes the database.
        getTitleFromDb();
        getDataFromDB();
        mIsFinish = false;
    }

    /**
     * Pushes the current lists, mode, course id and student number to the adapter. When folded,
     * the adapter gets an empty unfinished list. mRl1 is hidden whenever nothing is unfinished.
     * mRl2 shows only when unfolded, in NORMAL mode, with at least one unfinished item.
     */
    private void updateData() {
        if (mListStatus == OPEN) {
            mIviconStatus.setImageResource(R.drawable.icon_up);
            mAdapter.setData(mDownloadingList, mDownloadedList, mMode, mCourseid, mStudentNo);
            if (mDownloadingList.size() == 0) {
                mRl1.setVisibility(View.GONE);
                mRl2.setVisibility(View.GONE);
            } else {
                // In delete mode the start/pause-all control is hidden, and only the fold toggle
                // stays.
                if (mMode == NORMAL) {
                    mRl2.setVisibility(View.VISIBLE);
                    mRl1.setVisibility(View.VISIBLE);
                } else {
                    mRl2.setVisibility(View.GONE);
                    mRl1.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Folded branch: mRl2 is always hidden, and the fold toggle stays visible only while
            // unfinished items exist, so they can be unfolded again.
            mIviconStatus.setImageResource(R.drawable.icon_down);
            mRl2.setVisibility(View.GONE);
            mAdapter.setData(mDownloadingEmptyList, mDownloadedList, mMode, mCourseid, mStudentNo);
            if (mDownloadingList.size() == 0) {
                mRl1.setVisibility(View.GONE);
                mRl2.setVisibility(View.GONE);
            } else {
                mRl2.setVisibility(View.GONE);
                mRl1.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads the course name and student number from the first row for this user and course, then
     * sets the toolbar title on the main thread. The name is also stored under the key
     * INTENT_PANME.
     */
    private void getTitleFromDb() {
        Observable<String> titleObservable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                SQLiteDatabase db = null;
                String courseName = null;
                Cursor cursor = null;
                try {
                    db = dbHelper.getWritableDatabase();
                    cursor = db.rawQuery("select courseName,studentno from downloaded_detail where userID = ? and courseID = ? ", new String[]{UserInfor.getInstance().getUserid(), mCourseid});
                    // Only the first row is used. The loop breaks after one pass, so with no rows
                    // courseName stays null.
                    while (cursor.moveToNext()) {
                        courseName = cursor.getString(cursor.getColumnIndex("courseName"));
                        mStudentNo = cursor.getString(cursor.getColumnIndex("studentno"));
                        CacheUtils.setString("INTENT_PANME", courseName);
                        break;
                    }

                } catch (Exception ee) {
                    ee.printStackTrace();
                } finally {
                    // The database stays open: getDataFromDB queries it on another thread at the same time.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                e.onNext(courseName);
                e.onComplete();
            }
        });

        // The query runs on Schedulers.io() and the title is set on
        // AndroidSchedulers.mainThread(), because views may only be touched on the UI thread.
        Disposable courseNameds = titleObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                mToolbar.setTitle(s);
                CacheUtils.setString("INTENT_PANME", s);
            }
        });
        // The subscription is handed to mRxmanager from the base activity rather than kept here.
        mRxmanager.addDisposable(courseNameds);
    }

    /**
     * 从数据库中拿到文件
     */
    private void getDataFromDB() {
        // Shows the shared wait dialog, then builds both lists on a new thread. Rows come in
        // ascending position order. A row goes to the finished list when FileUtil.isHasDownloaded
        // reports its cwID as downloaded, and otherwise to the unfinished list.
        DZZWTools.showWaitDialog(mContext);
        new Thread() {
            public void run() {
                SQLiteDatabase db = null;
                Cursor cursor = null;
                // Rows are read into new lists, so a reload does not append duplicates of rows
                // already held and the lists the screen shows change only on the main thread.
                List<DownloadedDetailBean> downloadingList = new ArrayList<>();
                List<DownloadedDetailBean> downloadedList = new ArrayList<>();

                // Posted before the query, so the delete controls refresh even if the read fails.
                Message msg = handler.obtainMessage();
                msg.what = SWITCHBUTTON;
                handler.sendMessage(msg);

                try {
                    db = dbHelper.getWritableDatabase();
                    cursor = db.rawQuery("select * from downloaded_detail where userID = ? and courseID = ? order by position asc ", new String[]{UserInfor.getInstance().getUserid(), mCourseid});
                    while (cursor.moveToNext()) {
                        mCourseName = cursor.getString(cursor.getColumnIndex("courseName"));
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
                        // The table stores flags as integers: 0 maps to false and any other value
                        // to true.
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
                        long totalLength = 0;
                        // The total size comes from the download manager's record for this URL,
                        // not from the table.
                        totalLength = mDownloadManager.getFileSize(downloadurl);
                        bean.setTotalLength(totalLength);
                        bean.setCwId(cwId);
                        bean.setChapterId(chapterid);
                        boolean hasDownloaded = FileUtil.isHasDownloaded(mContext, UserInfor.getInstance().getUserid(), cwId);
                        PrintLog.d(TAG, "cwId" + cwId);
                        PrintLog.d(TAG, "hasDownloaded" + hasDownloaded);
                        // Finished beans are marked with status 2, and unfinished ones keep the
                        // bean's default status.
                        if (hasDownloaded) {
                            bean.setStatus(2);
                            downloadedList.add(bean);
                        } else {
                            downloadingList.add(bean);
                        }
                    }
                    // Runs only when the whole loop succeeds: each unfinished URL is registered
                    // with the manager together with its cache path.
                    addAndInitTask(downloadingList);
                } catch (Exception e) {
                    PrintLog.d(TAG, "exception:" + e.toString());
                } finally {
                    // The database stays open: getTitleFromDb queries it on another thread at the same time.
                    if (cursor != null) {
                        cursor.close();
                    }
                    // The array holds {unfinished, finished} in that order, and the GETDATAFINISH
                    // case unpacks it by index.
                    Message msg1 = handler.obtainMessage();
                    msg1.what = GETDATAFINISH;
                    msg1.obj = new List[]{downloadingList, downloadedList};
                    handler.sendMessage(msg1);
                }
            }

            ;
        }.start();
    }

    /**
     * Calls the manager's addAndInitTask once per bean with its URL and cache path. An empty list
     * makes no calls.
     */
    private void addAndInitTask(List<DownloadedDetailBean> list) {
        for (DownloadedDetailBean bean : list) {
            String url = bean.getUrl();
            String cachepath = bean.getCachepath();
            mDownloadManager.addAndInitTask(url, cachepath);
        }
    }

    /**
     * 注册监听事件
     *
     * @param b
     */
    private void regEvent(boolean b) {
        // b true makes this activity the listener, and b false clears it. The null checks skip
        // views that were not found. The toolbar's back and right buttons are set either way.
        if (mListView != null) {
            mListView.setOnItemClickListener(b ? this : null);
        }
        if (mRl1 != null) {
            mRl1.setOnClickListener(b ? this : null);
        }
        if (mRl2 != null) {
            mRl2.setOnClickListener(b ? this : null);
        }

        if (mTvAllSelect != null) {
            mTvAllSelect.setOnClickListener(b ? this : null);
        }
        if (mTvDelete != null) {
            mTvDelete.setOnClickListener(b ? this : null);
        }
        // Back in the toolbar closes through close, so mIsFinish is set before finish.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // The right toolbar area has id bb_toolbar_right_rl_tv, which onClick routes to
        // switchMode.
        mRightRltv.setOnClickListener(this);

    }

    /**
     * 判断下载全部开始还是暂停
     */
    public void checkStatus(int flag) {
        //判断全部按钮的状态是暂停还是开始
        int mstatus = START;
        // Starts as START and becomes STOP as soon as any unfinished task is in state STOP or
        // FAIL. Example: three tasks that are DOWNLOADING, WAITING and STOP give STOP. An empty
        // list stays START.
        for (DownloadedDetailBean bean : mDownloadingList) {
            String url = bean.getUrl();
            DownloadManager.DownloadStatus status = mDownloadManager.getStatus(url);
            PrintLog.d(TAG, "STATUS:" + url + "::" + status);
            if (status == DownloadManager.DownloadStatus.STOP | status == DownloadManager.DownloadStatus.FAIL) {
                mstatus = STOP;
                break;
            }
        }
        // Flag 1 applies the result either way. Flag 2 comes from progress callbacks and only ever
        // switches the button to pause-all, never back to start-all.
        if (flag == 1) {
            show(mstatus);
        } else if (flag == 2 && mstatus == START) {
            show(mstatus);
        }
    }

    /**
     * 启动进度条
     *
     * @param url
     * @param position
     */
    public void startProgress(String url, final int position) {
        // Sets one listener for this URL. Each callback passes a mark to updateProgressPartly: 1
        // waiting, 2 downloading, 3 paused, 4 completed, 5 failed. position is the list row the
        // progress is drawn on.
        mDownloadManager.setOnFileDownloadStatusListener(url, new OnFileDownloadStatusListener() {
            @Override
            public void onFileDownloadStatusWaiting(final DownloadFileInfo downloadFileInfo) {
                updateProgressPartly(1, downloadFileInfo, position);
            }

            @Override
            public void onFileDownloadStatusDownloading(final DownloadFileInfo downloadFileInfo) {
                updateProgressPartly(2, downloadFileInfo, position);
            }

            @Override
            public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
                updateProgressPartly(3, downloadFileInfo, position);
            }

            @Override
            public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
                updateProgressPartly(4, downloadFileInfo, position);
                // The item also moves when its row is off screen or folded away, which
                // updateProgressPartly skips; for a shown row it has moved already.
                toRefresh(downloadFileInfo.getUrl());
            }

            @Override
            public void onFileDownloadStatusFailed(DownloadFileInfo downloadFileInfo) {
                updateProgressPartly(5, downloadFileInfo, position);
            }
        });
    }

    /**
     * Moves the bean with this URL from the unfinished list into the finished list at its ordered
     * place, then redraws. It is synchronized and a no-op when the URL is no longer unfinished, so
     * the second call on completion changes nothing.
     */
    private synchronized void toRefresh(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        for (int i = 0; i < mDownloadingList.size(); i++) {
            DownloadedDetailBean downloadedDertailBean = mDownloadingList.get(i);
            String beanurl = downloadedDertailBean.getUrl();
            int position = downloadedDertailBean.getPosition();
            if (url.equals(beanurl)) {
                mDownloadingList.remove(downloadedDertailBean);
                // po counts finished items whose position is not greater than the moved bean's,
                // stopping at the first larger one. Example: finished positions [1, 4, 7] and a
                // moved position of 5 give po = 2, so the list becomes [1, 4, 5, 7].
                int po = 0;
                for (int j = 0; j < mDownloadedList.size(); j++) {
                    DownloadedDetailBean downloadedDertailBean1 = mDownloadedList.get(j);
                    int position1 = downloadedDertailBean1.getPosition();
                    if (position1 > position) {
                        break;
                    }
                    po++;
                }
                mDownloadedList.add(po, downloadedDertailBean);
                updateData();
                break;
            }
        }
    }

    /**
     * 局部刷新进度描述
     *
     * @param mark
     * @param downloadFileInfo
     * @param position
     */
    private void updateProgressPartly(int mark, DownloadFileInfo downloadFileInfo, int position) {
        // Redraws only the row on screen, without notifying the adapter. Rows outside the visible
        // range get no change here.
        int firstVisiblePosition = mListView.getFirstVisiblePosition();
        int lastVisiblePosition = mListView.getLastVisiblePosition();
        // Children are numbered from the first visible row. Example: with the first visible row at
        // 3, position 5 is child 2.
        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            View view = mListView.getChildAt(position - firstVisiblePosition);
            if (view.getTag() instanceof DownloadedDetailAdapter.Holder) {
                DownloadedDetailAdapter.Holder viewHolder = (DownloadedDetailAdapter.Holder) view.getTag();
                long downloadSize = downloadFileInfo.getDownloadSize();
                long fileSize = downloadFileInfo.getFileSize();
                int progress = downloadFileInfo.getProgress();
                String url = downloadFileInfo.getUrl();

                String fileDownloadedSize = FileUtil.FormetFileSize(downloadSize);
                String fileSize2 = FileUtil.FormetFileSize(fileSize);
                viewHolder.mPb.setProgress(progress);
                // A size of 0 is shown as fixed zero text instead of formatting 0 over 0.
                if (fileSize == 0) {
                    viewHolder.mTvpb.setText("0.00M/0.00M");
                } else {
                    viewHolder.mTvpb.setText(fileDownloadedSize + "/" + fileSize2);
                }
                PrintLog.d(TAG, "mark:" + mark);
                // Waiting and downloading may switch the all-button to pause-all through
                // checkStatus(2). Paused and failed both show the paused label and set the button
                // to start-all with show(3). Completed moves the item with toRefresh.
                switch (mark) {
                    case 1:
                        viewHolder.mTvstatus2.setText("等待中");
                        checkStatus(2);
                        break;
                    case 2:
                        viewHolder.mTvstatus2.setText("下载中");
                        checkStatus(2);
                        break;
                    case 3:
                        viewHolder.mTvstatus2.setText("已暂停");
                        show(3);
                        break;
                    case 4:
                        toRefresh(url);
                        break;
                    case 5:
                        viewHolder.mTvstatus2.setText("已暂停");
                        show(3);
                        break;
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // In delete mode, a tap only toggles the bean's checked flag and its membership in the
        // matching delete list. switchButton and updateData then redraw.
        if (mMode == DELETE) {
            DownloadedDetailBean downloadedDertailBean = null;
            // When unfolded, rows 0 to n-1 are the n unfinished items and row n maps to no item.
            // Row p > n is finished item p - n - 1. Example: with 2 unfinished items, row 3 is
            // finished item 0.
            if (mListStatus == OPEN) {
                if (position < mDownloadingList.size()) {
                    downloadedDertailBean = mDownloadingList.get(position);
                    if (downloadedDertailBean.isChecked()) {
                        downloadedDertailBean.setIsChecked(false);
                        mDownloadingDeleteList.remove(downloadedDertailBean);
                    } else {
                        downloadedDertailBean.setIsChecked(true);
                        mDownloadingDeleteList.add(downloadedDertailBean);
                    }
                } else if (position > mDownloadingList.size()) {
                    downloadedDertailBean = mDownloadedList.get(position - mDownloadingList.size() - 1);
                    if (downloadedDertailBean.isChecked()) {
                        downloadedDertailBean.setIsChecked(false);
                        mDownloadedDeleteList.remove(downloadedDertailBean);
                    } else {
                        downloadedDertailBean.setIsChecked(true);
                        mDownloadedDeleteList.add(downloadedDertailBean);
                    }
                }
            } else if (mListStatus == CLOSE) {
                // When folded, row 0 maps to no item, and row p is finished item p - 1.
                if (position > 0) {
                    downloadedDertailBean = mDownloadedList.get(position - 1);
                    if (downloadedDertailBean.isChecked()) {
                        downloadedDertailBean.setIsChecked(false);
                        mDownloadedDeleteList.remove(downloadedDertailBean);
                    } else {
                        downloadedDertailBean.setIsChecked(true);
                        mDownloadedDeleteList.add(downloadedDertailBean);
                    }
                }
            }
            // Redraws only when a bean was actually toggled, so taps on rows that map to no item
            // change nothing.
            if (downloadedDertailBean != null) {
                switchButton();
                updateData();
            }
        } else if (mListStatus == OPEN) {
            // An unfinished row becomes a single download action. The row index equals the index
            // in mDownloadingList, which isAbleStudy later passes to judgeNetwork.
            if (position < mDownloadingList.size()) {
                DownloadedDetailBean downloadedDetailBean = mDownloadingList.get(position);
                String url = downloadedDetailBean.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    mStatus = DOWNLOADSTATUS;
                    isAbleStudy(null, position);
                }
            } else if (position > mDownloadingList.size()) {
                // A finished row opens the video. The position argument of 0 is not used on this
                // path.
                DownloadedDetailBean downloadedDetailBean = mDownloadedList.get(position - mDownloadingList.size() - 1);
                mStatus = STUDYSTATUS;
                isAbleStudy(downloadedDetailBean, 0);
            }
        } else {
            if (position > 0) {
                DownloadedDetailBean downloadedDetailBean = mDownloadedList.get(position - 1);
                mStatus = STUDYSTATUS;
                isAbleStudy(downloadedDetailBean, 0);
            }
        }
    }

    /**
     * Asks the manager to switch the task's state. When switchStatus returns false, the task is
     * added again with its cache path.
     */
    private void startItem(int position) {
        DownloadedDetailBean downloadedDetailBean = mDownloadingList.get(position);
        String url = downloadedDetailBean.getUrl();
        String partPath = downloadedDetailBean.getPartPath();
        boolean b = mDownloadManager.switchStatus(url);
        if (!b) {
            String cachepath = downloadedDetailBean.getCachepath();
            mDownloadManager.addTask(url, cachepath);
        }
    }

    /**
     * 判断当前网络是不是wifi 还是 数据
     */
    private void judgeNetwork(int position) {
        // Nothing happens while the network is disabled. A task that is already downloading goes
        // straight to startItem without the data-network prompt.
        if (NetUtil.checkNetEnable()) {
            DownloadedDetailBean downloadedDetailBean = mDownloadingList.get(position);
            String url = downloadedDetailBean.getUrl();

            DownloadManager.DownloadStatus status = mDownloadManager.getStatus(url);
            if (DownloadManager.DownloadStatus.DOWNLOADING.equals(status)) {
                startItem(position);
            } else {
                boolean canMobileDownload = Control.isCanMobileDownload();
                // On a mobile data network, unless Control allows mobile downloads, a confirm
                // dialog appears first. Its cancel button is handled in onClick, and its confirm
                // button dismisses the dialog and calls startItem.
                if (!canMobileDownload && NetUtil.isDataNet()) {
                    View v = View.inflate(mContext, R.layout.dialog_exit, null);
                    TextView cacnle_3g = (TextView) v.findViewById(R.id.text_cancle);
                    TextView confrim_3g = (TextView) v.findViewById(R.id.text_confirm);
                    TextView title = (TextView) v.findViewById(R.id.dialog_hint);
                    TextView msg = (TextView) v.findViewById(R.id.text_m);
                    title.setText("提示");
                    msg.setText("您当前处于非wifi网络环境下，继续使用可能产生流量");
                    cacnle_3g.setOnClickListener(this);
                    confrim_3g.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtil.getInstance().dismiss();
                            startItem(position);
                        }
                    });
                    DialogUtil.getInstance().creatAlertDialog(mContext, v, 266, 159);
                } else {
                    startItem(position);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The same listener serves the toolbar, the fold and start-all controls, the select-all
        // and delete buttons, and the buttons of both dialogs. They are told apart by view id.
        switch (v.getId()) {
            case R.id.bb_toolbar_right_rl:
            case R.id.bb_toolbar_right_rl_tv:
                switchMode();
                break;
            case R.id.text_cancle:
                DialogUtil.getInstance().dismiss();
                break;
            case R.id.dialog_clearcw_cancle:
                DialogUtil.getInstance().dismiss();
                break;
            // The deletions run on a new thread. That thread then posts REGETMESSAGETWO, which
            // reloads the lists and hides the dialog opened here.
            case R.id.dialog_clearcw_confirm:
                DialogUtil.getInstance().dismiss();
                showWaitDialog(mContext);
                new Thread() {
                    public void run() {
                        toDelete();
                    }

                    ;
                }.start();
                break;
            case R.id.lfview_downloadeddetail_rl1:
                switchListState();
                break;
            case R.id.lfview_downloadeddetail_rl2:
                stopOrStart();
                break;
            case R.id.lfview_downloadeddetail_check_all:
                //选择全部和取消选择
                toSelectAll();
                break;
            case R.id.lfview_downloadeddetail_delete:
                //删除
                toShowDeleteDialog();
                break;
        }
    }

    /**
     * The message counts the items ticked in both lists, for example 2 unfinished plus 1 finished
     * gives 3. Both buttons route back to onClick.
     */
    private void toShowDeleteDialog() {
        View view = View.inflate(mContext, R.layout.dialog_clearcw, null);
        TextView text_Cancle = (TextView) view.findViewById(R.id.dialog_clearcw_cancle);
        TextView text_Confirm = (TextView) view.findViewById(R.id.dialog_clearcw_confirm);
        TextView text_msg = (TextView) view.findViewById(R.id.dialog_clearcw_message);
        String msg = "确定要删除该" + (mDownloadingDeleteList.size() + mDownloadedDeleteList.size()) + "项吗?\n" + "同时也会删除本地文件。";
        text_msg.setText(msg);
        text_Cancle.setOnClickListener(this);
        text_Confirm.setOnClickListener(this);
        DialogUtil.getInstance().creatAlertDialog(mContext, view, 266, 171);
    }

    /**
     * 全选或取消全选
     */
    private void toSelectAll() {
        // Both delete lists are cleared first, so ticking all cannot add a bean twice. Whether to
        // tick or untick everything comes from mIsCheckAll, which switchButton set.
        mDownloadedDeleteList.clear();
        mDownloadingDeleteList.clear();
        if (mIsCheckAll) {
            for (int i = 0; i < mDownloadingList.size(); i++) {
                DownloadedDetailBean downloadedDetailBean = mDownloadingList.get(i);
                downloadedDetailBean.setIsChecked(false);
            }
            for (int j = 0; j < mDownloadedList.size(); j++) {
                DownloadedDetailBean downloadedDetailBean = mDownloadedList.get(j);
                downloadedDetailBean.setIsChecked(false);
            }
        } else {
            mDownloadedDeleteList.addAll(mDownloadedList);
            mDownloadingDeleteList.addAll(mDownloadingList);
            for (int x = 0; x < mDownloadingList.size(); x++) {
                DownloadedDetailBean downloadedDetailBean = mDownloadingList.get(x);
                downloadedDetailBean.setIsChecked(true);
            }
            for (int y = 0; y < mDownloadedList.size(); y++) {
                DownloadedDetailBean downloadedDetailBean = mDownloadedList.get(y);
                downloadedDetailBean.setIsChecked(true);
            }
        }
        updateData();
        switchButton();

    }

    /**
     * 显示button
     */
    public void switchButton() {
        // With nothing ticked, the delete button turns grey and unclickable and the label reverts
        // to select-all. Otherwise it shows the count, for example 删除(3). Select-all flips to
        // cancel only when the ticked count equals the listed count, for example 5 of 2 + 3.
        if (mDownloadedDeleteList.size() + mDownloadingDeleteList.size() == 0) {
            mTvDelete.setText("删除");
            mTvDelete.setBackgroundColor(Color.parseColor("#A0A0A0"));
            mTvDelete.setClickable(false);
            mTvAllSelect.setText("全选");
            mIsCheckAll = false;
        } else {
            mTvDelete.setText("删除(" + (mDownloadingDeleteList.size() + mDownloadedDeleteList.size()) + ")");
            mTvDelete.setBackgroundResource(R.drawable.selecter_bt_cache_start);
            mTvDelete.setClickable(true);
            if (mDownloadingDeleteList.size() + mDownloadedDeleteList.size() == mDownloadedList.size() + mDownloadingList.size()) {
                mTvAllSelect.setText("取消全选");
                mIsCheckAll = true;
            } else {
                mTvAllSelect.setText("全选");
                mIsCheckAll = false;
            }
        }
    }

    /**
     * 切换模式
     */
    public void switchMode2() {
        // Unlike switchMode, it always ends in NORMAL mode and does not redraw. In
        // REGETMESSAGETWO, the following reload does the redraw.
        for (int i = 0; i < mDownloadingDeleteList.size(); i++) {
            DownloadedDetailBean downloadedDetailBean = mDownloadingDeleteList.get(i);
            downloadedDetailBean.setIsChecked(false);
        }
        for (int j = 0; j < mDownloadedDeleteList.size(); j++) {
            DownloadedDetailBean downloadedDetailBean = mDownloadedDeleteList.get(j);
            downloadedDetailBean.setIsChecked(false);
        }

        mDownloadedDeleteList.clear();
        mDownloadingDeleteList.clear();
        mMode = NORMAL;
        mLl.setVisibility(View.GONE);
        mRighttv.setText(AppUtil.getString(R.string.downloaded_delete));
    }

    /**
     * 切换模式
     */
    public void switchMode() {
        // Unticks and clears any selection first, so entering delete mode again starts empty. Then
        // it toggles between NORMAL and DELETE, shows or hides the bottom delete bar, and relabels
        // the toolbar button.
        for (int i = 0; i < mDownloadingDeleteList.size(); i++) {
            DownloadedDetailBean downloadedDetailBean = mDownloadingDeleteList.get(i);
            downloadedDetailBean.setIsChecked(false);
        }
        for (int j = 0; j < mDownloadedDeleteList.size(); j++) {
            DownloadedDetailBean downloadedDetailBean = mDownloadedDeleteList.get(j);
            downloadedDetailBean.setIsChecked(false);
        }

        mDownloadedDeleteList.clear();
        mDownloadingDeleteList.clear();
        if (mMode == NORMAL) {
            mMode = DELETE;
            mLl.setVisibility(View.VISIBLE);
            mRighttv.setText(AppUtil.getString(R.string.downloaded_cancel));
        } else {
            mMode = NORMAL;
            mLl.setVisibility(View.GONE);
            mRighttv.setText(AppUtil.getString(R.string.downloaded_delete));
        }
        updateData();
        switchButton();
    }

    /**
     * 展开与隐藏列表
     */
    private void switchListState() {
        // Only flips the flag. updateData then decides what the adapter and the controls show.
        if (mListStatus == OPEN) {
            mListStatus = CLOSE;
            updateData();

        } else {
            mListStatus = OPEN;
            updateData();
        }
    }

    /**
     * Reused by stopOrStart and toStartAll to hold the URLs of every unfinished item for one
     * stopAll or startAll call.
     */
    private List<String> mStartOrStopList;

    private void stopOrStart() {
        // Pausing all is done at once. Starting all first goes through the server check in
        // isAbleStudy with DOWNLOADALLSTATUS, which then calls toStartAll.
        if (mAllDownloadStatus == START) {
            mStartOrStopList.clear();
            for (int x = 0; x < mDownloadingList.size(); x++) {
                DownloadedDetailBean downloadedDetailBean = mDownloadingList.get(x);
                String url = downloadedDetailBean.getUrl();
                mStartOrStopList.add(url);
            }
            mAllDownloadStatus = STOP;
            mIvPlay.setImageResource(R.drawable.start);
            mTvPlay.setText("全部开始");
            mDownloadManager.stopAll(mStartOrStopList);
        } else {
            mStatus = DOWNLOADALLSTATUS;
            isAbleStudy(null, 0);
        }
    }

    /**
     * Collects every unfinished URL, sets the button to pause-all, and asks the manager to start
     * them all.
     */
    private void toStartAll() {
        mStartOrStopList.clear();
        for (int y = 0; y < mDownloadingList.size(); y++) {
            DownloadedDetailBean downloadedDetailBean = mDownloadingList.get(y);
            String url = downloadedDetailBean.getUrl();
            mStartOrStopList.add(url);
        }
        mAllDownloadStatus = START;
        mIvPlay.setImageResource(R.drawable.stop);
        mTvPlay.setText("全部暂停");
        mDownloadManager.startAll(mStartOrStopList);
    }

    /**
     * Only START and STOP change anything. Any other value leaves the button and
     * mAllDownloadStatus as they are.
     */
    public void show(int status) {
        if (status == START) {
            mAllDownloadStatus = START;
            mIvPlay.setImageResource(R.drawable.stop);
            mTvPlay.setText("全部暂停");
        } else if (status == STOP) {
            mAllDownloadStatus = STOP;
            mIvPlay.setImageResource(R.drawable.start);
            mTvPlay.setText("全部开始");
        }
    }

    /**
     * 要被删除的课程
     */
    private void toDelete() {
        // Runs on the thread started in onClick. For each ticked bean it deletes the table row and
        // collects the URL. Then it asks the manager to delete all those tasks in one call and
        // empties both delete lists.
        mDeleteList.clear();
        for (int i = 0; i < mDownloadingDeleteList.size(); i++) {
            DownloadedDetailBean downloadedDetailBean = mDownloadingDeleteList.get(i);
            toDelete(downloadedDetailBean);
            String url = downloadedDetailBean.getUrl();
            mDeleteList.add(url);
        }
        for (int j = 0; j < mDownloadedDeleteList.size(); j++) {
            DownloadedDetailBean downloadedDetailBean = mDownloadedDeleteList.get(j);
            toDelete(downloadedDetailBean);
            String url = downloadedDetailBean.getUrl();
            mDeleteList.add(url);
        }
        mDownloadManager.deleteMultiTasks(mDeleteList);
        mDownloadingDeleteList.clear();
        mDownloadedDeleteList.clear();
        // The reload is posted with a 500 ms delay through the main-thread handler, which also
        // leaves delete mode and hides the wait dialog.
        Message msg = handler.obtainMessage();
        msg.what = REGETMESSAGETWO;
        handler.sendMessageDelayed(msg, 500);
    }

    /**
     * 删除课程
     */
    private void toDelete(DownloadedDetailBean downloadedDetailBean) {
        // Only the database row is removed here, keyed by the bean's cwID. Its download task goes
        // in the batch call in toDelete().
        String cwId = downloadedDetailBean.getCwId();
        toDeletDB(cwId);
    }

    /**
     * 删除数据库里的信息
     *
     * @param cwId
     */
    private void toDeletDB(String cwId) {
        // Deletes the rows matching user, course and cwID, and logs how many were removed. The
        // database is closed when done.
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            int delete = db.delete("downloaded_detail", "userID = ? and courseID = ? and cwID = ?", new String[]{UserInfor.getInstance().getUserid(), mCourseid, cwId});
            PrintLog.d(TAG, "delete:" + cwId + "::" + delete);
        } catch (Exception ee) {
            PrintLog.d(TAG, "EXCEPTION2:" + ee.toString());
        } finally {
            db.close();
        }

    }

    //课程点击跳转页面
    private void openMedia(DownloadedDetailBean downloadedDetailBean) {
        // Nothing happens while the network is disabled. A missing cache file shows a toast only
        // when toGetNewPath also finds no existing file for this cwID.
        if (NetUtil.checkNetEnable()) {
            if (downloadedDetailBean != null) {
                String cwId = downloadedDetailBean.getCwId();
                String cachepath = downloadedDetailBean.getCachepath();
                String videoTitle = downloadedDetailBean.getCwName();
                String pathNo = downloadedDetailBean.getPathnojd();
                File file = new File(cachepath);
                if (!file.exists() && TextUtils.isEmpty(toGetNewPath(UserInfor.getInstance().getUserid(), cwId))) {
                    DZZWTools.showToast(mContext, "您缓存的课程不存在,请删除后重新缓存", Toast.LENGTH_SHORT);
                } else {
                    VideoParams videoParams = new VideoParams();
                    videoParams.mCourseId = mCourseid;
                    videoParams.mStudentNo = mStudentNo;
                    videoParams.mPathNo = pathNo;
                    videoParams.mCwid = cwId;
                    videoParams.mCwidName = videoTitle;
                    videoParams.mFinish = downloadedDetailBean.isfinish();
                    videoParams.mHasqa = downloadedDetailBean.isHasqa();
                    videoParams.mVideopass = downloadedDetailBean.isVideopass();
                    // All fields come from the bean and this screen's course and student number.
                    // mCwidLocal is left null, and the params travel as the extra
                    // video_params_parcelable.
                    videoParams.mCwidLocal = null;
                    Intent intent = new Intent(mContext, InsuranceActivity.class);
                    intent.putExtra("video_params_parcelable", videoParams);
                    mContext.startActivity(intent);
                }

            }

        }

    }

    /**
     * 查询课程是否可学习，可学习时按 mStatus 下载、播放或全部开始
     *
     * @param downloadedDetailBean
     */
    private void isAbleStudy(final DownloadedDetailBean downloadedDetailBean, final int position) {
        //显示等待的dialog
        DZZWTools.showWaitDialog(mContext);
        // Sends the user's card number and the course id to the service
        // bbt_course_sTrainResDirStructBean. Only an answer with resultstate 1 and isablestudy
        // true leads on to the action chosen by mStatus. Every other answer either shows a toast
        // or does nothing.
        UserInfor userInfor = UserInfor.getInstance();
        EntityBean cousreEntityBean = new EntityBean();

        cousreEntityBean.set("cardno", userInfor.getUsersfzh());
        cousreEntityBean.set("courseid", mCourseid);

        EntityBean argBean = new EntityBean();
        argBean.set("bean", cousreEntityBean);
        DZZWTools.showWaitDialog(mContext);

        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_course_sTrainResDirStructBean", argBean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                // A reply that arrives after close has started is dropped, so no toast or activity
                // start follows a finishing screen.
                if (mIsFinish) {
                    return;
                }
                EntityBean res_ = (EntityBean) result;
                if (res_ != null && res_.getInt("resultstate") == 1) {
                    EntityBean parseResult = res_.getBean("result");
                    boolean issinguptrain = parseResult.getBoolean("issinguptrain");
                    boolean isablestudy = parseResult.getBoolean("isablestudy");
                    boolean isclose = parseResult.getBoolean("isclose");
                    boolean isablesignup = parseResult.getBoolean("isablesignup");
                    boolean isabledelaycourse = parseResult.getBoolean("isabledelaycourse");
                    EntityBean traindirstruct = parseResult.getBean("traindirstruct");
                    boolean ispass = traindirstruct.getBoolean("ispass", false);
                    // A closed course wins over everything else. When study is not allowed, the
                    // specific message is chosen only if the user signed up and neither delay nor
                    // sign-up is possible, and then ispass picks between two messages.
                    if (isclose) {
                        DZZWTools.showToast(mContext, mContext.getString(R.string.download_course_yxj), Toast.LENGTH_SHORT);
                    } else if (!isablestudy) {
                        if (issinguptrain && !isabledelaycourse && !isablesignup) {
                            if (ispass) {
                                DZZWTools.showToast(mContext, mContext.getString(R.string.course_state_is_gq), Toast.LENGTH_SHORT);
                            } else {
                                DZZWTools.showToast(mContext, mContext.getString(R.string.download_course_ygb_), Toast.LENGTH_SHORT);
                            }
                        } else {
                            DZZWTools.showToast(mContext, mContext.getString(R.string.course_state_is_gq), Toast.LENGTH_SHORT);
                        }
                    } else {
                        //判断是点击哪一个
                        if (mStatus == DOWNLOADSTATUS) {
                            //传入要弹出的视频的position
                            judgeNetwork(position);
                        } else if (mStatus == STUDYSTATUS) {
                            //播放视频
                            openMedia(downloadedDetailBean);
                        } else if (mStatus == DOWNLOADALLSTATUS) {
                            // Reached only when mStatus is DOWNLOADALLSTATUS, which is set by
                            // stopOrStart.
                            toStartAll();
                        }

                    }

                }
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                // A failed request only shows the network error toast. The wait dialog is handled
                // in onFinished.
                DZZWTools.showToast(mContext, mContext.getString(R.string.networkerror), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinished(String key, String service) {
                // Hides the wait dialog that was shown twice at the start of isAbleStudy.
                DZZWTools.dismissDialog(null);
            }
        });


    }

    /**
     * Looks up rows for this user and cwID in any course, but only the first row counts. It
     * returns that row's cache path if the file exists, and null otherwise. It also returns null
     * when there are no rows or the query throws.
     */
    public String toGetNewPath(String userId, String cwId) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getWritableDatabase();
            cursor = db.rawQuery("select * from downloaded_detail where userID = ? and cwID = ? ", new String[]{userId, cwId});
            String newPath;
            while (cursor.moveToNext()) {
                String chapterPath = cursor.getString(cursor.getColumnIndex("cachepath"));
                File file = new File(chapterPath);
                if (file.exists()) {
                    //更新后的数据，文件是存在的
                    newPath = chapterPath;
                    return newPath;
                }
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * The dialog is created at most once until dismissDialog clears it, using a double check under
     * a lock on DZZWTools.class. It is shown only when not already showing, and any exception is
     * swallowed.
     */
    private void showWaitDialog(Context cxt) {
        try {
            if (mWaitDialog == null) {
                synchronized (DZZWTools.class) {
                    if (mWaitDialog == null) {
                        mWaitDialog = new DownLoadDetailDialog(cxt);
                    }
                }
            }
            if (!mWaitDialog.isShowing()) {
                mWaitDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nulls the field after dismissing, so the next showWaitDialog builds a fresh dialog.
     */
    private void dismissDialog() {
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
            mWaitDialog = null;
        }
    }

    private void close() {
        // Set before finish, so pending isAbleStudy replies see it and return early.
        mIsFinish = true;
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            // Lets the adapter stop its cache task when the screen is destroyed. The course-cache
            // flag is set to from_course_detail.
            mAdapter.shutdownCacheTask();
        }
        CourseCache.setCacheFlag("from_course_detail");
    }

}
