/*
 * Fills the intro tab of a course detail screen with the course name, rating, summary and
 * description. The description appears either as a web page for the description URL or as the
 * native text block. initView registers this fragment on EventBus, configures the WebView, reads
 * the course id and asks the presenter for the intro, which returns through refreshTrainIntro.
 * Class hours arrive separately through TrainIntroEvent, which the catalogue fragment posts.
 * onDestroy unregisters from EventBus, and refresh requests the intro again.
 */
package com.quarador.android.byjk.plugins.tabsecond.trainplan;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.utils.TimeHelper;
import com.quarador.android.byjk.widget.view.NestedScrollWebView;
import com.quarador.common.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrainDetailIntroFragment extends BaseFragment<TrainDetailIntroPresenter> implements TrainDetailIntroContract.View {

    private TextView mTvname;
    private TextView mTvgrade;
    private TextView mTvperiod;
    private TextView mTvintro;
    private String mCourseid;
    private NestedScrollWebView mWv;
    private LinearLayout ll_intro;

    public static TrainDetailIntroFragment getInstance(String courseid) {
        TrainDetailIntroFragment fragment = new TrainDetailIntroFragment();
        Bundle bundle = new Bundle();
        bundle.putString("courseid", courseid);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void getIntentData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mCourseid = arguments.getString("courseid");
        }
    }

    @Override
    protected int getLayoutResourse(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_traindetail_intro;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initView() {
        // EventBus rejects a second registration of the same object, so this must run only once
        // per instance before onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mTvname = mRootView.findViewById(R.id.traindetail_intro_title);
        mTvgrade = mRootView.findViewById(R.id.traindetail_intro_grade);
        mTvperiod = mRootView.findViewById(R.id.traindetail_intro_period);
        mTvintro = mRootView.findViewById(R.id.traindetail_intro_tv);
        mWv = mRootView.findViewById(R.id.comment_wv);
        ll_intro = mRootView.findViewById(R.id.ll_intro);
        initWebView();
        getIntentData();

        mPresenter.toGetTrainIntro(mCourseid);
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }


    private void initWebView() {
        WebSettings webSettings = mWv.getSettings();
        mWv.clearHistory();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 is 8,388,608 bytes, an 8 MB app cache limit.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = mContext.getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Page scripts see the presenter as the object "bb". On API 17 and above, only its methods
        // annotated with @JavascriptInterface can be called.
        mWv.addJavascriptInterface(mPresenter, "bb");

        // Hardware layering is applied only on API levels below 23.
        if (Build.VERSION.SDK_INT < 23) {
            mWv.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        }
        webSettings.setBlockNetworkImage(false);
 /*        这个做用是当 APP 绑定 Android 5 以上的版本时，当HTTPS的网页里面嵌套HTTP的图片或者其他的不安全的元素的时候，WebView 是会直接阻止 HTTPS 的网页去加载 HTTP 的图片等不安全的元素的。
*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWv.setWebChromeClient(new WebChromeClient());

        mWv.setWebViewClient(new WebViewClient());
        // Text autosizing is used from API 19 on, and the normal layout algorithm on older
        // versions.
        if (Build.VERSION.SDK_INT >= 19) {
            mWv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            mWv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
    }

    @Override
    public void refreshTrainIntro(EntityBean bean) {
        String realpic = bean.getString("realpic");
        boolean ishavemyscore = bean.getBoolean("ishavemyscore");
        String name = bean.getString("name");
        String infosummary = bean.getString("infosummary");
        String avgscore = bean.getString("avgscore");
        String descriptionUrl = bean.getString("descriptionUrl");//课程简介

        // A null or empty URL hides the WebView and shows the native intro block; otherwise the
        // page loads and the native block is hidden.
        if (TextUtils.isEmpty(descriptionUrl)) {
            mWv.setVisibility(View.GONE);
            ll_intro.setVisibility(View.VISIBLE);
        } else {
            mWv.loadUrl(descriptionUrl);
            mWv.setVisibility(View.VISIBLE);
            ll_intro.setVisibility(View.GONE);
        }

        ((TrainPlanDetailActivity) getActivity()).setImage(realpic, name);
        mTvname.setText(name);
        String lable1 = "评分   ";
        // The rating is built as HTML so the score is drawn in #333333. A null avgscore is
        // concatenated as the text "null".
        mTvgrade.setText(Html.fromHtml(lable1 + "<font color='#333333'>" + avgscore + "</font>"));

        mTvintro.setText(infosummary);
        mWv.loadUrl(descriptionUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it sets text. A null or empty train time shows "--";
     * otherwise TimeHelper formats the value before it is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TrainIntroEv(TrainIntroEvent event) {
        String courseTime = "";
        String lable = "课时   ";
        if (TextUtils.isEmpty(event.getTotaltraintime())) {

            mTvperiod.setText(Html.fromHtml(lable + "<font color='#333333'>" + "--" + "</font>"));
        } else {
            String totaltraintime = event.getTotaltraintime();
            courseTime = TimeHelper.formateTime(totaltraintime);
            mTvperiod.setText(Html.fromHtml(lable + "<font color='#333333'>" + courseTime + "</font>"));
        }
    }

    /**
     * Only the intro is reloaded; class hours change only when a new TrainIntroEvent arrives.
     */
    public void refresh() {
        mPresenter.toGetTrainIntro(mCourseid);

    }
}
