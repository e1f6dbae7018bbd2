/*
 * Shows one course's catalog of downloadable items, built from a tree of structure nodes, and lets
 * the user play, download, pause all, or delete them. getContentViewId reads the VideoParams
 * extra, initView connects the DownloadManager service and registers with EventBus, and onResume
 * restores the edit mode and pause flag from SPUtil before asking the presenter for catalog data,
 * which returns through refreshCourseData. refreshCourseData rebuilds the adapter items and usage
 * figures; setUseMemory recomputes usage from DownloadInfoDao when downloads change. The bottom
 * button's label doubles as state, since onClick picks its action by that text.
 */
package com.quarador.android.splat.download.view;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.bbt.modulebase.base.BaseActivity;
import com.quarador.android.bbt.modulebase.dialog.dialogbb.BbBuild;
import com.quarador.android.bbt.modulebase.dialog.dialogbb.Callback.BbDialogClickListener;
import com.quarador.android.bbt.modulebase.utils.file.FileUtil;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;
import com.quarador.android.bbt.modulebase.utils.net.MonitorNetState;
import com.quarador.android.bbt.modulebase.utils.net.NetCallback;
import com.quarador.android.bbt.modulebase.utils.net.NetUtil;
import com.quarador.android.bbt.modulemedia.EntryStudyBefore;
import com.quarador.android.bbt.modulemedia.params.VideoParams;
import com.quarador.android.splat.download.R;
import com.quarador.android.splat.download.model.dao.DownloadInfoDao;
import com.quarador.android.splat.download.utils.MemoryInfoUtil;
import com.quarador.android.splat.download.utils.SPUtil;
import com.quarador.android.splat.download.view.download.DownloadCourseActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CacheCourseActivity extends BaseActivity<CacheCoursePresenter> implements CacheCourseContract.View, View.OnClickListener,
        CourseCatalogAdapter.onDownloadClickListenter, IUseMemoryListener, CourseCatalogAdapter.onCourseItemClickListener, NetCallback.NetTypeChangeListener {
    /**
     * Normal mode: the top button reads "删除" and the bottom button offers cache-all or pause-all.
     */
    private final static int TYPE_DELETE = 100;
    /**
     * Edit mode: the top button reads "取消" and the bottom button offers delete-all.
     */
    private final static int TYPE_CANCEL = 101;
    private static final String TAG = "CacheCourseActivity";
    /**
     * Values for DOWNLOAD_TYPE, set by the network callbacks below.
     */
    private static final String WIFI_NET_TYPE = "1";
    private static final String MOBILE_NET_TYPE = "2";
    /**
     * Static, so it outlives a single activity instance; while it is still empty, onDownloadClick
     * does nothing at all.
     */
    private static String DOWNLOAD_TYPE = "";
    private VideoParams mParams;
    /**
     * Reset and recounted by refreshCourseData, which counts only leaves whose cwtype is 0, 7, 15
     * or 16; setUseMemory compares against it.
     */
    private int cwnum;//单个视频的总数
    private ImageView mIvBack;
    private TextView mTvDelete;
    private TextView mTvUseMemory;
    private TextView mTvFreeMemory;
    private TextView mTvCourseTitle;
    private RecyclerView mRvCatalog;
    private TextView mTvBottom;
    /**
     * Starts as TYPE_DELETE but onResume overwrites it from the "editMode" key, whose default 0
     * matches neither mode, so no label branch runs then and the layout's text stays.
     */
    private int EditMode = TYPE_DELETE;
    private CourseCatalogAdapter mCatalogAdapter;
    /**
     * Not reset at the start of a refresh: it ends up true only if the last accepted leaf was a
     * top-level one, and keeps its old value when no leaf is accepted.
     */
    private boolean isLevel = false;
    /**
     * Leaves with a completed download record, counted during refreshCourseData; when it equals
     * cwnum the bottom button is hidden.
     */
    private int cachenum;
    /**
     * True while a cache-all run is in progress, so normal mode shows "全部暂停"; persisted under
     * "isPause".
     */
    private boolean isPause = false;
    /**
     * Scratch flag for the delete click; it is not reset between clicks, so with an empty
     * mCwidList it keeps the previous click's value.
     */
    private boolean isDownload;
    /**
     * Source of every download record read in this class; records are matched to catalog leaves by
     * cwid or to the course by courseid.
     */
    private DownloadInfoDao mDownloadInfoDao = DownloadInfoDao.getInstance(this);
    /**
     * cwids of all accepted leaves in catalog order, used to match download records to this
     * course's catalog.
     */
    List<String> mCwidList = new ArrayList<>();
    /**
     * Top-level adapter items: top-level leaves plus parent groups that own the nested items.
     */
    List<MultiItemEntity> beans = new ArrayList<>();
    /**
     * Every accepted leaf, flattened, regardless of nesting depth.
     */
    List<CatalogChildLevel> mLevelList = new ArrayList<>();

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        // mParams must be filled before initView, which reads it unchecked. A restored state also
        // reads the intent extras.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
            getExtralData();
        } else {
            getExtralData();
        }
        return R.layout.activity_cache_course;
    }

    private void getExtralData() {
        // Without the "videoParams" extra mParams stays null, and the methods below read it
        // without a check, so callers must supply it.
        mParams = getIntent().getParcelableExtra("videoParams");
        if (mParams != null) {
            mParams.cardNo = getIntent().getStringExtra("cardno");
        }
    }

    @Override
    public void initView() {
        // Connects before any click can arrive; onDownloadClick checks DownloadManager's
        // isConnected and ignores clicks until the connection is up.
        DownloadManager.getInstance(this).connectedDownloadService(this);
        mIvBack = findViewById(R.id.iv_cache_back);
        mTvDelete = findViewById(R.id.tv_delete);
        mTvUseMemory = findViewById(R.id.tv_use_memory);
        mTvFreeMemory = findViewById(R.id.tv_free_memory);
        mTvCourseTitle = findViewById(R.id.tv_course_title);
        mRvCatalog = findViewById(R.id.rv_catalog);
        mTvBottom = findViewById(R.id.tv_bottom);

        // The available-space figure is only shown on API 18 and higher; below that the view keeps
        // its layout text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mTvFreeMemory.setText("手机剩余空间" + MemoryInfoUtil.getAvailableExternalMemorySize(this));
        }
        mTvCourseTitle.setText(mParams.mCourseTitle);


        // Paired with the unregister in onDestroy; delivers DownloadEvent and CacheEvent to the
        // @Subscribe methods below.
        EventBus.getDefault().register(this);

        // The adapter must exist before onResume's presenter call, whose result is handed to
        // mCatalogAdapter.setDatas.
        initRcv();
        regEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so the network-type callbacks and therefore
        // DOWNLOAD_TYPE only update while the screen is resumed.
        MonitorNetState.monitor().register(this);
        MonitorNetState.monitor().registerNetMonitorReceiver();
        // Reads back what onClick stored, so the edit mode and bottom label survive leaving and
        // reopening the screen.
        EditMode = (int) SPUtil.get(this, "editMode", 0);
        isPause = (Boolean) SPUtil.get(this, "isPause", false);
        if (EditMode == TYPE_CANCEL) {
            mTvDelete.setText("取消");
            mTvBottom.setText("全部删除");
        } else if (EditMode == TYPE_DELETE) {
            if (isPause) {
                mTvDelete.setText("删除");
                mTvBottom.setText("全部暂停");
            } else {
                mTvDelete.setText("删除");
                mTvBottom.setText("全部缓存");
            }
        }
        // The same listeners were already set in regEvent; setting them again replaces them with
        // the same object.
        mTvDelete.setOnClickListener(this);
        mTvBottom.setOnClickListener(this);
        // Reloads the catalog on every resume with isFirst true; the result comes back through
        // refreshCourseData.
        mPresenter.getCacheCourseData(mParams.mCourseId, mParams.mStudentNo, true);
    }

    @Override
    public void updateMemory(boolean isFinish) {
        // A finished download is announced to other EventBus subscribers before the usage figures
        // are recomputed.
        if (isFinish) {
            EventBus.getDefault().post(new CacheCompleteEvent(true));
        }
        setUseMemory();
    }

    /**
     * Routes the back arrow, delete toggle, course title and bottom button to onClick, which tells
     * them apart by view id.
     */
    private void regEvent() {
        mIvBack.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        mTvCourseTitle.setOnClickListener(this);
        mTvBottom.setOnClickListener(this);
    }

    private void initRcv() {
        // Created empty; the catalog arrives later through setDatas, so expandAll here runs over
        // no items.
        mCatalogAdapter = new CourseCatalogAdapter(null, this, this);
        mRvCatalog.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvCatalog.setAdapter(mCatalogAdapter);
        mCatalogAdapter.expandAll();
        mCatalogAdapter.setOnDownloadClickListener(this);
        mCatalogAdapter.setOnCourseItemClickListener(this);

    }

    /**
     * Runs on the main thread, so it may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataMemory(DownloadEvent event) {
        if (event.isChange()) {
            setUseMemory();
            // Only the stored pause flag is cleared, not the isPause field, so the bottom label
            // switches back to cache-all the next time onResume reads the key.
            SPUtil.put(this, "isPause", false);
            // Redraws every row so each one shows the changed download state.
            mCatalogAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goCache(CacheEvent event) {
        if (event.isCache()) {

        }
    }

    /**
     * Copies the tapped leaf into the shared mParams, which is then handed to
     * EntryStudyBefore.entryStudy for playback.
     */
    @Override
    public void onCourseItemClick(CatalogChildLevel childLevel) {
        mParams.mCwid = childLevel.getCwid();
        mParams.mCwidName = childLevel.getLabel();
        mParams.mCwidStyle = childLevel.getCwtype();
        mParams.mPathNo = childLevel.getPathno();
        mParams.mHasqa = childLevel.isIshasqa();
        mParams.mFinish = childLevel.isIsfinish();
        mParams.mVideopass = childLevel.isVideopass();
        // Off mobile data, playback starts at once; on mobile data, only an item whose record has
        // downloadStatus 5 plays without a data-usage prompt.
        if (NetUtil.isMobileNet()) {
            List<DownloadInfo> downloadInfos = mDownloadInfoDao.queryAllInfo();
            if (downloadInfos != null && downloadInfos.size() > 0) {
                int count = 0;
                // Each record with this cwid acts once: status 5 enters study directly, any other
                // status shows the prompt. Two records for one cwid can therefore trigger two
                // actions.
                for (DownloadInfo downloadInfo : downloadInfos) {
                    if (!childLevel.getCwid().equals(downloadInfo.cwid)) {
                        count++;
                    } else {
                        if (downloadInfo.downloadStatus == 5) {
                            EntryStudyBefore.entryStudy(mParams);
                        } else {
                            final BbBuild build = new BbBuild();
                            build.makeContent("当前使用的是数据流量");
                            build.makeRightBtnText("继续播放");
                            build.build(this).show();
                            build.makeClickListener(new BbDialogClickListener() {
                                @Override
                                public void cancle() {
                                    build.build(mContext).dismiss();
                                }

                                @Override
                                public void confrim() {
                                    build.build(mContext).dismiss();
                                    EntryStudyBefore.entryStudy(mParams);
                                }
                            });
                        }
                    }
                }
                // Every record belongs to another cwid, so the item has no download and the
                // data-usage prompt is shown. For example, with 3 records and one match, count is
                // 2 and no prompt comes from here.
                if (count == downloadInfos.size()) {
                    final BbBuild build = new BbBuild();
                    build.makeContent("当前使用的是数据流量");
                    build.makeRightBtnText("继续播放");
                    build.build(this).show();
                    build.makeClickListener(new BbDialogClickListener() {
                        @Override
                        public void cancle() {
                            build.build(mContext).dismiss();
                        }

                        @Override
                        public void confrim() {
                            build.build(mContext).dismiss();
                            EntryStudyBefore.entryStudy(mParams);
                        }
                    });
                }
            } else {
                // No download records at all, so the prompt is shown.
                final BbBuild build = new BbBuild();
                build.makeContent("当前使用的是数据流量");
                build.makeRightBtnText("继续播放");
                build.build(this).show();
                build.makeClickListener(new BbDialogClickListener() {
                    @Override
                    public void cancle() {
                        build.build(mContext).dismiss();
                    }

                    @Override
                    public void confrim() {
                        build.build(mContext).dismiss();
                        EntryStudyBefore.entryStudy(mParams);
                    }
                });
            }

        } else {
            EntryStudyBefore.entryStudy(mParams);
        }

    }

    /**
     * Makes the mobile-data download warning appear at most once per activity instance; it is
     * cleared as soon as the dialog is shown, whatever the user picks.
     */
    private boolean isDialog = true;

    /**
     * Passes a click to DownloadManager.handleClick only when the service is connected, a network
     * type is known and checkNetWorkEnable returns true.
     */
    @Override
    public void onDownloadClick(final BaseViewHolder helper, final String cwid) {
        if (DownloadManager.getInstance(this).isConnected) {
            if (!TextUtils.isEmpty(DOWNLOAD_TYPE)) {
                if (checkNetWorkEnable()) {
                    if (WIFI_NET_TYPE.equals(DOWNLOAD_TYPE)) {
                        // On Wi-Fi the download toggles with no prompt.
                        DownloadManager.getInstance(this).handleClick(helper, cwid);
                    } else if (MOBILE_NET_TYPE.equals(DOWNLOAD_TYPE)) {
                        // The first mobile-data click waits for confirmation; later clicks go
                        // straight through, even if that first dialog was cancelled.
                        if (isDialog) {
                            final BbBuild build = new BbBuild();
                            build.makeContent("当前使用的是数据流量，暂停下载可免流量");
                            build.build(this).show();
                            build.makeClickListener(new BbDialogClickListener() {
                                @Override
                                public void cancle() {
                                    build.build(mContext).dismiss();
                                }

                                @Override
                                public void confrim() {
                                    build.build(mContext).dismiss();
                                    DownloadManager.getInstance(CacheCourseActivity.this).handleClick(helper, cwid);
                                }
                            });
                            isDialog = false;
                        } else {
                            DownloadManager.getInstance(CacheCourseActivity.this).handleClick(helper, cwid);
                        }
                    }
                }
            }


        }
    }

    /**
     * Network-type callbacks from MonitorNetState, received only between onResume and onPause.
     */
    @Override
    public void mobileNetState() {
        DOWNLOAD_TYPE = MOBILE_NET_TYPE;
    }

    @Override
    public void wifiNetState() {
        DOWNLOAD_TYPE = WIFI_NET_TYPE;
    }

    /**
     * Rebuilds all lists and counters from scratch. Nodes carry level "1" to "4"; a node without
     * children is a leaf, and a node with children becomes a group item nested one level deeper:
     * parent, child1, child2. Only leaves whose cwtype is 0, 7, 15 or 16 are kept; others are
     * dropped silently. If resultBean or its "strucureinfo" is missing, everything stays empty,
     * memory and both counts are 0, and the bottom button is hidden.
     */
    @Override
    public void refreshCourseData(EntityBean resultBean, boolean isFirst) {
        beans.clear();
        mCwidList.clear();
        mLevelList.clear();
        cwnum = 0;
        cachenum = 0;
        int memory = 0;
        CatalogParentItem parentItem;
        CatalogChildItem1 childItem1;
        CatalogChildItem2 childItem2;

        if (resultBean != null) {
            EntityBean[] strucures = resultBean.getBeans("strucureinfo");
            if (strucures != null) {
                // Read once and matched against every accepted leaf below, so usage sums and
                // completion counts come from one snapshot.
                List<DownloadInfo> downloadInfos = mDownloadInfoDao.queryAllInfo();

                for (int i = 0; i < strucures.length; i++) {
                    EntityBean strucure = strucures[i];
                    // A top-level leaf is added straight to beans, with no parent group.
                    if ("1".equals(strucure.getString("level")) && strucure.getBeans("children") == null) {//一级目录
                        if (!TextUtils.isEmpty(strucure.getString("cwtype"))) {
                            String currentCwtype = strucure.getString("cwtype");
                            if ("0".equals(currentCwtype) || "7".equals(currentCwtype) || "15".equals(currentCwtype) || "16".equals(currentCwtype)) {
                                CatalogChildLevel childLevel = new CatalogChildLevel();
                                childLevel.setCourseid(mParams.mCourseId);
                                childLevel.setId(strucure.getString("id"));
                                childLevel.setCwid(strucure.getString("cwid"));
                                childLevel.setCwtype(strucure.getString("cwtype"));
                                childLevel.setLabel(strucure.getString("label"));
                                childLevel.setPathno(strucure.getString("pathno"));
                                childLevel.setCwurl(strucure.getString("cwurl"));
                                childLevel.setIshasqa(strucure.getBoolean("ishasqa"));
                                childLevel.setIsfinish(strucure.getBoolean("isfinish"));
                                childLevel.setVideopass(strucure.getBoolean("videopass"));
                                cwnum++;
                                isLevel = true;
                                beans.add(childLevel);
                                mLevelList.add(childLevel);
                                mCwidList.add(strucure.getString("cwid"));


                                // memory adds the cwsize of every download record with this cwid,
                                // whatever its progress. cachenum counts records at progress
                                // 100, whatever their courseid. If two
                                // records share one cwid, both are counted.
                                if (downloadInfos != null && downloadInfos.size() > 0) {
                                    for (DownloadInfo downloadInfo : downloadInfos) {
                                        if (downloadInfo.cwid.equals(strucure.getString("cwid"))) {
                                            memory = memory + downloadInfo.cwsize;
                                            if (downloadInfo.progress == 100) {
                                                cachenum++;
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // A childless top-level node with an empty cwtype becomes a bare
                            // section header with no sub-items.
                            parentItem = new CatalogParentItem();
                            parentItem.setLabel(strucure.getString("label"));
                            beans.add(parentItem);
                        }

                    } else if ("1".equals(strucure.getString("level"))) {//父目录
                        parentItem = new CatalogParentItem();
                        parentItem.setLabel(strucure.getString("label"));
                        EntityBean[] childrens = strucure.getBeans("children");
                        for (int j = 0; j < childrens.length; j++) {
                            EntityBean children = childrens[j];
                            // Children whose level is not "2" fall through both branches and are
                            // skipped; the deeper loops apply the same rule with "3" and "4".
                            if ("2".equals(children.getString("level")) && children.getBeans("children") == null) {//二级目录
                                if (!TextUtils.isEmpty(children.getString("cwtype"))) {
                                    String currentCwtype = children.getString("cwtype");
                                    if ("0".equals(currentCwtype) || "7".equals(currentCwtype) || "15".equals(currentCwtype) || "16".equals(currentCwtype)) {
                                        CatalogChildLevel childLevel = new CatalogChildLevel();
                                        childLevel.setCourseid(mParams.mCourseId);
                                        childLevel.setId(children.getString("id"));
                                        childLevel.setCwid(children.getString("cwid"));
                                        childLevel.setLabel(children.getString("label"));
                                        childLevel.setCwtype(children.getString("cwtype"));
                                        childLevel.setPathno(children.getString("pathno"));
                                        childLevel.setCwurl(children.getString("cwurl"));
                                        childLevel.setIshasqa(children.getBoolean("ishasqa"));
                                        childLevel.setIsfinish(children.getBoolean("isfinish"));
                                        childLevel.setVideopass(children.getBoolean("videopass"));
                                        cwnum++;
                                        isLevel = false;
                                        parentItem.addSubItem(childLevel);
                                        mLevelList.add(childLevel);
                                        mCwidList.add(children.getString("cwid"));

                                        // Same accounting as for top-level leaves: memory adds
                                        // cwsize and cachenum counts records at progress 100.
                                        if (downloadInfos != null && downloadInfos.size() > 0) {
                                            for (DownloadInfo downloadInfo : downloadInfos) {
                                                if (downloadInfo.cwid.equals(children.getString("cwid"))) {
                                                    memory = memory + downloadInfo.cwsize;
                                                    if (downloadInfo.progress == 100) {
                                                        cachenum++;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if ("2".equals(children.getString("level"))) {//三级目录
                                childItem1 = new CatalogChildItem1();
                                childItem1.setLabel(children.getString("label"));
                                EntityBean[] children1s = children.getBeans("children");
                                for (int k = 0; k < children1s.length; k++) {
                                    EntityBean children1 = children1s[k];
                                    if ("3".equals(children1.getString("level")) && children1.getBeans("children") == null) {//三级最后一级目录
                                        if (!TextUtils.isEmpty(children1.getString("cwtype"))) {
                                            String currentCwtype = children1.getString("cwtype");
                                            if ("0".equals(currentCwtype) || "7".equals(currentCwtype) || "15".equals(currentCwtype) || "16".equals(currentCwtype)) {
                                                CatalogChildLevel childLevel = new CatalogChildLevel();
                                                childLevel.setCourseid(mParams.mCourseId);
                                                childLevel.setId(children1.getString("id"));
                                                childLevel.setCwid(children1.getString("cwid"));
                                                childLevel.setLabel(children1.getString("label"));
                                                childLevel.setCwtype(children1.getString("cwtype"));
                                                childLevel.setPathno(children1.getString("pathno"));
                                                childLevel.setCwurl(children1.getString("cwurl"));
                                                childLevel.setIshasqa(children1.getBoolean("ishasqa"));
                                                childLevel.setIsfinish(children1.getBoolean("isfinish"));
                                                childLevel.setVideopass(children1.getBoolean("videopass"));
                                                cwnum++;
                                                isLevel = false;
                                                childItem1.addSubItem(childLevel);
                                                mLevelList.add(childLevel);
                                                mCwidList.add(children1.getString("cwid"));


                                                if (downloadInfos != null && downloadInfos.size() > 0) {
                                                    for (DownloadInfo downloadInfo : downloadInfos) {
                                                        if (downloadInfo.cwid.equals(children1.getString("cwid"))) {
                                                            memory = memory + downloadInfo.cwsize;
                                                            if (downloadInfo.progress == 100) {
                                                                cachenum++;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else if ("3".equals(children1.getString("level"))) {//四级目录
                                        childItem2 = new CatalogChildItem2();
                                        childItem2.setLabel(children1.getString("label"));
                                        EntityBean[] children2s = children1.getBeans("children");
                                        for (int l = 0; l < children2s.length; l++) {
                                            EntityBean children2 = children2s[l];
                                            if ("4".equals(children2.getString("level")) && children2.getBeans("children") == null) {//四级目录最后一级
                                                if (!TextUtils.isEmpty(children2.getString("cwtype"))) {
                                                    String currentCwtype = children2.getString("cwtype");
                                                    if ("0".equals(currentCwtype) || "7".equals(currentCwtype) || "15".equals(currentCwtype) || "16".equals(currentCwtype)) {
                                                        CatalogChildLevel childLevel = new CatalogChildLevel();
                                                        childLevel.setCourseid(mParams.mCourseId);
                                                        childLevel.setId(children2.getString("id"));
                                                        childLevel.setCwid(children2.getString("cwid"));
                                                        childLevel.setLabel(children2.getString("label"));
                                                        childLevel.setCwtype(children2.getString("cwtype"));
                                                        childLevel.setPathno(children2.getString("pathno"));
                                                        childLevel.setCwurl(children2.getString("cwurl"));
                                                        childLevel.setIshasqa(children2.getBoolean("ishasqa"));
                                                        childLevel.setIsfinish(children2.getBoolean("isfinish"));
                                                        childLevel.setVideopass(children2.getBoolean("videopass"));
                                                        cwnum++;
                                                        isLevel = false;
                                                        childItem2.addSubItem(childLevel);
                                                        mLevelList.add(childLevel);
                                                        mCwidList.add(children2.getString("cwid"));


                                                        if (downloadInfos != null && downloadInfos.size() > 0) {
                                                            for (DownloadInfo downloadInfo : downloadInfos) {
                                                                if (downloadInfo.cwid.equals(children2.getString("cwid"))) {
                                                                    memory = memory + downloadInfo.cwsize;
                                                                    if (downloadInfo.progress == 100) {
                                                                        cachenum++;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Groups are attached even when none of their leaves
                                        // passed the cwtype filter, so empty groups can appear in
                                        // the list.
                                        childItem1.addSubItem(childItem2);
                                    }
                                }
                                parentItem.addSubItem(childItem1);
                            }
                        }
                        // Each top-level group is added after its whole subtree is built.
                        beans.add(parentItem);
                    }
                }
            }
        }

        //占用空间
        if (memory > 0) {
            // memory is an int sum of cwsize values, formatted by FileUtil.FormetFileSize; with no
            // matching record the label is blank.
            mTvUseMemory.setText("预计占用" + FileUtil.FormetFileSize(memory) + " / ");
        } else {
            mTvUseMemory.setText("");
        }
        // Hides the bottom button when every leaf counts as cached; for example 4 leaves and 4
        // completed records gives 4 == 4, so it is hidden.
        if (cwnum == cachenum) {
            mTvBottom.setVisibility(View.GONE);
        } else {
            mTvBottom.setVisibility(View.VISIBLE);
        }
        // isFirst and the last leaf's isLevel are passed along for the adapter to use.
        mCatalogAdapter.setDatas(beans, mLevelList, isFirst, isLevel);

        // Stores the leaf count under the course id as its key.
        SPUtil.put(mContext, mParams.mCourseId, cwnum);
    }

    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // In normal mode the toggle requires at least one download record whose cwid is in this
        // catalog; in edit mode it always switches back.
        if (id == R.id.tv_delete) {
            if (EditMode == TYPE_DELETE) {
                List<DownloadInfo> downloadInfos = mDownloadInfoDao.queryAllInfo();
                if (downloadInfos != null && downloadInfos.size() > 0) {
                    for (DownloadInfo downloadInfo : downloadInfos) {
                        // Stops at the first record matching any catalog cwid; otherwise the flag
                        // reflects the last cwid compared.
                        for (String cwid : mCwidList) {
                            if (downloadInfo.cwid.equals(cwid)) {
                                isDownload = true;
                                break;
                            } else {
                                isDownload = false;
                            }
                        }
                        if (isDownload) {
                            break;
                        }
                    }
                    if (!isDownload) {
                        Toast.makeText(mContext, "没有已下载内容", Toast.LENGTH_SHORT).show();
                    } else {
                        // The bottom button may be hidden because everything is cached; it must be
                        // visible to offer delete-all.
                        if (mTvBottom.getVisibility() == View.GONE) {
                            mTvBottom.setVisibility(View.VISIBLE);
                        }
                        // Always leads to TYPE_CANCEL here, since this branch is entered only in
                        // TYPE_DELETE.
                        EditMode = EditMode == TYPE_DELETE ? TYPE_CANCEL : TYPE_DELETE;
                        SPUtil.put(this, "editMode", EditMode);
                        if (EditMode == TYPE_CANCEL) {
                            mTvDelete.setText("取消");
                            mTvBottom.setText("全部删除");
                        } else if (EditMode == TYPE_DELETE) {
                            if (isPause) {
                                mTvDelete.setText("删除");
                                mTvBottom.setText("全部暂停");
                            } else {
                                mTvDelete.setText("删除");
                                mTvBottom.setText("全部缓存");
                            }
                        }
                        // Passes the new mode to the adapter with false; the delete-all confirm
                        // below passes true instead.
                        mCatalogAdapter.setEditMode(EditMode, false);
                    }
                } else {
                    Toast.makeText(mContext, "没有已下载内容", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (mTvBottom.getVisibility() == View.GONE) {
                    mTvBottom.setVisibility(View.VISIBLE);
                }
                // From TYPE_CANCEL this returns to TYPE_DELETE; from the stored default 0 it also
                // yields TYPE_DELETE, with no stop in edit mode.
                EditMode = EditMode == TYPE_DELETE ? TYPE_CANCEL : TYPE_DELETE;
                SPUtil.put(this, "editMode", EditMode);
                if (EditMode == TYPE_CANCEL) {
                    mTvDelete.setText("取消");
                    mTvBottom.setText("全部删除");
                } else if (EditMode == TYPE_DELETE) {
                    if (isPause) {
                        mTvDelete.setText("删除");
                        mTvBottom.setText("全部暂停");
                    } else {
                        mTvDelete.setText("删除");
                        mTvBottom.setText("全部缓存");
                    }
                }
                mCatalogAdapter.setEditMode(EditMode, false);
            }
            // "editMode" is the key onResume reads back; "isDelete" holds the same value and is
            // not read in this class.
            SPUtil.put(this, "isDelete", EditMode);
        } else if (id == R.id.tv_bottom) {
            // The label, set by onResume, the delete toggle and these dialogs, decides which bulk
            // action runs.
            String bottomText = mTvBottom.getText().toString();
            if ("全部缓存".equals(bottomText)) {
                final BbBuild build = new BbBuild();
                build.makeContent("确定要全部缓存么?");
                build.build(this).show();
                build.makeClickListener(new BbDialogClickListener() {
                    @Override
                    public void cancle() {
                        build.build(mContext).dismiss();
                    }

                    @Override
                    public void confrim() {
                        // The label and persisted pause flag flip before DownloadManager starts
                        // every item of the course.
                        mTvBottom.setText("全部暂停");
                        isPause = true;
                        SPUtil.put(CacheCourseActivity.this, "isPause", true);
                        DownloadManager.getInstance(CacheCourseActivity.this).handleAllCache(mParams.mCourseId);
                        build.build(mContext).dismiss();
                    }
                });

            } else if ("全部暂停".equals(bottomText)) {
                final BbBuild build = new BbBuild();
                build.makeContent("确定要全部暂停么?");
                build.build(this).show();
                build.makeClickListener(new BbDialogClickListener() {
                    @Override
                    public void cancle() {
                        build.build(mContext).dismiss();
                    }

                    @Override
                    public void confrim() {
                        // Reverses the cache-all state, then asks DownloadManager to pause every
                        // item of the course.
                        mTvBottom.setText("全部缓存");
                        isPause = false;
                        SPUtil.put(CacheCourseActivity.this, "isPause", false);
                        DownloadManager.getInstance(CacheCourseActivity.this).handleAllPause(mParams.mCourseId);
                        build.build(mContext).dismiss();
                    }
                });
            } else if ("全部删除".equals(bottomText)) {
                // Counts records from other courses: if all records belong elsewhere, this course
                // has nothing to delete; for example 5 records with 2 from other courses gives 2 <
                // 5 and the confirm dialog appears.
                List<DownloadInfo> downloadInfos = mDownloadInfoDao.queryAllInfo();
                if (downloadInfos != null && downloadInfos.size() > 0) {
                    int count = 0;
                    for (DownloadInfo downloadInfo : downloadInfos) {
                        if (!downloadInfo.courseid.equals(mParams.mCourseId)) {
                            count++;
                        }
                    }
                    if (count > 0) {
                        if (count == downloadInfos.size()) {
                            Toast.makeText(this, "没有已下载内容", Toast.LENGTH_SHORT).show();
                        } else {
                            final BbBuild build = new BbBuild();
                            build.makeTitle("删除");
                            build.makeContent("确定要全部删除么?");
                            build.build(this).show();
                            build.makeClickListener(new BbDialogClickListener() {
                                @Override
                                public void cancle() {
                                    build.build(mContext).dismiss();
                                }

                                @Override
                                public void confrim() {
                                    build.build(mContext).dismiss();
                                    // On confirm only the adapter is told, with true; no record is
                                    // removed in this class.
                                    mCatalogAdapter.setEditMode(EditMode, true);
                                }
                            });

                        }
                    } else {
                        // Every record belongs to this course, so the confirm dialog is shown
                        // directly.
                        final BbBuild build = new BbBuild();
                        build.makeTitle("删除");
                        build.makeContent("确定要全部删除么?");
                        build.build(this).show();
                        build.makeClickListener(new BbDialogClickListener() {
                            @Override
                            public void cancle() {
                                build.build(mContext).dismiss();
                            }

                            @Override
                            public void confrim() {
                                build.build(mContext).dismiss();
                                mCatalogAdapter.setEditMode(EditMode, true);
                            }
                        });
                    }


                } else {
                    Toast.makeText(this, "没有已下载内容", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (id == R.id.tv_course_title) {
            PrintLog.e(TAG, "---------------" + mParams.mCourseTitle);
            // Before opening the downloads screen, every record whose cwid is in this catalog is
            // re-tagged with the current course id and written back.
            List<DownloadInfo> downloadInfos = mDownloadInfoDao.queryAllInfo();
            if (downloadInfos != null && downloadInfos.size() > 0) {
                idList.clear();
                for (int i = 0; i < downloadInfos.size(); i++) {
                    DownloadInfo downloadInfo = downloadInfos.get(i);
                    for (String cwid : mCwidList) {
                        if (downloadInfo.cwid.equals(cwid)) {
                            downloadInfo.courseid = mParams.mCourseId;
                            mDownloadInfoDao.updateInfo(downloadInfo);
                        }
                    }

                    String courseid = downloadInfo.courseid;
                    // The course id is collected after any re-tagging, so re-tagged records report
                    // this course.
                    idList.add(courseid);
                }
                // Removes duplicate course ids; the joined order follows the HashSet's iteration,
                // not record order.
                HashSet<String> hashSet = new HashSet<String>(idList);

                list.clear();
                list.addAll(hashSet);
                StringBuilder sb = new StringBuilder();
                String courseids = "";
                // A single id is passed without a separator; otherwise ids are joined with ";",
                // for example "A;B".
                if (list.size() == 1) {
                    courseids = list.get(0);
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        if (i != list.size() - 1) {
                            sb.append(list.get(i) + ";");
                        } else {
                            sb.append(list.get(i));
                        }
                    }
                    courseids = sb.toString();
                }
                Intent intent = new Intent(this, DownloadCourseActivity.class);
                intent.putExtra("courseids", courseids);
                startActivity(intent);
            } else {
                // With no records the downloads screen opens with an empty id string.
                Intent intent = new Intent(this, DownloadCourseActivity.class);
                intent.putExtra("courseids", "");
                startActivity(intent);
            }
        } else if (id == R.id.iv_cache_back) {
            finish();
        }
    }

    /**
     * Differs from refreshCourseData: records of this course add their cwsize and count as
     * finished only with downloadStatus 5, while records of other courses whose cwid is in the
     * catalog add their size and always count as finished.
     */
    private void setUseMemory() {
        int memory = 0;
        List<DownloadInfo> downloadInfos = mDownloadInfoDao.queryAllInfo();
        if (downloadInfos != null && downloadInfos.size() > 0) {
            int cwnum1 = 0;
            for (DownloadInfo downloadInfo : downloadInfos) {
                if (downloadInfo.courseid.equals(mParams.mCourseId)) {
                    memory = memory + downloadInfo.cwsize;
                    if (downloadInfo.downloadStatus == 5) {
                        cwnum1++;
                    }
                } else {
                    for (String cwid : mCwidList) {
                        if (downloadInfo.cwid.equals(cwid)) {
                            memory = memory + downloadInfo.cwsize;
                            cwnum1++;
                        }
                    }
                }
            }
            // For example, with cwnum 3, two records of this course at status 5 plus one catalog
            // item recorded under another course give 3 and hide the button.
            if (cwnum1 > 0) {
                if (cwnum1 == cwnum) {
                    mTvBottom.setVisibility(View.GONE);
                } else {
                    mTvBottom.setVisibility(View.VISIBLE);
                }
            } else {
                mTvBottom.setVisibility(View.VISIBLE);
            }

        }
        // Edit mode always keeps the bottom button visible, since it carries delete-all.
        if (EditMode == TYPE_CANCEL) {
            mTvBottom.setVisibility(View.VISIBLE);
        }
        //占用空间
        if (memory > 0) {
            mTvUseMemory.setText("预计占用" + FileUtil.FormetFileSize(memory) + " / ");
        } else {
            mTvUseMemory.setText("");
        }
    }


    /**
     * Scratch lists for the course-title click, cleared on each use; the final fields hold fixed
     * list objects whose contents change.
     */
    final List<String> idList = new ArrayList<>();
    final List<String> list = new ArrayList<>();

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the registration in onResume, so no network callback arrives while the screen is
        // paused.
        MonitorNetState.monitor().unRegister(this);
        MonitorNetState.monitor().unRegisterNetMonitorReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the service bound in initView.
        DownloadManager.getInstance(this).disConnectedDownloadService(this);
        EventBus.getDefault().unregister(this);
        // Empties DownloadManager's shared record map whenever this screen is destroyed, so any
        // other user of that singleton loses its entries too.
        DownloadManager.getInstance(this).mDownloadInfoHashMap.clear();
    }


}
