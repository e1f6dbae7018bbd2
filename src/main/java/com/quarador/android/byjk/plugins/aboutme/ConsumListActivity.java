/*
 * Shows the signed-in user's fee order records in a vertical pull-to-refresh list. initView binds
 * the views, registers the refresh and toolbar listeners and installs the adapter, then sends the
 * first request only if the network check passes. commit and onRefresh both send the same service
 * call through the shared mCallListener. That listener either parses the returned array into the
 * adapter or shows a hint dialog that closes the activity, and it always stops the spinner when
 * the call finishes. The mDestory flag, set in onDestroy, keeps late callbacks from touching the
 * UI.
 */
package com.quarador.android.byjk.plugins.aboutme;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.Consum;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.aboutme.adapter.ConsumAdapter;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.datasource.remote.LoadDataManager;

import java.util.ArrayList;
import java.util.List;

public class ConsumListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
	private static final String TAG = ConsumListActivity.class.getSimpleName();
	private SwipeRefreshLayout mSwipeLayout;
	private RecyclerView mRecyclerView;
	private ConsumAdapter mConsumAdapter;
	private Toolbar mToolbar;
	@Override
	public int getContentViewId(@Nullable Bundle savedInstanceState) {
		return R.layout.activity_consumlist;
	}

	@Override
	public void initView() {
		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout_consum);
		mRecyclerView = (RecyclerView) findViewById(R.id.recyview_consum);
		setRecyclerViewLayoutManager();
		mToolbar = (Toolbar) findViewById(R.id.byjk_toolbar);
		mToolbar.setTitle("消费记录");
		setSupportActionBar(mToolbar);
		// Must run after mToolbar is assigned, because onEvent sets its navigation listener
		// without a null check.
		onEvent();
		adapter();
		// The spinner is turned on only when a request is actually sent, since onFinished is what
		// turns it off again.
		if(checkNetWorkEnable()){
			mSwipeLayout.setRefreshing(true);
			commit();
		}else{
			mSwipeLayout.setRefreshing(false);
		}
	}
	private void onEvent() {
		if (mSwipeLayout != null) {
			mSwipeLayout.setOnRefreshListener(this);
		}
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
	}
	private void adapter(){
		mConsumAdapter = new ConsumAdapter();
		mRecyclerView.setAdapter(mConsumAdapter);
	}
	private void commit(){
		EntityBean bean = new EntityBean();
		// The user id and ID card number are nested under a "bean" key of the outer bean, and that
		// outer bean is what the service receives.
		bean.set("userid", UserInfor.getInstance().getUserid());
		bean.set("cardno", UserInfor.getInstance().getUsersfzh());
		EntityBean serBean = new EntityBean();
		serBean.set("bean",bean);
		request("bbt_fee_orderList2",serBean);
	}
	private void request(String str,EntityBean bean){
		LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl,
				str, bean, mCallListener);
	}
	private void setRecyclerViewLayoutManager() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(ConsumListActivity.this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(layoutManager);
	}
	/**
	 * Each row copies five string fields. The adapter is cleared before the new rows are added, so
	 * a refresh replaces the list instead of appending to it, and an empty array leaves the list
	 * empty.
	 */
	private void parse(EntityBean[] resultStr){
		List<Consum> consums = new ArrayList<>();
		for (EntityBean itemBea : resultStr) {
			Consum consum = new Consum();
			consum.total_fee = itemBea.getString("total_fee");
			consum.endtime = itemBea.getString("endtime");
			consum.out_trade_no = itemBea.getString("out_trade_no");
			consum.subject = itemBea.getString("subject");
			consum.trade_type = itemBea.getString("trade_type");
			consums.add(consum);
		}
		if(mConsumAdapter!=null){
			mConsumAdapter.clear();
			mConsumAdapter.addAll(consums);
		}
	}
	private LoadDataManager.OnRequestCallListener mCallListener = new LoadDataManager.OnRequestCallListener() {
		@Override
		public void onSuccess(String key, String service, Object result) {
			try {
				if (!mDestory) {
					EntityBean bean = (EntityBean) result;
					// Only state 1 fills the list. States 0 and 2 show the same hint, and any
					// other value does nothing. A result that is not an EntityBean fails the cast,
					// and the exception is only printed.
					int number = bean.getInt("resultstate");
					switch (number) {
						case 0:
							hintDialog(getResources().getString(R.string.hishint));
							break;
						case 1:
							EntityBean[] set = (EntityBean[]) bean.get("result");
							// A missing "result" array keeps the rows already shown.
							if (set != null) {
								parse(set);
							}
							break;
						case 2:
							hintDialog(getResources().getString(R.string.hishint));
							break;
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		@Override
		public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
			if (!mDestory) {
				showToast(getString(R.string.nonetwork));
			}
		}

		@Override
		public void onFinished(String key, String service) {
			// Runs after both success and error, so the spinner stops either way.
			if(mSwipeLayout!=null && !mDestory){
				mSwipeLayout.setRefreshing(false);
			}
		}
	};
	/*************************************************消息提示***************************************************/
	private void hintDialog(String msg){
		final  View v=View.inflate(ConsumListActivity.this, R.layout.dialog_zy_error, null);
		TextView text_Cancle=(TextView) v.findViewById(R.id.text_cancle_error_zy);
		TextView textMsg=(TextView) v.findViewById(R.id.text_error_zy);
		textMsg.setText(msg);
		View.OnClickListener onClickListener=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.getInstance().dismiss();
				if (v.getId()==R.id.text_cancle_error_zy) {
					finish();
				}
			}
		};
		text_Cancle.setOnClickListener(onClickListener);
		Dialog dialog=DialogUtil.getInstance().creatAlertDialog(ConsumListActivity.this,v, 0x10a, 0xab);
		dialog.setOnKeyListener(new Dialog.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Only the first back press is handled, not auto-repeats: it dismisses the dialog
				// and finishes the activity. Returning false still passes the key on to the
				// dialog.
				if (keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount() == 0)
				{
					dialog.dismiss();
					ConsumListActivity.this.finish();
				}
				return false;
			}
		});
	}
	/**
	 * Becomes true in onDestroy, and every callback in mCallListener checks it before touching
	 * views.
	 */
	private boolean mDestory;
	private void close(){
		finish();
	}

	@Override
	public void onRefresh() {
		// The swipe gesture has already shown the spinner, so it only needs clearing when no
		// request is sent.
		if(checkNetWorkEnable()){
			commit();
		}else{
			mSwipeLayout.setRefreshing(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses any hint dialog held by DialogUtil before the activity is gone.
		DialogUtil.getInstance().dismiss();
		mDestory = true;
	}
}
