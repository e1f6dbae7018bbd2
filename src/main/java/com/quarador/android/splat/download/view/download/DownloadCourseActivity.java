/*
 * Screen that lists locally downloaded courses in two sections, in progress and completed, and
 * lets the user open, select, delete or queue them. On each resume, course ids are rebuilt from
 * the download database and sent to the presenter. Returned courses reach refreshCourseData, which
 * files each course by comparing its record count with its count of records at status 5. Selection
 * is kept in three places that must stay in step: a Boolean on each EntityBean stored under its
 * own groupid, the counters count1 and count2, and the groupid list mIdList. EventBus is
 * registered in initView and unregistered in onDestroy, and the download service is bound and
 * released at the same two points.
 */
package com.quarador.android.splat.download.view.download;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.bbt.modulebase.base.BaseActivity;
import com.quarador.android.bbt.modulebase.dialog.dialogbb.BbBuild;
import com.quarador.android.bbt.modulebase.dialog.dialogbb.Callback.BbDialogClickListener;
import com.quarador.android.bbt.modulebase.utils.file.FileUtil;
import com.quarador.android.bbt.modulebase.widget.view.BBswipeRefreshLayout;
import com.quarador.android.bbt.modulemedia.params.VideoParams;
import com.quarador.android.splat.download.R;
import com.quarador.android.splat.download.model.dao.DownloadInfoDao;
import com.quarador.android.splat.download.utils.FolderUtil;
import com.quarador.android.splat.download.utils.MemoryInfoUtil;
import com.quarador.android.splat.download.utils.ResUtil;
import com.quarador.android.splat.download.view.CacheCompleteEvent;
import com.quarador.android.splat.download.view.CacheCourseActivity;
import com.quarador.android.splat.download.view.CacheEvent;
import com.quarador.android.splat.download.view.DownloadEvent;
import com.quarador.android.splat.download.view.DownloadInfo;
import com.quarador.android.splat.download.view.DownloadManager;
import com.quarador.android.splat.download.view.ICacheCompleteListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 本地缓存课程页面
 */

public class DownloadCourseActivity extends BaseActivity<DownloadCoursePresenter> implements DownloadCourseContract.View, View.OnClickListener, CacheAdapter.onCacheItemListener, AlreadyCacheAdapter.onAlreadyCacheItemListener, ICacheCompleteListener {
    /**
     * Course ids sent to the presenter. The value starts as the intent extra and is replaced by
     * the semicolon-joined ids from the download database whenever that database has rows.
     */
    private String mCourseids;
    /**
     * Card number from the intent, passed on unchanged to CacheCourseActivity when an item is
     * opened.
     */
    private String mCardno;
    private static final String TAG = "DownloadCourseActivity";
    private ImageView mIvBack;

    /**
     * 正常状态
     */
    private static final int DOWNLOAD_CANCEL = 0;
    /**
     * 编辑状态
     */
    private static final int DOWNLOAD_EDIT = 1;
    /**
     * mEditMode 是否是编辑状态 默认是正常状态，0为正常状态，1为编辑状态
     */
    private int mEditMode = DOWNLOAD_CANCEL;
    /**
     * tv_right  编辑或取消
     */
    private TextView mTvRight;
    /**
     * 视图
     */
    private TextView mTvUseMemory, mTvFreeMemory, mTextCache, mTextAlreadyCache;
    /**
     * 正在缓存
     */
    private LinearLayout mLlCache;
    /**
     * 已经缓存
     */
    private LinearLayout mLlAlreadyCache;
    /**
     * 底部编辑操作栏
     */
    private LinearLayout mLlDownloadBottom;
    /**
     * 数据数组
     */
    private List<EntityBean> mBeans = new ArrayList<>();
    /**
     * Courses whose counted download records are all at status 5. mBeans above holds the rest.
     * Both lists are rebuilt in refreshCourseData, and complete moves an item from the first to
     * the second.
     */
    private List<EntityBean> mAlreadyBeans = new ArrayList<>();
    /**
     * adapter初始化
     */
    private CacheAdapter mCacheAdapter;
    private AlreadyCacheAdapter mAlreadyCacheAdapter;
    private RecyclerView mRvCache;
    private RecyclerView mRvAlreadyCache;
    /**
     * 全选
     */
    private TextView mTvSelectAll;
    /**
     * 删除
     */
    private TextView mTvDelete;
    /**
     * 缓存
     */
    private TextView mTvCache;
    private BBswipeRefreshLayout mBbrl;
    /**
     * Scroll container for both sections. It is hidden in favour of mTvCourseNull when there is
     * nothing to show.
     */
    private NestedScrollView mNsvCourse;
    private TextView mTvCourseNull;//没有缓存视图
    /**
     * ID数组
     */
    private List<String> mIdList = new ArrayList<>();

    /**
     * 全选状态
     */
    private boolean isSelectAll;
    /**
     * 数据库操作
     */
    private DownloadInfoDao mDownloadInfoDao = DownloadInfoDao.getInstance(this);
    /**
     * 数记录 第一个列表的选择的数据个数
     */
    private int count1;
    /**
     * 第二个
     */
    private int count2;
    /**
     * 界面创建
     * @param savedInstanceState
     * @return
     */
    @Override
    public int getContentViewId(Bundle savedInstanceState) {

        // When the activity is recreated from saved state, the intent extras are read again.
        if (savedInstanceState != null) {
            //界面之前被销毁，其意向状态已被恢复
            onRestoreInstanceState(savedInstanceState);
            // Both branches read the extras, so the ids and card number come from the intent even
            // after recreation. The layout id is returned in either case.
            getExtralData();
        } else {
            getExtralData();
        }
        return R.layout.activity_download_course;
    }

    /**
     * 得到界面传递的参数
     */
    private void getExtralData() {
        // A missing extra leaves the field null, which initData treats as no courses unless
        // getNewCourseIds replaces it first.
        mCourseids = getIntent().getStringExtra("courseids");
        mCardno = getIntent().getStringExtra("cardno");
    }

    @Override
    protected void onResume() {
        super.onResume();

        /**
         * onActivity前往其他页面后返回此页面需要加载页面数据
         *
         */
        mBbrl.setEnabled(true);
        // Shows the loading indicator for 500 ms each time the page returns to the front, then
        // reloads ids and data, so changes made in CacheCourseActivity show up here.
        mBbrl.setRefreshing(true);
        //刷新
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBbrl.setRefreshing(false);
                mBbrl.setEnabled(false);
            }
        }, 500);
        getNewCourseIds();
    }

    /**
     * Reused buffers for getNewCourseIds. idList gathers every record's course id, repeats
     * included, and list holds the distinct ids. Both are cleared before each use.
     */
    final List<String> idList = new ArrayList<>();
    final List<String> list = new ArrayList<>();

    /**
     * Rebuilds mCourseids from the distinct course ids in the download database, then loads the
     * page through initData.
     */
    private void getNewCourseIds() {
        // If the query returns null or no rows, mCourseids keeps its previous value and initData
        // still runs.
        List<DownloadInfo> downloadInfos = mDownloadInfoDao.queryAllInfo();
        if (downloadInfos != null && downloadInfos.size() > 0) {
            idList.clear();
            for (int i = 0; i < downloadInfos.size(); i++) {
                DownloadInfo downloadInfo = downloadInfos.get(i);
                String courseid = downloadInfo.courseid;
                idList.add(courseid);
            }
            //删除集合中重复的id
            HashSet<String> hashSet = new HashSet<String>(idList);
            // HashSet drops duplicates but keeps no order, so the joined string may list courses
            // in any order. Example: records for courses A, A and B give the set {A, B} and a
            // string such as A;B.
            list.clear();
            list.addAll(hashSet);
            StringBuilder sb = new StringBuilder();
            // A single id is used as is. Otherwise ids are joined with semicolons and no trailing
            // separator, so x, y and z become x;y;z.
            if (list.size() == 1) {
                mCourseids = list.get(0);
            }else {

                for (int i = 0; i < list.size(); i++) {
                    if (i != list.size() - 1) {
                        sb.append(list.get(i)).append(";");
                    } else {
                        sb.append(list.get(i));
                    }
                }
                mCourseids = sb.toString();
            }
        }
        initData();
    }

    @Override
    public void initView() {
        //绑定下载服务
        DownloadManager.getInstance(this).connectedDownloadService(this);
        mIvBack = findViewById(R.id.iv_download_back);
        mTvRight = findViewById(R.id.tv_right);
        mTvUseMemory = findViewById(R.id.tv_use_memory);
        mTvFreeMemory = findViewById(R.id.tv_free_memory);
        mLlCache = findViewById(R.id.ll_cache);
        mTextCache = findViewById(R.id.text_cache);
        mRvCache = findViewById(R.id.rv_cache);
        mLlAlreadyCache = findViewById(R.id.ll_already_cache);
        mTextAlreadyCache = findViewById(R.id.text_already_cache);
        mRvAlreadyCache = findViewById(R.id.rv_already_cache);
        mLlDownloadBottom = findViewById(R.id.ll_download_bottom);
        mTvSelectAll = findViewById(R.id.tv_select_all);
        mTvCache = findViewById(R.id.tv_cache);
        mTvDelete = findViewById(R.id.tv_delete);
        mBbrl = findViewById(R.id.bbrl);
        mNsvCourse = findViewById(R.id.nsv_course);
        mTvCourseNull = findViewById(R.id.tv_course_null);
        mBbrl.setEnabled(true);
        // The indicator starts spinning here; refreshCourseData or the onResume timer turns it
        // off.
        mBbrl.setRefreshing(true);
        // This registration pairs with the unregister in onDestroy. Without it, cacheComplete
        // never receives CacheCompleteEvent.
        EventBus.getDefault().register(this);
        //设置适配器
        initAdapter();

        // Must run after initAdapter, because regEvent attaches listeners to both adapters.
        regEvent();
    }

    private void initAdapter() {
        //缓存列表正在下载中
        mCacheAdapter = new CacheAdapter(this);
        // Both lists scroll vertically inside the shared scroll container.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvCache.setLayoutManager(linearLayoutManager);
        mRvCache.setAdapter(mCacheAdapter);
        //已缓存列表全部下载完成
        mAlreadyCacheAdapter = new AlreadyCacheAdapter();
        mRvAlreadyCache.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvAlreadyCache.setAdapter(mAlreadyCacheAdapter);
    }

    /**
     * 请求课程数据
     */
    private void initData() {
        // Null and empty ids both show the empty-state text and hide the edit button, and the
        // presenter is not called.
        if ("".equals(mCourseids) || null == mCourseids) {
            mTvRight.setVisibility(View.GONE);
            mNsvCourse.setVisibility(View.GONE);
            mTvCourseNull.setVisibility(View.VISIBLE);
        } else {
            mTvCourseNull.setVisibility(View.GONE);
            mNsvCourse.setVisibility(View.VISIBLE);
            mPresenter.getDownloadCourseData(mCourseids);
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setText("编辑");
            // Used space is recomputed from the database on each load.
            setUseMemory();
        }
        //版本判断
        if (Build.VERSION.SDK_INT >= 18) {
            // Free space is shown only on API level 18 or higher; below that, the text keeps its
            // previous content.
            mTvFreeMemory.setText("手机剩余存储空间" + MemoryInfoUtil.getAvailableExternalMemorySize(this));
        }
    }

    private void regEvent() {
        //设置点击监听事件
        mIvBack.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        mTvSelectAll.setOnClickListener(this);
        mTvCache.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        mCacheAdapter.setOnCacheItemListener(this);
        mAlreadyCacheAdapter.setOnAlreadyCacheItemListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The right button toggles between normal and edit mode. Both adapters receive the new
        // mode so they can redraw their rows for it.
        if (id == R.id.tv_right) {
            if (mBeans != null || mAlreadyBeans != null) {
                //切换编辑状态
                mEditMode = mEditMode == DOWNLOAD_CANCEL ? DOWNLOAD_EDIT : DOWNLOAD_CANCEL;
                //判断选择的编辑模式，更新业务逻辑
                if (mEditMode == DOWNLOAD_EDIT) {
                    mTvRight.setText("取消");
                    //编辑状态显示BOTTOM布局
                    mLlDownloadBottom.setVisibility(View.VISIBLE);
                } else {
                    // clearAll resets only the select-all label and the delete button. Per-item
                    // flags and the counters are not touched here.
                    mTvRight.setText("编辑");
                    //正常状态隐藏布局
                    mLlDownloadBottom.setVisibility(View.GONE);
                    //恢复初始状态
                    clearAll();
                }
                mCacheAdapter.setEditMode(mEditMode);
                mAlreadyCacheAdapter.setEditMode(mEditMode);
            }
        } else if (id == R.id.iv_download_back) {
            finish();
        } else if (id == R.id.tv_select_all) {
            selectAll();
        } else if (id == R.id.tv_delete) {
            deleteCourse();
        } else if (id == R.id.tv_cache) {
            cacheSelect();
        }
    }


    @Override
    public void refreshCourseData(EntityBean[] resultBeans) {

        //清空集合列表
        mBeans.clear();
        // Each refresh rebuilds both lists and resets the counters and the selection, so any
        // earlier selection is dropped.
        mAlreadyBeans.clear();
        mIdList.clear();
        count1 = 0;
        count2 = 0;
        clearAll();
        // A null or empty result skips all view updates but still stops the indicator below.
        if (null != resultBeans && resultBeans.length > 0) {
            List<DownloadInfo> downloadInfos = mDownloadInfoDao.queryAllInfo();
            if (downloadInfos != null && downloadInfos.size() > 0) {
                for (EntityBean entityBean : resultBeans) {
                    // groupid doubles as the key of the bean's selection flag. The click handlers
                    // and bulk actions cast this value to Boolean, so it has to be set here before
                    // any of them run.
                    String groupid = entityBean.getString("groupid");
                    int number2 = 0;//该课程下已缓存文件数
                    //以课程id为键记录选中状态
                    entityBean.set(groupid, false);
                    /**
                     * 查看download状态
                     */
                    int number1 = 0;//该课程下文件总数
                    // number1 counts this course's records, but none are counted when studystate
                    // is "6". number2 counts the records at downloadStatus 5, and equal counts put
                    // the course in the completed list. Example: 3 records with 2 at status 5
                    // gives 3 ≠ 2, so the course stays in progress. A course with no records, or
                    // with studystate "6", gives 0 = 0 and goes to completed.
                    for (DownloadInfo downloadInfo : downloadInfos) {
                        if (groupid.equals(downloadInfo.courseid) && !(entityBean.getString("studystate")).equals("6")) {
                            number1++;
                            if (downloadInfo.downloadStatus == 5) {
                                number2++;
                            }
                        }
                    }
                    if (number1 == number2) {
                        mAlreadyBeans.add(entityBean);
                    } else {
                        mBeans.add(entityBean);
                    }
                }
                //数据传递给适配器mCacheAdapter

                if (mBeans.size() == 0) {
                    // Each section is hidden when its list is empty. Only a non-empty list is
                    // handed to its adapter.
                    mLlCache.setVisibility(View.GONE);
                    mTextCache.setVisibility(View.GONE);
                } else {
                    mLlCache.setVisibility(View.VISIBLE);
                    mCacheAdapter.setDatas(mBeans, true);
                    mTextCache.setVisibility(View.VISIBLE);
                    mTextCache.setText("正在缓存");
                }

                if (mAlreadyBeans.size() == 0) {
                    mLlAlreadyCache.setVisibility(View.GONE);
                    mTextAlreadyCache.setVisibility(View.GONE);
                } else {
                    mLlAlreadyCache.setVisibility(View.VISIBLE);
                    mAlreadyCacheAdapter.setDatas(mAlreadyBeans, true);
                    mTextAlreadyCache.setVisibility(View.VISIBLE);
                    mTextAlreadyCache.setText("已缓存");
                }
            } else {
                // When there are course results but no download rows at all, the whole list is
                // replaced by the empty-state view.
                mNsvCourse.setVisibility(View.GONE);
                mTvRight.setVisibility(View.GONE);
                mTvCourseNull.setVisibility(View.VISIBLE);
            }

        }
        // The indicator stops at once, and the swipe layout is disabled 500 ms later.
        mBbrl.setRefreshing(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBbrl.setEnabled(false);
            }
        }, 500);
    }

    /**
     * 缓存完成时的通知，从缓存列表移除，移入已下载列表
     * EntityBean item, int count, int totalCount
     */
    @Override
    public void complete(EntityBean item, int count, int totalCount) {

        //更新存储空间已使用
        setUseMemory();
        // List.remove matches by equals, so item must match an element of mBeans for it to leave
        // the in-progress list. count and totalCount are not read.
        mBeans.remove(item);
        // Only the container is hidden when the list empties; the section header keeps its
        // visibility.
        if (mBeans.size() == 0) {
            mLlCache.setVisibility(View.GONE);
        }
        //更新适配器
        mRvCache.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The in-progress adapter is refreshed on a later pass of the main message loop
                // through a zero-delay post. The completed adapter updates right away.
                mCacheAdapter.setDatas(mBeans, false);
                mCacheAdapter.notifyDataSetChanged();
            }
        }, 0);
        mAlreadyBeans.add(item);
        mAlreadyCacheAdapter.setDatas(mAlreadyBeans, true);
        mAlreadyCacheAdapter.notifyDataSetChanged();
        mLlAlreadyCache.setVisibility(View.VISIBLE);
        mTextAlreadyCache.setVisibility(View.VISIBLE);
        mTextAlreadyCache.setText("已缓存");
    }


    /**
     * 缓存完成,该页面刷新适配器
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cacheComplete(CacheCompleteEvent event) {
        // Runs on the main thread as the subscription specifies, so the adapters can be notified
        // directly. It only redraws and does not move items between lists.
        if (event.isCacheComplete()) {
            mCacheAdapter.notifyDataSetChanged();
            mAlreadyCacheAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 如果没有对单个子项 点击没有要求，此处不使用位置信息也可以
     *
     * @param position
     * @param item     //数据项
     *                 如果在编辑条件下，则是单选
     *                 默认情况下是跳转
     */
    @Override
    public void onCacheItemClick(int position, EntityBean item) {

        // Edit mode is read from the right button's text, not from mEditMode, so the two must stay
        // in step. Any text other than 取消 opens the course.
        if (!(mTvRight.getText().toString()).equals("取消")) {

            Intent intent = new Intent(this, CacheCourseActivity.class);
            // Course id, title, icon and student number are copied from the bean into VideoParams
            // for CacheCourseActivity.
            VideoParams params = new VideoParams();
            params.mCourseId = item.getString("groupid");
            params.mCourseTitle = item.getString("groupname");
            params.mCourseIcon = item.getString("cdnurl");
            params.mStudentNo = item.getString("studentno");
            intent.putExtra("videoParams", params);
            intent.putExtra("cardno", mCardno);

            startActivity(intent);
        } else {

            String groupid = item.getString("groupid");
            // The flag set in refreshCourseData is read and flipped. Selecting adds the groupid to
            // mIdList and raises count1, and deselecting reverses both.
            Boolean isCheck = (Boolean) item.get(groupid);
            if (!isCheck) {

                item.set(groupid, true);
                count1++;
                mIdList.add(groupid);

                //手动全选
                if (count1 == mBeans.size() && count2 == mAlreadyBeans.size()) {
                    // Select-all is reached by hand only when both counters equal their list
                    // sizes. Example: with 2 in-progress courses and 1 completed course, the
                    // completed one already picked, checking both in-progress items brings count1
                    // to 2 and switches the label to 取消全选.
                    isSelectAll = true;
                    mTvSelectAll.setText("取消全选");
                }

            } else {

                item.set(groupid, false);
                count1--;
                mIdList.remove(groupid);
                //取消全选
                isSelectAll = false;
                // Any single deselection drops the select-all state, even if other items stay
                // checked.
                mTvSelectAll.setText("全选");
            }
            mCacheAdapter.notifyDataSetChanged();


            // Delete is enabled while at least one item in either list is checked.
            setBtnBackground(count1 + count2);

        }
    }

    /*****************
     * 已缓存列表点击事件
     ***************/
    @Override
    public void onAlreadyItemClick(int position, EntityBean item) {
        // Same open-or-toggle split as onCacheItemClick, applied to the completed list with count2
        // and the completed adapter.
        if (!(mTvRight.getText().toString()).equals("取消")) {
            Intent intent = new Intent(this, CacheCourseActivity.class);
            VideoParams params = new VideoParams();

            params.mCourseId = item.getString("groupid");
            params.mCourseTitle = item.getString("groupname");
            params.mCourseIcon = item.getString("cdnurl");
            params.mStudentNo = item.getString("studentno");
            intent.putExtra("videoParams", params);
            intent.putExtra("cardno", mCardno);

            startActivity(intent);
        } else {
            String groupid = item.getString("groupid");
            Boolean isCheck = (Boolean) item.get(groupid);

            // A course picked here is added to mIdList, which later drives database and file
            // removal.
            if (!isCheck) {
                count2++;
                mIdList.add(groupid);
                item.set(groupid, true);

                //手动全选
                if (count2 == mAlreadyBeans.size() && count1 == mBeans.size()) {
                    isSelectAll = true;
                    mTvSelectAll.setText("取消全选");
                }

            } else {

                item.set(groupid, false);
                count2--;
                mIdList.remove(groupid);
                //取消全选
                isSelectAll = false;
                mTvSelectAll.setText("全选");

            }
            mAlreadyCacheAdapter.notifyDataSetChanged();

            setBtnBackground(count1 + count2);

        }
    }

    /**
     * Enables delete for any non-zero selection count and disables it at zero. The cache button is
     * left alone.
     */
    private void setBtnBackground(int index) {
        if (index != 0) {
            mTvDelete.setEnabled(true);
        } else {
            mTvDelete.setEnabled(false);
        }
    }

    /**
     * 全取消
     */
    private void clearAll() {
        // Resets the select-all label and disables delete. Item flags, counters and mIdList keep
        // their values.
        isSelectAll = false;
        mTvSelectAll.setText("全选");
        setBtnBackground(0);
    }

    /**
     * 全选  如果适配器为空，是否需要popWindow提示没有任何缓存课程
     */
    private void selectAll() {
        // Works on the adapters' own data lists rather than on mBeans and mAlreadyBeans.
        if (mCacheAdapter != null && mAlreadyCacheAdapter != null) {
            if (!isSelectAll) {
                //点击了全选
                mIdList.clear();
                // mIdList is cleared first, so items that were already checked are not added twice
                // when every groupid is appended.
                for (int i = 0; i < mCacheAdapter.getData().size(); i++) {
                    EntityBean entityBean = (EntityBean) mCacheAdapter.getData().get(i);
                    String groupid = entityBean.getString("groupid");
                    entityBean.set(groupid, true);
                    mIdList.add(groupid);

                }

                for (int i = 0; i < mAlreadyCacheAdapter.getData().size(); i++) {
                    EntityBean entityBean = (EntityBean) mAlreadyCacheAdapter.getData().get(i);
                    String groupid = entityBean.getString("groupid");
                    entityBean.set(groupid, true);
                    mIdList.add(groupid);
                }
                //全选修改数据   全选改变全选接口
                count1 = mCacheAdapter.getData().size();
                // The counters are set straight to the list sizes, which matches the equality test
                // the click handlers use for select-all.
                count2 = mAlreadyCacheAdapter.getData().size();
                //按钮状态
                mTvDelete.setEnabled(true);
                mTvSelectAll.setText("取消全选");
                isSelectAll = true;

            } else {
                //点击了取消全选
                for (int i = 0; i < mCacheAdapter.getData().size(); i++) {
                    EntityBean entityBean = (EntityBean) mCacheAdapter.getData().get(i);
                    String groupid = entityBean.getString("groupid");
                    entityBean.set(groupid, false);
                    // Unselecting removes one occurrence of each groupid from mIdList instead of
                    // clearing the list.
                    mIdList.remove(groupid);
                }

                for (int i = 0; i < mAlreadyCacheAdapter.getData().size(); i++) {
                    EntityBean entityBean = (EntityBean) mAlreadyCacheAdapter.getData().get(i);
                    String groupid = entityBean.getString("groupid");
                    entityBean.set(groupid, false);
                    mIdList.remove(groupid);
                }
                count1 = 0;
                count2 = 0;
                mTvDelete.setEnabled(false);
                mTvSelectAll.setText("全选");
                isSelectAll = false;
            }

            mCacheAdapter.notifyDataSetChanged();
            mAlreadyCacheAdapter.notifyDataSetChanged();
            // Repeats the delete-button state set just above, now based on the updated counters.
            setBtnBackground(count1+count2);
        }
    }

    /**
     * 删除
     */
    private void deleteCourse() {
        // With nothing checked, the press only disables delete. Otherwise a confirmation dialog is
        // shown, and the work happens in confrim.
        if(0 == (count1 + count2)){
            mTvDelete.setEnabled(false);
        } else {
            //删除确定窗口
            final BbBuild build = new BbBuild();
            build.makeContent("是否删除已缓存的课程?");
            build.build(this).show();
            build.makeClickListener(new BbDialogClickListener() {
                @Override
                public void cancle() {
                    build.build(mContext).dismiss();
                }

                @Override
                public void confrim() {
                    build.build(mContext).dismiss();

                    //从两个列表中移除选中的课程
                    for (int i = mCacheAdapter.getData().size(); i > 0; i--) {
                        // Walks from the end with get(i-1), so removing an element never shifts
                        // one that is still to be visited. Example: with checked items at indexes
                        // 1 and 2 of 3, index 2 is removed first, then index 1, leaving index 0.
                        EntityBean entityBean = (EntityBean) mCacheAdapter.getData().get(i-1);
                        String groupid = entityBean.getString("groupid");
                        Boolean isCheck = (Boolean) entityBean.get(groupid);
                        if (isCheck) {
                            mCacheAdapter.getData().remove(entityBean);
                            count1--;
                        }
                    }

                    for (int i = mAlreadyCacheAdapter.getData().size(); i > 0; i--) {
                        // Same backward removal for the completed list, lowering count2 for each
                        // removed item.
                        EntityBean entityBean = (EntityBean) mAlreadyCacheAdapter.getData().get(i-1);
                        String groupid = entityBean.getString("groupid");
                        Boolean isCheck = (Boolean) entityBean.get(groupid);
                        if (isCheck) {
                            mAlreadyCacheAdapter.getData().remove(entityBean);
                            count2--;
                        }
                    }
                    mCacheAdapter.notifyDataSetChanged();
                    mAlreadyCacheAdapter.notifyDataSetChanged();
                    // Each section hides when it is emptied. When both are empty, the page
                    // switches to the empty state and hides the edit button and bottom bar.
                    if (mAlreadyCacheAdapter.getData().size() == 0) {
                        mLlAlreadyCache.setVisibility(View.GONE);
                    }

                    if (mCacheAdapter.getData().size() == 0) {
                        mLlCache.setVisibility(View.GONE);
                    }

                    if (0 == (mCacheAdapter.getData().size() + mAlreadyCacheAdapter.getData().size())) {
                        mNsvCourse.setVisibility(View.GONE);
                        mTvRight.setVisibility(View.GONE);
                        mLlDownloadBottom.setVisibility(View.GONE);
                        mTvCourseNull.setVisibility(View.VISIBLE);
                    }

                    //删除数据库记录，取消下载并删除本地文件
                    List<DownloadInfo> downloadInfos = mDownloadInfoDao.queryAllInfo();
                    // Only rows whose course id is in mIdList are removed. The download is
                    // cancelled only when the service is connected, and local files are deleted
                    // only after the row delete succeeds.
                    if (downloadInfos != null && downloadInfos.size() > 0) {
                        for (DownloadInfo downloadInfo : downloadInfos) {
                            if(mIdList != null && mIdList.size() > 0
                                    ){
                            // Each record is compared against every selected id, so the work grows
                            // with records times selections.
                            for (String courseid : mIdList) {
                                if(downloadInfo.courseid.equals(courseid)){
                                    boolean deleteResult = mDownloadInfoDao.deleteInfo(downloadInfo);
                                    if(deleteResult){
                                        if(DownloadManager.getInstance(DownloadCourseActivity.this).isConnected){
                                            DownloadManager.getInstance(DownloadCourseActivity.this).handleCancelClick(downloadInfo);
                                        }
                                        deleteFileFromNative(downloadInfo);
                                    }
                                }
                            }}
                        }

                        // Listeners receive DownloadEvent(true) and the used-space label is
                        // recomputed, both only when the database had rows.
                        EventBus.getDefault().post(new DownloadEvent(true));
                        setUseMemory();
                    }
                    // The selection list is emptied after the dialog action whether or not any
                    // rows existed.
                    mIdList.clear();

                }

            });
        }
    }

    /**
     * 私有，外部使用无意义，此方法用刷新画面使用
     */
    private void setUseMemory() {
        // Adds up cwsize over records at downloadStatus 5, so unfinished downloads are not
        // counted. Example: finished records of 100 and 250 give 350, which is formatted by
        // FileUtil.FormetFileSize. A total of 0 clears the label.
        int memory = 0;

        List<DownloadInfo> downloadInfos = mDownloadInfoDao.queryAllInfo();
        if (downloadInfos != null && downloadInfos.size() > 0) {
            for (DownloadInfo downloadInfo : downloadInfos) {
                if (downloadInfo.downloadStatus == 5) {
                    memory += downloadInfo.cwsize;
                }
            }
        }
        if (memory > 0) {
            mTvUseMemory.setText("已占用" + FileUtil.FormetFileSize(memory) + " / ");
        } else {
            mTvUseMemory.setText("");
        }

    }

    /**
     * 删除课程资源目录下该课件的本地文件
     *
     * @param downloadInfo
     */
    private void deleteFileFromNative(DownloadInfo downloadInfo) {
        //课程资源的本地下载目录
        File dir = new File(FolderUtil.getDiskFileDir(mContext) + "/lr_res_downloader/" + ResUtil.getResExpandName(downloadInfo.cwurl));

        // A missing directory, or a plain file at that path, only shows a toast; nothing is
        // deleted.
        if (!dir.exists()) {
            Toast.makeText(mContext, "删除文件夹失败!" + dir + "不存在", Toast.LENGTH_SHORT).show();
        } else {
            if (!dir.isFile()) {//判断是否是文件夹
                File[] files = dir.listFiles();//遍历当前文件夹
                // Every matching file is deleted and reported with its own toast. Each entry that
                // is not a file shows a failure toast.
                for (File file : files) {
                    if (file.isFile() && file.exists()) {
                        if (file.getName().endsWith(".temp")) {//判断文件夹中的文件是否是以.temp结尾的文件
                            // A file belongs to the courseware when its base name equals cwid. For
                            // a .temp file the last five characters are dropped first, so
                            // abc.mp4.temp becomes abc.mp4, the last dot is at index 3, and the
                            // base is abc.
                            int index = (file.getName().substring(0, file.getName().length() - 5)).lastIndexOf(".");//获取去掉.temp后文件名中最后一个.的位置
                            String fileName = file.getName().substring(0, index);//获取文件.前面的文件名
                            if (fileName.equals(downloadInfo.cwid)) {
                                if (file.delete()) {
                                    Toast.makeText(mContext, "删除文件成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, "删除文件失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {//.png .mp4
                            // A finished file such as abc.png gives the base name abc directly
                            // from its last dot.
                            int index = file.getName().lastIndexOf(".");//获取文件名中最后一个.的位置
                            String fileName = file.getName().substring(0, index);//获取文件.前面的文件名
                            if (fileName.equals(downloadInfo.cwid)) {
                                if (file.delete()) {
                                    Toast.makeText(mContext, "删除文件成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, "删除文件失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                    } else {
                        Toast.makeText(mContext, "删除课程失败!" + downloadInfo.cwid + "不存在", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(mContext, "删除文件夹失败!", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * 缓存
     */
    private void cacheSelect() {
        // With nothing checked, the cache button is disabled; otherwise the user is asked to
        // confirm first.
        if(0 == (count1 + count2)){
            mTvCache.setEnabled(false);
        }else {
            //缓存确定窗口
            final BbBuild build = new BbBuild();
            build.makeTitle("缓存");
            build.makeContent("确认要缓存剩余的所有课程么?");
            build.build(this).show();
            build.makeClickListener(new BbDialogClickListener() {
                @Override
                public void cancle() {
                    build.build(mContext).dismiss();
                }

                @Override
                public void confrim() {
                    build.build(mContext).dismiss();
                    // Only the in-progress list is scanned. One CacheEvent(true) is posted for
                    // each checked item and its flag is cleared. Checked completed items, the
                    // counters and mIdList keep their state.
                    for (int i = mCacheAdapter.getData().size(); i > 0; i--) {
                        EntityBean entityBean = (EntityBean) mCacheAdapter.getData().get(i-1);
                        String groupid = entityBean.getString("groupid");
                        Boolean isCheck = (Boolean) entityBean.get(groupid);
                        if (isCheck) {
                                EventBus.getDefault().post(new CacheEvent(true));
                            entityBean.set(groupid,false);

                        }
                    }
                    // mEditMode itself is not changed here, but onCacheItemClick reads the button
                    // text, so taps open courses again after this.
                    mTvRight.setText("编辑");
                    //正常状态隐藏布局
                    mLlDownloadBottom.setVisibility(View.GONE);
                    //恢复初始状态
                    mCacheAdapter.setEditMode(0);
                }

            });
        }

    }

    /**
     * 销毁注册的事件
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the download service bound in initView and unregisters from EventBus, pairing
        // with the registration there.
        DownloadManager.getInstance(this).disConnectedDownloadService(this);
        EventBus.getDefault().unregister(this);
    }
}
