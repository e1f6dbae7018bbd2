/*
 * Binds a four-level course catalogue to a RecyclerView: the constructor maps each item type to a
 * layout, and convert sends each row to its parse method. Parent rows expand or collapse on tap,
 * heading rows show text, and audio rows show watch state, selection state and a quiz label taken
 * from their RiskCourseBean. setDatas must run before audio rows bind, since it creates the Gson
 * used for remarks and sets the cwid that decides which row shows the play icon. Tapping an audio
 * row reports a VideoParams to the click listener, then moves the selection there and redraws the
 * list.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.audio;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.bean.RiskCourseBean;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.bean.RiskRemarksBean;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.catalogue.CatalogueChildItem1;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.catalogue.CatalogueChildItem2;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.catalogue.CatalogueChildItemVideo;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.catalogue.CatalogueParentItem;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.audioutils.WindowUtils;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;
import com.quarador.common.utils.PrintLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频课程的目录适配器
 */
public class AudioCatalogueAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * 第一层的目录
     */
    public static final int TYPE_LEVEL_PARENT = 0;
    /**
     * 第二层的目录
     */
    public static final int TYPE_LEVEL_ITEM1 = 1;
    /**
     * 第三层的目录
     */
    public static final int TYPE_LEVEL_ITEM2 = 2;
    /**
     * 第四层 - 视频目录模块
     */
    public static final int TYPE_LEVEL_ITEM_VIDEO = 3;

    /**
     * The adapter's own copy of the list last passed to setDatas; it is cleared and refilled on
     * every call.
     */
    private List<MultiItemEntity> mBeanList = new ArrayList<>();
    /**
     * Assigned only in setDatas; audio-row binding parses remarks with it.
     */
    private Gson mGson;
    /**
     * When false, binding a last-learned audio row reports its position through
     * mCourseLastSelectListener.
     */
    private boolean mIsFirst; // 是否是第一次进入
    private OnCourseLastSelectListener mCourseLastSelectListener;
    private CourseItemClickListener mCourseItemClickListener;
    /**
     * Read once when the adapter is built, so later changes in WindowUtils do not reach this
     * adapter; when true, setParams hides every non-audio row.
     */
    private final boolean isFreeVideo = WindowUtils.getInstance().isFreeVideo;//是否是免费视频

    /**
     * cwid of the row drawn with the play icon; public so the playlist activity can compare
     * against it before forcing a redraw.
     */
    public String selectCwid;

    /**
     * Registers one layout per view type; only these four types get a layout.
     */
    public AudioCatalogueAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_PARENT, R.layout.item_rcv_healthriskcatalogue_parent);
        addItemType(TYPE_LEVEL_ITEM1, R.layout.item_rcv_healthriskcatalogue_child1);
        addItemType(TYPE_LEVEL_ITEM2, R.layout.item_rcv_healthriskcatalogue_child2);
        addItemType(TYPE_LEVEL_ITEM_VIDEO, R.layout.item_rcv_catalogue_audio);
    }

    public void setSelectCwid(String selectId) {
        this.selectCwid = selectId;
    }

    /**
     * 放置数据，并放置当前选中节点的cwid
     * @param beanList 集合数据
     * @param lastLearncwid 当前选中节点的cwid
     * @param isFirst 是否是第一次进入
     */
    public void setDatas(List<MultiItemEntity> beanList, String lastLearncwid, boolean isFirst) {
        // Creating the Gson here is what lets audio rows parse their remarks, so no audio row
        // should bind before the first call.
        mGson = new Gson();
        this.mIsFirst = isFirst;
        this.selectCwid = lastLearncwid;
        mBeanList.clear();
        mBeanList.addAll(beanList);
        // The first load goes through setNewData; later loads go through replaceData with the same
        // refilled list.
        if (mIsFirst) {
            setNewData(mBeanList);
        } else {
            replaceData(mBeanList);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Dispatches on the view type registered in the constructor; any other type is left
        // unbound.
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_PARENT:
                parseTypeParent(helper, item);
                break;
            case TYPE_LEVEL_ITEM1:
                parseTyepItem1(helper, item);
                break;
            case TYPE_LEVEL_ITEM2:
                parseTyepItem2(helper, item);
                break;
            case TYPE_LEVEL_ITEM_VIDEO:
                parseTyepItemVideo(helper, item);
                break;
        }
    }

    /**
     * 解析类型为0的
     */
    private void parseTypeParent(final BaseViewHolder helper, MultiItemEntity item) {
        final CatalogueParentItem fitem = (CatalogueParentItem) item;
        helper.setText(R.id.by_healthriskcatalogue_parent_tv, fitem.getName());
        helper.itemView.setOnClickListener(new View.OnClickListener() { // 点击Item出现或者收缩对应孩子节点
            @Override
            public void onClick(View v) {
                // The position is read at click time, not bind time, because expanding or
                // collapsing earlier parents shifts the positions of later rows.
                int pos = helper.getAdapterPosition();
                if (fitem.isExpanded()) {
                    collapse(pos);
                } else {
                    expand(pos);
                }
            }
        });
        if (fitem.isExpanded()) { // 根据当前Item的状态 来设置Item旁边的按钮
            helper.setImageResource(R.id.by_healthriskcatalogue_parent_iv, R.drawable.by_icon_general_ic_fold);
        } else {
            helper.setImageResource(R.id.by_healthriskcatalogue_parent_iv, R.drawable.by_icon_general_ic_unfold);
        }
        setParams(helper);
    }

    /**
     * 解析类型为1的
     */
    private void parseTyepItem1(BaseViewHolder helper, MultiItemEntity item) {
        CatalogueChildItem1 citem1 = (CatalogueChildItem1) item;
        helper.setText(R.id.by_healthriskcatalogue_item1_tv, citem1.getName());
        setParams(helper);
    }

    /**
     * 解析类型为2的
     */
    private void parseTyepItem2(BaseViewHolder helper, MultiItemEntity item) {
        CatalogueChildItem2 citem2 = (CatalogueChildItem2) item;
        helper.setText(R.id.by_healthriskcatalogue_item2_tv, citem2.getName());
        setParams(helper);
    }

    /**
     * 免费视频时隐藏目录标题，只展示音频条目
     */
    private void setParams(BaseViewHolder helper) {
        // Zero height hides the row but keeps it in the data, so audio rows keep their order.
        // Because isFreeVideo is fixed per adapter, either all heading rows of this adapter are
        // hidden or none are.
        if (isFreeVideo) {
            ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
            layoutParams.height = 0;
            helper.itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 解析类型为3的
     */
    private void parseTyepItemVideo(final BaseViewHolder helper, MultiItemEntity item) {
        RelativeLayout rootView = helper.getView(R.id.item_healthriskcatalogue_root);
        final CatalogueChildItemVideo videoItem = (CatalogueChildItemVideo) item;
        final RiskCourseBean bean = videoItem.getRiskCourseBean();
        final RiskCourseBean.CurnodeBean curnode = bean.getCurnode();
        String dispname = curnode.getDispname();
        TextView tvTitle = helper.getView(R.id.item_healthriskcatalogue_tv2);
        final TextView tv1 = helper.getView(R.id.item_healthriskcatalogue_tv1);

        TextView tv3 = helper.getView(R.id.item_healthriskcatalogue_tv3);
        // A missing display name shows as empty text.
        if (dispname == null) {
            dispname = "";
        }
        tvTitle.setText(dispname);
        // Colour cases: watchstatus -1 gives dark grey. Otherwise a study record with effecttime
        // above 0 gives light grey, effecttime 0 or less gives dark grey, and a missing study
        // record leaves the colour the view already had.
        int watchstatus = bean.getWatchstatus();// 该课程观看状态，-1表示未学习
        if (watchstatus == -1) {
            tvTitle.setTextColor(Color.parseColor("#333333"));
        } else { // 说明已经学习过了
            RiskCourseBean.Studyrecord studyrecord = bean.getStudyrecord();
            if (studyrecord != null) {
                int effecttime = studyrecord.getEffecttime(); // 学习时长
                if (effecttime > 0) {
                    tvTitle.setTextColor(Color.parseColor("#CCCCCC"));
                } else {
                    tvTitle.setTextColor(Color.parseColor("#333333"));
                }
            }
        }

        final String cwid = curnode.getCwid();
        String lastlearnCwid = videoItem.getLastlearnCwid();
        // equals is called on the curnode cwid, so a null last-learned cwid never matches. On a
        // non-first load a match reports the row's current adapter position to the last-select
        // listener.
        if (cwid.equals(lastlearnCwid)) { // 说明为最后一个学习
            tv1.setBackgroundResource(R.drawable.by_bg_healthrisk_video_blue);
            tv1.setTextColor(Color.parseColor("#1BA6FF"));
            tvTitle.setTextColor(Color.parseColor("#1BA6FF"));

            if (!mIsFirst && mCourseLastSelectListener != null) {
                mCourseLastSelectListener.onSelect(helper.getAdapterPosition());
            }
        }
        // This check runs after the watch-status and last-learned colouring and sets tv1's
        // background and the title colour in both branches, so the selection state is what those
        // two views finally show.
        if (cwid.equals(selectCwid)) {
            tv1.setBackgroundResource(R.drawable.icon_voice_catalogue_play1);
            tvTitle.setTextColor(Color.parseColor("#8C89D6"));
        } else {
            tv1.setBackgroundResource(R.drawable.icon_voice_up_suspend_white);
            tvTitle.setTextColor(Color.parseColor("#333333"));
        }
        String remarks = curnode.getRemarks();
        // Gson returns null for a null remarks string, which leads to the hidden-label branch
        // below.
        RiskRemarksBean riskRemarksBean = mGson.fromJson(remarks, RiskRemarksBean.class);
        if (riskRemarksBean != null && riskRemarksBean.isHasqa()) {
            tv3.setVisibility(View.VISIBLE);
            // setFlags replaces the whole flag set. A passed quiz gets strike-through plus
            // anti-aliasing, and the other branch clears any strike-through left on a recycled
            // view.
            if (riskRemarksBean.isQapass()) {
                tv3.setTextColor(Color.parseColor("#DAE1E6"));
                tv3.getPaint().setAntiAlias(true);//抗锯齿
                tv3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                tv3.setTextColor(Color.parseColor("#7A8D99"));
                tv3.getPaint().setAntiAlias(true);//抗锯齿
                tv3.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            }
        } else {
            tv3.setVisibility(View.GONE);
        }
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a registered listener the tap does nothing, including no change of
                // selection.
                if (mCourseItemClickListener != null) {
                    VideoParams videoParams = new VideoParams();
                    videoParams.mCourseId = videoItem.getCourseid();
                    videoParams.mStudentNo = videoItem.getStudentno();
                    videoParams.mCwid = curnode.getCwid();
                    videoParams.mPathNo = curnode.getPathno();
                    videoParams.mCwidName = curnode.getDispname();
                    PrintLog.e(TAG, "videoParams=:" + videoParams.toString());
                    // getPosition gives this holder's layout position, not its adapter position.
                    mCourseItemClickListener.onClick(videoParams, helper.getPosition());
                    tv1.setBackgroundResource(R.drawable.icon_voice_up_suspend_white);
                    // notifyDataSetChanged then rebinds every row against the new selectCwid, so
                    // this row ends up with the play icon and the previously selected row reverts
                    // to the pause icon.
                    selectCwid = cwid;
                    notifyDataSetChanged();
                }
            }
        });
    }

    public void setOnCourseItemClickListener(CourseItemClickListener courseItemClickListener) {
        mCourseItemClickListener = courseItemClickListener;
    }

    public void setOnCourseLastSelectListener(OnCourseLastSelectListener onCourseLastSelectListener) {
        mCourseLastSelectListener = onCourseLastSelectListener;

    }

    /**
     * 视频Item的点击事件
     */
    public interface CourseItemClickListener {
        /**
         * 视频Item点击
         * @param videoParams 视频参数
         * @param position 点击的位置
         */
        void onClick(VideoParams videoParams, int position);
    }

    /**
     * 上次最后一次学习视频的Cwid对应的position回调
     */
    public interface OnCourseLastSelectListener {
        /**
         * 最后一次学习播放的位置
         * @param position
         */
        void onSelect(int position);
    }

    public static final String TAG = "TrainDetailCatalogueAdapter";
}
