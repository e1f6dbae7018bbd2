/*
 * Shows the course exercise web page. The address is fetched under the "khlx" key, extended with
 * ids from the VideoParams extra, and loaded with VideoExercisesBridge attached. Back presses step
 * through the page's own history first. Destroying the activity posts a RiskRefreshEvent so
 * listeners reload the course catalogue.
 */
package com.quarador.android.byjk.plugins.course.coursedetail.videoexercises;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.event.RiskRefreshEvent;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;
import com.quarador.android.byjk.utils.GetWebUrlHelper;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;
import com.quarador.common.base.web.BaseWebClient;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频练习
 *
 */

public class VideoExercisesActvity extends BaseWebActivity {
    /**
     * Intent extra key under which callers pass the VideoParams parcel read in getIntentData.
     */
    public static final String COURSEBEAN = "CourseBean";

    private WebView mWv;
    private VideoParams mVideoParams;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.app_web_comment;
    }

    @Override
    public WebView getWebView() {
        return mWv;
    }

    @Override
    public void init() {
        mWv = (WebView) findViewById(R.id.comment_wv);
        getIntentData();
    }

    private void getIntentData() {
        mVideoParams = getIntent().getParcelableExtra(COURSEBEAN);
    }


    @Override
    public void initData() {
        GetWebUrlHelper.getWebUrl("khlx", new GetWebUrlHelper.OnGetWebUrlResultListener() {
            @Override
            public void onSuccess(String url) {
                loadUrl(assemble(url));
            }

            @Override
            public void onError(String errormsg) {
                showToast(errormsg);
            }
        });
    }

    @Override
    public BaseWebBridge getwebBridge() {
        return new VideoExercisesBridge(this, mRxmanager);
    }

    @Override
    public BaseWebClient getWebClient() {
        return new BaseWebClient(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Hardware back moves through the web history while it has entries. Only once the
            // history is exhausted does the activity handle back normally.
            if (keyCode == KeyEvent.KEYCODE_BACK && mWv.canGoBack()) {
                goH5back();
                return true;
            }

            // A null event closes the activity outright. Exceptions in these checks are printed,
            // and the key then falls through to the default handling.
            if (event == null) {
                finish();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onToolbarBackClick() {
        // Unlike the back key, the toolbar button always delegates to goH5back without checking
        // canGoBack.
        goH5back();
    }

    /**
     * 拼接地址 入传递item参数
     */
    private String assemble(String url) {
        if (mVideoParams != null) {
            String studentno = mVideoParams.mStudentNo;
            String cwid = mVideoParams.mCwid;
            String pid = mVideoParams.mCourseId;
            // The url is expected to already carry a query string. For example, "…?a=1" with
            // student number S1, cwid C2 and course id P3 becomes "…?a=1&stuno=S1&cwid=C2&pid=P3".
            // Without params the url is returned unchanged.
            url = url + "&stuno=" + studentno + "&cwid=" + cwid + "&pid=" + pid;
        }
        return url;
    }

    /**
     * 用EventBus通知刷新课程目录
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        RiskRefreshEvent event = new RiskRefreshEvent();
        event.setNeedRefreshCatalogue(true);
        // Posted on every destroy, so the catalogue refresh is requested whether or not an
        // exercise was done.
        EventBus.getDefault().post(event);
    }
}
