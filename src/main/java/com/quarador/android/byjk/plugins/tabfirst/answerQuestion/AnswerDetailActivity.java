/*
 * Shows an answer page in a WebView and lets the page and the app call each other. The address
 * comes from the EXTRA_ANSWER_URL extra, with the user's card number and user id appended. Load
 * state is kept in mLoadIsError and shown through mHandler messages. These switch between the
 * WebView and BaseFrameView's loading, error and success states. The page calls back through the
 * "bb" JavaScript object to report the load as finished, open the comment dialog, show toasts or
 * set the title. The ask button opens AnswerActivity for a result, and the returned text is pushed
 * into the page with $_$.addAnswer.
 */
package com.quarador.android.byjk.plugins.tabfirst.answerQuestion;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.tabfirst.commentdialog.ComDialog;
import com.quarador.android.byjk.plugins.vip.myintegral.MyIntegralDialogUtil;
import com.quarador.android.byjk.widget.view.BaseFrameView;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.DeviceUtils;
import com.quarador.common.utils.NetUtil;
import com.quarador.common.utils.PrintLog;

/**
 * 答案详情页面
 */
public class AnswerDetailActivity extends BaseActivity implements BaseFrameView.ReloadListener
{
	public WebView mWebView;
	private WebSettings mWebSettings;
	private TextView mBtnTW;

	//请求码/回调码
	private final int REQUEST_CODE = 11;

	//LOG标志
	private static final String TAG = "AnswerDetailActivity";

	//保持状态
	private final String ON_BUNDLE_SAVE = "ON_BUNDLE_SAVE";

	//加载消息值
	private final int MSG_PAGE_START = 0;

	//加载异常消息值
	private final int MSG_PAGE_ERROR = 1;

	//加载完毕消息值
	private final int MSG_PAGE_FINISH = 2;

	//显示评论框
	private final int MSG_SHOW_CONTENT_BOX = 3;

	//显示提示Toast
	private final int MSG_SHOW_TOAST = 4;

	//标记页面加载是否异常
	private boolean mLoadIsError = false;

	//Intent的Key
	public static final String EXTRA_ANSWER_URL = "EXTRA_ANSWER_URL";

	//加载的地址
	private String mAnswerUrl = "";

	//标题栏
	private Toolbar mTitle;

	//加载&加载失败&提示
	private BaseFrameView mBaseFrameView;

	/**
	 * Set by release and checked first in mHandler, so messages handled after onDestroy do not
	 * touch views that are gone.
	 */
	private boolean mDestory;

	@Override
	public int getContentViewId(@Nullable Bundle savedInstanceState)
	{
		// The address is restored from the ON_BUNDLE_SAVE key, but getExtraData runs later and
		// replaces it whenever the intent carries EXTRA_ANSWER_URL.
		if (savedInstanceState != null)
		{
			mAnswerUrl = savedInstanceState.getString(ON_BUNDLE_SAVE, "");
		}
		return R.layout.activity_answerdetail;
	}

	@Override
	public void initView()
	{
		// getExtraData must run before init, because init loads mAnswerUrl right away.
		getExtraData();
		init();
		initTitle();
	}

	private void initTitle()
	{
		mTitle = (Toolbar) findViewById(R.id.byjk_toolbar);
		mTitle.setTitle(getString(R.string.answerdetailactivity_wd));
		setSupportActionBar(mTitle);
		mTitle.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A null event makes onKeyDown go back in the web history if it can, and otherwise
				// finish the activity.
				onKeyDown(KeyEvent.KEYCODE_BACK, null);
			}
		});
	}

	private void getExtraData()
	{
		Intent intent = getIntent();
		if (intent != null)
		{
			if (intent.hasExtra(EXTRA_ANSWER_URL))
			{
				String url = intent.getStringExtra(EXTRA_ANSWER_URL);
				// Parameters are added with "&", so the passed address is expected to have a query
				// string already; for example "page?id=5" becomes
				// "page?id=5&cardno=<card>&userid=<id>".
				StringBuilder urlBuilder = new StringBuilder(url);
				urlBuilder.append("&cardno=" + UserInfor.getInstance().getUsersfzh());
				urlBuilder.append("&userid=" + UserInfor.getInstance().getUserid());
				mAnswerUrl = urlBuilder.toString();
			}
		}
	}

	public void init()
	{
		mBtnTW = (TextView) findViewById(R.id.answerdetailacitivity_bt);
		regEvent();
		initWebView();

		// When offline, checkNetwork itself posts MSG_PAGE_ERROR, so the error view appears and
		// onReload can retry later.
		if (checkNetwork())
		{
			mHandler.sendEmptyMessage(MSG_PAGE_START);
			load(mAnswerUrl);
		}
	}

	private void initWebView()
	{
		mBaseFrameView = (BaseFrameView) findViewById(R.id.answerdetailactivity_baseframeview);
		mBaseFrameView.setOnReloadListener(this);
		mWebView = (WebView) findViewById(R.id.answerdetailactivity_webview);
		setWebSetting();
	}

	private void regEvent()
	{

		if (mBtnTW != null)
		{
			// The listener consumes every event by returning true. It shrinks the button to 80%
			// about its centre on press, and grows it back on release or cancel. Only a release
			// inside the button opens AnswerActivity, once the grow animation ends.
			mBtnTW.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					final int action = event.getAction();
					switch (action)
					{
						case MotionEvent.ACTION_DOWN:
						case MotionEvent.ACTION_BUTTON_PRESS:
							//创建缩小动画
							ScaleAnimation animation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation
									.RELATIVE_TO_SELF, 0.5f);
							//设置动画执行时间200ms
							animation.setDuration(200);
							//动画执行后保持状态
							animation.setFillAfter(true);
							mBtnTW.startAnimation(animation);
							break;
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
							// Touch coordinates are relative to the view; with a width of 100, a
							// release at x=120 gives false, so the button only springs back.
							final boolean inside = event.getX() >= 0 && event.getX() <= v.getWidth() && event.getY() >= 0 && event.getY() <= v.getHeight();
							//创建放大动画
							ScaleAnimation animation1 = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation
									.RELATIVE_TO_SELF, 0.5f);
							animation1.setDuration(200);
							animation1.setFillAfter(true);
							mBtnTW.startAnimation(animation1);
							animation1.setAnimationListener(new Animation.AnimationListener()
							{
								@Override
								public void onAnimationStart(Animation animation)
								{

								}

								@Override
								public void onAnimationEnd(Animation animation)
								{
									if (action == MotionEvent.ACTION_UP && inside)
									{
										openAnswerActivity();
									}
								}

								@Override
								public void onAnimationRepeat(Animation animation)
								{

								}
							});
							break;
					}
					return true;
				}
			});
		}
	}

	private void setWebSetting()
	{
		mWebSettings = mWebView.getSettings();
		//适应屏幕大小
		mWebSettings.setLoadWithOverviewMode(true);
		// Wide viewport together with overview mode makes the page fit the screen width.
		mWebSettings.setUseWideViewPort(true);
		//设置JavaScript脚本是否支持
		mWebSettings.setJavaScriptEnabled(true);
		//缓存策略
		mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebSettings.setDomStorageEnabled(true);
		//HTML5/AppCache API  用于提供类功能缓存
		mWebSettings.setAppCacheMaxSize(1024 * 1024 * 8);
		String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
		mWebSettings.setAppCachePath(appCachePath);
		//是否允许WebView访问文件数据
		mWebSettings.setAllowFileAccess(true);
		//是否开启缓存 默认关闭
		mWebSettings.setAppCacheEnabled(true);
		mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		mWebView.setWebViewClient(mWebViewClient);
		mWebView.setWebChromeClient(mWebChromeClient);
		// JavascriptInterface methods run on a WebView background thread, so the callbacks hand UI
		// work to mHandler, which was created on the main thread.
		mWebView.addJavascriptInterface(new NewsJSCallback(), "bb");
	}

	private void load(String url)
	{
		PrintLog.e(TAG, "url: " + url);
		mWebView.loadUrl(url);
	}

	private void openAnswerActivity()
	{
		Intent intent = new Intent(this, AnswerActivity.class);
		startActivityForResult(intent, REQUEST_CODE);
	}

	/**
	 * 转义文本, 使其可放入单引号括起的JS字符串中
	 */
	private static String escapeJs(String value)
	{
		// Backslashes are doubled first so the backslashes added for quotes are not doubled again;
		// for example it's becomes it\'s and a\b becomes a\\b.
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, not the request code.
		if (resultCode == AnswerActivity.RESULT_CODE)
		{
			if (data != null)
			{
				String content = data.getStringExtra("answeractivity_content");
				// Non-empty text is escaped and passed into the page's $_$.addAnswer function
				// through a javascript: URL.
				if (!TextUtils.isEmpty(content))
				{
					//$_$.addAnswer(‘回答内容’);
					mWebView.loadUrl("javascript:$_$.addAnswer('" + escapeJs(content) + "')");
				}
			}
		}
	}

	/**
	 * 页面重新加载
	 *
	 * @param v
	 */
	@Override
	public void onReload(View v)
	{
		// When offline, the error flag and view stay as they are, because checkNetwork posts the
		// error state again.
		if (checkNetwork())
		{
			mLoadIsError = false;
			load(mAnswerUrl);
		}
	}

	private boolean checkNetwork()
	{
		// Returns false and posts MSG_PAGE_ERROR as a side effect when no network is available.
		boolean boolean_type = true;
		if (!NetUtil.checkNetEnable())
		{
			mHandler.sendEmptyMessage(MSG_PAGE_ERROR);
			boolean_type = false;
		}
		return boolean_type;
	}

	private void openComDialog()
	{
		ComDialog comDialog = new ComDialog(this, new ComDialog.MsgCallback()
		{
			@Override
			public void msg(String msg)
			{
				// An empty comment is dropped; other text is escaped and passed to the page's
				// $_$.commitAnswer.
				if (!TextUtils.isEmpty(msg))
				{
					//$_$.commitAnswer(‘评论内容’)
					mWebView.loadUrl("javascript:$_$.commitAnswer('" + escapeJs(msg) + "')");
				}
			}
		});
		comDialog.show();
	}

	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (mDestory)
			{
				return;
			}
			int what = msg.what;
			switch (what)
			{
				case MSG_PAGE_START:
					mWebView.setVisibility(View.GONE);
					mBaseFrameView.setVisibility(View.VISIBLE);
					mBaseFrameView.setLoadingStatus(BaseFrameView.LoadingStatus.LOADING);
					break;
				case MSG_PAGE_ERROR:
					mWebView.setVisibility(View.GONE);
					mBaseFrameView.setVisibility(View.VISIBLE);
					mBaseFrameView.setLoadingStatus(BaseFrameView.LoadingStatus.ERROR);
					break;
				// The success state is reached only through the page calling bb.loadFinish;
				// onPageFinished never sends this message.
				case MSG_PAGE_FINISH:
					mBaseFrameView.setVisibility(View.GONE);
					mWebView.setVisibility(View.VISIBLE);
					mBaseFrameView.setLoadingStatus(BaseFrameView.LoadingStatus.SUCCESS);
					// The ask button shows only on the first page of the WebView history and is
					// hidden once the user follows a link.
					mBtnTW.setVisibility(!mWebView.canGoBack() ? View.VISIBLE : View.GONE);
					break;
				case MSG_SHOW_CONTENT_BOX:
					openComDialog();
					break;
				case MSG_SHOW_TOAST:
					String hint = (String) msg.obj;
					DZZWTools.showToast(AnswerDetailActivity.this, hint, Toast.LENGTH_SHORT);
					break;
			}
		}
	};

	private WebChromeClient mWebChromeClient = new WebChromeClient()
	{
		@Override
		public void onReceivedTitle(WebView view, String title)
		{
			super.onReceivedTitle(view, title);
			if (!TextUtils.isEmpty(title))
			{
				// Any title containing "error" in any case, such as "404 Error", marks the load as
				// failed.
				if (title.toLowerCase().contains("error"))
				{
					mLoadIsError = true;
				}
			}
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
			super.onProgressChanged(view, newProgress);
		}
	};

	private WebViewClient mWebViewClient = new WebViewClient()
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Every link is loaded inside this same WebView instead of leaving the app.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			super.onPageStarted(view, url, favicon);
			// The flag is cleared at the start of each page load, so an error from an earlier page
			// does not carry over.
			mLoadIsError = false;

			if (checkNetwork())
			{
				mHandler.sendEmptyMessage(MSG_PAGE_START);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
			// Only failure is reported here; success waits for the page's loadFinish call.
			if (mLoadIsError)
			{
				mHandler.sendEmptyMessage(MSG_PAGE_ERROR);
			}
		}

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
		{
			super.onReceivedError(view, request, error);
			// Failed sub-resources such as images are ignored; only a main-frame failure marks the
			// page as broken.
			if (request.isForMainFrame())
			{
				mLoadIsError = true;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean boolean_type = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack())
		{
			mWebView.goBack();
		}
		else
		{
			// super.onKeyDown needs a real event, so the toolbar's null-event call finishes the
			// activity directly.
			if (event != null)
			{
				boolean_type = super.onKeyDown(keyCode, event);
			}
			else
			{
				finish();
			}
		}
		return boolean_type;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString(EXTRA_ANSWER_URL, mAnswerUrl);
		// The WebView writes its own back/forward history into the same bundle, and
		// onRestoreInstanceState reads it back.
		mWebView.saveState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null)
		{
			mWebView.restoreState(savedInstanceState);
		}
	}

	private void release()
	{
		// The flag is set before the WebView is destroyed, so pending handler messages return
		// early.
		mDestory = true;
		if (mWebView != null)
		{
			mWebView.clearHistory();
			mWebView.destroy();
		}
		if (mWebSettings != null)
		{
			mWebSettings.setJavaScriptEnabled(false);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		release();
	}

	private class NewsJSCallback
	{
		public NewsJSCallback()
		{

		}

		//网页加载完毕
		@JavascriptInterface
		public void loadFinish()
		{
			Message message = mHandler.obtainMessage();
			// The flag is read when the page calls this, so an earlier main-frame error or "error"
			// title turns the finish signal into the error view.
			if (mLoadIsError)
			{
				message.what = MSG_PAGE_ERROR;
			}
			else
			{
				message.what = MSG_PAGE_FINISH;
			}
			mHandler.sendMessage(message);
		}

		/*分享信息*/
		@JavascriptInterface
		public void shareParams(String title, String sharepath, String sharecontent)
		{
		}

		@JavascriptInterface
		public void setTitle(final String title)
		{
			// Title changes are posted to the main thread; the null check covers calls made before
			// initTitle has run.
			mHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					if (mTitle != null)
					{
						mTitle.setTitle(title);
					}
				}
			});
		}

		/*提示Toast*/
		@JavascriptInterface
		public void showHintMsg(String msg)
		{
			// Empty hints are dropped; the text travels in msg.obj to the MSG_SHOW_TOAST case.
			if (!TextUtils.isEmpty(msg))
			{
				Message message = new Message();
				message.obj = msg;
				message.what = MSG_SHOW_TOAST;
				mHandler.sendMessage(message);
			}
		}

		/*页面跳转*/
		@JavascriptInterface
		public void pageBack(boolean isback)
		{
		}

		/*显示评论框*/
		@JavascriptInterface
		public void showCommentBox()
		{
			mHandler.sendEmptyMessage(MSG_SHOW_CONTENT_BOX);
		}

		//回传应用版本号
		@JavascriptInterface
		public void getDeviceInfor()
		{
			// Replies by calling the page's setDeviceInfoForGA with the app version name.
			mHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					mWebView.loadUrl("javascript:setDeviceInfoForGA('" + DeviceUtils.getVersionName() + "')");
				}
			});
		}

		//积分显示
		@JavascriptInterface
		public void aboutIntegral(String infostate, String acquiredscore, String remindwords)
		{
			// The points dialog opens only when infostate is the string "1"; any other value does
			// nothing.
			if ("1".equals(infostate))
			{
				MyIntegralDialogUtil.showIntegralDailog(AnswerDetailActivity.this, acquiredscore, remindwords);
			}
		}
	}
}
