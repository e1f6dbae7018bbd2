/*
 * Turns a flat list of catalog nodes into a two-level expandable list. setData walks the nodes in
 * order: each flag "2" node starts a new group, and each flag "4" node is added as a child of the
 * latest group, which also counts finished and total children. setParams supplies the currently
 * playing cwid, a fallback group name and a mode string, so it must run before setData for the
 * cwid match to record its group and child position in mIndex. getGroupView and getChildView reuse
 * row holders stored in view tags and color rows by current-play or finished state. A child click
 * builds VideoParams from its node and passes it to the registered listener.
 */
package com.quarador.android.bbt.modulemedia.video.catalog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarador.android.bbt.modulebase.appbase.AppContext;
import com.quarador.android.bbt.modulebase.utils.app.AppUtil;
import com.quarador.android.bbt.modulemedia.R;
import com.quarador.android.bbt.modulemedia.model.CataLogTrainDirBean;
import com.quarador.android.bbt.modulemedia.params.VideoParams;
import com.quarador.android.bbt.modulemedia.video.cache.AssistParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 目录  适配器
 */

public class CatalogAdapter2 extends BaseExpandableListAdapter {

    private static final String TAG = "CatalogAdapter2";
    //当前播放的cwid,会在adapter中选中
    private String mCwid = "";
    /**
     * Name given to a group created when a flag "4" node arrives before any flag "2" node; stays
     * null until setParams receives a non-empty value.
     */
    private String mDiridName;
    /**
     * Mode string; only the value "flag_from_catalog_detail" turns on the group finish counts, the
     * pass/fail child labels and the finished coloring, and that value is also the default.
     */
    private String mComForm = "flag_from_catalog_detail";
    /**
     * Shared builder reused for every group header's count text; it is reset before each use, so
     * it holds nothing between bindings.
     */
    private final StringBuilder mStr = new StringBuilder();
    //当前cwid所在的group与child位置
    private final int[] mIndex = new int[2];
    /**
     * Inflater built from the application context returned by AppContext, not from the hosting
     * activity.
     */
    private final LayoutInflater mInflater;
    private CatalogItemClickListener mListener;
    /**
     * Groups rebuilt by setData; each one owns its child list plus finishcount and totalcount,
     * which the group header displays.
     */
    private final List<CataLogTrainDirBean.Traindirstruct> mTraindirstructs = new ArrayList<>();

    public CatalogAdapter2() {
        mInflater = LayoutInflater.from(AppContext.get());
    }

    /**
     * Null or empty arguments are ignored so earlier values stay; for example setParams("", "Ch1",
     * null) changes only mDiridName.
     */
    public void setParams(String cwid, String diridName, String comform) {
        if (!TextUtils.isEmpty(cwid)) {
            this.mCwid = cwid;
        }

        if (!TextUtils.isEmpty(diridName)) {
            this.mDiridName = diridName;
        }

        if (!TextUtils.isEmpty(comform)) {
            this.mComForm = comform;
        }
    }

    public void setData(CataLogTrainDirBean bean) {
        final List<CataLogTrainDirBean.Nextnodeinfo> interceptTrain = interceptTrain(bean);
        // A null or empty node list returns before clearing, so the groups from the previous call
        // stay on screen.
        if (interceptTrain == null || interceptTrain.size() <= 0) {
            return;
        }

        mTraindirstructs.clear();
        // is counts groups created so far and js counts children in the current group; both are
        // 1-based, which is why positions below subtract one.
        int is = 0;
        int js = 0;
        CataLogTrainDirBean.Traindirstruct traindirstruct = null;
        for (CataLogTrainDirBean.Nextnodeinfo nextnodeinfo : interceptTrain) {
            String flag = nextnodeinfo.flag;
            // Nodes whose flag is neither "2" nor "4" fall through both branches and are dropped.
            if ("2".equals(flag)) {
                traindirstruct = new CataLogTrainDirBean.Traindirstruct();
                traindirstruct.nextnodeinfo = new ArrayList<>();
                traindirstruct.name = nextnodeinfo.name;
                mTraindirstructs.add(traindirstruct);

                is++;
                js = 0;

            } else if ("4".equals(flag)) {
                // Children that precede any header are collected under a synthetic group named
                // mDiridName, created once and then reused by following flag "4" nodes.
                if (traindirstruct == null) {
                    traindirstruct = new CataLogTrainDirBean.Traindirstruct();
                    traindirstruct.nextnodeinfo = new ArrayList<>();
                    traindirstruct.name = mDiridName;
                    mTraindirstructs.add(traindirstruct);

                    is++;
                    js = 0;
                }
                if (nextnodeinfo.isfinish)
                    traindirstruct.finishcount++;
                traindirstruct.totalcount++;
                traindirstruct.nextnodeinfo.add(nextnodeinfo);
                js++;


                // Example: flags [2, 4, 4, 2, 4] with mCwid matching the last node gives is = 2
                // and js = 1, so mIndex becomes {1, 0}; if several nodes match, the last one wins.
                if (mCwid.equals(nextnodeinfo.cwid)) {
                    mIndex[0] = is - 1;
                    mIndex[1] = js - 1;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, so an attached list keeps its old rows until the caller
     * refreshes it.
     */
    public void clear() {
        if (mTraindirstructs != null)
            mTraindirstructs.clear();

        if (mStr != null)
            mStr.setLength(0);
    }


    /**
     * Follows bean.result.traindirstruct.nextnodeinfo and returns null at the first missing link.
     */
    private List<CataLogTrainDirBean.Nextnodeinfo> interceptTrain(CataLogTrainDirBean bean) {
        if (bean != null) {
            CataLogTrainDirBean.Result result = bean.result;
            if (result != null) {
                CataLogTrainDirBean.Traindirstruct traindirstruct = result.traindirstruct;
                if (traindirstruct != null) {
                    return traindirstruct.nextnodeinfo;
                }
            }
        }
        return null;
    }

    public void addItemClickListener(CatalogItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getGroupCount() {
        return mTraindirstructs.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Unlike getGroup, this indexes the list directly, so the position must lie within
        // getGroupCount().
        CataLogTrainDirBean.Traindirstruct traindirstruct = mTraindirstructs.get(groupPosition);
        if (traindirstruct != null && traindirstruct.nextnodeinfo != null) {
            return traindirstruct.nextnodeinfo.size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Only the upper bound is checked; a position at or past the size yields null, and callers
        // treat that null as "nothing to bind".
        return mTraindirstructs.size() > 0 && groupPosition < mTraindirstructs.size() ? mTraindirstructs.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        CataLogTrainDirBean.Traindirstruct traindirstruct = (CataLogTrainDirBean.Traindirstruct) getGroup(groupPosition);
        if (traindirstruct != null && traindirstruct.nextnodeinfo != null) {
            return traindirstruct.nextnodeinfo.get(childPosition);
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // View-holder pattern: a recycled row carries its GroupItems in the tag, so findViewById
        // runs only when a row is first inflated.
        final GroupItems items;
        if (convertView == null) {
            items = new GroupItems();
            convertView = mInflater.inflate(R.layout.modulemedia_item_groupview_catalog_adapter2, parent, false);
            items.mTvTitle = convertView.findViewById(R.id.modulestudy_tv_title_catalog_adapter_groupview);
            items.mCount = convertView.findViewById(R.id.modulestudy_tv_count_catalog_adapter_groupview);
            items.mIvRow = convertView.findViewById(R.id.modulestudy_iv_row_catalog_adapter_groupview);
            items.mLine = convertView.findViewById(R.id.modulestudy_line_catalog_adapter_groupview);
            convertView.setTag(items);
        } else {
            items = (GroupItems) convertView.getTag();
        }
        CataLogTrainDirBean.Traindirstruct traindirstruct = (CataLogTrainDirBean.Traindirstruct) getGroup(groupPosition);
        if (traindirstruct != null) {
            items.mTvTitle.setText(traindirstruct.name);
            // Example: a group with 3 finished out of 5 children shows "（3/5）"; outside this mode
            // the count view is hidden.
            if (mComForm.equals("flag_from_catalog_detail")) {
                mStr.setLength(0);
                mStr.append("（").append(traindirstruct.finishcount).append("/").append(traindirstruct.totalcount).append("）");
                items.mCount.setText(mStr.toString());
                items.mCount.setVisibility(View.VISIBLE);
            } else {
                items.mCount.setVisibility(View.GONE);
            }
        }

        // An expanded group shows the up arrow and hides its divider line; a collapsed one shows
        // the down icon and the divider.
        items.mIvRow.setImageResource(isExpanded ? R.drawable.modulestudy_item_icon_up_arrow : R.drawable.modulestudy_icon_down);
        items.mLine.setVisibility(isExpanded ? View.GONE : View.VISIBLE);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildItems items;

        if (convertView == null) {
            items = new ChildItems();
            convertView = mInflater.inflate(R.layout.modulemedia_item_childview_catalog_adapter2, parent, false);
            items.mIvState = convertView.findViewById(R.id.modulestudy_iv_state_catalog_adapter2);
            items.mTvTitle = convertView.findViewById(R.id.modulestudy_tv_title_childview_catalog_adapter2);
            items.mTvCwidType = convertView.findViewById(R.id.modulestudy_tv_cwid_type_catalog);
            items.mTvState = convertView.findViewById(R.id.modulestudy_tv_state_childview_catalog_adapter2);
            items.mTvHasqa = convertView.findViewById(R.id.modulestudy_tv_hasqa_childview_catalog_adaper2);
            items.mTopLine = convertView.findViewById(R.id.modulestudy_line_view_top_item_catalog_adapter2);
            items.mBottomline = convertView.findViewById(R.id.modulestudy_line_bottom_item_catalog_adapter2);
            convertView.setTag(items);
        } else {
            items = (ChildItems) convertView.getTag();
        }
        // The click listener and all content styling below run only when a node exists at this
        // position; the divider lines are still set afterwards.
        final CataLogTrainDirBean.Nextnodeinfo nextnodeinfo = (CataLogTrainDirBean.Nextnodeinfo) getChild(groupPosition, childPosition);
        if (nextnodeinfo != null) {
            items.mTvTitle.setText(nextnodeinfo.name);
            //是否作答
            if (nextnodeinfo.hasqa) {
                items.mTvHasqa.setVisibility(View.VISIBLE);
            } else {
                items.mTvHasqa.setVisibility(View.GONE);
            }
            boolean isCurPlay = TextUtils.equals(mCwid, nextnodeinfo.cwid);
            // Finished styling depends on the mode as well, so outside detail mode a finished item
            // is colored like an unfinished one.
            boolean isFinish = TextUtils.equals(mComForm, "flag_from_catalog_detail") && nextnodeinfo.isfinish;
            //显示已完成或者未完成
            if (TextUtils.equals(mComForm, "flag_from_catalog_detail")) {
                items.mTvState.setText(nextnodeinfo.isfinish ? "已通过" : "未通过");
                items.mTvState.setTextColor(nextnodeinfo.isfinish ? AppUtil.getColor(R.color.modulebase_color_009966) : AppUtil.getColor(R.color.modulebase_color_fff));
                items.mTvState.setVisibility(View.VISIBLE);
            } else {
                items.mTvState.setVisibility(View.INVISIBLE);
            }

            //设置视频未播放，播放完成，播放文字颜色
            items.mTvHasqa.setTextColor(isCurPlay ? AppUtil.getColor(R.color.modulebase_color_E50012) : isFinish ? AppUtil.getColor(R.color.modulebase_color_009966) : AppUtil.getColor(R.color.modulebase_color_fff));

            //设置视频是否播放图标
            items.mIvState.setImageResource(isCurPlay ? R.drawable.modulestudy_item_icon_red_arrow : isFinish ? R.drawable.modulestudy_item_icon_blue_stop : R.drawable.modulestudy_start_grew);
            // Color precedence: the currently playing item is red even when finished, then
            // finished items are green, then the default color.
            items.mTvTitle.setTextColor(isCurPlay ? AppUtil.getColor(R.color.modulebase_color_E50012) : isFinish ? AppUtil.getColor(R.color.modulebase_color_009966) : AppUtil.getColor(R.color.modulebase_color_fff));

            // cwstyle takes precedence over cwtype whenever it is non-empty.
            final String cwidtype = !TextUtils.isEmpty(nextnodeinfo.cwstyle) ? nextnodeinfo.cwstyle : nextnodeinfo.cwtype;

            items.mTvCwidType.setTextColor(isFinish ? AppUtil.getColor(R.color.modulebase_color_009966) : AppUtil.getColor(R.color.modulebase_color_yellow_normal));
            items.mTvCwidType.setBackground(isFinish ? AppUtil.getDrawable(R.drawable.modulestudy_shape_cwid_type_pass) : AppUtil.getDrawable(R.drawable.modulestudy_shape_cwid_type_normal_dialog));
            // Several type codes share one label, for example "video_word" and "video" both show
            // the video string; an unknown code or an empty value shows the "other" label.
            if (!TextUtils.isEmpty(cwidtype)) {
                switch (cwidtype) {
                    case "video":
                    case "video_word":
                    case "video_wordnull":
                        items.mTvCwidType.setText(AppUtil.getString(R.string.modulestudy_string_video));
                        break;
                    case "pdf":
                        items.mTvCwidType.setText(AppUtil.getString(R.string.modulestudy_string_pdf));
                        break;
                    case "pic":
                    case "pic_moni":
                    case "pic_word":
                    case "pic_zice":
                    case "10":
                        items.mTvCwidType.setText(AppUtil.getString(R.string.modulestudy_string_pic));
                        break;
                    case "ex":
                        items.mTvCwidType.setText(AppUtil.getString(R.string.modulestudy_string_exercises));
                        break;
                    case "8":
                        items.mTvCwidType.setText(AppUtil.getString(R.string.modulestudy_string_course_task));
                        break;
                    case "9":
                        items.mTvCwidType.setText(AppUtil.getString(R.string.modulestudy_string_answer));
                        break;
                    case "3":
                        items.mTvCwidType.setText(AppUtil.getString(R.string.modulestudy_string_exam));
                        break;
                    case "14":
                        items.mTvCwidType.setText(AppUtil.getString(R.string.modulestudy_string_mk));
                        break;
                    default:
                        items.mTvCwidType.setText(AppUtil.getString(R.string.modulestudy_string_other));
                        break;
                }
            } else {
                items.mTvCwidType.setText(AppUtil.getString(R.string.modulestudy_string_other));
            }

            // A new listener is attached on each bind, so a recycled row always clicks through to
            // the node it currently shows; mListener is read at click time, so a listener added
            // after binding still receives the click.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onItemClick(AssistParams.generatorVideoParams(new VideoParams(), nextnodeinfo));
                    }
                }
            });
        }
        // The top line is hidden on each group's first child and the bottom line on its last
        // child.
        items.mTopLine.setVisibility(childPosition == 0 ? View.INVISIBLE : View.VISIBLE);
        items.mBottomline.setVisibility(isLastChild ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Holder kept in a child row's tag so its views are looked up once per inflated row.
     */
    private class ChildItems {
        TextView mTvTitle;
        TextView mTvState;
        TextView mTvCwidType;
        TextView mTvHasqa;
        ImageView mIvState;
        View mBottomline;
        View mTopLine;
    }

    /**
     * Holder kept in a group row's tag, mirroring ChildItems for the header rows.
     */
    private class GroupItems {
        TextView mTvTitle;
        TextView mCount;
        ImageView mIvRow;
        View mLine;
    }

    /**
     * Receives the VideoParams built by AssistParams from the clicked node.
     */
    public interface CatalogItemClickListener {
        void onItemClick(VideoParams params);
    }


    /**
     * Returns the adapter's own array rather than a copy, so later setData calls change what
     * callers hold; index 0 is the group and index 1 the child.
     */
    public int[] getCwidInAdapterLocation() {
        return mIndex;
    }
}
