/*
 * Shows one course's video lessons as chapters with selectable lessons, and queues the chosen ones
 * into a local cache table and a download manager. The course tree arrives as a serialized intent
 * extra. It is converted into an EntityBean and parsed on an io thread into chapter titles and
 * per-chapter video lists, and each lesson is flagged as already cached when a matching
 * downloaded_detail row exists. Confirming copies the selection into a queue that is drained one
 * lesson per network callback: fetch video info, save a row, then start a download unless another
 * row already holds the same URL. A one-second timer refreshes the free-storage line, and a
 * toolbar badge counts rows whose files are not yet complete.
 */
package com.quarador.android.byjk.plugins.dealsituation.cachecourse;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.Control;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.CourseTrainDirBean;
import com.quarador.android.byjk.model.CurrcluSubTitle;
import com.quarador.android.byjk.model.CurriclunTitle;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.byjk.utils.FileUtil;
import com.quarador.android.upload_offline.DBHelper;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.base.RxManager;
import com.quarador.common.datasource.local.sp.CacheUtils;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.FolderConstants;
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
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Selection state lives in mCheckedChildlist, and the download queue lives in
 * mNeedToDownChildlist. Lessons leave the selection only once their database row is confirmed,
 * while they leave the queue as soon as their request ends. mIsCheckAll tracks which label the
 * select-all button shows, and toChangeButtonStatus flips it.
 */
public class AddDownloadActivity extends BaseActivity implements ExpandableListView.OnChildClickListener, View.OnClickListener {
    private static final String TAG = "AddDownloadActivity";
    private Toolbar mToolbar;
    private List<List<CurrcluSubTitle>> mCurrcluSubTitlesList;
    private ExpandableListView mElv;
    private List<CurriclunTitle> mCurriclunTitles;
    private AddDownLoadAdapter mAdapter;
    private TextView mTvConfirm;
    private TextView mTvCheckAll;
    private List<CurrcluSubTitle> mCheckedChildlist;
    private boolean mIsCheckAll = false;
    private List<CurrcluSubTitle> mNeedToDownChildlist;
    private boolean mIsRequeued;
    /**
     * Sent with startActivityForResult to the download management screen; onActivityResult reloads
     * everything when this code comes back.
     */
    public static final int REQUEST_CODE = 232;
    private RelativeLayout mRlright;
    private ImageView mIvright;
    private TextView mTvNum;
    private LinearLayout mRlNum;
    private RxManager mRxManager;
    private Disposable mSdsubscribe;
    private TextView mTvsd;
    private String mCourseName;
    private String mTeachername;
    private String mCourseImageUrl;
    private DBHelper mDBHelper;
    private SQLiteDatabase db;
    private String localCourseImagePath;
    private DownloadManager mDownloadManager;
    private EntityBean mBean;
    private String mCourseid;
    private String deifinition;
    private String mExpiretime;
    /**
     * Intent extra keys read by getIntentData: COURSE_ID holds the course id string and
     * COURSE_BEAN holds a serializable CourseTrainDirBean.
     */
    public static final String COURSE_ID = "COURSE_ID";
    public static final String COURSE_BEAN = "COURSE_BEAN";

    /**
     * Both fields are reassigned from the intent by getIntentData every time initData runs.
     */
    public void setData(String courseID, EntityBean bean) {
        mCourseid = courseID;
        mBean = bean;
    }

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.lfview_adddownload;
    }

    @Override
    protected void onStart() {
        super.onStart();
        getSdRemain();
    }

    @Override
    public void initView() {
        mToolbar = (Toolbar) findViewById(R.id.byjk_toolbar);
        mToolbar.setTitle(AppUtil.getString(R.string.adddownload_title));
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.by_ic_close_black);
        mRlright = (RelativeLayout) findViewById(R.id.bb_toolbar_right_rl);
        mRlright.setVisibility(View.VISIBLE);
        mIvright = (ImageView) findViewById(R.id.iv_toolbar_share);
        mIvright.setImageResource(R.drawable.ic_download);
        mTvNum = (TextView) findViewById(R.id.toolbar_tv_num);
        mRlNum = (LinearLayout) findViewById(R.id.toolbar_ll_num);
        mElv = (ExpandableListView) findViewById(R.id.adddownload_elv);
        mTvConfirm = (TextView) findViewById(R.id.adddownload_start_cache);
        mTvCheckAll = (TextView) findViewById(R.id.adddownload_check_all);
        mTvsd = (TextView) findViewById(R.id.adddownload_bottom_tv);
        // Must exist before initData, because parse and toGetUnDownloadedFromDB register their
        // disposables with it.
        mRxManager = new RxManager();

        initData();
        regEvent(true);
    }

    public void initData() {
        // Runs first because parse reads mBean and every cache path is built from mCourseid. Also
        // rerun from onActivityResult, where the new empty mCheckedChildlist drops any earlier
        // selection.
        getIntentData();
        /*初始化下载相关类*/
        mDownloadManager = DownloadService.getDownloadManager();
        mCheckedChildlist = new ArrayList<>();
        mDBHelper = new DBHelper(mContext);
        mElv.setGroupIndicator(null);
        mAdapter = new AddDownLoadAdapter(mContext);
        // The adapter must be attached before parse, since parseCourseTreeData hands its lists to
        // mAdapter.setData.
        mElv.setAdapter(mAdapter);

        parse(mBean);
        toGetUnDownloadedFromDB();
    }

    private void getIntentData() {
        // Turns the serializable bean into JSON with Gson and reads it back as an EntityBean, so
        // the tree parser can use the same getBean, getBeans and getString calls it uses on
        // service results.
        Intent intent = getIntent();
        mCourseid = intent.getStringExtra(COURSE_ID);
        CourseTrainDirBean serializableExtra = (CourseTrainDirBean) intent.getSerializableExtra(COURSE_BEAN);
        Gson gson = new Gson();
        String s = gson.toJson(serializableExtra);
        mBean = (EntityBean) JSONSerializer.getInstance().DeSerialize(s, EntityBean.class);
    }

    /**
     * The confirm button starts unclickable and only becomes usable through showConfirmBt once
     * something is selected. The toolbar right button and the navigation close are bound whatever
     * reg is.
     */
    public void regEvent(final boolean reg) {
        if (mElv != null) mElv.setOnChildClickListener(reg ? this : null);
        if (mTvConfirm != null) {
            mTvConfirm.setOnClickListener(reg ? this : null);
            mTvConfirm.setClickable(false);
        }
        if (mTvCheckAll != null) mTvCheckAll.setOnClickListener(reg ? this : null);

        mRlright.setOnClickListener(this);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getSdRemain() {
        // Emits immediately and then every 1000 ms. The io thread reads usable space on external
        // storage and formats it as a readable size, and the main thread prefixes the label text.
        // The disposable is kept so onStop can remove exactly this subscription.
        mSdsubscribe = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .map(aLong -> {
                    /*获取sd的可用空间*/
                    File file = Environment.getExternalStorageDirectory();
                    long usableSpace = file.getUsableSpace();
                    String size = Formatter.formatFileSize(mContext, usableSpace);
                    return size;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    mTvsd.setText(AppUtil.getString(R.string.downloaded_sjsy) + result);
                });
        mRxManager.addDisposable(mSdsubscribe);
    }


    /*查看下载封面图是否存在. 不存在就下载*/
    private void toDownloadpic() {
        // Cover image path is VIDEO_DIR + userid + "/" + courseid + ".jpg", with no separator
        // after VIDEO_DIR. A file that exists but has length 0 is treated the same as a missing
        // one.
        String ImagePath = FolderConstants.VIDEO_DIR + UserInfor.getInstance().getUserid() + "/" + mCourseid + ".jpg";
        File file = new File(ImagePath);
        PrintLog.d(TAG, "IMAGELENGTH:" + file.length());
        if (!file.exists()) {
            toDownloadPic(mCourseid);
        } else {
            if (file.length() <= 0) {
                toDownloadPic(mCourseid);
            }
        }
    }

    /*查看数据库中未下载的数量*/
    private synchronized void toGetUnDownloadedFromDB() {
        // Counting touches the database and the file system, so it runs on io, and only the badge
        // update runs on the main thread. Errors are ignored, so the badge keeps its previous
        // state.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                e.onNext(getUnDownloadedFromDBIO());
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.addDisposable(d);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // INVISIBLE keeps the badge's layout space when hiding it. Counts above 99
                        // show a fixed placeholder: 120 shows the dots, while 7 shows "7".
                        if (integer == 0) {
                            mRlNum.setVisibility(View.INVISIBLE);
                        } else {
                            mRlNum.setVisibility(View.VISIBLE);
                            if (integer > 99) {
                                mTvNum.setText("•••");
                            } else {
                                mTvNum.setText("" + integer);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Counts this user's downloaded_detail rows whose file FileUtil.isHasDownloaded does not
     * report as complete. On any exception it returns whatever had been counted so far, which is 0
     * if the query failed.
     */
    private int getUnDownloadedFromDBIO() {
        SQLiteDatabase db = null;
        Cursor cursor = null;

        int num = 0;
        try {
            // Own helper: this runs on an io thread, and closing the shared database here broke the main thread's saves.
            db = new DBHelper(mContext).getWritableDatabase();
            // The filter is only by user, so the badge covers unfinished items from every course,
            // not just this one.
            cursor = db.rawQuery("select * from downloaded_detail where userID = ?", new String[]{UserInfor.getInstance().getUserid()});
            while (cursor.moveToNext()) {
                String cwID = cursor.getString(cursor.getColumnIndex("cwID"));
                boolean hasDownloaded = FileUtil.isHasDownloaded(mContext, UserInfor.getInstance().getUserid(), cwID);
                if (!hasDownloaded) {
                    num = num + 1;
                    continue;
                }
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
        return num;
    }

    /**
     * 获取课程树
     */
    private void toGetCourseTree() {
        // Wraps the card number and course id inside a "bean" entry, as the service expects. The
        // reply goes straight to parseCourseTreeData, and onFinished dismisses the wait dialog
        // whether the call succeeded or failed.
        String cardno = UserInfor.getInstance().getUsersfzh();
        String courseid = mCourseid;
        PrintLog.d(TAG, "cardno:" + cardno);
        EntityBean bean = new EntityBean();
        bean.set("cardno", cardno);
        bean.set("courseid", courseid);
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);

        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_course_sTrainResDirStructBean", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                parseCourseTreeData(result);
            }

            @Override
            public void onFinished(String key, String service) {
                DZZWTools.dismissDialog(null);
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {

            }
        });
    }

    private void parse(EntityBean bean) {
        // The tree parse and its per-lesson database lookups run on io. The non-cancelable wait
        // dialog shows on subscribe and closes on complete or error. Because parseCourseTreeData
        // catches its own exceptions, onNext normally still runs and refreshes the select-all
        // state and the list.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                parseCourseTreeData(bean);
                e.onNext("");
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.addDisposable(d);
                        DZZWTools.showNotBackWaitDialog(mContext);
                    }

                    @Override
                    public void onNext(String value) {
                        toCheckIfHasAllDownloaded();
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        DZZWTools.dismissNotBackDialog();
                    }

                    @Override
                    public void onComplete() {
                        DZZWTools.dismissNotBackDialog();
                    }
                });
    }

    /*处理课程树列表返回结果的方法*/
    private void parseCourseTreeData(Object result) {
        // Only a reply with resultstate 1 replaces the lists. Any other state, a null input or a
        // thrown exception leaves the previous lists and adapter data in place.
        if (result != null) {
            try {
                EntityBean bean = (EntityBean) result;
                PrintLog.d(TAG, "BEANRESULT:" + bean.toString());
                String s = (String) bean.get("resultdesc");
                int resultstate = bean.getInt("resultstate");
                EntityBean resultbean = bean.getBean("result");
                if (resultstate == 1) {

                    // Fresh lists and fresh CurrcluSubTitle objects on every parse mean that a
                    // reload starts with nothing checked.
                    mCurriclunTitles = new ArrayList<>();
                    mCurrcluSubTitlesList = new ArrayList<>();

                    mCourseName = resultbean.getString("name");


                    mCourseImageUrl = resultbean.getString("realpic");
                    toDownloadpic();

                    mExpiretime = resultbean.getString("expiretime");
                    String teacherJsonString = resultbean.getString("teacher");

                    // The teacher field is a JSON array string, and the name is taken from its
                    // first element. If the field is absent, a fixed default name is used. If the
                    // array fails to parse, mTeachername keeps its earlier value.
                    if (teacherJsonString != null) {
                        try {
                            JSONArray teacherArray = new JSONArray(teacherJsonString);
                            if (teacherArray != null && !teacherArray.isNull(0)) {
                                JSONObject teacher = teacherArray.getJSONObject(0);
                                mTeachername = teacher.getString("teachername");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        mTeachername = "保博士";
                    }

                    EntityBean traindirstruct = resultbean.getBean("traindirstruct");

                    EntityBean[] dirs = traindirstruct.getBeans("dirinfo");


                    // Each dirinfo entry becomes one group. A child list is added even when the
                    // group has no video lessons, so index i in mCurriclunTitles always matches
                    // index i in mCurrcluSubTitlesList.
                    for (EntityBean dir : dirs) {
                        CurriclunTitle title = new CurriclunTitle();
                        title.setTitle(dir.getString("name"));
                        mCurriclunTitles.add(title);

                        String mdirid = dir.getString("dirid");


                        List<CurrcluSubTitle> currcluSubTitles = new ArrayList<>();

                        EntityBean[] nextDirs = dir.getBeans("nextnodeinfo");
                        if (nextDirs != null) {
                            for (EntityBean nextDirBean : nextDirs) {
                                PrintLog.d(TAG, "nextDirBean:" + nextDirBean.toString());
                                String mCwid = nextDirBean.getString("cwid");
                                CurrcluSubTitle subTitle = new CurrcluSubTitle();

                                subTitle.setIdI(nextDirBean.getString("id"));
                                subTitle.setIsfinish(nextDirBean.getBoolean("isfinish"));
                                subTitle.setVideopass(nextDirBean.getBoolean("videopass"));
                                subTitle.setHasqa(nextDirBean.getBoolean("hasqa"));
                                subTitle.setTitle(nextDirBean.getString("name"));
                                subTitle.setPathno(nextDirBean.getString("pathno"));
                                subTitle.setTotaltraintime(nextDirBean.getDouble("totaltraintime"));

                                subTitle.setCourseImageUrl(mCourseImageUrl);
                                subTitle.setCourseid(mCourseid);

                                subTitle.setCwid(mCwid);
                                subTitle.setChapterName(dir.getString("name"));
                                subTitle.setChapterId(mdirid);
                                String userid = UserInfor.getInstance().getUserid();
                                PrintLog.d(TAG, "userid:" + userid);
                                // For example, userid u1, course c9, dir d3 and cwid w7 give
                                // VIDEO_DIR + "u1/c9/d3/w7.mp4", and the folder path is the same
                                // without the file name.
                                subTitle.setCachePath(FolderConstants.VIDEO_DIR + userid + "/" + mCourseid + "/" + mdirid + "/" + mCwid + ".mp4");
                                subTitle.setCacheFolderPath(FolderConstants.VIDEO_DIR + userid + "/" + mCourseid + "/" + mdirid);
                                PrintLog.d(TAG, "CachePath:" + (FolderConstants.VIDEO_DIR + userid + "/" + mCourseid + "/" + mdirid + "/" + mCwid + ".mp4"));
                                String video = nextDirBean.getString("cwstyle");
                                // Only cwstyle "video" nodes are kept, so child positions count
                                // videos alone and other node types never appear in the list.
                                if ("video".equals(video)) {
                                    currcluSubTitles.add(subTitle);
                                }
                            }
                        }
                        mCurrcluSubTitlesList.add(currcluSubTitles);

                    }

                    // Marks every lesson as cached or not from the database before the adapter
                    // receives the lists, so getCanCheckedNum and the row states are right on
                    // first display.
                    for (int x = 0; x < mCurrcluSubTitlesList.size(); x++) {
                        for (int y = 0; y < mCurrcluSubTitlesList.get(x).size(); y++) {
                            CurrcluSubTitle childItem = mCurrcluSubTitlesList.get(x).get(y);
                            toCheckIfSaveToDB(childItem);
                        }
                    }
                    mAdapter.setData(mCurriclunTitles, mCurrcluSubTitlesList);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*查询课程树中的视频是否已经在缓存库中。*/
    private boolean toCheckIfSaveToDB(CurrcluSubTitle childItem) {
        // Returns true and marks the lesson cached when a downloaded_detail row exists for this
        // user, course and cwid, and otherwise marks it not cached. It is used while building the
        // tree and again after saveToDB to confirm the write. If the query throws, the flag is
        // left untouched and false is returned.
        boolean isSaveSuccess = false;
        db = mDBHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from downloaded_detail where userID = ? and courseID = ? and cwID = ?",
                    new String[]{UserInfor.getInstance().getUserid(), childItem.getCourseid(), childItem.getCwid()});
            if (cursor.moveToNext()) {
                childItem.setIsDownloaded(true);
                isSaveSuccess = true;
            } else {
                childItem.setIsDownloaded(false);
            }
        } catch (Exception e) {
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return isSaveSuccess;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // Cached lessons cannot be selected and only raise a toast. Unchecking forces mIsCheckAll
        // to true so the toggle lands on the select-all label. Checking records the group and
        // child index, which saveToDB later stores as the row position.
        PrintLog.d(TAG, "groupPosition+childPosition:" + groupPosition + ":" + childPosition);
        CurrcluSubTitle childItem = mCurrcluSubTitlesList.get(groupPosition).get(childPosition);
        if (!childItem.isDownloaded()) {
            if (childItem.isCheck()) {
                childItem.setCheck(false);
                mCheckedChildlist.remove(childItem);
                mIsCheckAll = true;
                toChangeButtonStatus();
            } else {
                childItem.setCheck(true);
                if (!mCheckedChildlist.contains(childItem)) {
                    childItem.setParentPosition(groupPosition);
                    childItem.setChildPosition(childPosition);
                    mCheckedChildlist.add(childItem);
                    // For example, with 5 uncached lessons and 4 already chosen, picking the fifth
                    // makes both sizes 5. The flag is then set false so the toggle switches the
                    // label to clearing all.
                    if (mCheckedChildlist.size() == getCanCheckedNum()) {
                        mIsCheckAll = false;
                        toChangeButtonStatus();
                    }
                }
            }
        } else {
            DZZWTools.showToast(mContext, "该视频已加入缓存", Toast.LENGTH_SHORT);
        }
        showConfirmBt();
        mAdapter.notifyDataSetChanged();
        // Returning false leaves the click unconsumed by this handler.
        return false;
    }

    @Override
    public void onClick(View v) {
        // The dialog's cancel and confirm buttons arrive here too, because judgeNetwork registers
        // this activity as their click listener.
        switch (v.getId()) {
            case R.id.bb_toolbar_right_rl:
                Intent intent = new Intent(mContext, DownloadedManageActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.text_cancle:
                DialogUtil.getInstance().dismiss();
                break;
            case R.id.text_confirm:
                DialogUtil.getInstance().dismiss();
                prepareDownload();
                break;
            case R.id.adddownload_check_all:
                toCheckAll();
                break;
            case R.id.adddownload_start_cache:
                judgeNetwork();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the management screen reloads the tree and the badge from the database
        // and empties the selection. It then greys the confirm button and forces the label back to
        // select-all.
        if (requestCode == REQUEST_CODE) {
            initData();
            showConfirmBt();
            mIsCheckAll = true;
            toChangeButtonStatus();
        }
    }

    private void judgeNetwork() {
        // Does nothing without a network. On mobile data with mobile downloads switched off, it
        // asks first, and only the dialog's confirm button, routed through onClick, starts
        // prepareDownload.
        if (NetUtil.checkNetEnable()) {
            boolean canMobileDownload = Control.isCanMobileDownload();
            if (!canMobileDownload && NetUtil.isDataNet()) {
                View v = View.inflate(mContext, R.layout.dialog_exit, null);
                TextView cacnle_3g = (TextView) v.findViewById(R.id.text_cancle);
                TextView confrim_3g = (TextView) v.findViewById(R.id.text_confirm);
                TextView title = (TextView) v.findViewById(R.id.dialog_hint);
                TextView msg = (TextView) v.findViewById(R.id.text_m);
                title.setText("提示");
                msg.setText("您当前处于非wifi网络环境下，继续使用可能产生流量");
                cacnle_3g.setOnClickListener(this);
                confrim_3g.setOnClickListener(this);
                // 266 and 159 are the size arguments DialogUtil.creatAlertDialog takes for this
                // custom view.
                DialogUtil.getInstance().creatAlertDialog(mContext, v, 266, 159);
            } else {
                prepareDownload();
            }
        }
    }

    /**
     * 验证无误，准备下载
     */
    private void prepareDownload() {
        // Copies the selection into a separate queue. The queue loses its head after every
        // request, while mCheckedChildlist only loses lessons whose row is confirmed, and that
        // difference is what the single retry in toCache uses. mIsRequeued is reset so each
        // confirm gets one retry pass.
        mNeedToDownChildlist = new ArrayList<>();
        mNeedToDownChildlist.clear();
        mNeedToDownChildlist.addAll(mCheckedChildlist);
        mIsRequeued = false;
        DZZWTools.showWaitDialog(mContext);
        // The course row is written before any lesson row, and the confirm button is made
        // unclickable so a second confirm cannot start another run while this queue drains.
        toSavaCourseDB(mCourseid);
        mTvConfirm.setClickable(false);
        toCache();
    }

    /*检查已缓存视频的总大小是否超过用户设置的最大缓存*/
    private boolean toCheckIfHasCache() {
        // Compares the total size of the user's cache folder with the configured limit in
        // megabytes. For example, a setting of "500" gives 500 × 1024 × 1024 = 524,288,000 bytes,
        // and a folder at or above that returns false. A failed size read or number parse leaves
        // the result true.
        boolean hasCache = true;
        String path = FolderConstants.VIDEO_DIR + "/" + UserInfor.getInstance().getUserid();
        File file = new File(path);

        long folderSize = 0;
        try {
            folderSize = FileUtil.getFolderSize(file);
            String cacheMaxSize = Control.getCacheMaxSize();
            long maxSize = Long.parseLong(cacheMaxSize) * 1024 * 1024;
            PrintLog.d(TAG, "folderSize:" + folderSize);
            PrintLog.d(TAG, "cacheMaxSize:" + maxSize);

            if (folderSize >= maxSize) {
                hasCache = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return hasCache;
    }

    /*控制确认按钮*/
    private void showConfirmBt() {
        // The label carries the selection count, so 3 chosen lessons show the confirm text
        // followed by "(3)". With nothing selected, the button is grey and unclickable.
        if (mCheckedChildlist.size() > 0) {
            mTvConfirm.setText("确定缓存(" + mCheckedChildlist.size() + ")");
            mTvConfirm.setClickable(true);
            mTvConfirm.setBackgroundResource(R.drawable.selecter_bt_cache_start);
        } else {
            mTvConfirm.setText("确定缓存");
            mTvConfirm.setClickable(false);
            mTvConfirm.setBackgroundColor(Color.parseColor("#A0A0A0"));
        }
    }

    /*算出可以选的数量*/
    private int getCanCheckedNum() {
        // The number of uncached lessons across all groups, which is the most that can be
        // selected. onChildClick compares the selection size against it.
        int num = 0;
        for (int i = 0; i < mCurrcluSubTitlesList.size(); i++) {
            for (int j = 0; j < mCurrcluSubTitlesList.get(i).size(); j++) {
                CurrcluSubTitle childItem = mCurrcluSubTitlesList.get(i).get(j);
                if (!childItem.isDownloaded()) {
                    num++;
                }
            }
        }
        return num;
    }

    private void toCheckAll() {
        // When mIsCheckAll is true, every lesson is unchecked and removed. Otherwise only uncached
        // lessons are checked and added, with contains preventing duplicates. The toggle
        // afterwards flips the flag to match the new state.
        for (int i = 0; i < mCurrcluSubTitlesList.size(); i++) {
            for (int j = 0; j < mCurrcluSubTitlesList.get(i).size(); j++) {
                CurrcluSubTitle childItem = mCurrcluSubTitlesList.get(i).get(j);
                if (mIsCheckAll) {
                    childItem.setCheck(false);
                    mCheckedChildlist.remove(childItem);
                } else {
                    if (!(childItem.isDownloaded())) {
                        childItem.setCheck(true);
                        if (!mCheckedChildlist.contains(childItem)) {
                            mCheckedChildlist.add(childItem);
                        }
                    }
                }
            }
        }
        toChangeButtonStatus();
        showConfirmBt();
        mAdapter.notifyDataSetChanged();
    }

    private void toCheckIfHasAllDownloaded() {
        // The break only leaves the inner loop, but once the flag is false it stays false, so the
        // result is unchanged. An empty tree counts as all cached and disables select-all.
        boolean isHasAlldownload = true;
        for (int i = 0; i < mCurrcluSubTitlesList.size(); i++) {
            for (int j = 0; j < mCurrcluSubTitlesList.get(i).size(); j++) {
                CurrcluSubTitle childItem = mCurrcluSubTitlesList.get(i).get(j);
                if (!childItem.isDownloaded()) {
                    isHasAlldownload = false;
                    break;
                }
            }
        }

        if (isHasAlldownload) {
            mTvCheckAll.setClickable(false);
            mTvCheckAll.setBackgroundColor(Color.parseColor("#A0A0A0"));
        } else {
            mTvCheckAll.setClickable(true);
            mTvCheckAll.setBackgroundResource(R.drawable.selecter_bt_cache_start);
        }
    }

    private void toChangeButtonStatus() {
        // After this call, true means the button offers clearing the selection and false means it
        // offers selecting all. Callers set the opposite value first when they need a specific
        // label.
        if (mIsCheckAll) {
            mIsCheckAll = false;
            mTvCheckAll.setText("全选");
        } else {
            mIsCheckAll = true;
            mTvCheckAll.setText("取消全选");
        }
    }

    private void toCache() {
        // Each call handles only the queue head. Every callback path for that lesson removes index
        // 0 and calls toCache again, so lessons are requested strictly one after another. For
        // example, with a queue of A, B and C, B is requested only after A's reply has been
        // handled.
        PrintLog.d(TAG, "mNeedToDownChildlist.size():" + mNeedToDownChildlist.size());
        if (mNeedToDownChildlist.size() > 0) {

            CurrcluSubTitle currcluSubTitle = mNeedToDownChildlist.get(0);//准备开始获取下载接口

            toGetDownloadcourse(currcluSubTitle);
        } else {
            // Once the queue is empty, items still in mCheckedChildlist (those whose row could not
            // be confirmed) are queued again for one more pass, whose end finishes the run.
            if (mCheckedChildlist.size() > 0 && !mIsRequeued) {
                mIsRequeued = true;
                mNeedToDownChildlist.addAll(mCheckedChildlist);
                toCache();
                return;
            }
            // Reached once the queue is empty and any retry pass has run. It resets the label to
            // select-all, refreshes the badge, closes the wait dialog and reports success.
            mIsCheckAll = true;
            toChangeButtonStatus();
            toGetUnDownloadedFromDB();
            DZZWTools.dismissDialog(null);
            DZZWTools.showToast(mContext, "成功添加至缓存列表", Toast.LENGTH_SHORT);

            mTvConfirm.setClickable(false);

            toCheckIfHasAllDownloaded();

        }
    }

    /**
     * Assigns localCourseImagePath, the value toSavaCourseDB writes to the imagePath column. It
     * fetches the cover when the course has no downloaded_course row or that row's imagePath is
     * null.
     */
    private void getIfHasCourseFromCourseDB(String courseID) {
        db = mDBHelper.getWritableDatabase();
        localCourseImagePath = FolderConstants.VIDEO_DIR + UserInfor.getInstance().getUserid() + "/" + mCourseid + ".jpg";
        Cursor cursor = db.rawQuery("SELECT * FROM downloaded_course where userID = ? and courseID = ?", new String[]{UserInfor.getInstance().getUserid(), courseID});
        if (cursor.moveToNext()) {
            String imagePath = cursor.getString(cursor.getColumnIndex("imagePath"));
            if (imagePath == null) {
                toDownloadPic(courseID);
            }
        } else {
            cursor.close();
            db.close();
            toDownloadPic(courseID);
        }
    }

    private void toDownloadPic(String courseID) {
    }

    /*保存课程封面路径到数据库。*/
    private void toSavaCourseDB(String courseID) {
        // Insert-or-update on downloaded_course keyed by user and course: a matching row is
        // updated, otherwise a new one is inserted. prepareDownload passes mCourseid, so the
        // lookup key and the stored courseID agree. Failures are silently ignored.
        ContentValues cv = new ContentValues();

        cv.put("userID", UserInfor.getInstance().getUserid());
        cv.put("courseID", mCourseid);
        cv.put("imagePath", localCourseImagePath);
        cv.put("courseName", mCourseName);
        cv.put("teacherName", mTeachername);


        Cursor cursor = null;
        try {
            db = mDBHelper.getWritableDatabase();
            cursor = db.rawQuery("SELECT * FROM downloaded_course where userID = ? and courseID = ?"
                    , new String[]{UserInfor.getInstance().getUserid(), courseID});
            if (cursor.moveToNext()) {
                db.update("downloaded_course", cv, "userID = ? and courseID = ?"
                        , new String[]{UserInfor.getInstance().getUserid(), courseID});
            } else {
                db.insert("downloaded_course", null, cv);
            }
        } catch (Exception e) {
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void toGetDownloadcourse(CurrcluSubTitle childItem) {
        // The quality choice is read for each lesson from a setting keyed by card number plus
        // "cachedefinition", defaulting to "1". It is kept in deifinition for parseResult, and
        // isdownload "1" asks the service for download info.
        deifinition = CacheUtils.getString(UserInfor.getInstance().getUsersfzh() + "cachedefinition", "1");
        EntityBean bean = new EntityBean();

        if (childItem != null) {
            String cwid = childItem.getCwid();
            String pathno = childItem.getPathno();
            String usersfzh = UserInfor.getInstance().getUsersfzh();

            PrintLog.d(TAG, "cwid1:" + cwid);
            PrintLog.d(TAG, "courseid1:" + mCourseid);
            PrintLog.d(TAG, "pathno1:" + pathno);
            PrintLog.d(TAG, "usersfzh1:" + usersfzh);
            bean.set("cardno", usersfzh);
            bean.set("pathno", pathno);
            bean.set("courseid", mCourseid);
            bean.set("cwid", cwid);
            bean.set("isdownload", "1");

            EntityBean fbean = new EntityBean();
            fbean.set("bean", bean);

            LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_course_sVideoPlayBeanByAndroid", fbean, new LoadDataManager.OnRequestCallListener() {
                @Override
                public void onSuccess(String key, String service, Object result) {
                    parseResult(result, childItem);

                }

                @Override
                public void onFinished(String key, String service) {
                    PrintLog.d(TAG, "finish1:" + key);

                }

                @Override
                public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                    // A failed request drops the lesson from the queue but leaves it selected, so
                    // the retry pass in toCache asks for it once more.
                    mNeedToDownChildlist.remove(0);
                    toCache();
                }
            });
        }
    }

    private void parseResult(Object result, CurrcluSubTitle childItem) {
        // Only resultstate 1 with normal video info saves a row. Every other reply that parses
        // without throwing still drops the queue head and continues, leaving the lesson selected
        // for the retry pass.
        try {
            EntityBean bean = (EntityBean) result;
            PrintLog.d(TAG, "bean::" + bean.toString());
            int resultstate = bean.getInt("resultstate");

            if (resultstate == 1) {
                EntityBean resultbean = bean.getBean("result");
                EntityBean videoinfobean = resultbean.getBean("videoinfo");
                EntityBean cwnodeinfobean = videoinfobean.getBean("cwnodeinfo");

                String pathno = cwnodeinfobean.getString("pathno");

                boolean isvideoinfonormal = resultbean.getBoolean("isvideoinfonormal");
                if (isvideoinfonormal) {
                    EntityBean videoinfo = resultbean.getBean("videoinfo");
                    EntityBean studyrecordinfo = resultbean.getBean("studyrecordinfo");
                    double effecttime = studyrecordinfo.getDouble("effecttime");
                    String id = studyrecordinfo.getString("id");
                    String studentno = studyrecordinfo.getString("studentno");
                    EntityBean videoattr = videoinfo.getBean("videoattr");
                    EntityBean[] videomain = videoattr.getBeans("videomain");
                    int length = videomain.length;
                    // An empty source list would make both index choices below throw.
                    if (length == 0) {
                        // No source to save: the item stays selected and the queue moves on.
                        mNeedToDownChildlist.remove(0);
                        toCache();
                        return;
                    }
                    PrintLog.d(TAG, "deifinition:" + deifinition);
                    EntityBean videoSourceBean;
                    // The setting "0" takes the last source and anything else takes the first. For
                    // example, with 3 sources, "0" picks index 2 and "1" picks index 0.
                    if ("0".equals(deifinition)) {
                        videoSourceBean = videomain[length - 1];
                    } else {
                        videoSourceBean = videomain[0];
                        PrintLog.d(TAG, "videoSourceBean:" + videoSourceBean);
                    }
                    if (videoSourceBean != null) {
                        String vsource = videoSourceBean.getString("vsource");

                        PrintLog.d(TAG, "vsource:" + vsource);

                        childItem.setPathnojd(pathno);
                        childItem.setIdI(id);
                        childItem.setExpiretime(mExpiretime);
                        childItem.setEffecttime(effecttime);
                        childItem.setStudentno(studentno);


                        /*判断列表中是否已经有相同的下载地址。 如果有，则不下载*/
                        String path = toGetIfHasSameURL(vsource);
                        // When another row for this user already has the same URL, its cache path
                        // is reused and no new download task is added, so both rows point at one
                        // file.
                        if (!TextUtils.isEmpty(path)) {
                            childItem.setCachePath(path);
                        }

                        // The row is written with zero lengths before any download starts, then
                        // read back. The read-back marks the lesson cached in the list and decides
                        // whether it may leave the selection.
                        saveToDB(vsource, childItem, 0, 0);

                        boolean isSaveSuccess = toCheckIfSaveToDB(childItem);
                        toGetUnDownloadedFromDB();

                        if (TextUtils.isEmpty(path)) {
                            toDownloadcourse(vsource, childItem);
                        }

                        if (mCheckedChildlist.contains(childItem) && isSaveSuccess) {
                            mCheckedChildlist.remove(childItem);
                        }
                        showConfirmBt();
                        toCheckIfHasAllDownloaded();
                        mAdapter.notifyDataSetChanged();

                    }
                }
            }
            mNeedToDownChildlist.remove(0);
            toCache();
        } catch (Exception e) {
            // A reply that cannot be parsed still records the lesson, with an empty URL, and then
            // follows the same confirm, refresh and advance steps as the success path.
            saveToDB("", childItem, 0, 0);
            boolean isSaveSuccess = toCheckIfSaveToDB(childItem);
            if (mCheckedChildlist.contains(childItem) && isSaveSuccess) {
                mCheckedChildlist.remove(childItem);
            }
            showConfirmBt();
            toCheckIfHasAllDownloaded();
            mAdapter.notifyDataSetChanged();
            mNeedToDownChildlist.remove(0);
            toCache();

            PrintLog.d(TAG, "EEEEE:" + e.toString());

        }

    }

    /**
     * Returns the cachepath of the first row this user has with the given download URL, whatever
     * course it belongs to. It returns null when there is none or the query fails.
     */
    private String toGetIfHasSameURL(String url) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String cachepath = null;
        try {
            db = mDBHelper.getWritableDatabase();
            cursor = db.rawQuery("select * from downloaded_detail where userID = ? and downloadurl = ?", new String[]{UserInfor.getInstance().getUserid(), url});

            if (cursor.moveToNext()) {
                cachepath = cursor.getString(cursor.getColumnIndex("cachepath"));
            }
        } catch (Exception e) {
            PrintLog.d(TAG, "E22::" + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return cachepath;
    }

    /**
     * Insert-or-update on downloaded_detail keyed by user, course and cwid, so saving a lesson
     * again rewrites its row instead of adding a second one.
     */
    private void saveToDB(String url, CurrcluSubTitle childItem, float downloadedlength, float totalLength) {

        ContentValues cv = new ContentValues();
        cv.put("userID", UserInfor.getInstance().getUserid());
        cv.put("courseID", childItem.getCourseid());
        cv.put("courseName", mCourseName);
        // Sort key of group × 100 + child. For example, group 2, child 5 gives 205, which keeps
        // groups in order while each has fewer than 100 children.
        cv.put("position", (childItem.getParentPosition() * 100 + childItem.getChildPosition()));
        cv.put("downloadurl", url);
        cv.put("cachepath", childItem.getCachePath());
        cv.put("downloadedlength", downloadedlength);
        cv.put("totalLength", totalLength);
        cv.put("chapterName", childItem.getChapterName());
        cv.put("cwName", childItem.getTitle());
        cv.put("cwID", childItem.getCwid());
        cv.put("recordid", childItem.getId());
        cv.put("expiretime", childItem.getExpiretime());
        cv.put("effecttime", childItem.getEffecttime());
        cv.put("studentno", childItem.getStudentno());
        cv.put("chapterid", childItem.getChapterId());
        cv.put("totaltraintime", childItem.getTotaltraintime());
        cv.put("pathno", childItem.getPathnojd());

        // The three booleans are stored as 1 or 0.
        if (childItem.isIsfinish()) {
            cv.put("isfinished", 1);
        } else {
            cv.put("isfinished", 0);
        }

        if (childItem.isVideopass()) {
            cv.put("videopass", 1);
        } else {
            cv.put("videopass", 0);
        }

        if (childItem.isHasqa()) {
            cv.put("hasqa", 1);
        } else {
            cv.put("hasqa", 0);
        }

        // The cache path relative to the user folder, for example "/c9/d3/w7.mp4".
        String partPath = "/" + mCourseid + "/" + childItem.getChapterId() + "/" + childItem.getCwid() + ".mp4";
        cv.put("partpath", partPath);


        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = mDBHelper.getWritableDatabase();
            PrintLog.d(TAG, "userID:" + UserInfor.getInstance().getUserid());
            PrintLog.d(TAG, "courseID:" + childItem.getCourseid());
            PrintLog.d(TAG, "cwID:" + childItem.getCwid());
            cursor = db.rawQuery("select * from downloaded_detail where userID = ? and courseID = ? and "
                    + "cwID = ?", new String[]{
                    UserInfor.getInstance().getUserid(),
                    childItem.getCourseid(),
                    childItem.getCwid()});

            if (cursor.moveToNext()) {
                db.update("downloaded_detail", cv, " userID = ? and courseID = ? and "
                        + "cwID = ?", new String[]{
                        UserInfor.getInstance().getUserid(),
                        childItem.getCourseid(),
                        childItem.getCwid()});
            } else {
                db.insert("downloaded_detail", null, cv);
            }

        } catch (Exception e) {
            PrintLog.d(TAG, "EXCEPTION2:" + e.toString());
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    private void toDownloadcourse(String videourl, CurrcluSubTitle childItem) {
        // The chapter folder is created first so the download manager has a directory to write
        // cachePath into.
        FileUtil.createFolder(childItem.getCacheFolderPath());
        String cachePath = childItem.getCachePath();
        PrintLog.d(TAG, "videourl:" + videourl);
        mDownloadManager.addTask(videourl, cachePath);
    }

    @Override
    public void finish() {
        // Every exit, including the toolbar close button, uses the slide animation pair.
        super.finish();
        overridePendingTransition(R.anim.activity_up_down_open2, R.anim.activity_up_down_close);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the storage timer is removed here, and onStart creates a new one. The other
        // subscriptions stay registered with mRxManager.
        if (mRxManager != null) {
            mRxManager.removeDisposable(mSdsubscribe);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
