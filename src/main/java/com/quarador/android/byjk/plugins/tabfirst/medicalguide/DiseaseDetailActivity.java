/*
 * Shows one disease's detail as two tabbed pages and lets the user share it. initView registers on
 * EventBus, reads the id and name from the intent, sets the toolbar title and share icon, then
 * builds the pager so the tabs follow its pages. Each DiseaseDetailEvent fills the share url,
 * title and content. The share icon builds ShareParams from these plus the current user and opens
 * ShareDialog, but does nothing until an event has arrived. Of the web hooks only the bridge is
 * supplied; getWebView and getWebClient return null.
 */
package com.quarador.android.byjk.plugins.tabfirst.medicalguide;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.utils.CallUtils;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;
import com.quarador.common.base.web.BaseWebClient;
import com.quarador.common.utils.PrintLog;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.quarador.umeng.share.ShareDialog;
import com.quarador.umeng.share.bean.ShareParams;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：疾病详情
 */
public class DiseaseDetailActivity extends BaseWebActivity {
	//疾病Id
	public static final String DISEASEID = "diseaseid";
	//疾病名称
	public static final String DISEASENAME = "diseasename";
	private DiseaseIntroduceFragment mDiseaseIntroFragment;
	private DiseaseNonVipFragment mDiseaseVipFragment;
	private DiseaseRecommendFragment mDiseaseRecomFragment;
	//获取分享的跳转url
	private String mFxurl;
	//获取分享的标题
	private String mFxtitle;
	//获取分享的内容
	private String mFxcontent;

	//标题和ViewPage
	private TabLayout mTb;
	private ViewPager mVp;
	//疾病Id
	private String mDiseaseId;
	//疾病名称
	private String mDiseaseName;
	
	@Override
	public WebView getWebView() {
		return null;
	}
	
	@Override
	public BaseWebBridge getwebBridge() {
		// A new DiseaseDetailBridge is built on each call, sharing the base class's mRxmanager.
		return new DiseaseDetailBridge(this, mRxmanager);
	}
	
	@Override
	public BaseWebClient getWebClient() {
		return null;
	}
	
	@Override
	public int getContentViewId(@Nullable Bundle savedInstanceState) {
		return R.layout.activity_disease_detail;
	}
	
	@Override
	public void init() {
	}
	
	@Override
	public void initData() {
	
	}
	
	@Override
	public void initView() {
		//获取控件实例
		mTb = (TabLayout) findViewById(R.id.disease_result_tablayout);
		mVp = (ViewPager) findViewById(R.id.disease_result_viewpager);
		
		//注册EventBus获取分享的地址和title
		EventBus.getDefault().register(this);
		//获取疾病id
		getExtra();
		//设置Toolbar标题和右上角控件
		setToolbarTitle(mDiseaseName);
		// The title above and initAdapter below both use values set by getExtra, so getExtra must
		// run first; EventBus registration also comes before the pager's fragments are created.
		setToolbarRightIvTitle(R.drawable.by_ic_share);
		//初始化PagerAdapter;
		initAdapter();
	}
	
	@Override
	public void onToolbarBackClick() {
		finish();
	}
	
	@Override
	public void onToolbarRightIvClick() {
		super.onToolbarRightIvClick();
		shareDiseaseInfo();
		//统计分享疾病详情
		UmengStatisticsUtil.onEvent("Disease_detail_share");
	}
	
	/**
	 * 获取疾病的Id
	 */
	public void getExtra() {
		Intent intent = getIntent();
		//疾病Id
		mDiseaseId = intent.getStringExtra(DISEASEID);
		//疾病名称
		mDiseaseName = intent.getStringExtra(DISEASENAME);
		// A missing extra leaves mDiseaseId null, and the pages are then built with null.
		PrintLog.e(TAG,"mDiseaseId=:" + mDiseaseId);
	}
	
	/**
	 * 初始化pagerAdapter
	 */
	public void initAdapter() {
		// Fragments are created with mDiseaseId; setupWithViewPager takes the tab labels from the
		// adapter's getPageTitle.
		DiseaseDetailpagerAdapter pagerAdapter = new DiseaseDetailpagerAdapter(getSupportFragmentManager(), mDiseaseId);
		mVp.setAdapter(pagerAdapter);
		mTb.setupWithViewPager(mVp);
	}
	
	/**
	 * 获取fx地址
	 *
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void getFxurl(DiseaseDetailEvent event) {
		// Delivered on the main thread; each event replaces all three share fields, so the last
		// one posted wins.
		mFxurl = event.getFxurl();
		mFxtitle = event.getFxtitle();
		mFxcontent = event.getFxcontent();
		
	}
	
	/**
	 * 分享疾病详情分享文章
	 */
	public void shareDiseaseInfo() {
		// A null share URL means no event has arrived yet, so the tap is ignored.
		if (mFxurl == null) {
			return;
		}
		// With no subscribeOn, the params are built on the calling thread at subscribe time;
		// observeOn moves delivery to the main thread, where the dialog is shown.
		Disposable subscribe = Observable.create(new ObservableOnSubscribe<ShareParams>() {
			@Override
			public void subscribe(ObservableEmitter<ShareParams> e) throws Exception {
				String viptype = UserInfor.getInstance().getViptype();
				String userid = UserInfor.getInstance().getUserid();
				ShareParams shareParams = new ShareParams();
				// Query is appended directly, e.g. id "7" and viptype "3" give fxurl +
				// "?id=7&viptype=3&userid=…".
				shareParams.mUrl = mFxurl + "?id=" + mDiseaseId + "&viptype=" + viptype + "&userid=" + userid;
				shareParams.mContent = mFxcontent;
				shareParams.mHeadUrl = "";
				// The dialog title always carries this prefix before the event's title.
				shareParams.mTitle = "导医导诊: " + mFxtitle;
				e.onNext(shareParams);
				e.onComplete();
			}
		}).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<ShareParams>() {
					@Override
					public void accept(ShareParams shareParams) throws Exception {
						ShareDialog shareDialog = new ShareDialog(mContext);
						shareDialog.setShareParame(shareParams);
						shareDialog.setCallback(new ShareDialog.ShareCallback() {
							@Override
							public void shareSuccess() {
								PrintLog.e("mainactivity","111111111111");
							}
							
							@Override
							public void shareFailed() {
								PrintLog.e("mainactivity","222222222222");
							}
						});
						shareDialog.show();
					}
				});
		// The subscription is tracked by the shared CallUtils manager, not by this activity's
		// mRxmanager.
		CallUtils.mRxManager.addDisposable(subscribe);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters after the base teardown, pairing with the registration in initView.
		EventBus.getDefault().unregister(this);
	}
}
