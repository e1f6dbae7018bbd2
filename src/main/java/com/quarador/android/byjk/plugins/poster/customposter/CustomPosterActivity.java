/*
 * Lets the user pick a source image for a custom poster. Tapping select first asks for camera
 * permission, then offers camera or gallery in an action sheet. The presenter launches those apps
 * through startActivityForR and receives their results through the forwarded onActivityResult.
 * After cropping it calls getImageUri, which opens MakePosterActivity with the image URI as a
 * string. The screen is registered with EventBus from initView until onDestroy, so a
 * CustomPosterEvent whose closed flag is true finishes it. Page-timing analytics run only when
 * homeType is "1".
 */
package com.quarador.android.byjk.plugins.poster.customposter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.ui.dialog.ActionSheetDialog;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.dialog.dialogpermission.PermissionUtil;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自定义选择图片页面
 */

public class CustomPosterActivity extends BaseActivity2<CustomPosterPresenter> implements CustomPosterContract.View, View.OnClickListener {

    private static final String TAG = CustomPosterActivity.class.getSimpleName();

    private ImageView mIv_back;
    private TextView mTv_select;
    private String homeType;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_custom_poster;
    }

    @Override
    public void initView() {

        // Set by the poster list tiles; when absent it is null and the "1" checks below are simply
        // false.
        homeType = getIntent().getStringExtra("homeType");

        AppUtil.setTransparentStatusBar(this);
        setToolbarVisible(false);
        mIv_back = (ImageView) findViewById(R.id.iv_custom_poster_back);
        mTv_select = (TextView) findViewById(R.id.tv_select);
        mIv_back.setOnClickListener(this);
        mTv_select.setOnClickListener(this);

        EventBus.getDefault().register(this);
    }

    /**
     * Left empty because the toolbar is hidden in initView.
     */
    @Override
    public void onToolbarBackClick() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start and end use the same condition, so each page-start is matched by a page-end.
        if ("1".equals(homeType)) {
            MobclickAgent.onPageStart("定制海报");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if ("1".equals(homeType)) {
            MobclickAgent.onPageEnd("定制海报");
        }
    }

    /**
     * 关闭当前页面的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closePoster(CustomPosterEvent event) {
        // Events whose flag is false are ignored.
        if (event.isClosed()) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_custom_poster_back:
                finish();
                break;
            case R.id.tv_select:
                UmengStatisticsUtil.onEvent("Poster_customized_album");
                // Both the camera and the gallery path are gated on camera permission, because the
                // sheet only opens after it is granted.
                getCameraPermission();
                break;
        }
    }

    private void getCameraPermission() {
        // When permission is denied nothing happens and the user stays on this screen.
        PermissionUtil.getInstance().requestPermission(this, PermissionUtil.Permission.CAMERA, getString(R.string.camera_permission), getString(R.string.camera_permission_hint), new PermissionUtil.PermissionCallBack() {
            @Override
            public void onSuccess() {
                changeHeadIcon();
            }
            @Override
            public void onDenied() {
            }
        });
    }

    /**
     * 选择拍照或从相册选取海报图片
     */
    private void changeHeadIcon() {
        // The sheet cannot be dismissed by back or an outside touch, only by its cancel item,
        // whose listener below does nothing.
        ActionSheetDialog uptHeadIconDialog =
                new ActionSheetDialog(this)
                        .builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .addSheetItem(getString(R.string.takecamera), ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // The presenter keeps this activity as its context;
                                        // beginCrop later casts that context back to this class to
                                        // start cropping.
                                        mPresenter.toCamera(CustomPosterActivity.this);
                                    }
                                })
                        .addSheetItem(getString(R.string.picture_options_selceter), ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                mPresenter.toGallery(CustomPosterActivity.this);
                            }
                        })
                        .setCancelColor(ActionSheetDialog.SheetItemColor.Black);
        uptHeadIconDialog.setOnCancelListener(new ActionSheetDialog.OncancelListener() {
            @Override
            public void onCancel() {

            }
        });
        uptHeadIconDialog.show();
    }

    @Override
    public void getImageUri(Uri uri) {
        Intent intent = new Intent(this, MakePosterActivity.class);
        // The URI goes as a string under "imageUri", so the receiving screen must parse it back.
        intent.putExtra("imageUri", uri.toString());
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera, gallery and crop results all arrive here and must reach the presenter, or no
        // crop starts and no URI is delivered.
        this.mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startActivityForR(Intent intent, int requstCode) {
        // The presenter starts activities through this method so their results come back to this
        // activity's onActivityResult.
        startActivityForResult(intent, requstCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
