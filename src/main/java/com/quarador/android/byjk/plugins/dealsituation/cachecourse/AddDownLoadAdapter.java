/*
 * Adapts a two-level course list for an expandable list. Each title in mParentList is a group, and
 * the list at the same index in mChildList holds that group's sub-items. setData only swaps the
 * references, so the caller must notify the adapter afterwards. Group rows show an expand arrow
 * and a divider above every group but the first. Child rows show a title and an icon for the
 * downloaded, selected or unselected state. Both kinds of row reuse recycled views through holders
 * kept in the view tag.
 */
package com.quarador.android.byjk.plugins.dealsituation.cachecourse;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.CurrcluSubTitle;
import com.quarador.android.byjk.model.CurriclunTitle;

import java.util.List;

public class AddDownLoadAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<CurriclunTitle> mParentList;
    /**
     * Must hold one list per group, in the same order as mParentList, because child lookups index
     * it by group position.
     */
    private List<List<CurrcluSubTitle>> mChildList;

    public AddDownLoadAdapter(Context context){
        mContext = context;
    }

    /**
     * Stores both lists without copying them and without refreshing; call notifyDataSetChanged
     * afterwards to redraw.
     */
    public void setData(List<CurriclunTitle> currList,List<List<CurrcluSubTitle>> cSubTitle) {
        this.mParentList = currList;
        this.mChildList = cSubTitle;
    }

    @Override
    public int getGroupCount() {
        return mParentList != null ? mParentList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // With no child lists set yet, every group reports zero children and expands to nothing.
        return mChildList != null ? mChildList.get(groupPosition).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mParentList != null ? mParentList.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChildList != null ? mChildList.get(groupPosition).get(childPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so an id follows the position rather
        // than the item when the data shifts.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentHolder parentHolder;
        // A recycled row already carries its ParentHolder in the tag, so findViewById runs only
        // once per inflated row.
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.item_adddownload_title,null);
            parentHolder = new ParentHolder();
            parentHolder.mViewLine = convertView.findViewById(R.id.adddownload_top_line);
            parentHolder.mTv = (TextView) convertView.findViewById(R.id.adddownload_parent_tv);
            parentHolder.mIv = (ImageView) convertView.findViewById(R.id.adddownload_parent_iv);
            convertView.setTag(parentHolder);
        }else{
            parentHolder = (ParentHolder) convertView.getTag();
        }
        // The arrow is reset on every bind because a recycled row may come from a group in the
        // opposite state.
        if (isExpanded) {
            parentHolder.mIv.setImageResource(R.drawable.icon_up);
        } else {
            parentHolder.mIv.setImageResource(R.drawable.icon_down);
        }
        // Hiding the top line on group 0 leaves dividers only between groups; for example, three
        // groups show two lines.
        if(groupPosition == 0){
            parentHolder.mViewLine.setVisibility(View.GONE);
        }else{
            parentHolder.mViewLine.setVisibility(View.VISIBLE);
        }
        if(mParentList != null){
            CurriclunTitle titlebean = mParentList.get(groupPosition);
            parentHolder.mTv.setText(titlebean.getTitle());
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder;
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.item_adddownload_child,null);
            childHolder = new ChildHolder();
            childHolder.mTvtitle = (TextView) convertView.findViewById(R.id.adddownload_child_tv_title);
            childHolder.mIv = (ImageView) convertView.findViewById(R.id.adddownload_child_iv);
            convertView.setTag(childHolder);
        }else{
            childHolder = (ChildHolder) convertView.getTag();
        }

        if(mChildList != null){
            CurrcluSubTitle childbean = mChildList.get(groupPosition).get(childPosition);
            String childTitle = childbean.getTitle();
            childHolder.mTvtitle.setText(childTitle);
            // A downloaded item shows the finish mark whatever its check state; only items not yet
            // downloaded show the selection circle.
            if(childbean.isDownloaded()){
                childHolder.mIv.setImageResource(R.drawable.finish);
            }else{
                if(childbean.isCheck()){
                    childHolder.mIv.setImageResource(R.drawable.circle_check);
                }else{
                    childHolder.mIv.setImageResource(R.drawable.circle);
                }
            }
        }
        return convertView;
    }

    /**
     * Returning true lets taps on children reach the list's child click listener.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holders keep a row's child views so that rebinding a reused row skips the view lookups.
     */
    class ParentHolder{
        private View mViewLine;
        private TextView mTv;
        private ImageView mIv;
    }
    class ChildHolder{
        private TextView mTvtitle;
        private ImageView mIv;
    }
}
