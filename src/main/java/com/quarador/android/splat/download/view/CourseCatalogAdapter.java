/*
 * Binds a four-level expandable course catalogue. Rows on the first three levels toggle their own
 * expansion, and each fourth-level row shows one courseware item with its download state. setDatas
 * loads the rows and the level list, and convert sends each row to a binder by view type. Level
 * rows read stored records from DownloadInfoDao to decide what to draw. setEditMode switches all
 * level rows, through a static mode, between download controls and cache-size-with-delete
 * controls, and can delete every stored download that matches the current levels. Progress reaches
 * a row through a per-holder DownloadListener registered with DownloadManager, which redraws it
 * via update.
 */
package com.quarador.android.splat.download.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quarador.android.bbt.modulebase.dialog.dialogbb.BbBuild;
import com.quarador.android.bbt.modulebase.dialog.dialogbb.Callback;
import com.quarador.android.bbt.modulebase.utils.ScreenUnit;
import com.quarador.android.bbt.modulebase.utils.file.FileUtil;
import com.quarador.android.splat.download.R;
import com.quarador.android.splat.download.model.dao.DownloadInfoDao;
import com.quarador.android.splat.download.utils.FolderUtil;
import com.quarador.android.splat.download.utils.ResUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Row types come from each item's own type, matched against the layouts registered in the
 * constructor.
 */
public class CourseCatalogAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private static final String TAG = "CourseCatalogAdapter";

    /**
     * 多布局类型标识
     */
    public static final int TYPE_LEVEL_PARENT = 10;
    public static final int TYPE_LEVEL_ITEM1 = 20;
    public static final int TYPE_LEVEL_ITEM2 = 30;
    /**
     * Each constant is paired with a layout in the constructor. An item whose type is none of
     * these four gets no binding in convert.
     */
    public static final int TYPE_LEVEL_LEVEL = 40;

    /**
     * Levels of the last setDatas call. The delete-all pass in setEditMode deletes only records
     * whose cwid appears here.
     */
    private List<CatalogChildLevel> mLevelList = new ArrayList<>();

    /**
     * Edit modes for level rows: TYPE_DELETE shows the download progress controls, TYPE_CANCEL
     * shows cache size and a delete icon. Any other value falls through to the plain binding,
     * which can also restart downloads.
     */
    private static final int TYPE_DELETE = 100;
    private static final int TYPE_CANCEL = 101;
    /**
     * Static, so one mode value is shared by every instance of this adapter.
     */
    private static int mEditMode;
    private IUseMemoryListener mIUseMemoryListener;
    /**
     * While true, TYPE_CANCEL rows show "(0M)" with a hidden delete icon and do no record lookup.
     */
    private boolean mIsDeleteAll;

    private DownloadInfoDao mDownloadInfoDao;
    /**
     * After setDatas this list is the adapter's data, so it must not be changed elsewhere without
     * notifying the adapter.
     */
    private List<MultiItemEntity> mBeanList = new ArrayList<>();
    private onCourseItemClickListener mCourseItemListener;
    /**
     * Decides between setNewData and replaceData on the next setDatas call.
     */
    private boolean mIsFirst;
    /**
     * When true, level rows get extra horizontal padding (26dp left, 15dp right).
     */
    private boolean mIsLevel;
    private onDownloadClickListenter mDownListener;
    /**
     * One live listener per view holder, so a recycled holder's earlier listener can be detached
     * on rebind.
     */
    private final Map<BaseViewHolder, DownloadListener> mHolderListeners = new HashMap<>();

    public interface onDownloadClickListenter {
        void onDownloadClick(BaseViewHolder helper, String cwid);
    }

    /**
     * Holds the cwid as tag and the holder it draws into. parseTypeLevel sets mHelper to null when
     * the same holder is bound again, so an older listener stops drawing into a row that now shows
     * other courseware.
     */
    public class DownloadListener implements DownloadUpdateListener {

        public Object tag;
        private BaseViewHolder mHelper;

        public DownloadListener(Object tag, BaseViewHolder helper) {
            this.tag = tag;
            mHelper = helper;
        }

        @Override
        public void onUpdate(BaseViewHolder helper, DownloadInfo downloadInfo) {
            // Events for other courseware are ignored. The holder given at construction is
            // redrawn, not the helper argument, until it is bound again. The tag must be non-null.
            if (mHelper != null && tag.equals(downloadInfo.cwid)) {
                update(mHelper, downloadInfo);
            }
        }
    }

    /**
     * Replaces the rows and the level list. Call it before setEditMode with isDeleteAll, because
     * that pass matches against the levels stored here.
     */
    public void setDatas(List<MultiItemEntity> beans, List<CatalogChildLevel> mLevels, boolean isFirst, boolean isLevel) {

        mBeanList.clear();
        mBeanList.addAll(beans);
        // mIsFirst is read here but assigned only at the end. The choice therefore follows the
        // isFirst passed on the previous call, and a fresh adapter starts with false, which means
        // replaceData.
        if (mIsFirst) {
            setNewData(mBeanList);
        } else {
            replaceData(mBeanList);
        }
        mLevelList.clear();
        // From here on mLevelList is a copy of the caller's list. The delete-all pass in setEditMode
        // matches stored records against it.
        mLevelList = new ArrayList<>(mLevels);
        for (CatalogChildLevel childLevel : mLevels) {
            DownloadManager.getInstance(mContext).getDownloadInfo(childLevel);
        }
        mIsFirst = isFirst;
        mIsLevel = isLevel;
    }

    public interface onCourseItemClickListener {
        void onCourseItemClick(CatalogChildLevel childLevel);
    }

    /**
     * Stores the mode and delete-all flag, then rebinds every row so level rows redraw in the new
     * mode. With isDeleteAll the stored records are purged before the rebind.
     */
    public void setEditMode(int editMode, boolean isDeleteAll) {
        mEditMode = editMode;
        mIsDeleteAll = isDeleteAll;
        if (isDeleteAll) {
            List<DownloadInfo> downloadInfos = mDownloadInfoDao.queryAllInfo();
            if (downloadInfos != null && downloadInfos.size() > 0) {
                for (DownloadInfo downloadInfo : downloadInfos) {
                    for (CatalogChildLevel childLevel : mLevelList) {
                        // Compares every stored record with every level. For each record that
                        // deleteInfo reports as removed, the download is cancelled, its files are
                        // deleted and updateMemory(false) is called once.
                        if (downloadInfo.cwid.equals(childLevel.getCwid())) {
                            if (mDownloadInfoDao.deleteInfo(downloadInfo)) {
                                DownloadManager.getInstance(mContext).handleCancelClick(downloadInfo);
                                deleteFileFromNative(downloadInfo);
                                mIUseMemoryListener.updateMemory(false);
                            }
                        }
                    }
                }
            }
        }
        // Runs even when nothing was deleted, since mode changes alone must redraw the rows.
        notifyDataSetChanged();
    }

    /**
     * The listener must be non-null: deletes and completed downloads call it without a check.
     */
    public CourseCatalogAdapter(List<MultiItemEntity> data, Context context, IUseMemoryListener listenter) {
        super(data);

        mDownloadInfoDao = DownloadInfoDao.getInstance(context);

        mIUseMemoryListener = listenter;

        addItemType(TYPE_LEVEL_PARENT, R.layout.item_course_parent);
        addItemType(TYPE_LEVEL_ITEM1, R.layout.item_course_item1);
        addItemType(TYPE_LEVEL_ITEM2, R.layout.item_course_item2);
        addItemType(TYPE_LEVEL_LEVEL, R.layout.item_course_level);

    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        // Dispatches by the view type the library resolved from the item, so the cast in each
        // binder relies on items of a type always being of the matching class.
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_PARENT:
                parseTypeParent(helper, item);
                break;
            case TYPE_LEVEL_ITEM1:
                parseTypeItem1(helper, item);
                break;
            case TYPE_LEVEL_ITEM2:
                parseTypeItem2(helper, item);
                break;
            case TYPE_LEVEL_LEVEL:
                parseTypeLevel(helper, item);
                break;
        }
    }

    /**
     * 设置一级目录的内容
     *
     * @param helper
     * @param item
     */
    private void parseTypeParent(final BaseViewHolder helper, MultiItemEntity item) {
        final CatalogParentItem parentItem = (CatalogParentItem) item;
        helper.setText(R.id.tv_parent_title, parentItem.getLabel());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than at bind time, because expanding
                // or collapsing rows above shifts it.
                int adapterPosition = helper.getAdapterPosition();
                if (parentItem.isExpanded()) {
                    collapse(adapterPosition);
                } else {
                    expand(adapterPosition);
                }
            }
        });

        // A collapsed parent with no children keeps whatever arrow image the recycled view last
        // had.
        if (parentItem.isExpanded()) {

            helper.setImageResource(R.id.iv_parent_arrow, R.drawable.moduledownload_arrow_up);

        } else if (parentItem.getSubItems() != null && parentItem.getSubItems().size() > 0) {

            helper.setImageResource(R.id.iv_parent_arrow, R.drawable.moduledownload_arrow_down);

        }

    }

    /**
     * 设置二级目录的内容
     *
     * @param helper
     * @param item
     */
    private void parseTypeItem1(final BaseViewHolder helper, MultiItemEntity item) {

        final CatalogChildItem1 childItem1 = (CatalogChildItem1) item;
        helper.setText(R.id.tv_title_item1, childItem1.getLabel());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = helper.getAdapterPosition();
                if (childItem1.isExpanded()) {
                    collapse(adapterPosition);
                } else {
                    expand(adapterPosition);
                }

            }
        });

        // Expanded with a non-null child list shows the expand icon and up arrow. Collapsed with
        // at least one child shows the collapse icon and down arrow. Any other state leaves the
        // recycled images as they were.
        if (childItem1.isExpanded() && childItem1.getSubItems() != null) {

            helper.setImageResource(R.id.iv_open_item1, R.drawable.moduledownload_expand);
            helper.setImageResource(R.id.iv_arrow_item1, R.drawable.moduledownload_arrow_up);

        } else if (childItem1.getSubItems() != null && childItem1.getSubItems().size() > 0) {

            helper.setImageResource(R.id.iv_open_item1, R.drawable.moduledownload_collapse);
            helper.setImageResource(R.id.iv_arrow_item1, R.drawable.moduledownload_arrow_down);

        }
    }

    /**
     * 设置三级目录的内容
     *
     * @param helper
     * @param item
     */
    private void parseTypeItem2(final BaseViewHolder helper, MultiItemEntity item) {

        final CatalogChildItem2 childItem2 = (CatalogChildItem2) item;
        helper.setText(R.id.tv_title_item2, childItem2.getLabel());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = helper.getAdapterPosition();
                if (childItem2.isExpanded()) {
                    collapse(adapterPosition);
                } else {
                    expand(adapterPosition);
                }
            }
        });

        if (childItem2.isExpanded() && childItem2.getSubItems() != null) {

            helper.setImageResource(R.id.iv_open_item2, R.drawable.moduledownload_expand);
            helper.setImageResource(R.id.iv_arrow_item2, R.drawable.moduledownload_arrow_up);

        } else if (childItem2.getSubItems() != null && childItem2.getSubItems().size() > 0) {

            helper.setImageResource(R.id.iv_open_item2, R.drawable.moduledownload_collapse);
            helper.setImageResource(R.id.iv_arrow_item2, R.drawable.moduledownload_arrow_down);
        }

    }

    /**
     * 设置四级课件的内容
     *
     * @param helper
     * @param item
     */
    private void parseTypeLevel(final BaseViewHolder helper, MultiItemEntity item) {

        // Padding is only added, never reset. A holder padded once keeps it if mIsLevel later
        // turns false.
        if (mIsLevel) {
            RelativeLayout rl_level_item = helper.getView(R.id.rl_level_item);
            rl_level_item.setPadding(ScreenUnit.dip2px(26), 0, ScreenUnit.dip2px(15), 0);
        }

        final CatalogChildLevel childLevel = (CatalogChildLevel) item;

        LinearLayout ll_course_item = helper.getView(R.id.ll_course_item);
        ll_course_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCourseItemListener != null) {
                    mCourseItemListener.onCourseItemClick(childLevel);
                }
            }
        });

        // The progress area and the download button report the same click with the holder and
        // cwid, so the listener can act on either.
        RelativeLayout rl_progress_level = helper.getView(R.id.rl_progress_level);
        rl_progress_level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDownListener != null) {
                    mDownListener.onDownloadClick(helper, childLevel.getCwid());
                }
            }
        });

        LinearLayout ll_download_level = helper.getView(R.id.ll_download_level);
        ll_download_level.setVisibility(View.VISIBLE);
        ll_download_level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDownListener != null) {
                    mDownListener.onDownloadClick(helper, childLevel.getCwid());
                }
            }
        });

        // Every bind registers a listener for this cwid, tied to this holder, and detaches the
        // holder's listener from its previous bind. Progress events for the cwid redraw only the
        // holder that shows it now.
        DownloadListener holderListener = new DownloadListener(childLevel.getCwid(), helper);
        DownloadListener previous = mHolderListeners.put(helper, holderListener);
        if (previous != null) {
            previous.mHelper = null;
        }
        DownloadManager.getInstance(mContext).register(holderListener);
        helper.setText(R.id.tv_title_level, childLevel.getLabel());
        String type = childLevel.getCwtype();
        // Switching on a String requires cwtype to be non-null. Types other than "7", "15", "0"
        // and "16" leave the icon from the recycled view.
        switch (type) {

            case "7":

                helper.setImageResource(R.id.iv_icon_level, R.drawable.moduledownload_pdf_icon);
                break;

            case "15":

                helper.setImageResource(R.id.iv_icon_level, R.drawable.moduledownload_audio_icon1);
                break;

            case "0":
            case "16":
                helper.setImageResource(R.id.iv_icon_level, R.drawable.moduledownload_video_icon1);
                break;
        }

        // Delete-cache mode: hides progress, shows the size and delete icon.
        if (mEditMode == TYPE_CANCEL) {

            helper.getView(R.id.rl_progress_level).setVisibility(View.GONE);
            helper.getView(R.id.ll_del_level).setVisibility(View.VISIBLE);

            final TextView tv_cache_level = helper.getView(R.id.tv_cache_level);
            final ImageView iv_del_level = helper.getView(R.id.iv_del_level);
            // Clears the click handler left by an earlier bind of this holder, so only a matched
            // record with a non-"(0M)" size gets a delete action.
            iv_del_level.setOnClickListener(null);

            if (mIsDeleteAll) {
                tv_cache_level.setText("(0M)");
                iv_del_level.setVisibility(View.INVISIBLE);
            } else {
                List<DownloadInfo> downloadInfos = mDownloadInfoDao.queryAllInfo();
                if (downloadInfos != null && downloadInfos.size() > 0) {
                    // Each non-matching record resets the row to "(0M)" and hides the icon, and
                    // the first match overwrites that and returns. For example, records [b, a] for
                    // cwid a show b's reset, then a's size.
                    for (final DownloadInfo downloadInfo : downloadInfos) {
                        if (downloadInfo.cwid.equals(childLevel.getCwid())) {
                            tv_cache_level.setText(FileUtil.FormetFileSize(downloadInfo.position));
                            iv_del_level.setVisibility(View.VISIBLE);
                            iv_del_level.setImageResource(R.drawable.moduledownload_del_icon);

                            // The comparison is against the literal "(0M)" text of the formatted
                            // size. When it matches, the icon is visible but has no handler.
                            if (!tv_cache_level.getText().toString().equals("(0M)")) {
                                iv_del_level.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        final BbBuild build = new BbBuild();
                                        build.makeContent("确认要清除该缓存么？");
                                        build.build(mContext).show();
                                        build.makeClickListener(new Callback.BbDialogClickListener() {
                                            @Override
                                            public void cancle() {
                                                build.build(mContext).dismiss();
                                            }

                                            @Override
                                            public void confrim() {
                                                build.build(mContext).dismiss();
                                                // The row is cleared and memory updated only when
                                                // the record was removed. A failed deleteInfo leaves
                                                // the row and files untouched.
                                                if (mDownloadInfoDao.deleteInfo(downloadInfo)) {
                                                    DownloadManager.getInstance(mContext).handleCancelClick(downloadInfo);
                                                    deleteFileFromNative(downloadInfo);
                                                    tv_cache_level.setText("(0M)");
                                                    iv_del_level.setVisibility(View.INVISIBLE);
                                                    mIUseMemoryListener.updateMemory(false);
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                            return;

                        } else {
                            tv_cache_level.setText("(0M)");
                            iv_del_level.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    tv_cache_level.setText("(0M)");
                    iv_del_level.setVisibility(View.INVISIBLE);
                }
            }
        } else if (mEditMode == TYPE_DELETE) {

            // Download mode: the stored record wins when one exists for this cwid. Otherwise the
            // state comes from DownloadManager.
            helper.getView(R.id.ll_del_level).setVisibility(View.GONE);
            helper.getView(R.id.rl_progress_level).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_download_level).setVisibility(View.VISIBLE);

            List<DownloadInfo> downloadInfos = mDownloadInfoDao.queryAllInfo();
            if (downloadInfos != null && downloadInfos.size() > 0) {
                for (DownloadInfo downloadInfo : downloadInfos) {
                    if (downloadInfo.cwid.equals(childLevel.getCwid())) {
                        update(helper, downloadInfo);
                        return;
                    }
                }
            }
            DownloadInfo downloadInfo = DownloadManager.getInstance(mContext).getDownloadInfo(childLevel);
            update(helper, downloadInfo);
            return;
        }

        // Default mode, used when mEditMode is neither TYPE_DELETE nor TYPE_CANCEL.
        List<DownloadInfo> downloadInfos = mDownloadInfoDao.queryAllInfo();
        if (downloadInfos != null && downloadInfos.size() > 0) {
            for (DownloadInfo downloadInfo : downloadInfos) {
                if (downloadInfo.cwid.equals(childLevel.getCwid())) {
                    // A stored record in status 1 has startDownload called again on each bind of
                    // its row, before the row is drawn.
                    if (downloadInfo.downloadStatus == 1) {

                        DownloadManager.getInstance(mContext).startDownload(downloadInfo, downloadInfo.cwid);
                    }
                    update(helper, downloadInfo);
                    return;
                }
            }
        }
        DownloadInfo downloadInfo = DownloadManager.getInstance(mContext).getDownloadInfo(childLevel);
        update(helper, downloadInfo);
    }

    /**
     * Deletes the files for one record inside the download folder named from its cwurl, showing a
     * toast for each outcome. A missing folder, or a path that is a plain file, deletes nothing.
     */
    public void deleteFileFromNative(DownloadInfo downloadInfo) {

        File file = new File(FolderUtil.getDiskFileDir(mContext) + "/lr_res_downloader/" + ResUtil.getResExpandName(downloadInfo.cwurl));
        if (!file.exists()) {
            Toast.makeText(mContext, "删除文件夹失败!" + file + "不存在", Toast.LENGTH_SHORT).show();
        } else {
            // Only entries directly in the folder are examined. Subdirectories are not entered and
            // each one yields a failure toast.
            if (!file.isFile()) {
                File[] files = file.listFiles();
                for (File f : files) {
                    if (f.isFile() && f.exists()) {

                        if (f.getName().endsWith(".temp")) {
                            // Strips the 5-character ".temp" suffix, then cuts at the last dot.
                            // For example, "abc.mp4.temp" becomes "abc.mp4", the dot is at 3, and
                            // the id is "abc". A name without a dot there makes substring throw.
                            int i = f.getName().substring(0, f.getName().length() - 5).lastIndexOf(".");
                            String id = f.getName().substring(0, i);
                            if (id.equals(downloadInfo.cwid)) {
                                if (f.delete()) {
                                    Toast.makeText(mContext, "删除文件成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, "删除文件失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                        } else {
                            // The same cut for finished files: "abc.mp4" gives the id "abc". Files
                            // of other courseware are skipped silently.
                            int i = f.getName().lastIndexOf(".");
                            String id = f.getName().substring(0, i);
                            if (id.equals(downloadInfo.cwid)) {
                                if (f.delete()) {
                                    Toast.makeText(mContext, "删除文件成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mContext, "删除文件失败", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }

                    } else {
                        Toast.makeText(mContext, "删除文件失败!不存在", Toast.LENGTH_SHORT).show();
                    }
                }

            } else {
                Toast.makeText(mContext, "删除文件夹失败!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Starts by hiding the download button, ring and completion label. Each status then shows only
     * its own views, and an unlisted status leaves all three hidden.
     */
    private void update(BaseViewHolder helper, DownloadInfo downloadInfo) {
        LinearLayout ll_download_level = helper.getView(R.id.ll_download_level);
        ll_download_level.setVisibility(View.GONE);
        ImageView iv_status = helper.getView(R.id.iv_status_level);
        CustomCircleProgressBar ccpb = helper.getView(R.id.ccpb);
        ccpb.setVisibility(View.GONE);
        TextView tv_progress = helper.getView(R.id.tv_progress_level);
        tv_progress.setVisibility(View.GONE);
        TextView tv_cache_level = helper.getView(R.id.tv_cache_level);

        // Besides the statuses with comments, 0 and 4 both show the start icon and stop any spin.
        switch (downloadInfo.downloadStatus) {

            case 0:
                ll_download_level.setVisibility(View.VISIBLE);
                iv_status.clearAnimation();
                iv_status.setImageResource(R.drawable.moduledownload_down_start);
                break;

            // setRotation starts an endless spin that statuses 0, 4 and 2 stop with
            // clearAnimation. Status 1 and 5 do not clear it.
            case 3:
                // 等待状态
                ll_download_level.setVisibility(View.VISIBLE);
                iv_status.setImageResource(R.drawable.moduledownload_down_wait);
                setRotation(iv_status);
                break;
            case 4:

                iv_status.clearAnimation();

                ll_download_level.setVisibility(View.VISIBLE);
                iv_status.setImageResource(R.drawable.moduledownload_down_start);

                break;
            case 1:
                // 下载中
                ccpb.setVisibility(View.VISIBLE);
                ccpb.setProgress(downloadInfo.progress);

                break;
            // updateMemory(true) fires on every redraw of a finished row, including each rebind
            // and each progress event.
            case 5:

                // 下载完成
                tv_progress.setVisibility(View.VISIBLE);

                // Shows the record's cwsize, not the bytes written that delete mode shows from
                // position.
                tv_cache_level.setText(FileUtil.FormetFileSize(downloadInfo.cwsize));

                mIUseMemoryListener.updateMemory(true);
                break;

            case 2:

                // 暂停中
                ll_download_level.setVisibility(View.VISIBLE);
                iv_status.clearAnimation();
                iv_status.setImageResource(R.drawable.moduledownload_down_pause);
                break;
        }
    }

    /**
     * Spins the icon a full turn around its centre every 500 ms, linearly and without end, until
     * clearAnimation is called.
     */
    private void setRotation(ImageView iv_status) {
        RotateAnimation animation = new RotateAnimation(
                0f, 359f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        //设置是否保持动画结束时的状态
        animation.setFillAfter(true);
        //设置动画持续时长
        animation.setDuration(500);
        //设置重复次数
        animation.setRepeatCount(Animation.INFINITE);
        //设置动画的过渡模式
        animation.setInterpolator(new LinearInterpolator());

        iv_status.setAnimation(animation);
    }

    public void setOnCourseItemClickListener(onCourseItemClickListener listener) {

        this.mCourseItemListener = listener;

    }

    /**
     * The same listener receives clicks from both the progress area and the download button of
     * every level row.
     */
    public void setOnDownloadClickListener(onDownloadClickListenter listener) {

        this.mDownListener = listener;
    }

}
