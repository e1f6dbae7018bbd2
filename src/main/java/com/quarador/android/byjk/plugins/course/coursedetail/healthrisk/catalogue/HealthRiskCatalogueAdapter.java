/*
 * Renders the course catalogue as an expandable multi-type list: parent rows toggle expand and
 * collapse, two child levels show plain names, and video leaf rows show a courseware entry
 * coloured by its study state. setDatas loads the entities, creates the Gson used to parse each
 * node's remarks, and records whether this is the first load. convert then dispatches on the view
 * type registered in the constructor. A tapped video row is reported as a VideoParams to the
 * CourseItemClickListener, and on non-first loads the position of the last-learned entry goes to
 * the OnCourseLastSelectListener.
 */
package com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.catalogue;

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
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;

import java.util.ArrayList;
import java.util.List;

public class HealthRiskCatalogueAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * View-type codes returned by each entity's getItemType; each one is paired with a layout in
     * the constructor and dispatched in convert.
     */
    public static final int TYPE_LEVEL_PARENT = 0;
    public static final int TYPE_LEVEL_ITEM1 = 1;
    public static final int TYPE_LEVEL_ITEM2 = 2;
    public static final int TYPE_LEVEL_ITEM_VIDEO = 3;
    /**
     * Backing list handed to the base adapter; setDatas clears and refills it on every call, so
     * the caller's list is copied rather than kept.
     */
    private List<MultiItemEntity> mBeanList = new ArrayList<>();
    /**
     * True on a first load, when data goes in through setNewData and the last-learned listener
     * stays silent; false uses replaceData and lets that listener fire.
     */
    private boolean mIsFirst;
    /**
     * Created only in setDatas, so setDatas must run before any video row binds, or parsing the
     * remarks fails.
     */
    private Gson mGson;
    private OnCourseLastSelectListener mCourseLastSelectListener;
    private CourseItemClickListener mCourseItemClickListener;

    public HealthRiskCatalogueAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_PARENT, R.layout.item_rcv_healthriskcatalogue_parent);
        addItemType(TYPE_LEVEL_ITEM1, R.layout.item_rcv_healthriskcatalogue_child1);
        addItemType(TYPE_LEVEL_ITEM2, R.layout.item_rcv_healthriskcatalogue_child2);
        addItemType(TYPE_LEVEL_ITEM_VIDEO, R.layout.item_rcv_healthriskcatalogue_video);
    }

    public void setDatas(List<MultiItemEntity> beanList, boolean isFirst) {
        mGson = new Gson();
        this.mIsFirst = isFirst;
        mBeanList.clear();
        mBeanList.addAll(beanList);
        if (mIsFirst) {
            setNewData(mBeanList);
        } else {
            replaceData(mBeanList);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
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
            default:
        }
    }

    private void parseTypeParent(final BaseViewHolder helper, MultiItemEntity item) {
        final CatalogueParentItem fitem = (CatalogueParentItem) item;
        helper.setText(R.id.by_healthriskcatalogue_parent_tv, ((CatalogueParentItem) item).getName());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at click time, not at bind time, because expanding or
                // collapsing other groups shifts rows after this one was bound.
                int pos = helper.getAdapterPosition();
                if (fitem.isExpanded()) {
                    collapse(pos);
                } else {
                    expand(pos);
                }
            }
        });

        // Fold icon while expanded, unfold icon while collapsed; it is set on every bind because
        // view holders are reused.
        if (fitem.isExpanded()) {
            helper.setImageResource(R.id.by_healthriskcatalogue_parent_iv, R.drawable.by_icon_general_ic_fold);
        } else {
            helper.setImageResource(R.id.by_healthriskcatalogue_parent_iv, R.drawable.by_icon_general_ic_unfold);
        }
    }

    private void parseTyepItem1(BaseViewHolder helper, MultiItemEntity item) {
        helper.setText(R.id.by_healthriskcatalogue_item1_tv, ((CatalogueChildItem1) item).getName());
    }

    private void parseTyepItem2(BaseViewHolder helper, MultiItemEntity item) {
        helper.setText(R.id.by_healthriskcatalogue_item2_tv, ((CatalogueChildItem2) item).getName());
    }

    private void parseTyepItemVideo(BaseViewHolder helper, MultiItemEntity item) {
        RelativeLayout rootView = helper.getView(R.id.item_healthriskcatalogue_root);
        final CatalogueChildItemVideo videoItem = (CatalogueChildItemVideo) item;
        RiskCourseBean bean = videoItem.getRiskCourseBean();
        final RiskCourseBean.CurnodeBean curnode = bean.getCurnode();
        String dispname = curnode.getDispname();
        TextView tvTitle = helper.getView(R.id.item_healthriskcatalogue_tv2);
        TextView tv1 = helper.getView(R.id.item_healthriskcatalogue_tv1);
        TextView tv3 = helper.getView(R.id.item_healthriskcatalogue_tv3);
        if (dispname == null) {
            dispname = "";
        }
        tvTitle.setText(dispname);
        int watchstatus = bean.getWatchstatus();
        // Colour precedence: watchstatus -1, or an effecttime of 0 or less, gives dark; a positive
        // effecttime gives grey; and a cwid match below overrides either with blue.
        if (watchstatus == -1) {
            tv1.setBackgroundResource(R.drawable.by_bg_healthrisk_video_black);
            tv1.setTextColor(Color.parseColor("#323233"));
            tvTitle.setTextColor(Color.parseColor("#333333"));
        } else {
            if (bean.getStudyrecord().getEffecttime() > 0) {//灰色
                tv1.setBackgroundResource(R.drawable.by_bg_healthrisk_video_gray);
                tv1.setTextColor(Color.parseColor("#CCCCCC"));
                tvTitle.setTextColor(Color.parseColor("#CCCCCC"));
            } else {///黑色
                tv1.setBackgroundResource(R.drawable.by_bg_healthrisk_video_black);
                tv1.setTextColor(Color.parseColor("#323233"));
                tvTitle.setTextColor(Color.parseColor("#333333"));
            }
        }
        String cwid = curnode.getCwid();
        String lastlearnCwid = videoItem.getLastlearnCwid();
        if (cwid.equals(lastlearnCwid)) {//上次学习过的课程
            tv1.setBackgroundResource(R.drawable.by_bg_healthrisk_video_blue);
            tv1.setTextColor(Color.parseColor("#1BA6FF"));
            tvTitle.setTextColor(Color.parseColor("#1BA6FF"));
            // Fires on every bind of the matching row during a non-first load, so the listener can
            // be called again when that row scrolls back into view.
            if (!mIsFirst) {
                if (mCourseLastSelectListener != null) {
                    int adapterPosition = helper.getAdapterPosition();
                    mCourseLastSelectListener.onSelect(adapterPosition);
                }
            }
        }
        String remarks = curnode.getRemarks();
        // Gson returns null for a null remarks string, which takes the hidden-label branch below.
        RiskRemarksBean riskRemarksBean = mGson.fromJson(remarks, RiskRemarksBean.class);
        if (riskRemarksBean != null) {
            if (riskRemarksBean.isHasqa()) {
                tv3.setVisibility(View.VISIBLE);
                boolean qapass = riskRemarksBean.isQapass();
                if (qapass) {
                    tv3.setTextColor(Color.parseColor("#DAE1E6"));
                    tv3.getPaint().setAntiAlias(true);//抗锯齿
                    // setFlags replaces all paint flags, so the branch for an unpassed quiz drops
                    // any strike-through left on a recycled view.
                    tv3.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    tv3.setTextColor(Color.parseColor("#7A8D99"));
                    tv3.getPaint().setAntiAlias(true);//抗锯齿
                    tv3.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                }
            } else {
                tv3.setVisibility(View.GONE);
            }
        } else {
            tv3.setVisibility(View.GONE);
        }
        // The listener field is checked at tap time, so a listener set after binding still
        // receives clicks.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCourseItemClickListener != null) {
                    VideoParams videoParams = new VideoParams();
                    videoParams.mCourseId = videoItem.getCourseid();
                    videoParams.mStudentNo = videoItem.getStudentno();
                    videoParams.mCwid = curnode.getCwid();
                    videoParams.mPathNo = curnode.getPathno();
                    videoParams.mCwidName = curnode.getDispname();
                    mCourseItemClickListener.onClick(videoParams);
                }
            }
        });
    }

    public void setOnCourseItemClickListener(CourseItemClickListener courseItemClickListener) {
        mCourseItemClickListener = courseItemClickListener;
    }

    /**
     * Receives the course id, student number, cwid, path number and display name of a tapped video
     * row.
     */
    public interface CourseItemClickListener {
        void onClick(VideoParams videoParams);
    }

    public void setOnCourseLastSelectListener(OnCourseLastSelectListener onCourseLastSelectListener) {
        mCourseLastSelectListener = onCourseLastSelectListener;
    }


    /**
     * Receives the adapter position of the last-learned row, reported only during non-first loads.
     */
    public interface OnCourseLastSelectListener {
        void onSelect(int position);
    }

}
