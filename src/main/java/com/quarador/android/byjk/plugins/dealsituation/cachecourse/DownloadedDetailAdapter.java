/*
 * Shows a course's cache items in one list: rows for items still downloading, then a single
 * separator row, then rows for finished downloads. setData copies both lists and redraws. It also
 * queues a background task that groups the finished items by chapter into a CourseTrainDirBean and
 * stores the Gson JSON through CourseCache under the course id. Downloading rows read live status,
 * progress and sizes from the shared DownloadManager on each bind, and they report their url and
 * position to the optional UpdateCallBack. After shutdownCacheTask, setData stops writing the
 * cache.
 */
package com.quarador.android.byjk.plugins.dealsituation.cachecourse;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.CourseTrainDirBean;
import com.quarador.android.byjk.model.DownloadedDetailBean;
import com.quarador.android.byjk.plugins.dealsituation.course.cache.CourseCache;
import com.quarador.android.byjk.utils.FileUtil;
import com.quarador.common.utils.PrintLog;
import com.quarador.filedownloader.DownloadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadedDetailAdapter extends BaseAdapter {
    private static final String TAG = "DownloadedDetailAdapter";

    /**
     * TYPE1 marks the separator row between the two sections; TYPE2 marks every item row.
     */
    private static final int TYPE1 = 0;
    private static final int TYPE2 = 1;

    /**
     * Mode 4 hides the selection mark on each row; any other value shows it.
     */
    private int mMode;
    private List<DownloadedDetailBean> mDownloadingList = new ArrayList<>();
    private List<DownloadedDetailBean> mDownloadedList = new ArrayList<>();
    private Context mContext;
    private final DownloadManager mDownloadManager;

    /**
     * A single worker runs cache writes one at a time in submission order, so a later setData's
     * write lands after an earlier one's.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();



    /**
     * [更新进度的回调]
     */
    private UpdateCallBack updateCallback;

    /**
     * The adapter only queries the DownloadManager for names, status, progress and sizes.
     */
    public DownloadedDetailAdapter(Context context, DownloadManager downloadManager) {
        mContext = context;
        mDownloadManager = downloadManager;
    }

    /**
     * The callback may stay unset, because getView checks it for null before each call.
     */
    public void setUpdateCallback(UpdateCallBack updateCallback) {
        this.updateCallback = updateCallback;
    }

    /**
     * Clears and refills the adapter's own lists, redraws, and then queues the cache write.
     * groupid is used as the course id of the cached directory.
     */
    public void setData(List<DownloadedDetailBean> downloadinglist, List<DownloadedDetailBean> downloadedlist,int mode,String groupid,String studentNo) {
        mDownloadedList.clear();
        mDownloadingList.clear();
        mDownloadingList.addAll(downloadinglist);
        mDownloadedList.addAll(downloadedlist);
        mMode = mode;
        notifyDataSetChanged();
        preformCacheTask(downloadedlist,groupid,studentNo);
    }


    /**
     * 停止缓存
     */
    public void shutdownCacheTask() {
        // Shutdown lets an already queued write finish, but preformCacheTask skips every later
        // request, and the executor cannot be restarted.
        if(mExecutor != null) {
            mExecutor.shutdown();
        }
    }

    /**
     * 执行缓存任务
     */
    private void preformCacheTask(final List<DownloadedDetailBean> downloadedList,final String courseId,final String studentNo) {
        // Submitting to a shut-down executor throws RejectedExecutionException, so this check
        // turns later calls into no-ops.
        if (!mExecutor.isShutdown()) {
            mExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    cacheTo(downloadedList,courseId,studentNo);
                }
            });
        }
    }

    /**
     * 下载时 将章节缓存到本地
     */
    private void cacheTo(List<DownloadedDetailBean> downloadedList,String courseId,String studentNo) {
        // A null list writes nothing, but an empty list still writes a directory with no chapters.
        if(downloadedList != null){
            CourseTrainDirBean courseTrainDirBean = new CourseTrainDirBean();
            courseTrainDirBean.result = courseTrainDirBean.new Result();
            courseTrainDirBean.result.traindirstruct = courseTrainDirBean.new Traindirstruct();
            courseTrainDirBean.result.traindirstruct.dirinfo = new ArrayList<>();

            courseTrainDirBean.result.courseid = courseId;
            courseTrainDirBean.result.studentno = studentNo;
            // Items are grouped by chapter name into dirinfo entries in first-seen order. For
            // example, items from chapters A, B, A give two entries, and A holds the first and
            // third items.
            for(DownloadedDetailBean childBean : downloadedList){
                CourseTrainDirBean.Nextnodeinfo nextnodeinfo = courseTrainDirBean.new Nextnodeinfo();
                nextnodeinfo.name = childBean.getCwName();
                nextnodeinfo.cwid = childBean.getCwId();
                nextnodeinfo.pathno = childBean.getPathnojd();
                nextnodeinfo.isfinish = childBean.isfinish();
                nextnodeinfo.videopass = childBean.isVideopass();
                nextnodeinfo.hasqa = childBean.isHasqa();
                // Every cached node is typed as video.
                nextnodeinfo.cwstyle = "video";
                boolean isAtomic = false;
                // Looks through the existing chapters for the item's chapter name. Reaching a
                // chapter whose name is null stops the search and starts a new chapter entry.
                for(CourseTrainDirBean.Dirinfo itemDirinfo:courseTrainDirBean.result.traindirstruct.dirinfo){
                    if(itemDirinfo.name == null){
                        isAtomic = false;
                        break;
                    }
                    isAtomic = itemDirinfo.name.equals(childBean.getChapterName());
                    if(isAtomic){
                        itemDirinfo.nextnodeinfo.add(nextnodeinfo);
                        break;
                    }
                }
                if(!isAtomic){
                    CourseTrainDirBean.Dirinfo dirinfo = courseTrainDirBean.new Dirinfo();
                    dirinfo.name = childBean.getChapterName();
                    dirinfo.nextnodeinfo = new ArrayList<>();
                    dirinfo.nextnodeinfo.add(nextnodeinfo);
                    courseTrainDirBean.result.traindirstruct.dirinfo.add(dirinfo);
                }
            }
            // Serialisation or storage errors are printed and dropped; they run on the worker, so
            // the list on screen is unaffected.
            try {
                cacheToFile(courseTrainDirBean, courseId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    private void cacheToFile(CourseTrainDirBean vlaue,String courseId) {
        Gson gson = new Gson();
        String value = gson.toJson(vlaue);
        cacheToLocal(value,courseId);
    }

    private void cacheToLocal(String value,String courseId) {
            // The JSON is handed to CourseCache, keyed by course id, with the tag
            // from_course_downloaded.
            CourseCache.cacheToLocal(courseId, value, "from_course_downloaded");
    }


    @Override
    public int getCount() {
        // Both lists are created with the adapter and never replaced, so the count is always
        // downloading + downloaded + 1. For example, 2 and 3 items give 6 rows, and two empty
        // lists still give 1 row, the separator.
        return (mDownloadedList != null) && (mDownloadingList != null) ? ((mDownloadingList.size()) + (mDownloadedList.size()) + 1) : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The separator sits right after the downloading items; with 2 downloading items it is at
        // position 2.
        return position == mDownloadingList.size() ? TYPE1 : TYPE2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        View view = null;
        int itemViewType = getItemViewType(position);
        PrintLog.d(TAG,"itemViewType:" + itemViewType);
        // The separator row is inflated fresh on every bind and gets no holder, so it is never
        // reused as an item row.
        if(itemViewType == TYPE1) {
            view = View.inflate(mContext, R.layout.item_downloadeddetail2, null);
        } else {
            // A recycled view without a Holder tag, such as an old separator, cannot be rebound,
            // so a new item row is inflated in its place.
            if(convertView != null) {
                if(convertView.getTag() instanceof Holder) {
                    holder = (Holder) convertView.getTag();
                } else {
                    view = View.inflate(mContext, R.layout.item_downloadeddetail, null);
                    holder = new Holder();
                    holder.mTvchapterName = (TextView) view.findViewById(R.id.item_downloadeddetail_chapterName);
                    holder.mTvcwName = (TextView) view.findViewById(R.id.item_downloadeddetail_cwName);
                    holder.mPb = (ProgressBar) view.findViewById(R.id.item_downloadeddetail_pb);
                    holder.mTvpb = (TextView) view.findViewById(R.id.item_downloadeddetail_tvpb);
                    holder.mTvstatus1 = (TextView) view.findViewById(R.id.item_downloadeddetail_status1);
                    holder.mTvstatus2 = (TextView) view.findViewById(R.id.item_downloadeddetail_status2);
                    holder.mCheckBox = (ImageView) view.findViewById(R.id.item_downloadeddetail_check);
                    view.setTag(holder);

                    convertView = view;
                }
            } else {
                view = View.inflate(mContext, R.layout.item_downloadeddetail, null);
                holder = new Holder();
                holder.mTvchapterName = (TextView) view.findViewById(R.id.item_downloadeddetail_chapterName);
                holder.mTvcwName = (TextView) view.findViewById(R.id.item_downloadeddetail_cwName);
                holder.mPb = (ProgressBar) view.findViewById(R.id.item_downloadeddetail_pb);
                holder.mTvpb = (TextView) view.findViewById(R.id.item_downloadeddetail_tvpb);
                holder.mTvstatus1 = (TextView) view.findViewById(R.id.item_downloadeddetail_status1);
                holder.mTvstatus2 = (TextView) view.findViewById(R.id.item_downloadeddetail_status2);
                holder.mCheckBox = (ImageView) view.findViewById(R.id.item_downloadeddetail_check);
                view.setTag(holder);

                convertView = view;
            }
            PrintLog.d(TAG,"mDownloadingList:" + mDownloadingList.size());
            PrintLog.d(TAG,"mDownloadedList:" + mDownloadedList.size());
            PrintLog.d(TAG,"position:" + position);
            DownloadedDetailBean downloadedDetailBean = null;
            // Positions before the separator map directly to downloading items.
            if(position < mDownloadingList.size()) {
                downloadedDetailBean = mDownloadingList.get(position);
                holder.mTvstatus1.setVisibility(View.GONE);
                holder.mTvstatus2.setVisibility(View.VISIBLE);
                holder.mPb.setVisibility(View.VISIBLE);
                holder.mTvpb.setVisibility(View.VISIBLE);

                String chapterName = downloadedDetailBean.getChapterName();
                holder.mTvchapterName.setText(chapterName);

                String cwName = downloadedDetailBean.getCwName();
                holder.mTvcwName.setText(cwName);

                String url = downloadedDetailBean.getUrl();
                PrintLog.d(TAG,"URL:" + url);
                // Only urls ending in mp4 get download state; any other url, or an empty one, is
                // shown as not downloadable.
                if(!TextUtils.isEmpty(url) && url.endsWith("mp4")) {
                    String fileName = mDownloadManager.getFileName(url);
                    // A null file name from the manager is shown as paused with zero progress and
                    // zero sizes.
                    if(fileName == null) {
                        holder.mPb.setProgress(0);
                        holder.mTvpb.setText("0.00M/0.00M");
                        holder.mTvstatus2.setText("已暂停");
                    } else {
                        DownloadManager.DownloadStatus status = mDownloadManager.getStatus(url);
                        int progress = mDownloadManager.getProgress(url);
                        long fileSize = mDownloadManager.getFileSize(url);
                        long fileDownloadedSize = mDownloadManager.getFileDownloadedSize(url);
                        String downloadSize = FileUtil.FormetFileSize(fileDownloadedSize);
                        String size = FileUtil.FormetFileSize(fileSize);

                        // Each bind of a downloading row that has a file name hands its url and
                        // list position to the callback.
                        if(updateCallback!=null){
                            updateCallback.startProgress(url,position);
                        }
                        holder.mPb.setProgress(progress);
                        // A zero total size shows zeros; otherwise the row shows the downloaded
                        // and total sizes as formatted by FileUtil.
                        if(fileSize == 0) {
                            holder.mTvpb.setText("0.00M/0.00M");
                        } else {
                            holder.mTvpb.setText(downloadSize + "/" + size);
                        }
                        // FAIL shows the same paused text as STOP.
                        switch (status) {
                            case DOWNLOADING:
                                holder.mTvstatus2.setText("下载中");
                                break;
                            case STOP:
                                holder.mTvstatus2.setText("已暂停");
                                break;
                            case WAITTING:
                                holder.mTvstatus2.setText("等待中");
                                break;
                            case FAIL:
                                holder.mTvstatus2.setText("已暂停");
                                break;
                            case SUCCESS:
                                holder.mTvstatus2.setText("已缓存");
                                break;
                        }
                    }
                } else {
                    holder.mTvstatus2.setText("该视频暂不支持下载");
                    holder.mPb.setProgress(0);
                    holder.mTvpb.setText("");
                }

            } else {
                PrintLog.d(TAG,"mDownloadedList.SIZE():" + mDownloadedList.size());
                PrintLog.d(TAG,"mDownloadingList.size():" + mDownloadingList.size());
                PrintLog.d(TAG,"position:" + position);
                // Positions after the separator skip it. With 2 downloading items, position 3 maps
                // to finished item 0 (3 - 2 - 1).
                downloadedDetailBean = mDownloadedList.get(position - mDownloadingList.size() - 1);
                PrintLog.d(TAG,"NUMBER:" + (position - mDownloadingList.size() - 1));
                holder.mTvstatus1.setVisibility(View.VISIBLE);
                holder.mTvstatus2.setVisibility(View.GONE);
                holder.mPb.setVisibility(View.GONE);
                holder.mTvpb.setVisibility(View.GONE);

                String chapterName = downloadedDetailBean.getChapterName();
                holder.mTvchapterName.setText(chapterName);

                String cwName = downloadedDetailBean.getCwName();

                String url = downloadedDetailBean.getUrl();
                // With an empty address the size text is cleared.
                if(!TextUtils.isEmpty(url)) {
                    // Finished rows show the file size that the DownloadManager records for the
                    // url, formatted by FileUtil.
                    long fileSize = mDownloadManager.getFileSize(url);
                    String FormetFileSize = FileUtil.FormetFileSize(fileSize);
                    holder.mTvstatus1.setText(FormetFileSize);
                } else {
                    holder.mTvstatus1.setText("");
                }

                holder.mTvcwName.setText(cwName);

            }
            // downloadedDetailBean is set in both branches above, so the check state always comes
            // from the item bound to this row.
            if(mMode == 4) {
                holder.mCheckBox.setVisibility(View.INVISIBLE);
            } else {
                holder.mCheckBox.setVisibility(View.VISIBLE);
                boolean check = downloadedDetailBean.isChecked();
                if(check) {
                    holder.mCheckBox.setImageResource(R.drawable.circle_check);
                } else {
                    holder.mCheckBox.setImageResource(R.drawable.circle);
                }
            }

            // A recycled row is returned again after rebinding, and a new row returns the inflated
            // view that convertView now points to.
            view = convertView;
        }


        return view;
    }

    /**
     * Keeps an item row's views in its tag; the separator row carries none.
     */
    class Holder {
        TextView mTvchapterName;
        TextView mTvcwName;
        ProgressBar mPb;
        TextView mTvpb;
        TextView mTvstatus1;
        TextView mTvstatus2;
        ImageView mCheckBox;
    }

}
