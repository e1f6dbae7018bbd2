/*
 * Shows the learning agreement as a web page and keeps the confirm button disabled for a
 * five-second countdown. toCheckAndShow is the entry point. It reads a per-user, per-course flag
 * from CacheUtils and either goes straight to InsuranceActivity or opens this page with a slide-up
 * animation. Confirming stores the flag through setReaded, so later calls skip this page for that
 * user and course. Then, depending on the cwtype extra, it either posts an AudioStartEvent or
 * opens InsuranceActivity.
 */
package com.quarador.android.byjk.plugins.course.coursedetail.learningagreement;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.AudioStartEvent;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.education.insurance.InsuranceActivity;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;
import com.quarador.android.byjk.utils.GetWebUrlHelper;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;
import com.quarador.common.base.web.BaseWebClient;
import com.quarador.common.datasource.local.sp.CacheUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 学习协议页面
 */
public class LearningAgreementActivity extends BaseWebActivity {

    private WebView mWv;
    private Button mBt;
    private VideoParams mVideoParams;
    /**
     * Read from the "cwtype" extra. toCheckAndShow does not put it, so it is null when the page is
     * opened from there, and the confirm button then goes to InsuranceActivity.
     */
    private String cwtype;

    /**
     * 检查并跳转至此处，如果已经阅读并点击同意，则直接跳转至保险界面
     * <p>
     * 格式：LearningAgreement+身份证号+课程id
     */
    public static void toCheckAndShow(Activity current, VideoParams params) {
        // The user already agreed for this course, so the insurance page opens directly with the
        // same parcel and the default transition, because this page never appears.
        if (isReaded(params.mCourseId)) {
            Intent intent = new Intent(current, InsuranceActivity.class);
            intent.putExtra("video_params_parcelable", params);
            current.startActivity(intent);
        } else {
            Intent intent = new Intent(current, LearningAgreementActivity.class);
            intent.putExtra("video_params_parcelable", params);
            current.startActivity(intent);
            // The slide-up open is matched by the slide-down close in finish, so the page enters
            // and leaves vertically.
            current.overridePendingTransition(R.anim.activity_up_down_open, R.anim.activity_anim_stay);
        }
    }

    /**
     * 是否阅读并点击同意
     */
    private static boolean isReaded(String courseid) {
        // The key joins the fixed prefix, the value from getUsersfzh and the course id, so
        // agreement is remembered separately per user and per course. An unset key reads as false.
        return CacheUtils.getBoolean("LearningAgreement" + UserInfor.getInstance().getUsersfzh() + courseid, false);
    }

    /**
     * 设置已阅读并点击同意
     */
    private static void setReaded(String courseid) {
        CacheUtils.setBoolean("LearningAgreement" + UserInfor.getInstance().getUsersfzh() + courseid, true);
    }

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_learningagreement;
    }

    @Override
    public WebView getWebView() {
        return mWv;
    }

    @Override
    public void init() {
        mWv = (WebView) findViewById(R.id.learningagreement_wv);
        mBt = (Button) findViewById(R.id.learningagreement_confirm_bt);
        ((Toolbar) findViewById(R.id.byjk_toolbar)).setNavigationIcon(R.drawable.umeng_by_ic_close_black);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // getExtras and the parcel are used without null checks, so the activity must be started
        // with the "video_params_parcelable" extra, as toCheckAndShow does. The confirm handler
        // later reads its mCourseId.
        mVideoParams = extras.getParcelable("video_params_parcelable");
        cwtype = extras.getString("cwtype");

        initEvent();
    }

    @Override
    public void initData() {
        // Resolves the agreement page address from the "xxxy" key asynchronously. On failure the
        // web view stays empty and a toast shows the message.
        GetWebUrlHelper.getWebUrl("xxxy", new GetWebUrlHelper.OnGetWebUrlResultListener() {
            @Override
            public void onSuccess(String url) {
                loadUrl(url);
            }

            @Override
            public void onError(String errormsg) {
                showToast(errormsg);
            }
        });
    }

    @Override
    public BaseWebBridge getwebBridge() {
        return null;
    }

    @Override
    public BaseWebClient getWebClient() {
        return new LearningAgreementClient(this);
    }

    private void initEvent() {
        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cwtype of "-1" posts an event asking a subscriber to start audio instead of
                // opening the insurance page. Both branches then record agreement and close.
                if ("-1".equals(cwtype)) {
                    AudioStartEvent event = new AudioStartEvent();
                    event.setStart(true);
                    EventBus.getDefault().post(event);
                } else {
                    Intent intent = new Intent(LearningAgreementActivity.this, InsuranceActivity.class);
                    intent.putExtra("video_params_parcelable", mVideoParams);
                    startActivity(intent);
                }
                // The flag is stored only here, so leaving the page any other way leaves it unset
                // and the page shows again next time.
                setReaded(mVideoParams.mCourseId);
                finish();
            }
        });
        /**
         * 倒计时
         */
        Disposable disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        // interval emits 0, 1, 2 and so on, one second apart, starting
                        // immediately. This maps them to 5, 4, 3, 2, 1, 0 and then to 0 for every
                        // later tick.
                        long result = 5 - aLong;
                        return result >= 0 ? result : 0;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Zero enables the button with white text. Any positive count, e.g. 3,
                        // shows "（3s）" in grey and keeps the button disabled. Zeros keep arriving
                        // every second and re-apply the enabled state.
                        if (aLong <= 0) {
                            mBt.setText("我已阅读并同意");
                            mBt.setEnabled(true);
                            mBt.setTextColor(Color.parseColor("#FFFFFF"));
                        } else {
                            mBt.setText("我已阅读并同意（" + aLong + "s）");
                            mBt.setEnabled(false);
                            mBt.setTextColor(Color.parseColor("#666666"));
                        }
                    }
                });
        // The interval never completes on its own, so it is handed to mRxmanager rather than left
        // unreferenced.
        mRxmanager.addDisposable(disposable);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every close, including after confirm, and pairs the slide-down exit with the
        // slide-up entry from toCheckAndShow.
        overridePendingTransition(R.anim.activity_anim_stay, R.anim.activity_up_down_close);
    }
}
