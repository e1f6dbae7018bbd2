/*
 * Shows one tab of a paged list of score records, the tab being chosen by the PAGE argument (all,
 * expenditure or income). The first page loads lazily: both initView and setUserVisibleHint call
 * getFirstData, which requests page 1 only once the view exists and the fragment is visible, and
 * only the first time. getData picks the service for the tab, posts user id, card number, page
 * size and page number, and hands the reply to parseBeans, which fills the adapter and sets its
 * load-more state. A MyIntegralEvent asking for a refresh reloads page 1, and the EventBus
 * registration made in initView is undone in onDestroy.
 */
package com.quarador.android.byjk.plugins.vip.myintegral;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.event.MyIntegralEvent;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.common.base.BaseFragment;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.PrintLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的积分
 */
public class MyIntegralFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

	private static final String TAG = "MyIntegralFragment";

	private RecyclerView             mRcv;
	private MyIntegralRcvAdapter     mAdapter;
	private String                   mCurrentPage;
	/**
	 * Both flags must be true before the first load; the visibility hint can arrive before or
	 * after initView, so whichever comes second triggers it.
	 */
	private boolean                  mIsVisibleToUser = false;
	private boolean                  mViewCreated     = false;
	public static final String PAGE = "page";//页标签
	public static final String PAGE_ALL = "page_all";//全部标签
	public static final String PAGE_EXPEND = "page_expend";//支出标签
	public static final String PAGE_INCOME = "page_income";//收入标签
	/**
	 * Last page requested; a failed load-more steps it back so the next attempt asks for the same
	 * page again.
	 */
	private int                      mPageNum;
	/**
	 * Row count of the last successful page, or 0 after an empty or failed first load;
	 * onLoadMoreRequested fetches another page only while this is at least mSinglepageNum.
	 */
	private int                      mCurrentBeansLen;
	private int                      mSinglepageNum = 10;
	private boolean                  isFirstLoaded  = false;

	@Override
	protected int getLayoutResourse(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return R.layout.fragment_myintegral_frg;
	}

	@Override
	public void initView() {
		mViewCreated = true;
		mRcv = (RecyclerView) mRootView.findViewById(R.id.item_rcv_myintegral_frg_rcv);
		getIntentData();
		initAdapter();
		if (mIsVisibleToUser) {
			getFirstData(1, false);
		}
		EventBus.getDefault().register(this);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		mIsVisibleToUser = isVisibleToUser;
		if (mViewCreated && mIsVisibleToUser) {
			getFirstData(1, false);
		}
	}

	/**
	 * 初始化并设置适配器
	 */
	private void initAdapter() {
		mRcv.setLayoutManager(new LinearLayoutManager(mContext));
		mAdapter = new MyIntegralRcvAdapter(mCurrentPage);
		mAdapter.setOnLoadMoreListener(this);
		mRcv.setAdapter(mAdapter);
	}

	private void getIntentData() {
		mCurrentPage = getArguments().getString(PAGE);
	}

	/**
	 * 如果是第一次加载当前页面 则请求一次数据
	 * @param pageNum
	 */
	private void getFirstData(int pageNum,boolean isLoadmore) {
		if (!isFirstLoaded) {
			getData(pageNum,isLoadmore);
			// The flag is set once the request is sent, not on success, so later visibility
			// changes do not repeat a failed first load; only the refresh event reloads.
			isFirstLoaded = true;
		}
	}

	/**
	 * 获取数据
	 * @param pageNum
	 */
	private void getData(int pageNum, final boolean isLoadmore) {
		final String serverName;
		mPageNum = pageNum;
		// mCurrentPage must be non-null here, since a switch on a null String throws
		// NullPointerException.
		switch (mCurrentPage) {
		case PAGE_ALL://全部
			serverName = "bbt_vip_sTotalScores";
			break;
		case PAGE_EXPEND://支出
			serverName = "bbt_vip_sTotalCostScores";
			break;
		case PAGE_INCOME://收入
			serverName = "bbt_vip_sTotalGetScores";
			break;
		default:
			serverName = null;
			break;
		}

		// An unknown tab leaves serverName null, and no request is made.
		if (!TextUtils.isEmpty(serverName)) {
			EntityBean bean = new EntityBean();
			bean.set("userid", UserInfor.getInstance().getUserid());
			bean.set("cardno", UserInfor.getInstance().getUsersfzh());
			bean.set("pageSize", mSinglepageNum);
			bean.set("pageNum", pageNum);
			EntityBean fbean = new EntityBean();
			fbean.set("bean", bean);
			LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, serverName, fbean, new LoadDataManager.OnRequestCallListener() {
				@Override
				public void onSuccess(String key, String service, Object result) {
					try {
						EntityBean bean = (EntityBean) result;
						parseBeans(bean,isLoadmore);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFinished(String key, String service) {
				}

				@Override
				public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
					if(isLoadmore){
						// For example, a failed request for page 3 sets mPageNum back to 2, so the
						// retry asks for page 3 again.
						mPageNum--;
						mAdapter.loadMoreFail();
					}
				}
			});
		}
	}

	/**
	 * 获取并解析Beans
	 * @param bean
	 */
	private void parseBeans(EntityBean bean, boolean isLoadmore) {
		Integer resultstate = bean.getInt("resultstate");
		String resultdesc = bean.getString("resultdesc");
		// A missing resultstate makes the unboxing throw, which the try in onSuccess catches and
		// prints.
		if (resultstate == 1) {
			EntityBean[] resultBeans = bean.getBeans("result");
			if(resultBeans == null) {
				mCurrentBeansLen = 0;
				resultBeans = new EntityBean[0];
			}else {
				mCurrentBeansLen = resultBeans.length;
			}
			mAdapter.setDatas(resultBeans,isLoadmore);
			if(isLoadmore){
				mAdapter.loadMoreComplete();
			}
			// With a page size of 10, a reply of 7 rows ends paging, while a reply of exactly 10
			// leaves load-more open even if no rows remain.
			if(mCurrentBeansLen < mSinglepageNum){
				mAdapter.loadMoreEnd();
			}
		}else{
			showToast(resultdesc);
			if(isLoadmore){
				mPageNum--;
				mAdapter.loadMoreFail();
			}else{
				// Zero stops onLoadMoreRequested from asking for page 2 after a failed first page.
				mCurrentBeansLen = 0;
			}
		}
	}

	@Override
	public void onLoadMoreRequested() {
		PrintLog.e(TAG, "onLoadMoreRequested");
		if(mCurrentBeansLen >= mSinglepageNum){
			getData(mPageNum + 1,true);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void getMyIntegralEvent(MyIntegralEvent event) {
		if (event.ismIsNeedRefresh()) {
			// This resets mPageNum to 1 and replaces the list; isFirstLoaded is not touched.
			getData(1, false);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
