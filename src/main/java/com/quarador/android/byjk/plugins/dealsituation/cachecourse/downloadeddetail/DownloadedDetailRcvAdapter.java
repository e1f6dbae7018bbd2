/*
 * Binds a two-type list in which title rows expand or collapse their children, and child rows show
 * either a course still downloading or one already cached. setData copies the three lists of a
 * DownloadedTransferBean into the adapter's own lists and hands the flat row list to the base
 * adapter. Child rows use their stored position to index into mDownloadingList or mDownloadedList.
 * Downloading rows read progress from the DownloadManager at bind time, then register a per-url
 * status listener that writes later updates into the same holder, guarded by a url tag on the item
 * view. Call setAllDownloadStatus after the overall status changes so the header row of the
 * downloading section is rebound.
 */
package com.quarador.android.byjk.plugins.dealsituation.cachecourse.downloadeddetail;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.DownloadedDetailBean;
import com.quarador.android.byjk.utils.FileUtil;
import com.quarador.common.utils.PrintLog;
import com.quarador.filedownloader.DownloadFileInfo;
import com.quarador.filedownloader.DownloadManager;
import com.quarador.filedownloader.OnFileDownloadStatusListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 已下载详情列表适配器：标题项可展开/收起，子项分为下载中和已下载两种状态
 **/
public class DownloadedDetailRcvAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final String TAG = "DownloadedDetailRcvAdapter";

    /**
     * View type of title rows; the constructor maps it to the title layout.
     */
    public static final int TYPE_0 = 0;
    /**
     * View type of child rows; the constructor maps it to the child layout, and parseType1 binds
     * them.
     */
    public static final int TYPE_1 = 1;
    /**
     * Adapter-owned lists that setData clears and refills, so later changes to the bean's lists do
     * not reach the adapter; mDataList is the list passed to setNewData.
     */
    List<DownloadedDetailBean> mDownloadingList = new ArrayList<>();
    List<DownloadedDetailBean> mDownloadedList = new ArrayList<>();
    List<MultiItemEntity> mDataList = new ArrayList<>();
    private DownloadManager mDownloadManager;
    private final DownloadedDetailContract.Presenter mPresenter;
    /**
     * Only the values 3 and 2 change the header row's icon and text; the current value is passed
     * back to the presenter when that row is clicked.
     */
    private int mAllDownloadStatus;
    private int mMode;

    /**
     * Registers one layout per view type; multi-type binding in convert depends on both
     * registrations.
     */
    public DownloadedDetailRcvAdapter(List<MultiItemEntity> data, DownloadManager downloadManager, DownloadedDetailContract.Presenter presenter, int allDownloadStatus) {
        super(data);
        mDownloadManager = downloadManager;
        mPresenter = presenter;
        mAllDownloadStatus = allDownloadStatus;
        addItemType(TYPE_0, R.layout.item_downloadeddetailtitle);
        addItemType(TYPE_1, R.layout.item_downloadeddetail_child);
    }

    /**
     * Clear-then-addAll copies element references, so a null list in the bean makes addAll throw
     * before setNewData runs.
     */
    public void setData(DownloadedTransferBean bean, int mode) {
        mMode = mode;
        mDownloadingList.clear();
        mDownloadedList.clear();
        mDataList.clear();

        mDownloadingList.addAll(bean.getDownloadingList());
        mDownloadedList.addAll(bean.getDownloadedList());
        mDataList.addAll(bean.getRcvDataList());
        setNewData(mDataList);
    }

    /**
     * Rebinds every row, not only the header, because the header's position is not tracked here.
     */
    public void setAllDownloadStatus(int status) {
        mAllDownloadStatus = status;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        // Rows are dispatched by view type; any other type is left unbound.
        switch (holder.getItemViewType()) {
            case TYPE_0:
                parseType0(holder, item);
                break;
            case TYPE_1:
                parseType1(holder, item);
                break;
            default:
                break;
        }
    }

    private void parseType0(final BaseViewHolder holder, MultiItemEntity item) {

        // The click below reads the holder's current position, so rows above it may move without
        // a rebind.
        PrintLog.d(TAG, "parseType0:" + holder.getAdapterPosition());

        // Title rows must be DownloadedDetailTitleItem, or this cast throws; the arrow icon
        // follows isExpanded at bind time.
        final DownloadedDetailTitleItem itemtitle = (DownloadedDetailTitleItem) item;
        holder.setText(R.id.item_downloadeddetailtitle_tv, itemtitle.getTitle())
                .setImageResource(R.id.item_downloadeddetailtitle_iconstatus, itemtitle.isExpanded() ? R.drawable.icon_up : R.drawable.icon_down);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemtitle.isExpanded()) {
                    // The icon is not changed here; it flips when expand or collapse causes this
                    // row to be rebound.
                    collapse(holder.getAdapterPosition());
                } else {
                    expand(holder.getAdapterPosition());
                }
            }
        });
    }

    private void parseType1(BaseViewHolder holder, MultiItemEntity item) {

        View convertView = holder.getConvertView();
        // Clearing the tag first stops a recycled holder from taking updates for the url it showed
        // before; startProgress sets the tag again only for rows it registers.
        holder.itemView.setTag(R.id.item_downloadeddetail_pb, null);
        DownloadedDetailChildItem itemchild = (DownloadedDetailChildItem) item;
        // This is the item's index within its own section, not the adapter position, so it stays
        // valid when title rows collapse.
        final int position = itemchild.getPosition();
        if (itemchild.isDownloading()) {
            // Position 0 of the downloading section is the start-all or pause-all header row, not
            // a course.
            if (position == 0) {
                holder.setVisible(R.id.item_downloadeddetailing_rl, false);
                holder.setVisible(R.id.item_downloadeddetailqbks_rl, true);
                // Values other than 3 and 2 keep whatever icon and text the recycled view already
                // had.
                if (mAllDownloadStatus == 3) {
                    holder.setImageResource(R.id.lfview_downloadeddetail_ivplay, R.drawable.start);
                    holder.setText(R.id.lfview_downloadeddetail_tvplay, "全部开始");
                } else if (mAllDownloadStatus == 2) {
                    holder.setImageResource(R.id.lfview_downloadeddetail_ivplay, R.drawable.stop);
                    holder.setText(R.id.lfview_downloadeddetail_tvplay, "全部暂停");
                }
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the status and the whole downloading list as they are at click
                        // time, not as they were at bind time.
                        mPresenter.stopOrStart(mAllDownloadStatus, mDownloadingList);
                    }
                });
            } else {
                holder.setVisible(R.id.item_downloadeddetailing_rl, true);
                holder.setVisible(R.id.item_downloadeddetailqbks_rl, false);
                // The header takes position 0, so courses are shifted by one: position 3 reads
                // mDownloadingList.get(2).
                final DownloadedDetailBean downloadedDetailBean = mDownloadingList.get(position - 1);
                parseDownloading(holder, downloadedDetailBean);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the section position, which still includes the header offset, not
                        // the list index.
                        mPresenter.isAbleStudy(downloadedDetailBean, position, 11, null);
                    }
                });
            }
        } else {
            holder.setVisible(R.id.item_downloadeddetailing_rl, true);
            holder.setVisible(R.id.item_downloadeddetailqbks_rl, false);
            // The downloaded section has no header row, so its position is used as the list index
            // directly.
            DownloadedDetailBean downloadedDetailBean = mDownloadedList.get(position);
            parseDownloaded(holder, downloadedDetailBean);
        }
    }

    /**
     * Shows the progress widgets and then takes one of three branches: unsupported url, no file
     * name known to the manager, or live progress with a listener.
     */
    private void parseDownloading(BaseViewHolder holder, DownloadedDetailBean downloadedDetailBean) {
        final String url = downloadedDetailBean.getUrl();
        holder.setVisible(R.id.item_downloadeddetail_pb, true);  //显示
        holder.setVisible(R.id.item_downloadeddetail_tvpb, true);
        holder.setVisible(R.id.item_downloadeddetail_status2, true);
        holder.setVisible(R.id.item_downloadeddetail_status1, false);
        holder.setText(R.id.item_downloadeddetail_chapterName, downloadedDetailBean.getChapterName());
        holder.setText(R.id.item_downloadeddetail_cwName, downloadedDetailBean.getCwName());

        //只有mp4视频支持下载，其余情况进度条归零
        if (TextUtils.isEmpty(url) || (!TextUtils.isEmpty(url) && !url.endsWith("mp4"))) {
            holder.setText(R.id.item_downloadeddetail_status2, "该视频暂不支持下载");
            holder.setText(R.id.item_downloadeddetail_tvpb, "");
            holder.setProgress(R.id.item_downloadeddetail_pb, 0);
        } else {
            // A null file name shows a paused placeholder with zero sizes and leaves the row
            // without a listener.
            String fileName = mDownloadManager.getFileName(url);
            if (fileName == null) {
                holder.setProgress(R.id.item_downloadeddetail_pb, 0);
                holder.setText(R.id.item_downloadeddetail_tvpb, "0.00M/0.00M");
                holder.setText(R.id.item_downloadeddetail_status2, "已暂停");
            } else {

                //01.任务状态  02.进度  03.文件总大小 04.已下载文件大小
                DownloadManager.DownloadStatus status = mDownloadManager.getStatus(url);
                int progress = mDownloadManager.getProgress(url);
                long fileSize1 = mDownloadManager.getFileSize(url);
                long fileDownloadedSize = mDownloadManager.getFileDownloadedSize(url);

                //正常操作--进度条
                String downloadSize = FileUtil.FormetFileSize(fileDownloadedSize);
                String fileSize = FileUtil.FormetFileSize(fileSize1);

                // The listener is registered before the bind-time values are written, and later
                // callbacks overwrite these values.
                startProgress(url, holder);
                holder.setProgress(R.id.item_downloadeddetail_pb, progress);
                // A zero total size shows the fixed placeholder instead of two formatted sizes.
                if (fileSize1 == 0) {
                    holder.setText(R.id.item_downloadeddetail_tvpb, "0.00M/0.00M");
                } else {
                    holder.setText(R.id.item_downloadeddetail_tvpb, downloadSize + "/" + fileSize);
                }
                String text2 = "";
                // FAIL shows the same text as STOP; a status with no case leaves the text empty.
                switch (status) {
                    default:
                        break;
                    case DOWNLOADING:
                        text2 = "下载中";
                        break;
                    case STOP:
                        text2 = "已暂停";
                        break;
                    case WAITTING:
                        text2 = "等待中";
                        break;
                    case FAIL:
                        text2 = "已暂停";
                        break;
                    case SUCCESS:
                        text2 = "已缓存";
                        break;
                }
                holder.setText(R.id.item_downloadeddetail_status2, text2);
            }
        }
    }

    /**
     * Hides the progress widgets and uses status1 to show the cached file size.
     */
    private void parseDownloaded(BaseViewHolder holder, DownloadedDetailBean downloadedDetailBean) {

        holder.setVisible(R.id.item_downloadeddetail_pb, false);  //不显示
        holder.setVisible(R.id.item_downloadeddetail_tvpb, false);
        holder.setVisible(R.id.item_downloadeddetail_status2, false);
        holder.setVisible(R.id.item_downloadeddetail_status1, true);
        holder.setText(R.id.item_downloadeddetail_chapterName, downloadedDetailBean.getChapterName());
        holder.setText(R.id.item_downloadeddetail_cwName, downloadedDetailBean.getCwName());
        String url = downloadedDetailBean.getUrl();
        //加载视频和文档文件大小
        if (!TextUtils.isEmpty(url)) {
            // The size comes from the manager by url, so an empty url shows blank text instead of
            // a size.
            long fileSize1 = mDownloadManager.getFileSize(url);
            String fileSize = FileUtil.FormetFileSize(fileSize1);
            holder.setText(R.id.item_downloadeddetail_status1, fileSize);
        } else {
            holder.setText(R.id.item_downloadeddetail_status1, "");
        }
    }

    /**
     * The listener captures this holder. Updates for the url go to it only while the holder is
     * still bound to that url.
     */
    private void startProgress(final String url, final BaseViewHolder holder) {
        // The tag stores the url that isBoundTo compares against before each update.
        holder.itemView.setTag(R.id.item_downloadeddetail_pb, url);
        // Each callback forwards a mark from 1 to 5 (waiting, downloading, paused, completed,
        // failed) to updateProgressPartly.
        mDownloadManager.setOnFileDownloadStatusListener(url, new OnFileDownloadStatusListener() {
            @Override
            public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {
                if (isBoundTo(holder, url)) updateProgressPartly(1, holder, downloadFileInfo);
            }

            @Override
            public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo) {
                if (isBoundTo(holder, url)) updateProgressPartly(2, holder, downloadFileInfo);
            }

            @Override
            public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
                if (isBoundTo(holder, url)) updateProgressPartly(3, holder, downloadFileInfo);
            }

            @Override
            public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
                if (isBoundTo(holder, url)) updateProgressPartly(4, holder, downloadFileInfo);
            }

            @Override
            public void onFileDownloadStatusFailed(DownloadFileInfo downloadFileInfo) {
                if (isBoundTo(holder, url)) updateProgressPartly(5, holder, downloadFileInfo);
            }
        });
    }

    /**
     * Returns false when the tag is null or holds another url, which is the case after the holder
     * is rebound.
     */
    private boolean isBoundTo(BaseViewHolder holder, String url) {
        return url.equals(holder.itemView.getTag(R.id.item_downloadeddetail_pb));
    }

    /**
     * Writes the progress, the size text and the status text for one callback. Mark 5 shows the
     * same text as mark 3, and mark 4 or any unlisted mark leaves the status text empty.
     */
    private void updateProgressPartly(int mark, BaseViewHolder holder, DownloadFileInfo downloadFileInfo) {

        long downloadSize = downloadFileInfo.getDownloadSize();
        long fileSize = downloadFileInfo.getFileSize();
        int progress = downloadFileInfo.getProgress();
        downloadFileInfo.getUrl();

        String fileDownloadedSize = FileUtil.FormetFileSize(downloadSize);
        String fileSize2 = FileUtil.FormetFileSize(fileSize);
        holder.setProgress(R.id.item_downloadeddetail_pb, progress);
        // Same zero-size placeholder rule as in parseDownloading, so both paths show identical
        // text.
        if (fileSize == 0) {
            holder.setText(R.id.item_downloadeddetail_tvpb, "0.00M/0.00M");
        } else {
            holder.setText(R.id.item_downloadeddetail_tvpb, fileDownloadedSize + "/" + fileSize2);
        }
        String text2 = "";
        switch (mark) {
            default:
                break;
            case 1:
                text2 = "等待中";
                break;
            case 2:
                text2 = "下载中";
                break;
            case 3:
                text2 = "已暂停";
                break;
            case 5:
                text2 = "已暂停";
                break;
        }
        holder.setText(R.id.item_downloadeddetail_status2, text2);
    }
}
