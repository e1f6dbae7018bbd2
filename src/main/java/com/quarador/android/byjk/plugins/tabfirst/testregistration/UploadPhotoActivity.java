/*
 * Lets the user choose a registration photo from the gallery, crop it and upload it, then shows
 * the photo the server returns. Tapping upload_tv asks for camera permission, then opens an action
 * sheet whose one item hands off to the presenter's gallery flow. Activity results go to the
 * presenter, which calls setHeadIcon with the uploaded photo's URL. photoUrl is shared state: it
 * starts from the "photoUrl" intent extra and is replaced after each successful upload, and both
 * back paths read it to choose between closing the screen and asking first. setHeadIcon also posts
 * a PicCardEvent carrying the new URL on the default EventBus.
 */
package com.quarador.android.byjk.plugins.tabfirst.testregistration;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.PicCardEvent;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.ui.dialog.ActionSheetDialog;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.permission.PermissionUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileInputStream;

import org.greenrobot.eventbus.EventBus;

/**
 * 上传登记照片
 */
public class UploadPhotoActivity extends BaseActivity2 implements UploadPhotoContract.View, View.OnClickListener {
    private ImageView head_iv;
    /**
     * Current photo URL; while it is null, toolbar back and the back key show the confirmation
     * dialog instead of finishing.
     */
    private String photoUrl;
    /**
     * Icon type that is carried through the permission request and the action sheet into the
     * presenter.
     */
    public static final String HEADICON = "1";
    private UploadPhotoContract.Presenter mPresenter;
    private TextView upload_tv;

    /**
     * Must run after initView has looked up head_iv, because the presenter keeps that ImageView
     * reference; initData calls it at that point.
     */
    public void initPresenter() {
        mPresenter = new UploadPhotoPresenter(this, this, head_iv);
        mPresenter.init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upload_tv:
                // The photo-source sheet opens only after camera permission is granted.
                getCameraPermission(HEADICON);
                break;
        }
    }

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_upload_photo;
    }

    @Override
    public void initView() {
        setToolbarTitle("上传登记照");
        head_iv = (ImageView) findViewById(R.id.head_iv);
        upload_tv = (TextView) findViewById(R.id.upload_tv);

        TextView tv2 = (TextView) findViewById(R.id.tv2);
        tv2.setText("2.照片大小<100kb;");
        // initData needs upload_tv, so it has to run after the findViewById calls.
        initData();
    }

    private void initData() {
        photoUrl = getIntent().getStringExtra("photoUrl");
        upload_tv.setOnClickListener(this);
        initPresenter();
        // Without the extra, the layout's own image stays. With it, Glide loads the existing photo
        // with the disk and memory caches skipped, so each load fetches the URL again.
        if (photoUrl!=null){
            Glide.with(this).load(photoUrl).asBitmap().
                    centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).
                    skipMemoryCache(true).
                    placeholder(R.drawable.im_photo_default_big).into(head_iv);
        }
    }

    /**
     * 获取相机权限
     */
    private void getCameraPermission(final String iconType) {
        // On denial nothing happens, and the user stays on the screen with no sheet.
        PermissionUtil.getInstance().requestPermission(this, PermissionUtil.Permission.CAMERA, getString(R.string.camera_permission),
                getString(R.string.camera_permission_hint), new PermissionUtil.PermissionCallBack() {
                    @Override
                    public void onSuccess() {
                        changeHeadIcon(iconType);
                    }

                    @Override
                    public void onDenied() {
                    }
                });
    }

    /**
     * Neither back nor an outside touch can dismiss the sheet. Its one item starts the gallery
     * pick through the presenter, and the result comes back through onActivityResult.
     */
    private void changeHeadIcon(final String iconType) {
        new ActionSheetDialog(this).builder()
                .setCancelable(false).setCanceledOnTouchOutside(false)
                .addSheetItem(getString(R.string.picture_options_selceter), ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                mPresenter.toGallery(UploadPhotoActivity.this, iconType);
                            }
                        })
                .setCancelColor(ActionSheetDialog.SheetItemColor.Black)
                .setOnCancelListener(new ActionSheetDialog.OncancelListener() {
                    @Override
                    public void onCancel() {
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so PermissionUtil can run the success or denial callback that
        // getCameraPermission registered.
        PermissionUtil.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shows url in head_iv with Universal Image Loader, with memory and disk caching off and
     * RGB_565 decoding, and shows default_pic while loading and on failure. The listener only
     * calls the base behaviour.
     */
    private void imgeloadParams(final String url) {
        DisplayImageOptions option = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_pic)
                .showImageOnFail(R.drawable.default_pic)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(url,
                head_iv,
                option,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                    }
                });
    }

    @Override
    public void setHeadIcon(String url) {
        this.photoUrl = url;
        Glide.with(this).load(url).asBitmap().
                centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).
                skipMemoryCache(true).
                placeholder(R.drawable.im_photo_default_big).into(head_iv);
        PicCardEvent picEvent = new PicCardEvent();
        picEvent.setPhotoUrl(url);
        EventBus.getDefault().post(picEvent);
    }

    @Override
    public void setHeadUri(Uri uri, boolean isFrom) {
        File localFile = new File(uri + "");
        if (localFile.exists()) {
            try {
                FileInputStream localStream = new FileInputStream(localFile);
                Bitmap bitmap = BitmapFactory.decodeStream(localStream);
                head_iv.setImageBitmap(bitmap);
                if (null != localStream) {
                    localStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void setGRRY(String grry) {

    }

    @Override
    public void setWXURL(String wxurl) {

    }

    @Override
    public void setWXvisible(String wechatimgurl) {

    }

    @Override
    public void showLoading(boolean isLoading) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void startActivityForR(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForR(int requestCode, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("type", requestCode);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Builds a 270 by 255 dialog from dialog_upload_photo. Confirm finishes the screen and then
     * dismisses the dialog; cancel only dismisses it.
     */
    private void toShowDialog() {
        View dialogview = View.inflate(this, R.layout.dialog_upload_photo, null);
        final Dialog dialog = DialogUtil.getInstance().creatAlertDialog(this, dialogview, 270, 255);
        LinearLayout layout = (LinearLayout) dialogview
                .findViewById(R.id.dialog_discount_msg_ll);
        TextView tv_cancel = (TextView) dialogview.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) dialogview.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadPhotoActivity.this.finish();
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onToolbarBackClick() {
        // Same rule as the hardware back key, so both exits behave alike.
        if (photoUrl==null){
            toShowDialog();
        }else{
            finish();
        }
    }

    /**
     * 返回键：没有登记照时弹出提示框，否则关闭界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (photoUrl==null){
                toShowDialog();
            }else{
                finish();
            }
            // super is skipped for the back key, so the activity's default back handling does not
            // run and only the branch above decides.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
