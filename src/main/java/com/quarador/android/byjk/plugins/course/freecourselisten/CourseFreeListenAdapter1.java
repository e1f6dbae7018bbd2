/*
 * Multi-type expandable adapter for the free-listen catalogue. It registers four view types, but
 * only course items (type 3) get a real layout and are bound; the three catalogue levels use
 * item_null and convert leaves them untouched. setDatas replaces the contents and the selected
 * cwid. A course row shows an audio or video label, a formatted duration, and a highlight when its
 * cwid equals selectCwid. A row click builds VideoParams from the item, reports them through
 * CourseItemClickListener, then marks that row selected and rebinds every row.
 */
package com.quarador.android.byjk.plugins.course.freecourselisten;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.bean.RiskCourseBean;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.catalogue.CatalogueChildItem1;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.catalogue.CatalogueChildItem2;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.catalogue.CatalogueChildItemVideo;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.catalogue.CatalogueParentItem;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;
import com.quarador.common.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseFreeListenAdapter1 extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private OnCourseLastSelectListener mCourseLastSelectListener;
    private CourseItemClickListener mCourseItemClickListener;
    public static final String TAG = "TrainDetailCatalogueAdapter";


    /**
     * Adapter-owned copy: setDatas clears it and copies the caller's items in, so the caller's
     * list object is not kept.
     */
    private List<MultiItemEntity> mBeanList = new ArrayList<>();

    /**
     * These numbers are registered with addItemType in the constructor and matched against
     * helper.getItemViewType() in convert.
     */
    public static final int TYPE_LEVEL_PARENT = 0;//第一级目录
    public static final int TYPE_LEVEL_ITEM1 = 1;//第二级目录
    public static final int TYPE_LEVEL_ITEM2 = 2;//第三级目录
    public static final int TYPE_LEVEL_ITEM_VIDEO = 3;//课程
    /**
     * cwid of the highlighted row. It is public and is also set from outside through
     * setSelectCwid. A null value matches no row, since cwid.equals(null) is false.
     */
    public String selectCwid;
    private boolean mIsFirst;//是否刷新
    private Gson mGson;


    public CourseFreeListenAdapter1(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_PARENT, R.layout.item_null);
        addItemType(TYPE_LEVEL_ITEM1, R.layout.item_null);
        addItemType(TYPE_LEVEL_ITEM2, R.layout.item_null);
        addItemType(TYPE_LEVEL_ITEM_VIDEO, R.layout.item_free_listen);
    }

    public void setSelectCwid(String selectId) {
        this.selectCwid = selectId;
    }


    /**
     * isFirst true swaps the data in with setNewData; false uses replaceData. The activity always
     * passes true with an empty cwid.
     */
    public void setDatas(List<MultiItemEntity> beanList, String mCwid, boolean isFirst) {
        mGson = new Gson();
        this.mIsFirst = isFirst;
        this.selectCwid = mCwid;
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
        // only course items are shown; the catalogue levels use an empty layout
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_ITEM_VIDEO:
                parseTyepItemVideo(helper, item);
                break;
            default:
                break;
        }
    }

    private void parseTypeParent(final BaseViewHolder helper, MultiItemEntity item) {
        final CatalogueParentItem fitem = (CatalogueParentItem) item;
        helper.setText(R.id.by_healthriskcatalogue_parent_tv, fitem.getName());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = helper.getAdapterPosition();
                if (fitem.isExpanded()) {
                    collapse(pos);
                } else {
                    expand(pos);
                }
            }
        });

        if (fitem.isExpanded()) {
            helper.setImageResource(R.id.by_healthriskcatalogue_parent_iv, R.drawable.by_icon_general_ic_fold);
        } else {
            helper.setImageResource(R.id.by_healthriskcatalogue_parent_iv, R.drawable.by_icon_general_ic_unfold);
        }
        helper.itemView.setVisibility(View.GONE);
    }

    private void parseTyepItem1(BaseViewHolder helper, MultiItemEntity item) {
        CatalogueChildItem1 fitem = (CatalogueChildItem1) item;
        helper.setText(R.id.by_healthriskcatalogue_item1_tv, fitem.getName());
    }

    private void parseTyepItem2(BaseViewHolder helper, MultiItemEntity item) {
        CatalogueChildItem2 fitem2 = (CatalogueChildItem2) item;
        helper.setText(R.id.by_healthriskcatalogue_item2_tv, fitem2.getName());
    }

    private void parseTyepItemVideo(final BaseViewHolder helper, MultiItemEntity item) {
        RelativeLayout rootView = (RelativeLayout) helper.getView(R.id.item_healthriskcatalogue_root);
        //courseid    cwid     lastlearnCwid   studentno
        final CatalogueChildItemVideo videoItem = (CatalogueChildItemVideo) item;
        RiskCourseBean bean = videoItem.getRiskCourseBean();
        final RiskCourseBean.CurnodeBean curnode = bean.getCurnode();
        TextView item_tv1 = (TextView) helper.getView(R.id.item_tv1);
        TextView item_tv2 = (TextView) helper.getView(R.id.item_tv2);
        TextView item_tv3 = (TextView) helper.getView(R.id.item_tv3);
        TextView tv_time = (TextView) helper.getView(R.id.tv_time);//视频时长

        final String cwid = curnode.getCwid();
        String dispname = curnode.getDispname();
        String cwtype = curnode.cwtype;

        double totaltraintime = curnode.totaltraintime;

        // The duration is truncated, not rounded, before formatting: 125.7 becomes 125.
        int totalTime = (int) totaltraintime;

        item_tv2.setText(dispname);
        tv_time.setText(AppUtil.formatTime(totalTime));//课程播放时长

        item_tv3.setBackgroundResource(R.drawable.icon_voice_up_suspend_white);
        // Only "-1" is labelled audio; every other value, including null, is labelled video,
        // matching the activity's audio check.
        if ("-1".equals(cwtype)) {

            item_tv1.setText("音频");
        } else {

            item_tv1.setText("视频");
        }
        // Both branches set the icon and the text colour, so a recycled view never keeps a
        // previous row's highlight (purple when selected, dark grey otherwise).
        if (cwid.equals(selectCwid)) {
            item_tv3.setBackgroundResource(R.drawable.icon_voice_catalogue_play1);
            item_tv2.setTextColor(Color.parseColor("#8C89D6"));
        } else {
            item_tv3.setBackgroundResource(R.drawable.icon_voice_up_suspend_white);
            item_tv2.setTextColor(Color.parseColor("#333333"));
        }


        rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no listener set, a click does nothing and the selection does not move.
                if (mCourseItemClickListener != null) {
                    VideoParams videoParams = new VideoParams();
                    videoParams.mCourseId = videoItem.getCourseid();
                    videoParams.mStudentNo = videoItem.getStudentno();
                    videoParams.mCwid = curnode.getCwid();
                    videoParams.mPathNo = curnode.getPathno();
                    videoParams.mCwidName = curnode.getDispname();
                    videoParams.mVideopass = true;
                    videoParams.cwtype = curnode.cwtype;

                    // The listener runs before selectCwid changes, so during the callback the
                    // previous selection is still in place. notifyDataSetChanged then rebinds all
                    // rows so that the old highlight is cleared and the new one drawn.
                    mCourseItemClickListener.onClick(videoParams, helper.getPosition());
                    selectCwid = cwid;
                    notifyDataSetChanged();
                }
            }
        });


    }

    public void setOnCourseItemClickListener(CourseItemClickListener courseItemClickListener) {
        this.mCourseItemClickListener = courseItemClickListener;
    }


    public interface CourseItemClickListener {
        void onClick(VideoParams videoParams, int position);
    }

    public void setOnCourseLastSelectListener(OnCourseLastSelectListener onCourseLastSelectListener) {
        mCourseLastSelectListener = onCourseLastSelectListener;
    }

    public interface OnCourseLastSelectListener {
        void onSelect(int semesterIndex);
    }

}
