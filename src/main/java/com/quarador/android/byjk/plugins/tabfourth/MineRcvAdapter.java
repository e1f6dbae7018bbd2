/*
 * Renders the mine page sections as a RecyclerView list with two row types. Type 1 rows fill up to
 * three fixed menu cells. Type 2 rows show a titled four-column grid of menu entries through a
 * nested MineRcvitem2Adapter. setData keeps the raw section beans in mBeanList, while the item
 * list given to the base adapter only decides each row's layout; at bind time, each row reads its
 * section bean at layout position minus one. Clicks from fixed cells, grid cells and the "more"
 * area all go to the single OnMineItemClickListener.
 */
package com.quarador.android.byjk.plugins.tabfourth;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.MineMultipleitem;
import com.quarador.common.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class MineRcvAdapter extends BaseMultiItemQuickAdapter<MineMultipleitem, BaseViewHolder> {

    /**
     * Section beans in server order. Both parse methods index this list by layout position minus
     * one, so it has to stay aligned with the item list passed to setNewData.
     */
    List<EntityBean> mBeanList = new ArrayList<>();

    public MineRcvAdapter(List<MineMultipleitem> data) {
        super(data);
        // These view type numbers must match the numbers the presenter gives MineMultipleitem when
        // it maps style codes.
        addItemType(1, R.layout.minefragment_item1);
        addItemType(2, R.layout.minefragment_item2);
    }

    public void setData(EntityBean[] beans, List<MineMultipleitem> list) {
        // The list is cleared before it is refilled, so a repeated refresh replaces the sections
        // rather than appending to them; beans must not be null, or the loop throws.
        mBeanList.clear();
        for (EntityBean bean : beans) {
            mBeanList.add(bean);
        }
        // setNewData is called last, so when the rows rebind, mBeanList already holds the new
        // beans.
        setNewData(list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineMultipleitem item) {
        // The switch is on the holder's view type, so a row of any type other than 1 or 2 gets no
        // binding at all.
        switch (helper.getItemViewType()) {
            case 1:
                parseType1(helper);
                break;
            case 2:
                parseType2(helper);
                break;
        }
    }

    /**
     * 解析type1的布局
     */
    private void parseType1(BaseViewHolder helper) {
        // Subtracting one turns the layout position into a list index, so one row is expected
        // ahead of the sections; for example, layout position 1 reads mBeanList index 0.
        int layoutPosition = helper.getLayoutPosition() - 1;
        final View convertView = helper.getConvertView();
        final EntityBean entityBean = mBeanList.get(layoutPosition);
        EntityBean[] childmenuses = entityBean.getBeans("childmenus");
        if (childmenuses != null) {
            for (int x = 0; x < childmenuses.length; x++) {
                final EntityBean bean = childmenuses[x];
                final String showname = bean.getString("showname");//显示名字
                final String picpath = bean.getString("picpath");//图标路径
                final String hasmessage = bean.getString("hasmessage");//是否有消息,"0"为无消息
                final String uniqueid = bean.getString("uniqueid");//唯一标识
                final String linkedtype = bean.getString("linkedtype");//联接类型
                final String linkedurl = bean.getString("linkedurl");//联接地址
                final String fullurl = bean.getString("fullurl");//完整地址
                // The area name and background belong to the section, not the child, so they are
                // the same on every pass of the loop and are simply set again each time.
                final String areaname = entityBean.getString("areaname");
                String backgroundurl = entityBean.getString("backgroundurl");
                helper.setText(R.id.minefragment_item1_title_tv1, areaname);//设置区域名字
                ImageView titleiv = convertView.findViewById(R.id.minefragment_item1_title_iv1);
                Glide.with(mContext).load(backgroundurl).into(titleiv);
                // Only the first three children have cells in this layout: x values 0, 1 and 2
                // fill slots 1 to 3, and any later child is read but not shown.
                switch (x){
                    case 0:
                        ImageView iv = convertView.findViewById(R.id.minefragment_item1_iv1);
                        helper.setText(R.id.minefragment_item1_tv1, showname);
                        Glide.with(mContext).load(picpath).into(iv);
                        // The message dot is hidden only for the exact string "0"; null or any
                        // other value shows it.
                        if ("0".equals(hasmessage)) {
                            helper.setVisible(R.id.minefragment_item1_point1, false);
                        } else {
                            helper.setVisible(R.id.minefragment_item1_point1, true);
                        }
                        LinearLayout ll1 = convertView.findViewById(R.id.minefragment_item1_ll1);
                        // The listener is set again on every bind, so a recycled row reports the
                        // current child's values; for a cell click, loadmoretype is passed as
                        // null.
                        ll1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnMineItemClickListener != null){
                                    mOnMineItemClickListener.onClick(uniqueid,linkedtype,showname,linkedurl,fullurl,null);
                                }

                            }
                        });
                        break;
                    case 1:
                        ImageView iv1 = convertView.findViewById(R.id.minefragment_item1_iv2);
                        helper.setText(R.id.minefragment_item1_tv2, showname);
                        Glide.with(mContext).load(picpath).into(iv1);
                        if ("0".equals(hasmessage)) {
                            helper.setVisible(R.id.minefragment_item1_point2, false);
                        } else {
                            helper.setVisible(R.id.minefragment_item1_point2, true);
                        }
                        LinearLayout ll2 = convertView.findViewById(R.id.minefragment_item1_ll2);
                        ll2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnMineItemClickListener != null){
                                    mOnMineItemClickListener.onClick(uniqueid,linkedtype,showname,linkedurl,fullurl,null);
                                }

                            }
                        });
                        break;
                    case 2:
                        ImageView iv2 = convertView.findViewById(R.id.minefragment_item1_iv3);
                        helper.setText(R.id.minefragment_item1_tv3, showname);
                        Glide.with(mContext).load(picpath).into(iv2);
                        if ("0".equals(hasmessage)) {
                            helper.setVisible(R.id.minefragment_item1_point3, false);
                        } else {
                            helper.setVisible(R.id.minefragment_item1_point3, true);
                        }
                        LinearLayout ll3 = convertView.findViewById(R.id.minefragment_item1_ll3);
                        ll3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnMineItemClickListener != null){
                                    mOnMineItemClickListener.onClick(uniqueid,linkedtype,showname,linkedurl,fullurl,null);
                                }

                            }
                        });
                        break;
                }
            }
        }

    }

    /**
     * 解析type2的布局
     */
    private void parseType2(BaseViewHolder helper) {
        // The same one-row offset as in parseType1 applies, so the section at layout position 1 is
        // index 0.
        final int layoutPosition = helper.getLayoutPosition() - 1;
        View convertView = helper.getConvertView();
        RelativeLayout mRlmore = convertView.findViewById(R.id.minefragment_item2_more_rl);
        // The first section has no divider above it; every later section shows one.
        if (layoutPosition == 0) {
            helper.setVisible(R.id.minefragment_item2_devider, false);
        } else {
            helper.setVisible(R.id.minefragment_item2_devider, true);
        }
        EntityBean bean = mBeanList.get(layoutPosition);
        helper.setText(R.id.minefragment_item2_title, bean.getString("areaname"));
        ImageView titleIv = convertView.findViewById(R.id.minefragment_item2_iv1);
        Glide.with(mContext).load(bean.getString("backgroundurl")).into(titleIv);
        final String loadmoretype = bean.getString("loadmoretype");
        // Only loadmoretype "1002" shows the more area, and its click passes just that type with
        // the other five arguments null. Otherwise the area is hidden and its listener removed, so
        // a recycled row keeps no click left over from an earlier bind.
        if ("1002".equals(loadmoretype)) {//查看更多
            mRlmore.setVisibility(View.VISIBLE);
            mRlmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnMineItemClickListener != null){
                        mOnMineItemClickListener.onClick(null,null,null,null,null,loadmoretype);
                    }
                }
            });
        } else {
            mRlmore.setVisibility(View.GONE);
            mRlmore.setOnClickListener(null);
        }
        RecyclerView rcv = convertView.findViewById(R.id.minefragment_item2_rcv);
        // A new inner adapter and a new grid layout manager are created each time this row is
        // bound.
        MineRcvitem2Adapter adapter = new MineRcvitem2Adapter();
        rcv.setLayoutManager(new GridLayoutManager(mContext, 4));
        rcv.setAdapter(adapter);
        EntityBean[] childmenuses = bean.getBeans("childmenus");
        ViewGroup.LayoutParams layoutParams = rcv.getLayoutParams();
        // The height is one 93dp row for zero to four children, or two rows for more; for example,
        // six children give 2 × 93 = 186dp, converted to pixels.
        int itemHeight = AppUtil.dip2px(93f);
        if (childmenuses == null || childmenuses.length <= 4) {
            layoutParams.height = itemHeight;
        } else {
            layoutParams.height = itemHeight * 2;
        }
        rcv.setLayoutParams(layoutParams);
        // setDatas ignores null, so a section without childmenus leaves this new adapter empty.
        adapter.setDatas(childmenuses);
        // Grid clicks are passed up to the page listener with loadmoretype set to null.
        adapter.setOnMineItem2ClickListener(new MineRcvitem2Adapter.OnMineItem2ClickListener() {
            @Override
            public void onClick(String uniqueid,String linkedtype,String showname,String linkedurl,String fullurl) {
                if (mOnMineItemClickListener != null){
                    mOnMineItemClickListener.onClick(uniqueid,linkedtype,showname,linkedurl,fullurl,null);
                }
            }
        });
    }

    public void setOnMineItemClickListener(OnMineItemClickListener listener){
        mOnMineItemClickListener = listener;
    }

    /**
     * A single listener is shared by all rows; while it is null, clicks are dropped.
     */
    private OnMineItemClickListener mOnMineItemClickListener;

    public interface OnMineItemClickListener{
        /**
         * Cell and grid clicks fill the first five arguments and leave loadmoretype null; the more
         * area passes only loadmoretype.
         */
        void onClick(String uniqueid,String linkedtype,String showname,String linkedurl,String fullurl,String loadmoretype);
    }

}
