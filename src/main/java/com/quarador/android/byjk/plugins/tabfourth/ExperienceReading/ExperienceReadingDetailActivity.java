/*
 * Shows the interpretation of one indicator. It reads "projectname" and "num" from the intent and
 * asks the presenter for details. The presenter calls back refreshExperienceIntro, which fills the
 * text views and shows or hides three text sections. A share link is fetched in the background.
 * The toolbar's right icon builds share parameters from that link and from the title and content
 * saved in refreshExperienceIntro, then opens a share dialog. Activity results are forwarded to
 * the Umeng share SDK.
 */
package com.quarador.android.byjk.plugins.tabfourth.ExperienceReading;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.utils.CallUtils;
import com.quarador.android.byjk.utils.GetWebUrlHelper;
import com.quarador.android.byjk.widget.view.DiseaseIntroView;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.PrintLog;
import com.quarador.umeng.share.ShareDialog;
import com.quarador.umeng.share.bean.ShareParams;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ExperienceReadingDetailActivity extends BaseActivity2<ExperienceReadingDetailPresenter> implements ExperienceReadingDetailContract.View {
    private DiseaseIntroView dv_upmeaning;
    private DiseaseIntroView dv_downmeaing;
    private DiseaseIntroView dv_advice;
    private TextView tv_name;
    private TextView tv_index_name;
    private TextView tv_referencerange;
    private TextView bb_toolbar_middle_title;
    /**
     * shareTitle and shareContent stay null until refreshExperienceIntro runs, so sharing earlier
     * sends null title and content.
     */
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_experience_detail;
    }

    @Override
    public void initView() {
        setToolbarTitle("指标解读");
        bb_toolbar_middle_title= (TextView) findViewById(R.id.bb_toolbar_middle_title);
        tv_name = (TextView)findViewById(R.id.tv_name);
        tv_index_name = (TextView)findViewById(R.id.tv_index_name);
        tv_referencerange = (TextView) findViewById(R.id.tv_referencerange);
        dv_upmeaning = (DiseaseIntroView) findViewById(R.id.dv_upmeaning);
        dv_downmeaing = (DiseaseIntroView) findViewById(R.id.dv_downmeaing);
        dv_advice = (DiseaseIntroView) findViewById(R.id.dv_advice);
        final String projectname = getIntent().getStringExtra("projectname");
        final String num  = getIntent().getStringExtra("num");
        setToolbarRightIvTitle(R.drawable.by_ic_share);
        // The reply arrives later through refreshExperienceIntro, not as a return value.
        mPresenter.getExperienceReadingDetail(projectname,num);
        bb_toolbar_middle_title.setTextColor(Color.parseColor("#000000"));

        // The share URL arrives asynchronously. With base U the result is "U?projectname=A&num=2",
        // with the values URL-encoded. Until then shareUrl is null and sharing does
        // nothing.
        GetWebUrlHelper.getWebUrl("tjjd", new GetWebUrlHelper.OnGetWebUrlResultListener() {
            @Override
            public void onSuccess(String url) {
                // Android's Uri.encode returns null for a null argument, so a missing extra
                // appends the text "null".
                shareUrl = url + "?projectname=" + Uri.encode(projectname)+"&num=" + Uri.encode(num);
            }

            @Override
            public void onError(String errormsg) {
                // shareUrl stays null here, so the share button keeps doing nothing.
                showToast(errormsg);
            }
        });
    }

    //分享
    public void onToolbarRightIvClick() {
        super.onToolbarRightIvClick();
        toShare();
    }

    private void toShare() {
        // Guards against a click that comes before the link has arrived or after the fetch failed.
        if (shareUrl==null || "".equals(shareUrl)){
            return;
        }
        // With no subscribeOn, subscribe runs on the calling thread. It emits exactly one
        // ShareParams and then completes, and observeOn delivers that value on the main thread.
        Disposable subscribe = Observable.create(new ObservableOnSubscribe<ShareParams>() {
            @Override
            public void subscribe(ObservableEmitter<ShareParams> e) throws Exception {
                UserInfor userInfor = UserInfor.getInstance();
                String viptype = userInfor.getViptype();
                String userid = userInfor.getUserid();
                String usersfzh = userInfor.getUsersfzh();
                ShareParams mShareParams = new ShareParams();
                // shareUrl is read at the time of subscription, so the params hold the link as it
                // is at the moment of the click.
                mShareParams.mUrl = shareUrl;
                mShareParams.mContent = shareContent;
                mShareParams.mTitle = shareTitle;

                e.onNext(mShareParams);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ShareParams>() {
            @Override
            public void accept(ShareParams mShareParams) throws Exception {
                // A new dialog is built for each click, with callbacks that only write a log line.
                ShareDialog mShareDialog = new ShareDialog(mContext);
                mShareDialog.setShareParame(mShareParams);
                mShareDialog.setCallback(new ShareDialog.ShareCallback() {
                    @Override
                    public void shareSuccess() {
                        PrintLog.e("mainactivity", "111111111111");
                    }

                    @Override
                    public void shareFailed() {
                        PrintLog.e("mainactivity", "222222222222");
                    }
                });
                mShareDialog.show();
            }
        });
        // The subscription is registered with the shared RxManager instead of being kept by this
        // activity.
        CallUtils.mRxManager.addDisposable(subscribe);
    }
    public void onToolbarBackClick() {
        finish();
    }

    @Override
    public void refreshExperienceIntro(EntityBean bean ) {
        shareTitle = bean.getString("indexname");
        // The share content is the same "advice" text that fills the advice section below.
        shareContent = bean.getString("advice");
        String upmeaning = bean.getString("upmeaning");
        String downmeaing = bean.getString("downmeaing");
        String advice = bean.getString("advice");
        tv_name.setText(bean.getString("projectname"));
        tv_index_name.setText(bean.getString("indexname"));
        tv_referencerange.setText(bean.getString("referencerange"));
        // Each of the three sections follows the same rule: it is hidden when its text is null or
        // empty, and otherwise made visible and filled.
        if (TextUtils.isEmpty(upmeaning)){
            dv_upmeaning.setVisibility(android.view.View.GONE);
        }else {
            dv_upmeaning.setVisibility(android.view.View.VISIBLE);
            dv_upmeaning.setText(upmeaning, 3);
        }
        if (TextUtils.isEmpty(downmeaing)){
            dv_downmeaing.setVisibility(android.view.View.GONE);
        }else {
            dv_downmeaing.setVisibility(android.view.View.VISIBLE);
            dv_downmeaing.setText(downmeaing,3);
        }
        if (TextUtils.isEmpty(advice)){
            dv_advice.setVisibility(android.view.View.GONE);
        }else {
            dv_advice.setVisibility(android.view.View.VISIBLE);
            dv_advice.setText(advice,3);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the share SDK receive the results of the activities it started during sharing.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }
}
