/*
 * Binds each cached course row with its title, a time cut at its last dot, a rounded cover and a
 * divider that is hidden on the last row. Each row also shows the total size and item count of
 * every download record whose courseid equals the row's groupid. In edit mode a check icon shows
 * the Boolean the bean stores under its own groupid, and a row tap reports the bind-time position
 * and bean to the item listener.
 */
package com.quarador.android.splat.download.view.download;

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
import com.quarador.android.splat.download.utils.TimeUtil;
import com.quarador.android.splat.download.view.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

// 已缓存列表的adapter
public class AlreadyCacheAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {

    /**
     * The adapter's own copy of the rows. setDatas refills it, getData returns it, and the divider
     * check compares against its size.
     */
    private List<EntityBean> mData = new ArrayList<>();

    //是编辑模式，还是取消编辑模式
    private int mEditMode;

    //编辑编辑模式的常量
    private int DOWNLOAD_EDIT = 1;

    private final DownloadInfoDao mDownloadInfoDao;

    public AlreadyCacheAdapter() {
        super(R.layout.item_already_cache_layout);
        this.mDownloadInfoDao = DownloadInfoDao.getInstance(mContext);
    }

    public void setDatas(List<EntityBean> resultBeans, boolean isAdd) {
        mData.clear();
        mData.addAll(resultBeans);
        // True hands the list over with setNewData, false with replaceData. Either way the
        // caller's list is copied first, so later changes to it do not reach the adapter.
        if (isAdd) {
            setNewData(mData);
        } else {
            replaceData(mData);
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
        // Captured at bind time and reused by the click listener below, so the reported position
        // is the one from the last bind.
        final int adapterPosition = helper.getAdapterPosition();
        //标题
        helper.setText(R.id.tv_course_title, item.getString("groupname"));

        //时间
        String grouptime = item.getString("grouptime");
        // Everything from the last dot on is dropped before formatting, so "12:30:45.0" becomes
        // "12:30:45". A value with no dot makes lastIndexOf return -1, and substring then throws.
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

        //已缓存
        int len = 0, currentNum = 0;
        // The whole table is read on every bind. len adds cwsize, the total length saved by the
        // download callback, for every matching record regardless of its status.
        List<DownloadInfo> list = mDownloadInfoDao.queryAllInfo();
        if (list != null && list.size() > 0) {
            for (DownloadInfo dl : list) {
                if (dl.courseid.equals(item.getString("groupid"))) {
                    len += dl.cwsize;
                    currentNum++;
                }
            }
        }

        //缓存大小
        helper.setText(R.id.tv_cache, FileUtil.FormetFileSize(len));

        //已缓存数量
        helper.setText(R.id.tv_course_count, "已缓存 " + currentNum + "/" + currentNum);
        ImageView iv_checked = helper.getView(R.id.iv_checked);

        if (mEditMode == DOWNLOAD_EDIT) { //编辑模式
            iv_checked.setVisibility(View.VISIBLE);
            // The value is cast and then unboxed, so a bean without a Boolean under its groupid
            // key throws NullPointerException here. The key must be set before edit mode is turned
            // on.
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
                if (mAlreadyCacheItemListener != null)
                    mAlreadyCacheItemListener.onAlreadyItemClick(adapterPosition, item);
            }
        });

    }

    private AlreadyCacheAdapter.onAlreadyCacheItemListener mAlreadyCacheItemListener;

    public void setOnAlreadyCacheItemListener(AlreadyCacheAdapter.onAlreadyCacheItemListener l) {
        this.mAlreadyCacheItemListener = l;
    }

    public interface onAlreadyCacheItemListener {
        void onAlreadyItemClick(int position, EntityBean bean);
    }

    private onAlreadySelectClickListener mAlreadySelectClickListener;

    public void setOnAlreadySelectClickListener(onAlreadySelectClickListener l) {
        this.mAlreadySelectClickListener = l;
    }

    public interface onAlreadySelectClickListener {
        void onAlreadySelectClick(EntityBean bean);
    }


}
