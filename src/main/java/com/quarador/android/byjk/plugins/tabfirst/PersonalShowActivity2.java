/*
 * Shows the user's personal card as a web page and handles the native actions around it: sharing,
 * changing the wallpaper, editing profile data and replacing the avatar. The page URL is fetched
 * by the key "grzy" and reloaded whenever a change could alter it: after the edit screen returns,
 * after an avatar upload succeeds, or when a ChangeWallEvent asks for a refresh. The avatar path
 * runs from the camera permission to an action sheet, then to the camera or gallery, crop, Base64
 * encoding and upload. toCamera and toGallery store the context in mContext, and beginCrop,
 * handleCrop and commit later read it, so one of those two must run first.
 */
package com.quarador.android.byjk.plugins.tabfirst;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.PersonalInfoActivity;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.caculate.BitmapCaculate;
import com.quarador.android.byjk.plugins.request.AppBaseResult;
import com.quarador.android.byjk.plugins.request.ChangeInforRequest;
import com.quarador.android.byjk.plugins.request.RequestThread;
import com.quarador.android.byjk.plugins.tabfourth.personal.ChangeNormalWallActivity;
import com.quarador.android.byjk.plugins.tabfourth.personal.ChangeWallEvent;
import com.quarador.android.byjk.plugins.vip.integralexchange.ShareGetIntegralHelper;
import com.quarador.android.byjk.utils.CallUtils;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.byjk.utils.GetWebUrlHelper;
import com.quarador.android.byjk.widget.crop.Crop;
import com.quarador.android.ui.dialog.ActionSheetDialog;
import com.quarador.common.base.web.BaseWebActivity;
import com.quarador.common.base.web.BaseWebBridge;
import com.quarador.common.base.web.BaseWebClient;
import com.quarador.common.permission.PermissionUtil;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.FolderConstants;
import com.quarador.common.utils.NetUtil;
import com.quarador.common.utils.PrintLog;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.quarador.umeng.share.NewShareDialog;
import com.quarador.umeng.share.bean.ShareParams;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalShowActivity2 extends BaseWebActivity implements BaseWebBridge.shareSureListener{
    private WebView mWv;
    /**
     * Photo file the camera writes to; set in toCamera and read again in onActivityResult, so it
     * must outlive the camera round trip.
     */
    private File mImageFile;
    private Uri mImageUri;
    public static final String TAG = "PersonalShowActivity2" ;
    /**
     * Request code for the profile edit screen; when its result arrives the page is reloaded if
     * the network is available.
     */
    private final int STARTA_EDIT_REQUEST = 102;
    private final int STARTA_SENIOR_WALL = 103;
    private final int STARTA_NORMAL_WALL = 104;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_personal_show2;
    }

    @Override
    public WebView getWebView() {
        return mWv;
    }

    @Override
    public void init() {
        // The WebView must be bound here because getWebView returns this field to the base class.
        mWv = (WebView) findViewById(R.id.wv_person_show);
        setWebTitle(getString(R.string.person_vcard));
        setToolbarRightIvTitle(R.drawable.by_ic_share);
        // Registered here and unregistered in onDestroy, so changeSkin receives events only while
        // the activity is alive.
        EventBus.getDefault().register(this);//注册eventbus
        ImageView mIvToolbarRightiv = (ImageView) findViewById(R.id.iv_toolbar_share);
        mIvToolbarRightiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the page's own share function; the page then supplies the share data.
                mWv.loadUrl("javascript:$_$.shareurl()");
            }
        });

    }

    @Override
    public void initData() {

        request();
    }

    /**
     * Looks up the card page URL by key, then loads it through the base class; on failure only a
     * toast is shown and the current page stays as it is.
     */
    public void request(){

        GetWebUrlHelper.getWebUrl("grzy", new GetWebUrlHelper.OnGetWebUrlResultListener() {
            @Override
            public void onSuccess(String Url) {
                PrintLog.e(TAG,"1111111111111");
                loadUrl(Url);
                PrintLog.e(TAG,"666666666666666");
            }

            @Override
            public void onError(String errormsg) {
                showToast(errormsg);
            }
        });
    }

    @Override
    public BaseWebBridge getwebBridge() {
        // The bridge gets its own share listener, so a card click reported through the bridge
        // opens the share-points prompt.
        PersonShowBridge2 bridge2 = new PersonShowBridge2(this,mRxmanager);
        bridge2.setShareSureListener(new BaseWebBridge.shareSureListener() {
            @Override
            public void onCardClick() {
                ShareGetIntegralHelper.toShowIntegral2(PersonalShowActivity2.this,"share");
            }
        });
        return bridge2;
    }

    @Override
    public BaseWebClient getWebClient() {
        return null;
    }

    /**
     * Opens the profile edit screen for a result; onActivityResult reloads the card when it
     * returns.
     */
    public void startActivity (){
        Intent intent = new Intent (this , PersonalInfoActivity.class);
        startActivityForResult(intent , STARTA_EDIT_REQUEST);
    }

    /**
     * 显示或者隐藏右上角
     * @param isShow
     */
    public void showOrHideRightIv(boolean isShow){
        if(isShow){
            setToolbarRightIvTitle(R.drawable.by_ic_share);
        }else{
            hideToolbarRightIvTitle();
        }
    }
    @Override
    public void onToolbarRightIvClick() {
        super.onToolbarRightIvClick();
        // Has the same effect as the click listener set in init: the page runs its share function.
        // This path also records a "card_share1" analytics event.
        mWv.loadUrl("javascript:$_$.shareurl()");
        UmengStatisticsUtil.onEvent("card_share1");
    }

    /**
     * 跳转普通壁纸
     */
    public void jump2BackWallActivity(){
        Intent intent2 = new Intent(this , ChangeNormalWallActivity.class);
        startActivity(intent2);
        UmengStatisticsUtil.onEvent("Change_BG");
    }

    /**
     * 上传用户的头像
     */
    public void uploadUserImg(){
        // The permission request runs first, and the analytics event is recorded whether or not
        // the permission is later granted.
        getCameraPermission();
        UmengStatisticsUtil.onEvent("card_photo");
    }

    /**
     *  请求相机权限，成功后设置头像
     */
    private void getCameraPermission() {
        // On grant, the avatar source picker opens. On denial nothing happens and no message is
        // shown.
        PermissionUtil.getInstance().requestPermission(this,
                PermissionUtil.Permission.CAMERA,
                getString(R.string.camera_permission),
                getString(R.string.camera_permission_hint),
                new PermissionUtil.PermissionCallBack() {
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
     * 设置头像
     */
    private void changeHeadIcon() {
        // Builds a two-item sheet, camera or gallery, that can only be closed through its cancel
        // button, because both cancelable and touch-outside are off.
        new ActionSheetDialog(PersonalShowActivity2.this).builder().setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem(getString(R.string.takecamera),
                        ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                toCamera(PersonalShowActivity2.this);
                            }
                        })
                .addSheetItem(getString(R.string.picture_options_selceter),
                        ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                toGallery(PersonalShowActivity2.this);
                            }
                          }
                )
                .setCancelColor(ActionSheetDialog.SheetItemColor.BlueDeep)
                .setOnCancelListener(new ActionSheetDialog.OncancelListener() {
                    @Override
                    public void onCancel() {

                    }
                }).show();
    }

    public void toCamera(Context context) {
        mContext = context;
        // 判断存储卡是否可用，存储照片文件
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The file is named by the current time in milliseconds, so each capture gets a new
            // name in the camera folder.
            mImageFile = new File(createPicFile(), System.currentTimeMillis()+".jpg");
            // 7.0 content://URI方式代替file:///URI
            Uri mOutPutFileUri;
            if (Build.VERSION.SDK_INT >= 24) {
                mOutPutFileUri = FileProvider.getUriForFile(mContext,"com.quarador.android.byjk.fileprovider", mImageFile);
            } else {
                mOutPutFileUri = Uri.fromFile(mImageFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT,mOutPutFileUri);
            // Lets the camera app open the content URI it has been handed.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Request code 8 leads to the camera branch of onActivityResult.
            startActivityForResult(intent, 8);
        }
    }

    public void toGallery(Context context) {
        mContext = context;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Request code 9 leads to the gallery branch, which reads the picked image URI from the
        // result's data.
        startActivityForResult(intent, 9);
    }


    /**
     * Makes sure the camera folder exists and returns the folder itself, not a file inside it.
     */
    private File createPicFile() {
        File path = new File(FolderConstants.BB_CAMERA_DIR);
        if (!path.exists()) {
            path.mkdirs();
        }
        return path;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share SDK sees every result first, so results from its own screens are handled
        // before the switch below.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        boolean isChange = false;
        if(data != null){
            isChange = data.getBooleanExtra("key",false);
        }
        switch (requestCode) {
            case 8:// 拍照完成时
                // The file's existence is checked because the camera may return without having
                // written a photo, for example when the user backs out.
                if (mImageFile!=null && mImageFile.exists()) {
                    beginCrop(Uri.fromFile(mImageFile));
                }
                break;
            case 9:// 从相册中选择图片
                if (data != null) {
                    Uri uri = data.getData();
                    beginCrop(uri);
                }
                break;
            // Result of the crop screen started in beginCrop. The result code decides success or
            // failure in handleCrop.
            case 6709:// 剪切图片
                handleCrop(resultCode, data);
                break;

            case STARTA_EDIT_REQUEST:
                // The reload is skipped when offline, so the page keeps its old content instead of
                // loading a failing URL.
                if(NetUtil.checkNetEnable()) {
                    PrintLog.e(TAG,"555555555555555");
                    request();
                    PrintLog.e(TAG,"555555555555555");
                }
                break;
        }
    }

    private void beginCrop(Uri source) {
        // Called only for its side effect of creating the camera folder, because the crop output
        // is written into it.
        createPicFile();
        File mCropImageFile = new File(FolderConstants.BB_CAMERA_DIR, "cropped.jpg");
        // The crop output always has the same name, so any earlier crop is deleted before the new
        // one is written.
        if (mCropImageFile.exists()) {
            mCropImageFile.delete();
        }
        Uri destination = Uri.fromFile(mCropImageFile);
        // Crops to a square of at most 480 by 640. The cast requires mContext to be this activity,
        // which toCamera and toGallery ensure when called with it.
        Crop.of(source, destination).withMaxSize(480,640).asSquare().start((PersonalShowActivity2) mContext);
    }

    private void handleCrop(int resultCode, Intent result) {
        // -1 is Android's RESULT_OK. 404 is treated as a failure and shown as a toast. Any other
        // code, such as a cancel, does nothing.
        if (resultCode == -1) {//成功后
            mImageUri = Crop.getOutput(result);
            // Decodes the cropped file at the same 480 by 640 bound used for cropping, then
            // encodes it to Base64 for the upload body.
            Bitmap mBitmap = BitmapCaculate.decodeBitmapFromLocalPath(mImageUri.getPath(), 480, 640);
            String mBitmapStr = BitmapCaculate.bitmapToBase64(mBitmap);
            uploadUserHeadIcon(mBitmapStr);
            // The bitmap is recycled only after encoding, because the Base64 string already holds
            // its data.
            if (mBitmap != null && !mBitmap.isRecycled()) {
                mBitmap.recycle();
            }
        } else if (resultCode == 404) {//失败
            //获取本地Uri头像失败
            DZZWTools.showToast(mContext, mContext.getString(R.string.getlocal_uri_icon), 0);
        }
    }

    private void uploadUserHeadIcon(String bitmapStr) {
        Bundle bundle = new Bundle();
        // The encoded image is sent under the "bycardstr" key of the insh_user_photo call.
        bundle.putString("bycardstr", bitmapStr);
        commit("insh_user_photo", bundle);
    }

    private void commit(String Api , final Bundle bundle) {
        // Shows the loading state; UserIconResult1.onFinish switches back to the content page once
        // the request ends.
        onLoading();
        ChangeInforRequest changeInfroReuest = new ChangeInforRequest(new UserIconResult1());
        changeInfroReuest.setApi(Api);
        RequestThread requestThread = new RequestThread(changeInfroReuest);
        requestThread.request(mContext, -10, bundle);
    }
    /**
     * Handles the avatar upload response. Only resultstate 1 counts as success and reloads the
     * card so the new image appears. onFinish restores the content page whether the upload
     * succeeded or failed.
     */
    private class UserIconResult1 implements AppBaseResult {
        @Override
        public void onSuccess(Object result) {
            //上传头像成功后重新加载页面
            EntityBean bean = (EntityBean) result;
            if (bean != null && bean.getInt("resultstate") == 1) {
                request();
            }
        }

        @Override
        public void onFailed(String errorLog) {
            showToast(mContext.getString(R.string.upload_icon_faile));
        }

        @Override
        public void onFinish() {
            showContentPage();
        }
    }

    @Override
    public void onCardClick() {
        showToast("66666");
        ShareGetIntegralHelper.toShowIntegral2(this,"share");
    }

    // 此方法是用来接收EventBus发送过来的通知的方法，在主线程中执行
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeSkin(ChangeWallEvent event) {
        if(event.isRefresh()){
            request();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 显示兑换弹框
     */
    public void showExchangeDialog(){
        View dialogview = View.inflate(this, R.layout.dialog_exchange, null);
        // The dialog is sized 270 by 135 by the helper. Its confirm button only dismisses it.
        final Dialog dialog = DialogUtil.getInstance().creatAlertDialog(this, dialogview,
                270, 135);

        TextView tvConfirm  = (TextView) dialog.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 分享
     * @param title
     * @param content
     * @param wxurl
     * @param qqurl
     * @param iconUrl
     */
    public void shareAuth(final String title, final String content, final String wxurl, final String qqurl, final String iconUrl) {
        // The share parameters are built inside create. With no subscribeOn they are built on the
        // calling thread, and the dialog is shown on the main thread.
        Disposable subscribe = Observable
                .create(new ObservableOnSubscribe<ShareParams>() {
                    @Override
                    public void subscribe(ObservableEmitter<ShareParams> e) throws Exception {
                        String viptype = UserInfor.getInstance().getViptype();
                        String userid = UserInfor.getInstance().getUserid();
                        String usersfzh = UserInfor.getInstance().getUsersfzh();
                        ShareParams shareParams = new ShareParams();
                        shareParams.wxurl = wxurl;
                        shareParams.qqurl = qqurl;
                        shareParams.mHeadUrl = iconUrl;
                        shareParams.mContent = content;
                        shareParams.mTitle = title;
                        e.onNext(shareParams);
                        e.onComplete();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShareParams>() {
                    @Override
                    public void accept(ShareParams shareParams) throws Exception {
                        final NewShareDialog shareDialog = new NewShareDialog(mContext);
                        shareDialog.setShareParame(shareParams);
                        shareDialog.setCallback(new NewShareDialog.ShareCallback(){

                            @Override
                            public void shareSuccess() {
                                PrintLog.e("mainactivity", "111111111111");
                                ShareGetIntegralHelper.toShowIntegral2(PersonalShowActivity2.this,"share");
                            }

                            @Override
                            public void shareFailed() {
                                PrintLog.e("mainactivity", "222222222222");
                            }

                        });
                        // The window is read after show and set to sit at the bottom at full
                        // screen width.
                        shareDialog.show();
                        Window window = shareDialog.getWindow();
                        window.setGravity(Gravity.BOTTOM);
                        WindowManager.LayoutParams lp = window.getAttributes();

                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        window.setAttributes(lp);
                    }
                });
        // The subscription is handed to a shared RxManager that holds its Disposable.
        CallUtils.mRxManager.addDisposable(subscribe);
    }


}
