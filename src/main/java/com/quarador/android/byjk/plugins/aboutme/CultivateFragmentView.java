/*
 * Lists the user's training certificates in a ListView, with each row showing the "traintype" and
 * "studentno" entries of one returned bean. onCreate hides the title bar and calls initUI, which
 * binds the back button and the adapter and then sends a single request keyed by the user's ID
 * card number. A wait dialog covers the request until onFinished dismisses it. A successful
 * state-1 reply with a result array replaces the list; any other reply shows a hint dialog whose
 * cancel or back action closes the activity.
 */
package com.quarador.android.byjk.plugins.aboutme;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

import java.util.ArrayList;

public class CultivateFragmentView extends Activity {
	/**
	 * The adapter keeps this same list, so setData changes it in place and then notifies the
	 * adapter instead of replacing the field.
	 */
	private ArrayList<EntityBean> mArrayList=new ArrayList<>();
	private ListView mListView;
	private SimpleAdapter mAdapter;
	private TextView mText_BackTitle;
	private RelativeLayout mRela_Back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragmentview_traincard);
		initUI();
	}

	private void initUI(){
		mListView = (ListView) findViewById(R.id.train_listview);
		mText_BackTitle=(TextView) findViewById(R.id.app_title);
		mText_BackTitle.setText("培训证书");


		mRela_Back=(RelativeLayout) findViewById(R.id.relapp_back);
		mRela_Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CultivateFragmentView.this.finish();
			}
		});

		// This compiles only because EntityBean is a Map. Each key in the from-array is looked up
		// in the bean and bound to the TextView at the same index, so "traintype" goes to
		// text_zh_name.
		mAdapter = new SimpleAdapter(CultivateFragmentView.this,mArrayList, R.layout.naturalcard_item,
				new String[] { "traintype", "studentno" }, new int[] {
						R.id.text_zh_name,R.id.text_zh_code  });
		mListView.setAdapter(mAdapter);
		clientRequest();
	}


	@Override
	protected void onResume() {
		super.onResume();

	}

	private void setData(EntityBean[] set){
		mArrayList.clear();
		// An empty array clears the list and shows no hint.
		for (EntityBean bean : set) {
			mArrayList.add(bean);
		}
		mAdapter.notifyDataSetChanged();
	}
	/**
	 * 客户端请求
	 */
	private void clientRequest(){
		// Dismissed by onFinished, whether the call succeeds or fails.
		DZZWTools.showWaitDialog(CultivateFragmentView.this);
		EntityBean bean = new EntityBean();
		bean.set("cardno", UserInfor.getInstance().getUsersfzh());
		EntityBean serBean = new EntityBean();
		serBean.set("bean", bean);
		LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_user_sTrainCert", serBean, new LoadDataManager.OnRequestCallListener() {
			@Override
			public void onSuccess(String key, String service, Object result) {
				// Skips all UI work if the activity is already closing. A null result is ignored
				// without a hint.
				if (CultivateFragmentView.this.isFinishing())
					return;
				EntityBean bean = (EntityBean)result;
				if(bean != null){
					int data = bean.getInt("resultstate");
					// Any state other than 1, or a missing array, shows the same "no data" hint.
					if(data == 1){
						EntityBean[] set = (EntityBean[])bean.get("result");
						if(set == null)
							hintDialog("没有查询到数据");
						else
							setData(set);
					}else
						hintDialog("没有查询到数据");
				}
			}

			@Override
			public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
				// Unlike onSuccess, this path has no finishing check before it shows the toast.
				DZZWTools.showToast(CultivateFragmentView.this,getResources().getString(R.string.networkerror),2000);
			}

			@Override
			public void onFinished(String key, String service) {
				DZZWTools.dismissDialog(null);
			}
		});
	}

	/*************************************************消息提示***************************************************/
	private void hintDialog(String msg){
		final  View v=View.inflate(CultivateFragmentView.this, R.layout.dialog_connect_error, null);
		TextView text_Cancle=(TextView) v.findViewById(R.id.text_cancle_error);
		TextView textMsg=(TextView) v.findViewById(R.id.text_error);
		textMsg.setText(msg);
		View.OnClickListener onClickListener=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cancel text finishes the activity first and then dismisses the dialog held
				// by DialogUtil.
				if (v.getId()==R.id.text_cancle_error) {
					CultivateFragmentView.this.finish();
				}
				DialogUtil.getInstance().dismiss();
			}
		};
		text_Cancle.setOnClickListener(onClickListener);
		Dialog dialog=DialogUtil.getInstance().creatAlertDialog(CultivateFragmentView.this,v, 0x10a, 0xab);
		dialog.setOnKeyListener(new Dialog.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Only the first back press is handled, not auto-repeats: it closes both the
				// dialog and the activity. Returning false still passes the key on to the dialog.
				if (keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount() == 0)
				{
					dialog.dismiss();
					CultivateFragmentView.this.finish();
				}
				return false;
			}
		});
	}
}
