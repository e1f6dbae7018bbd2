/*
 * Shows a course catalogue as a RecyclerView list with four row kinds: expandable headings, two
 * kinds of text sub-rows, and lesson rows for video or audio. setDatas copies the flattened row
 * list into the adapter. It also records whether this is the first load, which decides whether the
 * recently studied row reports its position to the select listener while binding. Lesson rows
 * color themselves from watch status and study record, and highlight the row matching the
 * last-learned id. They also show a quiz marker read from JSON remarks, and build a VideoParams
 * for the click listener when tapped. setDatas must run before lesson rows bind, because it
 * creates the Gson used in binding.
 */
package com.quarador.android.byjk.plugins.tabsecond.trainplan;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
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
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;
import com.quarador.common.utils.PrintLog;

import java.util.ArrayList;
import java.util.List;

public class TrainDetailCatalogueAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final String TAG = "TrainDetailCatalogueAdapter";
    /**
     * View type keys. The constructor maps each one to a layout, and convert switches on the same
     * values, so a row model must report one of these as its item type to be drawn.
     */
    public static final int TYPE_LEVEL_PARENT = 0;
    public static final int TYPE_LEVEL_ITEM1 = 1;
    public static final int TYPE_LEVEL_ITEM2 = 2;
    public static final int TYPE_LEVEL_ITEM_VIDEO = 3;
    /**
     * Adapter-owned copy of the rows. setDatas clears and refills it each time, so later changes
     * to the caller's list do not reach the adapter.
     */
    private List<MultiItemEntity> mBeanList = new ArrayList<>();
    /**
     * Stays null until the first setDatas call, and parseTyepItemVideo uses it on every lesson-row
     * bind.
     */
    private Gson mGson;
    /**
     * Kept from the latest setDatas call. While it is true, a highlighted last-learned row does
     * not call mCourseLastSelectListener, so the first load never triggers a jump.
     */
    private boolean mIsFirst;

    public TrainDetailCatalogueAdapter(List<MultiItemEntity> data) {
        super(data);

        addItemType(TYPE_LEVEL_PARENT, R.layout.item_rcv_healthriskcatalogue_parent);
        addItemType(TYPE_LEVEL_ITEM1, R.layout.item_rcv_healthriskcatalogue_child1);
        addItemType(TYPE_LEVEL_ITEM2, R.layout.item_rcv_healthriskcatalogue_child2);
        addItemType(TYPE_LEVEL_ITEM_VIDEO, R.layout.item_rcv_healthriskcatalogue_video);
    }

    /**
     * 设置数据
     *
     * @param beanList
     */
    public void setDatas(List<MultiItemEntity> beanList, boolean isFirst) {
        mGson = new Gson();
        mIsFirst = isFirst;
        mBeanList.clear();

        mBeanList.addAll(beanList);
        // The first load hands the list over as new data, and later loads replace the existing
        // contents.
        if (mIsFirst) {
            setNewData(mBeanList);
        } else {
            replaceData(mBeanList);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        // Dispatches on the row's view type; a type outside the four constants binds nothing.
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_PARENT://可扩展的父条目
                parseTypeParent(helper, item);
                break;
            case TYPE_LEVEL_ITEM1://条目(文本)
                parseTyepItem1(helper, item);
                break;
            case TYPE_LEVEL_ITEM2: //条目(标题)
                parseTyepItem2(helper, item);
                break;
            case TYPE_LEVEL_ITEM_VIDEO: //条目(视频||音频)
                parseTyepItemVideo(helper, item);
                break;
        }
    }

    private void parseTypeParent(final BaseViewHolder helper, MultiItemEntity item) {
        final CatalogueParentItem fitem = (CatalogueParentItem) item;
        helper.setText(R.id.by_healthriskcatalogue_parent_tv, fitem.getName());

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not at bind time, because expanding
                // or collapsing other headings shifts the positions of the rows below them.
                int pos = helper.getAdapterPosition();
                if (fitem.isExpanded()) {
                    collapse(pos);
                } else {
                    expand(pos);
                }
            }
        });
        // An expanded heading shows the fold icon and a collapsed one shows the unfold icon, so
        // the icon always offers the opposite action.
        if (fitem.isExpanded()) {
            helper.setImageResource(R.id.by_healthriskcatalogue_parent_iv, R.drawable.by_icon_general_ic_fold);
        } else {
            helper.setImageResource(R.id.by_healthriskcatalogue_parent_iv, R.drawable.by_icon_general_ic_unfold);
        }

    }

    private void parseTyepItem1(BaseViewHolder helper, MultiItemEntity item) {
        CatalogueChildItem1 item1 = (CatalogueChildItem1) item;
        String name = item1.getName();
        helper.setText(R.id.by_healthriskcatalogue_item1_tv, name);
    }

    private void parseTyepItem2(BaseViewHolder helper, MultiItemEntity item) {
        CatalogueChildItem2 item2 = (CatalogueChildItem2) item;
        helper.setText(R.id.by_healthriskcatalogue_item2_tv, item2.getName());
    }

    private void parseTyepItemVideo(final BaseViewHolder helper, MultiItemEntity item) {
        RelativeLayout rootView = helper.getView(R.id.item_healthriskcatalogue_root);
        final CatalogueChildItemVideo videoItem = (CatalogueChildItemVideo) item;
        RiskCourseBean bean = videoItem.getRiskCourseBean();
        final RiskCourseBean.CurnodeBean curnode = bean.getCurnode();
        String dispname = curnode.getDispname();
        final String cwtype = curnode.cwtype;
        TextView tvTitle = helper.getView(R.id.item_healthriskcatalogue_tv2);
        TextView tv1 = helper.getView(R.id.item_healthriskcatalogue_tv1);
        TextView tv3 = helper.getView(R.id.item_healthriskcatalogue_tv3);
        // A missing display name is shown as an empty title rather than passed to setText as null.
        if (dispname == null) dispname = "";
        tvTitle.setText(dispname);
        // Only the exact string "-1" is labeled audio; any other cwtype, including null, is
        // labeled video.
        if ("-1".equals(cwtype)) {
            tv1.setText("音频");
        } else {
            tv1.setText("视频");
        }

        //观看状态  -1：该课件无学习
        int watchstatus = bean.getWatchstatus();
        // The base style is chosen here. Watch status -1 gives the dark style; otherwise the row
        // is grayed only when a study record exists with effecttime above zero. For example,
        // watchstatus 0 with effecttime 120 gives #CCCCCC text, and watchstatus 0 with effecttime
        // 0 or no record gives the dark style.
        if (watchstatus == -1) {
            tv1.setBackgroundResource(R.drawable.by_bg_healthrisk_video_black);
            tv1.setTextColor(Color.parseColor("#323233"));
            tvTitle.setTextColor(Color.parseColor("#333333"));
        } else {
            RiskCourseBean.Studyrecord studyrecord = bean.getStudyrecord();
            if (studyrecord != null) {
                int effecttime = studyrecord.getEffecttime();
                if (effecttime > 0) {
                    tv1.setBackgroundResource(R.drawable.by_bg_healthrisk_video_gray);
                    tv1.setTextColor(Color.parseColor("#CCCCCC"));
                    tvTitle.setTextColor(Color.parseColor("#CCCCCC"));
                } else {
                    tv1.setBackgroundResource(R.drawable.by_bg_healthrisk_video_black);
                    tv1.setTextColor(Color.parseColor("#323233"));
                    tvTitle.setTextColor(Color.parseColor("#333333"));
                }
            } else {
                tv1.setBackgroundResource(R.drawable.by_bg_healthrisk_video_black);
                tv1.setTextColor(Color.parseColor("#323233"));
                tvTitle.setTextColor(Color.parseColor("#333333"));
            }
        }

        //定位最近学习的课程
        String cwid = curnode.getCwid();
        String lastlearnCwid = videoItem.getLastlearnCwid();
        // This runs after the style block, so the blue highlight overrides whatever colors were
        // just set. A null lastlearnCwid never matches. On non-first loads the matching row
        // reports its current adapter position to the select listener.
        if (cwid.equals(lastlearnCwid)) {
            tv1.setBackgroundResource(R.drawable.by_bg_healthrisk_video_blue);
            tv1.setTextColor(Color.parseColor("#1BA6FF"));
            tvTitle.setTextColor(Color.parseColor("#1BA6FF"));
            //第一次进入时不回调此方法
            if (!mIsFirst && null != mCourseLastSelectListener)
                mCourseLastSelectListener.onSelect(helper.getAdapterPosition());
        }

        String remarks = curnode.getRemarks();
        // The remarks JSON is parsed on every bind. Gson returns null for null or empty input,
        // which takes the GONE branch and hides the quiz marker.
        RiskRemarksBean riskRemarksBean = mGson.fromJson(remarks, RiskRemarksBean.class);
        if (riskRemarksBean != null && riskRemarksBean.isHasqa()) {
            tv3.setVisibility(View.VISIBLE);
            if (riskRemarksBean.isQapass()) {
                tv3.setTextColor(Color.parseColor("#DAE1E6"));
                tv3.getPaint().setAntiAlias(true);
                // setFlags replaces every paint flag, so this sets strike-through plus
                // anti-aliasing for a passed quiz.
                tv3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                tv3.setTextColor(Color.parseColor("#7A8D99"));
                tv3.getPaint().setAntiAlias(true);
                // This resets the paint to anti-aliasing only, which clears a strike-through left
                // on a recycled view by an earlier passed row.
                tv3.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            }
        } else {
            tv3.setVisibility(View.GONE);
        }

        //设置点击事件
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mCourseItemClickListener) {
                    VideoParams videoParams = new VideoParams();
                    videoParams.mCourseId = videoItem.getCourseid();
                    videoParams.mStudentNo = videoItem.getStudentno();
                    videoParams.mCwid = curnode.getCwid();
                    videoParams.mPathNo = curnode.getPathno();
                    videoParams.mCwidName = curnode.getDispname();
                    videoParams.totaltraintime = curnode.getTotaltraintime();
                    videoParams.cwtype = cwtype;
                    PrintLog.e(TAG, "videoParams=:" + videoParams.toString());
                    mCourseItemClickListener.onClick(videoParams, helper.getPosition());
                }
            }
        });
    }

    /**
     * 点击课程接口
     */
    private CourseItemClickListener mCourseItemClickListener;

    /**
     * Only one click listener is kept; setting another replaces it.
     */
    public void setOnCourseItemClickListener(CourseItemClickListener courseItemClickListener) {
        mCourseItemClickListener = courseItemClickListener;
    }

    public interface CourseItemClickListener {
        void onClick(VideoParams videoParams, int position);
    }

    /**
     * 定位最近学习的课程
     **/
    private OnCourseLastSelectListener mCourseLastSelectListener;

    /**
     * Only one select listener is kept. It is called during binding, only for the last-learned
     * row, and only when the last setDatas call was not a first load.
     */
    public void setOnCourseLastSelectListener(OnCourseLastSelectListener onCourseLastSelectListener) {
        mCourseLastSelectListener = onCourseLastSelectListener;
    }

    public interface OnCourseLastSelectListener {
        void onSelect(int position);
    }
}
