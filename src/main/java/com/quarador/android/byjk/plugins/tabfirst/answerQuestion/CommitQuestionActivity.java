/*
 * Lets the user post a new question, made of a title and an optional description, to the
 * "bbt_qa_iNewQuestion" service. A text watcher enables the commit button only while the trimmed
 * title is non-empty. On commit, when the network is up, the title must end in a question mark.
 * The fields are wrapped as bean -> {cardno, title, newstext} and sent through LoadDataManager.
 * The screen closes with result code 100 and RESULT_BOOLEAN_STATUS true only when the reply has
 * resultstate 1 and result true. The toolbar back arrow closes it with false.
 */
package com.quarador.android.byjk.plugins.tabfirst.answerQuestion;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.NetUtil;

/**
 * 提交提问
 */
public class CommitQuestionActivity extends BaseActivity implements View.OnClickListener
{
	private static final String TAG = "CommitQuestionActivity";

	//回调结果的Key
	public static final String RESULT_BOOLEAN_STATUS = "commitquesionactivity_result";

	private EditText mEdit1;
	private EditText mEdit2;
	private TextView mTextCommit;

	//标题栏
	private Toolbar mTitle;

	//输入框监听器
	private TextWatcher mTextWatcher = new TextWatcher()
	{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}

		@Override
		public void afterTextChanged(Editable s)
		{
			try
			{
				String msg1 = mEdit1.getText().toString().trim();
				if (msg1.length() <= 0)
				{
					switchClickAble(false, R.drawable.shape_hui);
				}
				else
				{
					switchClickAble(true, R.drawable.selecter_yellowbtn);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	};

	@Override
	public int getContentViewId(@Nullable Bundle savedInstanceState)
	{
		return R.layout.activity_commitquestion;
	}

	@Override
	public void initView()
	{
		mEdit1 = (EditText) findViewById(R.id.commitquestionactivity_edit);
		mEdit2 = (EditText) findViewById(R.id.commitquestionactivity_edit1);
		mTextCommit = (TextView) findViewById(R.id.commitquestionactivity_textcommit);
		initTitle();
		regEvent();
	}

	private void initTitle()
	{
		mTitle = (Toolbar) findViewById(R.id.byjk_toolbar);
		mTitle.setTitle("提问");
		setSupportActionBar(mTitle);
		mTitle.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Leaving by the toolbar reports false, so the caller can tell no question was
				// posted.
				close(false);
			}
		});
	}

	private void regEvent()
	{
		mEdit1.addTextChangedListener(mTextWatcher);
		mTextCommit.setOnClickListener(this);
	}

	private void commitAnswer()
	{
		String edit1 = mEdit1.getText().toString().trim();
		String edit2 = mEdit2.getText().toString().trim();
		if (TextUtils.isEmpty(edit1))
		{
			DZZWTools.showToast(this, getString(R.string.wtnr), Toast.LENGTH_SHORT);
		}
		else
		{
			// Either the full-width "？" or the ASCII "?" is accepted; for example "what now" shows
			// the toast and "what now?" passes.
			if (!edit1.endsWith("？") && !edit1.endsWith("?"))
			{
				DZZWTools.showToast(this, getString(R.string.wtms_wh), Toast.LENGTH_SHORT);
			}
			else
			{
				EntityBean userBean = new EntityBean();
				userBean.set("cardno", UserInfor.getInstance().getUsersfzh());
				userBean.set("title", edit1);
				// An empty description is sent as an empty string.
				if (TextUtils.isEmpty(edit2))
				{
					edit2 = "";
				}
				userBean.set("newstext", edit2);
				// The service expects the fields nested under a "bean" key.
				EntityBean bean = new EntityBean();
				bean.set("bean", userBean);
				commitRequest(bean);
			}
		}
	}

	private void commitRequest(EntityBean bean)
	{
		// The wait dialog shows and the button is disabled while the request is in flight, so a
		// second tap cannot send the question twice.
		DZZWTools.showWaitDialog(this);
		toogleButState(false);
		LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_qa_iNewQuestion", bean, new LoadDataManager
				.OnRequestCallListener()
		{
			@Override
			public void onSuccess(String key, String service, Object result)
			{
				try
				{
					EntityBean bean = (EntityBean) result;
					int resultstate = bean.getInt("resultstate");
					// resultstate 1 means the service handled the call; any other value shows its
					// resultdesc.
					if (resultstate == 1)
					{
						parseData(bean);
					}
					else
					{
						DZZWTools.showToast(CommitQuestionActivity.this, "" + bean.getString("resultdesc"), Toast.LENGTH_SHORT);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onFinished(String key, String service)
			{
				// Closes the wait dialog and re-enables the button that commitRequest disabled.
				DZZWTools.dismissDialog(null);
				toogleButState(true);
			}

			@Override
			public void onError(String key, String service, Throwable ex, boolean isOnCallback)
			{
				DZZWTools.showToast(CommitQuestionActivity.this, getString(R.string.networkerror), Toast.LENGTH_SHORT);
			}
		});
	}

	/**
	 * Unlike switchClickAble, this leaves the background as it is and only blocks presses.
	 */
	private void toogleButState(boolean isBoolean)
	{
		mTextCommit.setEnabled(isBoolean);
		mTextCommit.setClickable(isBoolean);
	}

	private void switchClickAble(boolean clickable, int drawable)
	{
		mTextCommit.setEnabled(clickable);
		mTextCommit.setClickable(clickable);
		mTextCommit.setBackgroundResource(drawable);
	}

	private void parseData(EntityBean bean)
	{
		try
		{
			// A second flag inside the reply decides success; false shows resultdesc and keeps the
			// page open.
			boolean reult = bean.getBoolean("result");
			if (reult)
			{
				close(reult);
			}
			else
			{
				DZZWTools.showToast(this, "" + bean.getString("resultdesc"), Toast.LENGTH_SHORT);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void close(boolean bool)
	{
		// The result code is 100 in every case; the boolean extra tells success from cancel.
		setResult(100, new Intent().putExtra(RESULT_BOOLEAN_STATUS, bool));
		finish();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.commitquestionactivity_textcommit:
				// When offline the tap is ignored without a message.
				if (checkNetwork())
				{
					commitAnswer();
				}
				break;
		}
	}

	private boolean checkNetwork()
	{
		return NetUtil.checkNetEnable();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
}
