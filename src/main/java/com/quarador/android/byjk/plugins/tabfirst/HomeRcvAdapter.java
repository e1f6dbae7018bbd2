/*
 * Builds the home screen as one RecyclerView whose rows differ by view type, each row drawn from a
 * server-described area bean with fields such as areaname, childmenus, isshowmore and style.
 * setData stores the area beans next to the row list, and convert looks up the bean for each bound
 * row and routes it by view type to one of the parseType methods. Some rows fill themselves
 * straight from the bean's child menus. Others ask HomeGetDataHelper for their content and fill or
 * hide their views in its callback. Clicks either start an activity directly or go to the single
 * onItemTypeClickListener as a numeric code plus the strings that code needs.
 */
package com.quarador.android.byjk.plugins.tabfirst;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.HomeMultipleItem;
import com.quarador.android.byjk.plugins.course.coursedetail.CourseDetailActivity2;
import com.quarador.android.byjk.plugins.tabfirst.colleges.AbilityCollegeActivity;
import com.quarador.android.byjk.plugins.tabfirst.newallcourse.NewAllCourseActivity;
import com.quarador.android.byjk.plugins.tabsecond.trainplan.TrainPlanDetailActivity;
import com.quarador.android.byjk.plugins.vip.dailysign.DailySignActivity;
import com.quarador.android.byjk.widget.view.MarqueeView;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.UmengStatisticsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 首页的adapter
 */

public class HomeRcvAdapter extends BaseMultiItemQuickAdapter<HomeMultipleItem,BaseViewHolder> {

    /**
     * Receives clicks the adapter does not handle itself. The first argument is a code naming the
     * element: 1, 2 and 4 come from child menu items, and 21, 71, 91, 131 and 141 come from "more"
     * buttons. 72, 81, 92, 101 and 11 come from single entries. The other slots are reused by code
     * rather than kept to their names, and any slot a code does not use is null. For example, 72
     * puts a course id in url and a price in title, and 11 puts the group id in the seventh slot.
     */
    interface onItemTypeClickListener {
        void onClick(int type, String url, String title, String linkedtype, String courseid, String realprice, String groupid, String courseoriginprice, String courseprice);
    }

    /**
     * The listener set through setOnItemTypeClickListener. It can be null, so every call through
     * it is guarded by a null check, and a click with no listener set does nothing.
     */
    private onItemTypeClickListener mTypeClickListener;
    /**
     * Area beans parallel to the adapter's data rows. convert reads them by position, so their
     * order and count must match the rows passed in the same setData call.
     */
    private List<EntityBean> mListBeans;
    private static final String TAG = "HomeRcvAdapter";

    /**
     * Registers one layout per view type with the multi-item base adapter, which picks the layout
     * from each HomeMultipleItem's item type. A row whose item type is not listed here gets no
     * matching layout.
     */
    public HomeRcvAdapter(List<HomeMultipleItem> data) {
        super(data);
        mListBeans = new ArrayList<>();
        addItemType(1, R.layout.homefragment_item1); //动态url
        addItemType(2, R.layout.homefragment_item2); //课程推荐
        addItemType(3, R.layout.homefragment_item3); //小图片轮播
        addItemType(4, R.layout.homefragment_item4); //一行三站
        addItemType(6, R.layout.homefragment_item_default); //默认
        addItemType(7, R.layout.homefragment_item7); //免费课程
        addItemType(8, R.layout.homefragment_item8); //图片入口
        addItemType(9, R.layout.homefragment_item9); //团购数据
        addItemType(10, R.layout.homefragment_item10); //hra评估

        addItemType(11,R.layout.homefragment_item11); //录播课程
        addItemType(12,R.layout.homefragment_item12); //能力学院

        addItemType(13,R.layout.homefragment_item13); //最新课程 线上班
        addItemType(14,R.layout.homefragment_item14); //推荐课程
        addItemType(15, R.layout.homefragment_item15); //签到及滚动动态
        addItemType(16, R.layout.homefragment_item16); //学习中心
    }

    /**
     * Refills the bean list before handing the rows to setNewData, so convert never reads beans
     * left over from an earlier load. beans must be non-null or the loop throws. Its length must
     * cover every data row, or mListBeans.get in convert goes out of range.
     */
    public void setData(List<HomeMultipleItem> data, EntityBean[] beans) {
        mListBeans.clear();
        for (EntityBean bean : beans) {
            mListBeans.add(bean);
        }
        setNewData(data);
    }

    /**
     * Replaces any earlier listener. Passing null turns off every callback routed through
     * mTypeClickListener.
     */
    public void setOnItemTypeClickListener(onItemTypeClickListener listener) {
        mTypeClickListener = listener;
    }

    /**
     * Binds one row. It reads the shared area fields from the matching bean, then dispatches on
     * view type. A layout must contain every view id its parseType method looks up.
     */
    @Override
    protected void convert(BaseViewHolder helper, HomeMultipleItem item) {
        int adapterPosition = helper.getAdapterPosition();
        // The bean index is the adapter position minus one, so position 1 reads bean 0. Position 0
        // is therefore never a data row bound here, and at position 0 the index would be -1 and
        // the call would throw.
        EntityBean entityBean = mListBeans.get(adapterPosition - 1);
        View convertView = helper.getConvertView();
        String areaname = entityBean.getString("areaname");
        EntityBean[] childmenus = entityBean.getBeans("childmenus"); //该数据有的item没有
        String loadmoretype = entityBean.getString("isshowmore"); //是否显示更多
        String style = entityBean.getString("style"); //样式

        // The view type is the item type the constructor's layout registration used, so each case
        // here pairs with one registered layout.
        switch (helper.getItemViewType()) {
            case 1:
                parseType1(childmenus, convertView, areaname);
                break;

            case 2:
                parseType2(childmenus, convertView, areaname, loadmoretype);
                break;

            case 3:
            case 4:
            case 5:
                parseType345(childmenus, convertView, style, item);
                break;

            case 7: //免费课程
                parseType7(helper, areaname, loadmoretype);
                break;

            case 8: //图片入口
                parseType8(helper, entityBean);
                break;

            case 9: //团购课程
                parseType9(helper, areaname, loadmoretype);
                break;

            case 10: //hra评估
                parseType10(helper);
                break;

            case 11: //录播课程
                // A type 11 row whose style is anything other than "1013" is left unbound and
                // keeps whatever its layout or a recycled holder already shows.
                if ("1013".equals(style)){ //录播课程 才处理 1013
                    parseType11(helper, areaname);
                }
                break;

            case 12: //能力学院
                // Both checks are required: parseType12 loops over childmenus, so a null array
                // would throw there.
                if ("1014".equals(style) && childmenus != null){ //能力学院 才能才处理 1014
                    parseType12(helper, areaname, childmenus);
                }
                break;

            case 13: //最新课程 线上班
                parseType13(helper, areaname, loadmoretype);
                break;

            case 14: //推荐课程
                parseType14(helper, areaname, loadmoretype);
                break;
                
            case 15: //签到及滚动动态
                parseType15(helper, areaname, loadmoretype);
                break;

            case 16: //学习中心
                parseType16(childmenus, convertView);
                break;
            // Type 6, the default layout, falls through to here and needs no binding.
            default:
                break;
        }
    }

    //学习中心入口
    private void parseType16(EntityBean[] childmenus, View convertView) {
        // Copies the child menus and then appends one extra bean whose only field is uniqueid
        // "1070", so the horizontal strip always ends with that entry. For example, three menus
        // give four cells. This method is reached without a null check, so childmenus must be
        // non-null for type 16 rows.
        List<EntityBean> mData = new ArrayList<>();
        mData.clear();
        for (EntityBean childmenu : childmenus) {
            mData.add(childmenu);
        }
        // The synthetic last entry has no other fields set, so the cell and the jump helper see
        // only its uniqueid.
        EntityBean endBean = new EntityBean();
        endBean.set("uniqueid","1070");
        mData.add(endBean);

        RecyclerView rv_home_college = (RecyclerView) convertView.findViewById(R.id.rv_home_college);
        ImageView iv_home_more = (ImageView) convertView.findViewById(R.id.iv_home_more);
        // The listener is attached but the button is hidden just below, so the tap can only fire
        // if the visibility is changed back.
        iv_home_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, NewAllCourseActivity.class));
                UmengStatisticsUtil.onEvent("all_study");
            }
        });
        iv_home_more.setVisibility(View.GONE); //把更多去掉了
        HomeCollegeAdapter homeCollegeAdapter = new HomeCollegeAdapter();
        // The list is given to HomeCollegeAdapter twice: through its own setData and through the
        // base setNewData.
        homeCollegeAdapter.setData(mData);
        homeCollegeAdapter.setNewData(mData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rv_home_college.setLayoutManager(layoutManager);
        rv_home_college.setAdapter(homeCollegeAdapter);
        // College taps are passed, with the uniqueid and the college id, to
        // CustomerModuleJumpHelper rather than to mTypeClickListener.
        homeCollegeAdapter.setOnItemCollegeClickListener(new HomeCollegeAdapter.OnItemCollegeClickListener() {
            @Override
            public void onCollegeClick(String uniqueid,  String collegeid) {
                CustomerModuleJumpHelper.toJump(mContext,uniqueid,null,collegeid,null,null,null);
            }
        });
    }

    /*
     * Function: 首页动态url
     */
    private void parseType1(EntityBean[] childmenuses, View convertView, String areaname) {
        // Builds a fresh horizontal child list on every bind and forwards each item tap as code 1
        // with url, title and linkedtype. The footer is added before refreshData, so the footer
        // cell follows the menu items.
        RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.homefragment_item1_rcv);
        TextView mTvTitle = (TextView) convertView.findViewById(R.id.homefragment_item1_title);
        mTvTitle.setText(areaname);
        final HomeRcvItem1Adapter adapter = new HomeRcvItem1Adapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItem1ClickListener(new HomeRcvItem1Adapter.OnItem1ClickListener() {
            @Override
            public void onClick(String url, String title, String linkedtype) {
                if (mTypeClickListener != null) {
                    mTypeClickListener.onClick(1, url, title,linkedtype, null, null, null, null, null);
                }
            }
        });
        // The footer is inflated new on each bind because the child adapter is new each time too.
        View view = View.inflate(mContext, R.layout.item_homercvitem_footview, null); //加一个footview
        adapter.addFooterView(view, 0, LinearLayout.HORIZONTAL);
        adapter.refreshData(childmenuses);
    }

    /*
     * Function: 课程推荐
     */
    private void parseType2(EntityBean[] childmenuses, View convertView, String areaname,String loadmoretype) {
        // Same structure as parseType1, but the list runs vertically and item taps go out as code
        // 2.
        RecyclerView recyclerView2 = (RecyclerView) convertView.findViewById(R.id.homefragment_item2_rcv);
        TextView mTvTitle = (TextView) convertView.findViewById(R.id.homefragment_item2_title);
        RelativeLayout mRlrightTitle = (RelativeLayout) convertView.findViewById(R.id.homefragment_item2_more_rl);
        mTvTitle.setText(areaname);
        // Only "1" shows the more button. Any other value, null included, hides it and clears its
        // listener, so a recycled row never keeps an old listener.
        if ("1".equals(loadmoretype)){ //需要跟多
            mRlrightTitle.setVisibility(View.VISIBLE);
            mRlrightTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTypeClickListener!=null){
                        // The more button reports code 21 with every string slot null.
                        mTypeClickListener.onClick(21, null, null, null, null,null,null,null,null);
                    }
                }
            });
        }else {
            mRlrightTitle.setVisibility(View.GONE);
            mRlrightTitle.setOnClickListener(null);
        }
        final HomeRcvItem2Adapter adapter2 = new HomeRcvItem2Adapter();
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView2.setLayoutManager(linearLayoutManager2);
        recyclerView2.setAdapter(adapter2);

        adapter2.setOnItem2ClickListener(new HomeRcvItem2Adapter.OnItem2ClickListener() {
            @Override
            public void onClick(String url, String title, String linkedtype) {
                if (mTypeClickListener != null) {
                    mTypeClickListener.onClick(2, url, title,linkedtype, null, null, null, null,null);
                }
            }
        });
        View view = View.inflate(mContext, R.layout.item_homercvitem_footview, null); //加一个footview
        adapter2.addFooterView(view, 0, LinearLayout.HORIZONTAL);
        adapter2.refreshData(childmenuses);
    }

    /*
    * Function: 一样三种轮播 小图片,一行二个大图,一行三个格子
    */
    private void parseType345(EntityBean[] childmenus, View convertView, String style, HomeMultipleItem item) {
        // Sizes are set only for type 4. Types 3 and 5 use the item4 image ids looked up below, so
        // their layouts must carry those ids too.
        int screenwidth = AppUtil.getScreenWidth();
        int itemType = item.getItemType();
        switch (itemType) {
            case 4: //一行三站
                //第一站和第二站各占一半,第三站是宽比高的1.25
                LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.home_fragment_item4_ll1);
                ImageView iv = (ImageView) convertView.findViewById(R.id.home_fragment_item4_iv3);
                // Heights follow the screen width. For 1080 px the first row becomes (int)(1080 *
                // 0.32) = 345 and the third image (int)(1080 * 0.4) = 432.
                int llHeight = (int) (screenwidth * 0.32F);
                ViewGroup.LayoutParams layoutParamsll = ll.getLayoutParams();
                layoutParamsll.height = llHeight;
                ll.setLayoutParams(layoutParamsll);
                int ivHeight = (int) (screenwidth * 0.4F);
                ViewGroup.LayoutParams layoutParamsiv = iv.getLayoutParams();
                layoutParamsiv.height = ivHeight;
                iv.setLayoutParams(layoutParamsiv);
                break;
            default:
                break;
        }
        // Only the first three children are bound, one per fixed image view. Extra children are
        // ignored, and with fewer children the remaining views are left as they were.
        for (int x = 0; x < childmenus.length; x++) {
            final String uniqueid = childmenus[x].getString("uniqueid");
            String picpath = childmenus[x].getString("picpath");
            final String linkedtype = childmenus[x].getString("linkedtype");
            final String linkedurl = childmenus[x].getString("linkedurl");
            final String text = childmenus[x].getString("text");
            switch (x) {
                case 0:
                    ImageView iv1 = (ImageView) convertView.findViewById(R.id.home_fragment_item4_iv1);
                    Glide.with(mContext).load(picpath).into(iv1);
                    iv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps report code 4 only when the area style is "1005". For any other
                            // style the image is clickable but does nothing. The child's uniqueid
                            // travels in the courseid slot and its text in the title slot.
                            if ("1005".equals(style)) {
                                if (mTypeClickListener!=null){
                                    mTypeClickListener.onClick(4, null, text,linkedtype, uniqueid,null,null,null,null);
                                }
                            }
                        }
                    });
                    break;
                case 1:
                    ImageView iv2 = (ImageView) convertView.findViewById(R.id.home_fragment_item4_iv2);
                    Glide.with(mContext).load(picpath).into(iv2);
                    iv2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("1005".equals(style)) {
                                if (mTypeClickListener!=null){
                                    mTypeClickListener.onClick(4, null, text,linkedtype, uniqueid,null,null,null,null);
                                }
                            }
                        }
                    });
                    break;
                case 2:
                    ImageView iv3 = (ImageView) convertView.findViewById(R.id.home_fragment_item4_iv3);
                    Glide.with(mContext).load(picpath).into(iv3);
                    iv3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("1005".equals(style)) {
                                if (mTypeClickListener!=null){
                                    mTypeClickListener.onClick(4, null, text,linkedtype, uniqueid,null,null,null,null);
                                }
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }


    /*
     * Function: 免费课程
     */
    private void parseType7(BaseViewHolder helper, String areaname, String loadmoretype) {
        // Makes the free course root visible first, because an earlier failed load may have hidden
        // this recycled view. It then requests the course list and builds the horizontal list when
        // the data arrives.
        helper.setVisible(R.id.homefragment_item7_root,true);
        TextView mTvtitle = (TextView) helper.getView(R.id.homefragment_item7_title);
        mTvtitle.setText(areaname);
        RelativeLayout mRlcheckmore = (RelativeLayout) helper.getView(R.id.homefragment_item7_more_rl);
        // "1" shows the more button, which reports code 71. Anything else hides it and drops its
        // listener.
        if ("1".equals(loadmoretype)){ //查看更多
            mRlcheckmore.setVisibility(View.VISIBLE);
            mRlcheckmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTypeClickListener!=null){
                        mTypeClickListener.onClick(71, null, null, null, null, null, null,null,null);
                    }
                }
            });
        }else {
            mRlcheckmore.setVisibility(View.GONE);
            mRlcheckmore.setOnClickListener(null);
        }
        final RecyclerView rcv = (RecyclerView) helper.getView(R.id.homefragment_item7_rcv);
        //获取数据
        HomeGetDataHelper.getFreeCourse(new HomeGetDataHelper.BatchbuyResult() {
            @Override
            public void onSuccess(EntityBean[] beans) {
                // A new adapter and a new header view are created on each successful response, so
                // nothing from an earlier response is reused.
                final HomeRcvItem7Adapter adapter7 = new HomeRcvItem7Adapter();
                View headerView = View.inflate(mContext, R.layout.homefragment_item7_header, null);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rcv.setLayoutManager(linearLayoutManager);
                rcv.setAdapter(adapter7);
                // The header is set after the adapter is attached but before refreshData, so it
                // sits ahead of the courses.
                adapter7.setHeaderView(headerView, 0, LinearLayout.HORIZONTAL);
                adapter7.refreshData(beans);
                adapter7.setOnItem7ClickListener(new HomeRcvItem7Adapter.OnItem7ClickListener() {
                    @Override
                    public void onClick(String courseid, String realprice) {
                        if (mTypeClickListener != null) {
                            // The course id is sent in the url slot and the real price in the
                            // title slot, under code 72.
                            mTypeClickListener.onClick(72, courseid, realprice, null, null, null, null,null,null);
                        }
                    }
                });
            }

            @Override
            public void onError() {
                // On failure the whole block is hidden. The next bind makes it visible again at
                // the top of this method.
                helper.setVisible(R.id.homefragment_item7_root,false);
            }
        });
    }

    /*
    * Function: 图片入口,点击时回传视频地址
    */
    private void parseType8(BaseViewHolder helper, EntityBean bean) {
        // Draws a banner image whose height keeps a 34:11 width-to-height ratio of the screen
        // width less 32dp. A tap sends the bean's video url and area name as code 81.
        final int width;
        final int height;
        final String imgurl = bean.getString("imgurl");
        final String videourl = bean.getString("videourl");
        final String areaname = bean.getString("areaname");
        final ImageView iv = (ImageView) helper.getView(R.id.homefragment_item8_iv);
        // For example, with a 1080 px screen and 32dp converting to 96 px, the width is 984 and
        // the height is (int)(984 * 11 / 34) = 318.
        width = AppUtil.getScreenWidth() - AppUtil.dip2px(32);
        height = (int) (width * 11.0f / 34.0f);
        // The cast requires the image's parent in homefragment_item8 to be a LinearLayout,
        // otherwise it throws.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv.getLayoutParams();
        layoutParams.height = height;
        iv.setLayoutParams(layoutParams);
        Glide.with(mContext).load(imgurl).into(iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTypeClickListener!=null){
                    mTypeClickListener.onClick(81, videourl, areaname, null, null, null, null,null,null);
                }
            }
        });
    }

    /*
     * Function: 团购课程
     */
    private void parseType9(BaseViewHolder helper, String areaname, String loadmoretype) {
        // Sets the title and the more button, wires the buy button, then requests group-buy data
        // and inflates one row per entry into a plain LinearLayout instead of a nested
        // RecyclerView.
        TextView mTvtitle = (TextView) helper.getView(R.id.homefragment_item9_title);
        mTvtitle.setText(areaname);
        RelativeLayout mRlcheckmore = (RelativeLayout) helper.getView(R.id.homefragment_item9_more_rl);
        if ("1".equals(loadmoretype)){ //查看更多
            mRlcheckmore.setVisibility(View.VISIBLE);
            mRlcheckmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTypeClickListener!=null){
                        mTypeClickListener.onClick(91, null, null, null, null, null, null,null,null);
                    }
                }
            });
        }else {
            mRlcheckmore.setVisibility(View.GONE);
            mRlcheckmore.setOnClickListener(null);
        }
        RelativeLayout mRlbuy = (RelativeLayout) helper.getView(R.id.homefragment_item9_buy);
        // The buy button always reports code 92, whatever isshowmore says.
        mRlbuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTypeClickListener!=null){
                    mTypeClickListener.onClick(92, null, null, null, null, null, null,null,null);
                }
            }
        });
        final LinearLayout ll = (LinearLayout) helper.getView(R.id.homefragment_item9_ll);
        final View rootView = helper.getView(R.id.homefragment_item9_ll_root);
        final ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        //获取数据
        HomeGetDataHelper.getBatchbuydata(new HomeGetDataHelper.BatchbuyResult() {
            @Override
            public void onSuccess(EntityBean[] beans) {
                // Old rows are removed first so a re-bind or a second response does not stack
                // duplicates.
                ll.removeAllViews();
                // An empty or null result collapses the block to zero height as well as hiding it,
                // and onError does the same.
                if (beans == null || beans.length == 0){
                    rootView.setVisibility(View.GONE);
                    layoutParams.height = 0;
                    rootView.setLayoutParams(layoutParams);
                }else {
                    rootView.setVisibility(View.VISIBLE);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    rootView.setLayoutParams(layoutParams);
                    for (int x = 0; x < beans.length; x++) {
                        EntityBean bean = beans[x];
                        String traintypename = bean.getString("grouptypename");
                        String name = bean.getString("groupname");
                        String originprice = bean.getString("originprice"); //原价
                        String realprice = bean.getString("realprice");
                        String infosummary = bean.getString("infosummary");
                        String maxprice = bean.getString("maxprice");
                        String minprice = bean.getString("minprice");
                        View itemview = View.inflate(mContext, R.layout.homefragment_item9_item, null);
                        TextView tvxt = (TextView) itemview.findViewById(R.id.homefragment_item9_xitong);
                        TextView tvcoursename = (TextView) itemview.findViewById(R.id.homefragment_item9_coursename);
                        TextView tvdesc = (TextView) itemview.findViewById(R.id.homefragment_item9_desc);
                        TextView tvrealprice = (TextView) itemview.findViewById(R.id.homefragment_item9_realprice);
                        TextView tvoriginprice = (TextView) itemview.findViewById(R.id.homefragment_item9_originprice);
                        tvoriginprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//加中划线
                        tvxt.setText(traintypename);
                        tvcoursename.setText(name);
                        // Shows the price range, for example minprice "99" and maxprice "199" give
                        // "¥99~¥199". realprice is read but not shown.
                        tvrealprice.setText("¥"+minprice+"~¥"+maxprice); //最一眼看到的价格
                        tvoriginprice.setText("¥"+originprice);
                        tvdesc.setText(infosummary);
                        ll.addView(itemview);
                        itemview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mTypeClickListener!=null){
                                    // Each group row reports code 91, the same code the more
                                    // button sends, with no data. So the listener cannot tell
                                    // which group was tapped.
                                    mTypeClickListener.onClick(91, null, null, null, null, null, null,null,null);
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onError() { //数据获取失败或者服务器出错
                // This mirrors the empty-result branch so that a failure and an empty list look
                // the same.
                rootView.setVisibility(View.GONE);
                layoutParams.height = 0;
                rootView.setLayoutParams(layoutParams);
            }
        });
    }

    /*
    * Function:hra 评估 是否存在
    */
    private void parseType10(BaseViewHolder helper) {
        // Requests whether the HRA entry should appear and sizes its root to match. The click
        // listener is attached right away, before the answer arrives, and reports code 101.
        final View rootView = helper.getView(R.id.homefragment_item10_rl_root);
        final ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        //获取数据
        HomeGetDataHelper.getHraData(new HomeGetDataHelper.HraResult() {
            @Override
            public void onSuccess(boolean isShow) {
                if (isShow){ //显示这个item
                    rootView.setVisibility(View.VISIBLE);
                    // Shown at a fixed height of 62dp. Hidden or failed states use a height of 0,
                    // so the row takes no space.
                    layoutParams.height = AppUtil.dip2px(62);
                }else {
                    rootView.setVisibility(View.GONE);
                    layoutParams.height = 0;
                }
                rootView.setLayoutParams(layoutParams);
            }

            @Override
            public void onError() { //数据获取失败或者服务器出错 默认不显示
                rootView.setVisibility(View.GONE);
                layoutParams.height = 0;
                rootView.setLayoutParams(layoutParams);
            }
        });
        //去hra测评页面
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTypeClickListener!=null){
                    mTypeClickListener.onClick(101, null, null, null, null, null, null,null,null);
                }
            }
        });
    }

    /*
     * Function: 底部录播课程
     */
    private void parseType11(BaseViewHolder helper, String areaname) {
        // Fetches the training list and shows only its first entry: picture, name, pass state,
        // expiry date and a course-state overlay. A tap sends the group id as code 11.
        final ImageView mIv = (ImageView) helper.getView(R.id.homefragment_item11_iv);
        final FrameLayout mFrm = (FrameLayout) helper.getView(R.id.homefragment_item11_fr);
        final TextView mTv1 = (TextView) helper.getView(R.id.item_homercv11_tv1);
        final TextView mTv2 = (TextView) helper.getView(R.id.item_homercv11_tv2) ;
        final TextView mTv3 = (TextView) helper.getView(R.id.item_homercv11_tv3);
        final TextView mTv4 = (TextView) helper.getView(R.id.item_homercv11_tv4);

        final LinearLayout ll_item11 = (LinearLayout) helper.getView(R.id.ll_item11);
        //获取数据
        HomeGetDataHelper.getTrainData(new HomeGetDataHelper.BatchbuyResult() {
            @Override
            public void onSuccess(EntityBean[] beans) {
                // The views are filled only when a listener is already set at response time. With
                // no listener, even the empty-list hiding is skipped.
                if (mTypeClickListener!=null){
                    if (beans == null || beans.length == 0){
                        ll_item11.setVisibility(View.GONE);//ll隐藏
                    }else {
                        ll_item11.setVisibility(View.VISIBLE);
                        // Entries after the first are ignored.
                        EntityBean bean = beans[0];
                        String realpic = bean.getString("realpic");
                        final String name = bean.getString("name");
                        boolean ispass = bean.getBoolean("ispass");
                        String coursestate = bean.getString("coursestate");
                        String expiretime = bean.getString("expiretime");
                        final String groupid = bean.getString("groupid");

                        Glide.with(mContext).load(realpic).placeholder(R.drawable.by_home_tuijian).into(mIv);
                        mTv2.setText(name);
                        // Only the text before the first space is shown, e.g. "A B" gives "A".
                        // expiretime must not be null. &#160 in the markup is a non-breaking
                        // space.
                        String[] expiretimes = expiretime.split(" ");
                        mTv4.setText(Html.fromHtml("有效期至&#160<font color='#999999'>"+expiretimes[0]+"</font>"));
                        // Pass and fail each set both the text and the color, so a recycled view
                        // never keeps the other state's color.
                        if (ispass){ //是否合格
                            mTv3.setText("已通过");
                            mTv3.setTextColor(Color.parseColor("#CCCCCC"));
                        }else {
                            mTv3.setText("未通过");
                            mTv3.setTextColor(Color.parseColor("#FBA140"));
                        }

                        //0. 正常开课(啥都不显示)
                        //1. 结束
                        //2. 下架
                        if ("0".equals(coursestate)){
                            // State "0" hides the overlay, "1" and "2" show it with their own
                            // label, and any other value leaves the overlay as it was.
                            mFrm.setVisibility(View.GONE);
                        }else if ("1".equals(coursestate)){ //活动已结束
                            mFrm.setVisibility(View.VISIBLE);
                            mTv1.setText("活动已结束");
                        }else if ("2".equals(coursestate)){ //已下架
                            mFrm.setVisibility(View.VISIBLE);
                            mTv1.setText("已下架");
                        }
                        mIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mTypeClickListener!=null){
                                    // The group id goes in the seventh slot, with all other slots
                                    // null.
                                    mTypeClickListener.onClick(11, null, null, null, null, null, groupid,null,null);
                                }
                            }
                        });
                    }
                }
            }

            // On failure the views keep whatever the layout or an earlier bind put there.
            @Override
            public void onError() { //数据获取失败或者服务器出错

            }

        });
    }

    /**
     * Every pass loads its picture into the same single image view and replaces its listener. The
     * last child's picture and id are the ones that remain, and an empty array leaves the image
     * untouched.
     */
    private void parseType12(BaseViewHolder helper, String areaname, EntityBean[] childmenuses) {
        ImageView mIv = (ImageView) helper.getView(R.id.homefragment_item12_iv);
        for (int x = 0; x < childmenuses.length; x++) {
            String picpath = childmenuses[x].getString("picpath");
            Glide.with(mContext).load(picpath).into(mIv);
            final String id = childmenuses[x].getString("id");
            mIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps start AbilityCollegeActivity directly with the child id as the "id"
                    // extra and log the "nl_study" event, without going through
                    // mTypeClickListener.
                    mContext.startActivity(new Intent(mContext, AbilityCollegeActivity.class).putExtra("id",id));
                    UmengStatisticsUtil.onEvent("nl_study");
                }
            });
        }
    }

    /**
     * Shows the root again before loading, since onError hides it. On success it builds a vertical
     * course list whose taps open detail screens directly.
     */
    private void parseType13(BaseViewHolder helper, String areaname, String loadmoretype) {
        helper.setVisible(R.id.homefragment_item13_root,true);
        TextView tv_13 = (TextView) helper.getView(R.id.homefragment_item13_title);
        tv_13.setText(areaname);
        RelativeLayout mRlTitle_13 = (RelativeLayout) helper.getView(R.id.homefragment_item13_more_rl);
        if ("1".equals(loadmoretype)){ //查看更多
            mRlTitle_13.setVisibility(View.VISIBLE);
            mRlTitle_13.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTypeClickListener!=null){
                        // The more button reports code 131.
                        mTypeClickListener.onClick(131, null, null, null, null, null, null,null,null);
                    }
                }
            });
        }else {
            mRlTitle_13.setVisibility(View.GONE);
            mRlTitle_13.setOnClickListener(null);
        }
        final RecyclerView rv_13 = (RecyclerView) helper.getView(R.id.homefragment_item13_rcv);
        //获取数据
        HomeGetDataHelper.getRecentlyCourse(new HomeGetDataHelper.RecentlyCourseResult() {
            @Override
            public void onSuccess(EntityBean[] beans) {
                final HomeRcvItem13Adapter adapter13 = new HomeRcvItem13Adapter();
                rv_13.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));//设置为竖直方向
                rv_13.setAdapter(adapter13);//绑定adapter
                adapter13.setData(beans); //给adapter数据
                adapter13.setOnItem13ClickListener(new HomeRcvItem13Adapter.OnItem13ClickListener() {
                    @Override
                    public void onClick(String assortmenttype, String coursenum, String courseid, String realprice, String groupfee) {
                        //coursenum = 2 课程组,courseid = 课程id,realprice = 真实价格

                        if ("2".equals(coursenum)){//课程组 培训计划
                            // coursenum "2" opens the training plan screen with the keys courseid,
                            // courseprice and courseoriginprice, and the group fee is passed as
                            // the original price.
                            Intent intent = new Intent(mContext, TrainPlanDetailActivity.class);
                            intent.putExtra("courseid",courseid);
                            intent.putExtra("courseprice",realprice);
                            intent.putExtra("courseoriginprice",groupfee);
                            mContext.startActivity(intent);
                        }else { //课程
                            // Any other coursenum opens the course screen, which reads the price
                            // under "course_price", a different key from the training plan branch.
                            Intent intent = new Intent(mContext, CourseDetailActivity2.class);
                            intent.putExtra("courseid",courseid);
                            intent.putExtra("course_price",realprice);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }

            @Override
            public void onError() { //数据获取失败或者服务器出错
                // On failure the whole block is hidden until the next bind.
                helper.setVisible(R.id.homefragment_item13_root,false);
            }
        });
    }

    /*
     * Function: 首页 item14 推荐课程
     */
    private void parseType14(BaseViewHolder helper, String areaname, String loadmoretype) {
        // Works like parseType13, but with a two-column grid, the more code 141, and an item
        // callback that carries originprice directly.
        helper.setVisible(R.id.homefragment_item14_root,true);
        helper.setText(R.id.homefragment_item14_title,areaname);
        RelativeLayout mRlItem14More = (RelativeLayout) helper.getView(R.id.homefragment_item14_more_rl);
        if ("1".equals(loadmoretype)){ //查看更多
            mRlItem14More.setVisibility(View.VISIBLE);
            mRlItem14More.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mTypeClickListener!=null){
                        mTypeClickListener.onClick(141, null, null, null, null, null, null,null,null);
                    }
                }
            });
        }else {
            mRlItem14More.setVisibility(View.GONE);
            mRlItem14More.setOnClickListener(null);
        }
        final RecyclerView rv_14 = (RecyclerView) helper.getView(R.id.homefragment_item14_rcv);
        //获取数据
        HomeGetDataHelper.getRecommendCourse(new HomeGetDataHelper.RecommendCourseResult() {
            @Override
            public void onSuccess(EntityBean[] beans) {
                final HomeRcvItem14Adapter adapter14 = new HomeRcvItem14Adapter();
                // With two spans the courses fill rows left to right, so five courses take three
                // rows.
                rv_14.setLayoutManager(new GridLayoutManager(mContext, 2));//两列网格
                rv_14.setAdapter(adapter14);//绑定adapter
                adapter14.setData(beans); //给adapter数据
                adapter14.setOnItem14ClickListener(new HomeRcvItem14Adapter.OnItem14ClickListener() {
                    @Override
                    public void onClick(String coursenum, String courseid, String realprice, String originprice) {
                        //coursenum = 2 课程组,courseid = 课程id,realprice = 真实价格
                        if ("2".equals(coursenum)){//课程组 培训计划
                            // For a course group the item's originprice goes under
                            // "courseoriginprice". Otherwise only the id and real price are sent.
                            Intent intent = new Intent(mContext, TrainPlanDetailActivity.class);
                            intent.putExtra("courseid",courseid);
                            intent.putExtra("courseprice",realprice);
                            intent.putExtra("courseoriginprice",originprice);
                            mContext.startActivity(intent);
                        }else { //课程
                            Intent intent = new Intent(mContext, CourseDetailActivity2.class);
                            intent.putExtra("courseid",courseid);
                            intent.putExtra("course_price",realprice);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }

            @Override
            public void onError() { //数据获取失败或者服务器出错
                // On failure the whole block is hidden.
                helper.setVisible(R.id.homefragment_item14_root,false);
            }
        });
    }

    /*
     * Function: 首页 item15 签到状态及滚动动态数据
     */
    private void parseType15(BaseViewHolder helper, String areaname, String loadmoretype) {
        // Requests one bean holding the sign-in flag "qd" and a String array "dynamics". It sets
        // the sign-in label and starts the scrolling list with those lines.
        final List<String> mList = new ArrayList<>();
        helper.setVisible(R.id.homefragment_item15_root,true);
        helper.setText(R.id.homefragment_item15_title,areaname);
        // Only "0" hides the more area. Any other value leaves its visibility untouched, including
        // a hidden state kept from a recycled holder.
        if ("0".equals(loadmoretype)){ //不需要显示更多
            helper.getView(R.id.homefragment_item15_more_rl).setVisibility(View.GONE);
        }

        TextView item15_tv_sign = (TextView) helper.getView(R.id.home_fragment_item15_tv_sign);
        final MarqueeView item15_marquee_view = (MarqueeView) helper.getView(R.id.home_fragment_item15_marquee_view);

        HomeGetDataHelper.getRotationDynamics(new HomeGetDataHelper.RotationDynamicsResult() {
            @Override
            public void onSuccess(EntityBean bean) {
                // "0" and "1" set both the label and the color. Other values leave the label as it
                // was, but the tap to the sign-in page is still attached.
                String qd = bean.getString("qd");
                if ("0".equals(qd)){
                    item15_tv_sign.setText("未签到");
                    item15_tv_sign.setTextColor(Color.parseColor("#949494"));
                }else  if ("1".equals(qd)){
                    item15_tv_sign.setText("已签到");
                    item15_tv_sign.setTextColor(Color.parseColor("#FD8E2B"));
                }
                item15_tv_sign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { //调到签到页面
                        // The sign-in screen is opened with rotationType 1.
                        mContext.startActivity(new Intent(mContext, DailySignActivity.class).putExtra("rotationType",1));
                    }
                });
                //动态数据
                String[] dynamicses =(String[]) bean.get("dynamics");
                // The list is cleared before refilling so a repeat callback does not append the
                // same lines again.
                mList.clear();
                for (int i = 0; i < dynamicses.length; i++) {
                    mList.add(dynamicses[i]);
                }
                item15_marquee_view.startWithList(mList);

            }

            @Override
            public void onError() { //数据获取失败或者服务器出错
                // On failure the whole block is hidden. The next bind shows it again at the top of
                // this method.
                helper.setVisible(R.id.homefragment_item15_root,false);
            }
        });
    }
}
