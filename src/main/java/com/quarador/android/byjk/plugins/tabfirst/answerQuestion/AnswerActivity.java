/*
 * Collects the text of one answer and hands it back to the screen that opened this one. initView
 * looks up the input and commit views, then attaches the text watcher and the click listener. The
 * watcher keeps the commit button disabled and grey while the trimmed input is empty. A tap on
 * commit, when the network is up, returns the trimmed text through setResult with RESULT_CODE and
 * the "answeractivity_content" extra, then finishes.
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

import com.quarador.android.byjk.R;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.NetUtil;

/**
 * 回答页面
 */
public class AnswerActivity extends BaseActivity implements View.OnClickListener
{
	private Toolbar mTitle;
	private EditText mEdit1;
	private TextView mTextCommit;

	//请求码/回调码
	public static final int RESULT_CODE = 12;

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
				// Trimming first means input of only spaces, such as "   ", has length 0, so the
				// button stays disabled.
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
		return R.layout.activity_answer;
	}

	@Override
	public void initView()
	{
		mEdit1 = (EditText) findViewById(R.id.answeracitivity_edit1);
		mTextCommit = (TextView) findViewById(R.id.answeracitivity_textcommit);
		initTitle();
		regEvent();
	}

	private void initTitle()
	{
		mTitle = (Toolbar) findViewById(R.id.byjk_toolbar);
		mTitle.setTitle(getString(R.string.answeractivity_hd));
		setSupportActionBar(mTitle);
		mTitle.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	private void regEvent()
	{
		mEdit1.addTextChangedListener(mTextWatcher);
		mTextCommit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.answeracitivity_textcommit:
				// When the network is down the tap is ignored, with no message shown here.
				if (checkNetwork())
				{
					commitAnswer();
				}
				break;
		}
	}

	/**
	 * Enabled state, clickable state and background change together so the button's look always
	 * matches whether it can be pressed.
	 */
	private void switchClickAble(boolean clickable, int drawable)
	{
		mTextCommit.setEnabled(clickable);
		mTextCommit.setClickable(clickable);
		mTextCommit.setBackgroundResource(drawable);
	}

	private void commitAnswer()
	{
		String msg = mEdit1.getText().toString().trim();

		// The trimmed text is checked again at commit time; an empty answer shows the hint toast
		// and the page stays open.
		if (TextUtils.isEmpty(msg))
		{
			DZZWTools.showToast(this, getString(R.string.answeracitiv_hint), Toast.LENGTH_SHORT);
		}
		else
		{
			// AnswerDetailActivity.onActivityResult compares resultCode with RESULT_CODE and reads
			// this same extra key, so both must stay in step.
			setResult(RESULT_CODE, new Intent().putExtra("answeractivity_content", msg));
			finish();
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
