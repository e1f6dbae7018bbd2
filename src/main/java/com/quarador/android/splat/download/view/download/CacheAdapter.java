/*
 * Binds each course row of the caching list and works out its progress from the download records
 * whose courseid equals the row's groupid. Finished records give the cached size and count, and
 * all matching records give the total. Any record still downloading switches the pause label and
 * the progress bar style. The bar's maximum comes from a value saved in SPUtil under the groupid,
 * and the completion listener is called whenever the finished count equals the total.
 */
package com.quarador.android.splat.download.view.download;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.bbt.modulebase.utils.file.FileUtil;
import com.quarador.android.splat.download.R;
import com.quarador.android.splat.download.model.dao.DownloadInfoDao;
import com.quarador.android.splat.download.utils.SPUtil;
import com.quarador.android.splat.download.utils.TimeUtil;
import com.quarador.android.splat.download.view.DownloadInfo;
import com.quarador.android.splat.download.view.DownloadManager;
import com.quarador.android.splat.download.view.ICacheCompleteListener;

import java.util.ArrayList;
import java.util.List;

// 未缓存列表的adapter
public class CacheAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {

    private final static String TAG = "CacheAdapter";

    /**
     * Own copy of the rows, and also the list whose size the divider check measures.
     */
    private List<EntityBean> mData = new ArrayList<>();

    //是编辑模式，还是取消编辑模式
    private int mEditMode;

    //取消编辑模式
    private static final int DOWNLOAD_CANCEL = 0;

    //编辑编辑模式
    private static final int DOWNLOAD_EDIT = 1;

    private onSelectClickListener mSelectClickListener;

    private onCacheItemListener mCacheItemListener;

    private final DownloadInfoDao mDownloadInfoDao;

    /**
     * Called from convert without a null check, so it must be non-null.
     */
    private final ICacheCompleteListener mCompleteListener;


    public CacheAdapter(ICacheCompleteListener cl) {
        super(R.layout.item_cache_layout);
        this.mDownloadInfoDao = DownloadInfoDao.getInstance(mContext);
        this.mCompleteListener = cl;
    }

    public void setDatas(List<EntityBean> resultBeans, boolean isAdd) {
        mData.clear();
        mData.addAll(resultBeans);
        if (isAdd) {
            setNewData(mData); //默认先删除，再添加
        } else {
            replaceData(mData); //replaceData 先全部清除，再添加（带刷新功能）
        }
    }

    public void setEditMode(int editMode) {
        this.mEditMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public List<EntityBean> getData() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        return mData;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final EntityBean item) {
        // Captured at bind time; the row's click listener reports this value, not the current
        // position.
        final int adapterPosition = helper.getAdapterPosition();

        //标题
        helper.setText(R.id.tv_course_title, item.getString("groupname"));

        //时间
        String grouptime = item.getString("grouptime");

        // As in the cached list, text from the last dot on is cut, and a value without a dot makes
        // substring throw.
        helper.setText(R.id.tv_time, TimeUtil.formatTime(grouptime.substring(0, grouptime.lastIndexOf("."))));

        //封面
        ImageView iv_course_cover = helper.getView(R.id.iv_course_cover);
        Glide.with(mContext)
                .load(item.getString("cdnurl"))
                .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 3))
                .into(iv_course_cover);

        //底部线的处理
        if (adapterPosition == mData.size() - 1) {
            helper.getView(R.id.view_divider).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.view_divider).setVisibility(View.VISIBLE);
        }

        //进度条
        MyProgressBar pb_downloading = helper.getView(R.id.my_progress_bar);

        // len and currentCacheNum count only STATE_DOWNLOADED records, while totalNum counts every
        // record of the course whatever its status. Example: records finished, finished and paused
        // give 2 of 3.
        int len = 0;  //缓存大小
        int currentCacheNum = 0; //当前已缓存数量
        int totalNum = 0;
        boolean downloading = false;
        List<DownloadInfo> list = mDownloadInfoDao.queryAllInfo();
        if (list != null && list.size() > 0) {
            for (DownloadInfo dl : list) {
                if (dl.courseid.equals(item.getString("groupid"))) {
                    totalNum++;
                    if (dl.downloadStatus == DownloadManager.STATE_DOWNLOADED) {
                        len += dl.cwsize;
                        currentCacheNum++;
                    }
                    // The bar style is set after the loop, from whether any row is downloading.
                    // The pause label is hidden once any row is downloading.
                    if (dl.downloadStatus == DownloadManager.STATE_DOWNLOADING) {
                        downloading = true;
                    }
                }
            }
        }
        if (!downloading) {
            helper.getView(R.id.tv_pause).setVisibility(View.VISIBLE);
            // With nothing downloading, the bar is put in its setStatus(true) mode and filled
            // grey. The else branch only calls setStatus(false).
            pb_downloading.setStatus(true);
            pb_downloading.setFillColor(Color.parseColor("#B9B9B9"));
        } else {
            helper.getView(R.id.tv_pause).setVisibility(View.GONE);
            pb_downloading.setStatus(false);
        }

        //缓存大小
        if (len > 0) {
            helper.setText(R.id.tv_cache, FileUtil.FormetFileSize(len));
        } else {
            helper.setText(R.id.tv_cache, "");
        }

        // The bar maximum is the Integer saved under the groupid key and defaults to 0 when
        // nothing is stored, for example 2 finished out of a saved 5. A stored value of another
        // type makes the cast throw ClassCastException.
        pb_downloading.setProgress(currentCacheNum, (Integer) SPUtil.get(mContext, item.getString("groupid"), 0));
        // Runs on every bind where the counts match, including a course with no records at all (0
        // == 0), so the listener can be called many times for the same item.
        if (currentCacheNum == totalNum) {
            //全部缓存完成时回调
            mCompleteListener.complete(item, currentCacheNum, totalNum);
        }
        //已缓存数量
        helper.setText(R.id.tv_course_count, "已缓存 " + currentCacheNum + "/" + totalNum);
        ImageView iv_checked = helper.getView(R.id.iv_checked);

        if (mEditMode == DOWNLOAD_EDIT) { //编辑模式
            iv_checked.setVisibility(View.VISIBLE);
            // A bean without a Boolean under its groupid key throws NullPointerException when the
            // value is unboxed on the next line.
            Boolean check = (Boolean) item.get(item.getString("groupid"));
            if (check) {  //选中
                iv_checked.setImageResource(R.drawable.moduledownload_checked);
            } else { //未选中
                iv_checked.setImageResource(R.drawable.moduledownload_unchecked);
            }
        } else {
            iv_checked.setVisibility(View.GONE);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCacheItemListener != null)
                    mCacheItemListener.onCacheItemClick(adapterPosition, item);
            }
        });

    }

    public interface onCacheItemListener {
        void onCacheItemClick(int position, EntityBean bean);
    }

    public void setOnCacheItemListener(onCacheItemListener l) {
        this.mCacheItemListener = l;
    }

    public interface onSelectClickListener {
        void onSelectClick(EntityBean bean);
    }

    public void setOnSelectClickListener(onSelectClickListener l) {
        this.mSelectClickListener = l;
    }

}
