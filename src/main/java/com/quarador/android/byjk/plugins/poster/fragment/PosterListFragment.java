/*
 * Shows a three-column grid of posters of one goods type, fetched from a remote service only once
 * the fragment is both visible and has its view built. setUserVisibleHint and initView each check
 * both flags and call getFirstData. On a first load or refresh, getFirstData clears shared state
 * and requests data through getData. On later visits it refills the ImgList singleton from the
 * kept list without a request. parseResult turns each returned record into an ImageBean, hands the
 * list to PosterListAdapter and mirrors it into ImgList. A click opens PosterDetailActivity with
 * the item position and tab details.
 */
package com.quarador.android.byjk.plugins.poster.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.plugins.poster.PosterListActivity;
import com.quarador.android.byjk.plugins.poster.adapter.PosterListAdapter;
import com.quarador.android.byjk.plugins.poster.bean.ImageBean;
import com.quarador.android.byjk.plugins.poster.posterdetail.PosterDetailActivity;
import com.quarador.android.byjk.plugins.poster.posterdetail.assist.ImgList;
import com.quarador.android.byjk.plugins.poster.presenter.PosterDataPresenter;
import com.quarador.android.byjk.plugins.poster.presenter.PosterDataView;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.base.BaseFragment;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 海报功能Fragment
 */

public class PosterListFragment extends BaseFragment<PosterDataPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, PosterListAdapter.OnPosterItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, PosterDataView {

    private static final String TAG = "PosterListFragment";
    private String homeType;

    private int mPageNum;
    private int mCurrentBeansLen;
    private BBswipeRefreshLayout mBbsrl;
    private RecyclerView rcv_poster;
    /**
     * Items currently shown in the grid, including the two blank leading entries when num is 0;
     * its size is passed to the detail screen as imgSize.
     */
    private List<ImageBean> imageList = new ArrayList<>();
    private PosterListAdapter mAdapter;
    private List<ImageBean> imageList1 = new ArrayList<>();
    /**
     * Copy of the items loaded so far; getFirstData uses it on later visits to refill ImgList
     * without a network request, and it is cleared only on a first load or refresh.
     */
    private List<ImageBean> list = new ArrayList<>();
    private String type;
    private String areaname;
    /**
     * Passed to the adapter and checked in parseResult, where 0 makes two blank ImageBeans lead
     * the list.
     */
    private int num;

    /**
     * Together these gate the first fetch: whichever of setUserVisibleHint and initView runs
     * second, with both flags true, triggers getFirstData.
     */
    private boolean mIsVisibleToUser = false; // 是否对用户可见
    private boolean mViewCreated = false; // mView是否已经被创建
    /**
     * Sent as pagesize with every request.
     */
    private int mSinglepageNum = 15; // 每页显示的条目数

    /**
     * Stores the four values as arguments so they survive fragment recreation; initView reads them
     * back by the same keys, so the keys here and there must match.
     */
    public static PosterListFragment newInstance(String homeType, String type, String areaname, int num) {
        PosterListFragment fragment = new PosterListFragment();
        Bundle args = new Bundle();
        args.putString("homeType", homeType);
        args.putString("type", type);
        args.putString("areaname", areaname);
        args.putInt("num", num);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.mIsVisibleToUser = isVisibleToUser;

        // This method can run before the view exists; then only the flag is recorded and initView
        // does the load. Once the view exists, each time the fragment becomes visible again
        // getFirstData re-runs, which after the first load only restores cached data.
        if (mViewCreated && mIsVisibleToUser) {
            getFirstData(1, false);
        }
    }

    @Override
    protected int getLayoutResourse(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_hot_poster;
    }

    @Override
    public void initView() {
        mViewCreated = true;
        homeType = getArguments().getString("homeType");
        type = getArguments().getString("type");
        areaname = getArguments().getString("areaname");
        num = getArguments().getInt("num");
        rcv_poster = (RecyclerView) mRootView.findViewById(R.id.rcv_poster);
        mBbsrl = (BBswipeRefreshLayout) mRootView.findViewById(R.id.brl_poster);
        mBbsrl.setOnRefreshListener(this);
        initAdapter();
        // Covers the case where the fragment was already visible before its view was created.
        if (mIsVisibleToUser) {
            getFirstData(1, false);
        }
    }

    private void initAdapter() {
        mAdapter = new PosterListAdapter();
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setOnRcvItemClickListener(this);
        // Custom footer for the load-more states; each returned id must exist inside
        // item_loadmore_view.
        mAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.item_loadmore_view;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.load_more_loading_view;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.load_more_load_fail_view;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.load_more_load_end_view;
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3,
                GridLayoutManager.VERTICAL, false);
        rcv_poster.setLayoutManager(layoutManager);
        rcv_poster.setAdapter(mAdapter);
    }

    /**
     * Set as soon as the first request is issued, not when it succeeds, so after a failed first
     * load later visits take the else branch and refetch only because list is still empty.
     */
    private boolean isFirstLoaded = false;

    /**
     * 加载第一次数据时，清空list列表数据
     */
    private void getFirstData(int pageNum, boolean isLoadMore) {
        if (!isFirstLoaded) {
            // ImgList is a singleton that every instance of this fragment clears and refills, so
            // each load or visit resets it to hold only this fragment's items.
            ImgList.getInstance().clearAll();
            imageList.clear();
            list.clear();
            mAdapter.notifyDataSetChanged();
            getData(pageNum, isLoadMore);
            isFirstLoaded = true;
        } else {
            ImgList.getInstance().clearAll();
            // Later visit: refill ImgList from list and redisplay imageList without a request;
            // with nothing cached, fetch instead.
            if (list != null && list.size() > 0) {
                ImgList.getInstance().addAll(list);
                mAdapter.setDatas(imageList, false, num, homeType);
                mAdapter.notifyDataSetChanged();
            } else {
                getData(pageNum, isLoadMore);
            }
        }
    }

    private void getData(int pageNum, final boolean isLoadMore) {
        // The spinner is turned off again in onFinished and onError.
        mBbsrl.setRefreshing(true);
        mPageNum = pageNum;
        EntityBean paramsBean = new EntityBean();
        paramsBean.set("goodstype", type);
        // pagenum is sent as -1 whatever pageNum is given; pageNum only goes into mPageNum.
        paramsBean.set("pagenum", -1);
        paramsBean.set("pagesize", mSinglepageNum);
        EntityBean fbean = new EntityBean();
        // The service takes the parameters nested under the key bean.
        fbean.set("bean", paramsBean);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl,
                "bbt_vip_sPostersInfoBygoodstype",
                fbean, new LoadDataManager.OnRequestCallListener2() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        // Any exception here, including a result that is not an EntityBean, is
                        // printed and dropped, so the grid keeps its previous contents.
                        try {
                            EntityBean bean = (EntityBean) result;
                            parseResult(bean, isLoadMore);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinished(String key, String service) {
                        mBbsrl.setRefreshing(false);
                    }

                    @Override
                    public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {//错误之后调用
                        mBbsrl.setRefreshing(false);
                    }
                });
    }

    private void parseResult(EntityBean bean, boolean isLoadMore) {
        String resultdesc = bean.getString("resultdesc");
        // The cast unboxes the stored object, so resultstate must be an Integer; anything else
        // throws, and the catch in onSuccess swallows it.
        int value = (int) bean.get("resultstate");
        if (value == 1) {
            EntityBean[] beans = bean.getBeans("result");
            // A missing result array is treated as empty, so a success with no records still adds
            // the blank leading entries when num is 0 and ends load-more.
            if (beans == null) {
                mCurrentBeansLen = 0;
                beans = new EntityBean[]{};
            } else {
                mCurrentBeansLen = beans.length;
            }
            // Outside load-more, new items are appended to imageList; on a first load getFirstData
            // has already cleared it.
            if (isLoadMore) {
                imageList.clear();
            }
            // For num 0 the grid starts with two empty ImageBeans, so with 15 records imageList
            // holds 17 items and every record's position is shifted by two.
            if (num == 0) {
                ImageBean imageBean1 = new ImageBean();
                imageList.add(imageBean1);
                ImageBean imageBean2 = new ImageBean();
                imageList.add(imageBean2);
            }
            for (int i = 0; i < beans.length; i++) {
                String goodsid = beans[i].getString("id");
                String backpicurl = beans[i].getString("backpicurl");
                String showpicurl = beans[i].getString("showpicurl");
                String detailpicurl = beans[i].getString("detailpicurl");
                String needscore = beans[i].getString("needscore");
                String areaname = beans[i].getString("areaname");
                String rankvalue = beans[i].getString("rankvalue");
                String showsharenum = beans[i].getString("showsharenum");
                String isnew = beans[i].getString("isnew");

                ImageBean imageBean = new ImageBean();
                imageBean.setAreaname(areaname);
                imageBean.setGoodsid(goodsid);
                imageBean.setBackpicurl(backpicurl);
                imageBean.setDetailpicurl(detailpicurl);
                imageBean.setShowsharenum(showsharenum);
                imageBean.setIsnew(isnew);
                imageBean.setRankvalue(rankvalue);
                imageBean.setNeedscore(needscore);
                imageBean.setShowpicurl(showpicurl);
                imageList.add(imageBean);
            }
            // list and ImgList receive the same items as imageList, so a later visit can redisplay
            // them without a request.
            list.addAll(imageList);
            mAdapter.setDatas(imageList, isLoadMore, num, homeType);
            mAdapter.notifyDataSetChanged();
            ImgList.getInstance().addAll(imageList);
            // Load-more is marked finished after every successful response, so the footer shows
            // its end state.
            mAdapter.loadMoreEnd();
        } else {
            // On failure the server's resultdesc is shown as a toast; the footer switches to its
            // fail state only for load-more requests.
            mCurrentBeansLen = 0;
            showToast(resultdesc);
            if (isLoadMore) {
                mAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Clearing the flag makes getFirstData empty imageList, list and ImgList and fetch again
        // instead of reusing list.
        isFirstLoaded = false;
        getFirstData(1, false);
    }

    @Override
    public void onClick(int position) {
        // position comes straight from the adapter, so with num 0 it counts the two blank entries,
        // as imgSize does; the context cast below needs this fragment to be hosted by
        // PosterListActivity.
        Intent intent = new Intent(getActivity(), PosterDetailActivity.class);
        intent.putExtra("tab_name", areaname);
        intent.putExtra("current_position", position);
        intent.putExtra("tab_type", type);
        intent.putExtra("pageNum", num);
        intent.putExtra("imgSize", imageList.size());
        startActivity(intent);
        ((PosterListActivity) getContext()).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void showData(EntityBean[] beans) {
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void dismissLoadingDialog() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking; onPause ends the same page name, so each start is paired with an
        // end.
        MobclickAgent.onPageStart("海报");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("海报");
    }
}
