/*
 * Share screen that sends an app-download web link, with a title, a description and a local
 * thumbnail, to one of four social targets through the share SDK. A tap on a target row maps to
 * one of the TYPE_ constants. share turns that constant into a SHARE_MEDIA platform, builds the
 * link card and starts the share. A completed share triggers the integral reward prompt, and
 * platform results reach UMShareAPI through onActivityResult. Page start and end are reported to
 * analytics in onResume and onPause.
 */
package com.quarador.android.byjk.plugins.aboutme;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.floure.core.common.Init;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.vip.integralexchange.ShareGetIntegralHelper;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.utils.FolderConstants;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

public class ShareAPPLFView extends BaseActivity implements View.OnClickListener {
    private LinearLayout mLLqqzone, mLLwechat, mLLpengyouquan,mLLqq;
    private Toolbar mToolbar;
    /**
     * Flags passed to share. Only their equality matters, and any value other than 1, 3 or 4 goes
     * to QZONE.
     */
    public static final int TYPE_QZONE = 2;//QZONE
    public static final int TYPE_WECHAT = 3;//微信
    public static final int TYPE_QQ = 1;//QQ
    public static final int TYPE_WECHAT_MOMENTS = 4;//微信朋友圈

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.lfview_shareapp;
    }

    @Override
    public void initView() {
        mToolbar = (Toolbar) findViewById(R.id.byjk_toolbar);
        mToolbar.setTitle(getResources().getString(R.string.fxbaobao));
        setSupportActionBar(mToolbar);
        mLLqqzone = (LinearLayout) findViewById(R.id.shareapp_qzone_ll);
        mLLwechat = (LinearLayout) findViewById(R.id.shareapp_wechat_ll);
        mLLpengyouquan = (LinearLayout) findViewById(R.id.shareapp_pengyouquan_ll);
        mLLqq = (LinearLayout) findViewById(R.id.shareapp_qq_ll);
        initEvent();
    }

    private void initEvent() {
        mLLqqzone.setOnClickListener(this);
        mLLwechat.setOnClickListener(this);
        mLLpengyouquan.setOnClickListener(this);
        mLLqq.setOnClickListener(this);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shareapp_wechat_ll:
                share(TYPE_WECHAT);
                break;
            case R.id.shareapp_pengyouquan_ll:
                share(TYPE_WECHAT_MOMENTS);
                break;
            case R.id.shareapp_qq_ll:
                share(TYPE_QQ);
                break;
            case R.id.shareapp_qzone_ll:
                share(TYPE_QZONE);
                break;
        }
    }

    private void share(int flag) {
        ShareAction shareAction = new ShareAction(this);
        // Each flag picks one platform. The final else covers TYPE_QZONE and any unknown flag.
        if (flag == TYPE_WECHAT) {
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
        } else if (flag == TYPE_WECHAT_MOMENTS) {
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (flag == TYPE_QQ) {
            shareAction.setPlatform(SHARE_MEDIA.QQ);
        } else {
            shareAction.setPlatform(SHARE_MEDIA.QZONE);
        }
        String shareUrl = "http://app.example/app_Download";
        UMWeb umWeb = new UMWeb(shareUrl);
        umWeb.setTitle("推荐您下载星云APP");
        // The thumbnail comes from logoshare.jpg in FolderConstants.ICON_DIR. It is wrapped with
        // the application-wide Init.context rather than this activity.
        File mFile = new File(FolderConstants.ICON_DIR + "/logoshare.jpg");
        UMImage thumb = new UMImage(Init.context, mFile);
        umWeb.setThumb(thumb);
        umWeb.setDescription("星云APP,专业的健康保险服务专家");
        // Only onResult acts: a completed share calls ShareGetIntegralHelper with the
        // "inviteFriends" tag. Start, error and cancel are ignored.
        shareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ShareGetIntegralHelper.toShowIntegral(ShareAPPLFView.this, "inviteFriends");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        });
        shareAction.withMedia(umWeb);
        // share() is called only after the platform, media and callback are all set on the action.
        shareAction.share();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so analytics can time the
        // visit.
        MobclickAgent.onPageStart("邀请好友");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("邀请好友");
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the platform app's result to the share SDK so it can finish the share and invoke
        // the listener set in share.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
