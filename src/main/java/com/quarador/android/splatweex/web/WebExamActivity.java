/*
 * Hosts a web page that can hand the user off to a separate exam app and can feed camera or
 * gallery photos into the page's file inputs. The page calls WebExamBridge from JavaScript. toExam
 * either launches the installed exam app with the user's identity or installs its APK through a
 * download service bound in initView. File inputs reach DWebChromeClient, which stores the pending
 * callback, then uploadPicture, takePhoto or chooseAlbumPic, and finally onActivityResult, which
 * answers that callback. A static study-pass flag set by the bridge becomes a global message when
 * the activity finishes.
 */
package com.quarador.android.splatweex.web;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.quarador.android.bbt.modulebase.base.BaseWebActivity;
import com.quarador.android.bbt.modulebase.base.web.bbwebsupport.WebParams;
import com.quarador.android.bbt.modulebase.base.web.core.BbWebView;
import com.quarador.android.bbt.modulebase.base.web.core.bridge.BaseBridge;
import com.quarador.android.bbt.modulebase.utils.app.ApkUtil;
import com.quarador.android.bbt.modulebase.utils.app.AppUtil;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.splat.download.IDownloadCallback;
import com.quarador.android.splat.download.helper.DownloaderHelper;
import com.quarador.android.splat.download.internal.DownLoader;
import com.quarador.android.splat.download.internal.DownloaderDelegate;
import com.quarador.android.splatweex.mode.SPlatUserInfor;
import com.quarador.android.ui.dialog.ActionSheetDialog;
import com.quarador.common.permission.PermissionUtil;
import com.umeng.socialize.UMShareAPI;
import com.solmera.app.module.UtilModule;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.UUID;

public class WebExamActivity extends BaseWebActivity {

    private static final String TAG = "WebExamActivity";
    /**
     * Absolute path of the file the camera was last told to write. takePhoto sets it and
     * onActivityResult reads it back to build the Uri handed to the page.
     */
    private String mCurrentPhotoPath;
    /**
     * Request codes let onActivityResult tell an album pick from a camera shot and ignore results
     * it did not start.
     */
    private static final int REQUEST_CODE_ALBUM = 1;
    private static final int REQUEST_CODE_CAMERA = 2;
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 3;
    /**
     * Pending file-input callbacks: uploadMessage comes from openFileChooser and
     * uploadMessageAboveL from onShowFileChooser. Every path that answers one sets it to null
     * afterwards, so the page gets at most one answer per request.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private boolean isFinish;
    /**
     * Static, so a pass reported by any bridge instance stays set until the next finish of a
     * WebExamActivity, which sends the message and clears it.
     */
    private static boolean isCwidStudyPass;
    private WebParams mWebParams;
    private String mLastPhothPath;
    /**
     * Static and written only by mServiceConnection, like mDelegate. toStartExam reads both to
     * decide whether the download service can be used.
     */
    private static boolean isConnected;
    private BbWebView mWebView;
    private static DownloaderDelegate mDelegate;
    /**
     * The binder handed back is cast straight to DownloaderDelegate, so the bound service must
     * return an object of that type.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            isConnected = true;
            mDelegate = (DownloaderDelegate) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag is cleared and mDelegate keeps the old binder. toStartExam checks
            // isConnected before touching mDelegate.
            isConnected = false;
        }
    };

    @Override
    protected int getLayoutResourceId(Bundle savedInstanceState) {
        // A fresh launch reads the WebParams extra from the Intent. A recreated activity takes it
        // from the bundle that onSaveInstanceState wrote under the same key. getWebBridge reads
        // mWebParams without a null check, so it relies on this having set it.
        if (savedInstanceState == null) {
            getExtraData();
        } else {
            onRestoreState(savedInstanceState);
        }
        return R.layout.modulebase_activity_bb_web;
    }

    @Override
    protected void initView() {
        //动态获得浏览器的主体视图
        mWebView = (BbWebView) findViewById(R.id.wv_bb_web_activity);
        // The connection is undone in onDestroy with the same object. Until onServiceConnected
        // runs, isConnected stays false and toExam does nothing when the exam app is missing.
        DownloaderHelper.connectDownloaderManager(AppUtil.getContext(), mServiceConnection);
    }

    @Override
    public BbWebView getWebView() {
        return mWebView;
    }

    @Override
    protected void performLoadWeb() {
        loadUrl(mWebParams);

        initWebView();
    }

    @Override
    protected BaseBridge getWebBridge() {
        BaseBridge webBridge = null;
        // The bridge is named in WebParams as a fully qualified class name and built by
        // reflection. It needs a public constructor taking one WebExamActivity, as WebExamBridge
        // has. An unknown class, a missing constructor or the wrong type is logged and yields
        // null, the same result as an empty name.
        String bridge = mWebParams.getBridge();
        if (TextUtils.isEmpty(bridge)) return null;
        try {
            Class<?> aClass = Class.forName(bridge);
            Constructor<? extends BaseBridge> constructor = ((Class<? extends BaseBridge>) aClass).getConstructor(WebExamActivity.class);
            webBridge = constructor.newInstance(this);
        } catch (Exception e) {
            PrintLog.printStackTrace(e);
        }
        return webBridge;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int overrideRightImageBtn() {
        // The share icon appears only when the params ask for it. A null mWebParams falls back to
        // the base class's button.
        if (mWebParams != null && mWebParams.mShare) {
            return R.drawable.modulebase_bb_titlebar_ic_share;
        }

        return super.overrideRightImageBtn();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key getLayoutResourceId reads on recreation, so the same page and bridge
        // come back.
        outState.putParcelable("web_extra_params", mWebParams);
    }

    private void getExtraData() {
        Intent intent = getIntent();
        Parcelable parcelable = intent.getParcelableExtra("web_extra_params");
        mWebParams = (WebParams) parcelable;
    }

    private void onRestoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Parcelable parcelable = savedInstanceState.getParcelable("web_extra_params");
            mWebParams = (WebParams) parcelable;
        }
    }

    /**
     * JavaScript interface methods are called on a WebView background thread, so work that shows
     * toasts or starts activities is posted to the UI handler.
     */
    public static final class WebExamBridge extends BaseBridge<WebExamActivity> {

        private static final String TAG = "WebExamBridge";

        public WebExamBridge(WebExamActivity target) {
            super(target);
        }

        @JavascriptInterface
        public void toExam(boolean isouc, String downloadUrl, String examurl) {
            // Dropped when isBadToken returns true. The rest runs on the UI thread because it
            // shows a toast and may start an activity.
            if (isBadToken()) return;
            getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    toStartExam(isouc, downloadUrl, examurl);
                }
            });
        }

        /**
         * 跳转考试方法
         *
         * @param downloadUrl 下载地址
         * @param examurl     考试接口
         */
        private void toStartExam(boolean isouc, String downloadUrl, String examurl) {
            // When the exam app is installed it is launched directly. Otherwise it is installed
            // from an APK that has either already been downloaded or is fetched now.
            if (ApkUtil.isInstalledAPK("com.quarador.android.examonline")) {
                SPlatUserInfor.getInstance().getUserBean();
                ComponentName componetName = new ComponentName(
                        "com.quarador.android.examonline", //这个是另外一个应用程序的包名
                        "com.quarador.android.examonline.LaunchActivity");
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("usersfzh", UserInfor.getInstance().getUsersfzh());
                // Falls back to the login user name when the personal name is empty.
                bundle.putString("username", !TextUtils.isEmpty(UserInfor.getInstance().getPersonname()) ? UserInfor.getInstance().getPersonname() : UserInfor.getInstance().getUserName());
                bundle.putString("userphone", UserInfor.getInstance().getUserphone());
                bundle.putString("examUrl", examurl);
                intent.putExtras(bundle);
                intent.setComponent(componetName);

                // getTarget can return null once the activity is gone, and then nothing is
                // launched.
                if (getTarget() != null) getTarget().startActivity(intent);
            } else {
                // Without the bound download service this branch does nothing, not even a toast.
                if (isConnected) {
                    // resExists looks for a file stored under "examonline" for this URL. An empty
                    // result means it has not been downloaded yet.
                    String apkPath = DownLoader.resExists("examonline", downloadUrl);
                    if (TextUtils.isEmpty(apkPath)) {
                        Toast.makeText(getTarget(), "正在下载中，请稍后...", Toast.LENGTH_LONG).show();
                        // Only onDownloadFinish acts. Wait, progress, cancel and failure are
                        // ignored, so the user sees only the toast above.
                        mDelegate.addDownloader(downloadUrl, "examonline", new IDownloadCallback() {
                            @Override
                            public void onDownloadWait() {

                            }

                            @Override
                            public void onDownloading(int progress, int position) {

                            }

                            @Override
                            public void onDoanloadCancle(DownLoader downloader) {

                            }

                            @Override
                            public void onDownloadFailed(DownLoader downLoader, String errorContent) {

                            }

                            @Override
                            public void onDownloadFinish(DownLoader downloader) {
                                // The path is looked up again rather than taken from the
                                // downloader, and installation starts only if the file now exists.
                                String apkPath = DownLoader.resExists("examonline", downloadUrl);
                                if (!TextUtils.isEmpty(apkPath)) {
                                    File file = new File(apkPath);
                                    ApkUtil.installApk(file);
                                }
                            }
                        });
                    } else {
                        File file = new File(apkPath);
                        ApkUtil.installApk(file);
                    }
                }
            }
        }

        @Override
        public String getBridgeName() {
            return "Study";
        }

        @JavascriptInterface
        public void updateCoursePraxis() {
            if (isBadToken()) return;

            // Only sets the static flag and posts nothing, since no view is touched. The global
            // message itself goes out from finish.
            isCwidStudyPass = true;
        }
    }

    @Override
    public void finish() {
        // Sends "cwidStudyPass" with {data: true}, then clears the flag so a later WebExamActivity
        // does not resend it without a new pass from its page.
        if (isCwidStudyPass) {
            ArrayMap<String, Boolean> map = new ArrayMap<>();
            map.put("data", true);
            UtilModule.static_sendGlobalMessage("cwidStudyPass", map); //学习完成判断 (必须)
            isCwidStudyPass = false;
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Unbinds with the connection passed in initView before the base class tears down.
        DownloaderHelper.disConnectDownloaderManger(AppUtil.getContext(), mServiceConnection);
        super.onDestroy();
    }

    private void initWebView() {
        // 设置与Js交互的权限
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        // The application cache is capped at 8 * 1024 * 1024 = 8,388,608 bytes and kept in the
        // app's internal cache directory.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(cacheDirPath);
        webSettings.setAppCacheEnabled(true);
        webSettings.setBlockNetworkImage(false);
        // Mixed content mode exists only from Lollipop (API 21). Compatibility mode lets an HTTPS
        // page load some HTTP resources such as images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Setting this client replaces whatever chrome client the view had, so title updates and
        // file choosing are handled below.
        DWebChromeClient chromeClient = new DWebChromeClient();

        /**
         * 监听webview
         */
        mWebView.setWebChromeClient(chromeClient);
    }

    private class DWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Empty titles are skipped so the title keeps its previous text. mTitleDelegate comes
            // from the base class and may be null.
            if (!TextUtils.isEmpty(title)) {
                if (mTitleDelegate != null) mTitleDelegate.setTitle(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Returning true tells the WebView the app now owns filePathCallback and will answer
            // it, with null when nothing is chosen.
            uploadMessageAboveL = filePathCallback;
            uploadPicture();
            return true;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            // Entry point with a single-Uri callback. It leads to the same picker as
            // onShowFileChooser.
            uploadMessage = valueCallback;
            uploadPicture();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, and any request code reaches this check.
        if (grantResults == null || grantResults.length == 0)
            return; // 如果用户取消授权，则数组为空
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        } else {
            // The pending callback is answered with null before the dialog, so the page is
            // released even if the user never opens settings.
            answerFileChoiceWithNothing();
            new AlertDialog.Builder(mContext)
                    .setTitle("无法拍照")
                    .setMessage("您未授予拍照权限")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent localIntent = new Intent();
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Opens this app's detail page in system settings, where the camera
                            // permission can be granted by hand.
                            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(localIntent);
                        }
                    })
                    .create()
                    .show();
        }
    }

    // 上传图片
    public void uploadPicture() {
        // Both sheet items end in startActivityForResult or, on a denied permission, a null
        // answer. Cancelling the sheet answers null too.
        new ActionSheetDialog(mContext)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem(getString(R.string.takecamera),
                        ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                PermissionUtil.getInstance().requestPermission(WebExamActivity.this, PermissionUtil.Permission.CAMERA,
                                        getString(com.quarador.common.R.string.camera_permission), getString(com.quarador.common.R.string.camera_permission_hint), new PermissionUtil.PermissionCallBack() {
                                            @Override
                                            public void onSuccess() {
                                                takePhoto();

                                            }

                                            @Override
                                            public void onDenied() {
                                                // A denied camera permission answers the page with
                                                // null at once, so the input is not left waiting.
                                                answerFileChoiceWithNothing();
                                            }
                                        });
                            }
                        })
                .addSheetItem("相册", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                chooseAlbumPic();
                            }
                        })
                .setOnCancelListener(() -> {
                    //这一步必须加，但可以根据自己的情况调用（例如当用户上传失败的时候调用）
                    if (uploadMessage != null) {
                        // Same clearing as answerFileChoiceWithNothing: each pending callback gets
                        // null once and is dropped.
                        uploadMessage.onReceiveValue(null);
                        uploadMessage = null;
                    }
                    if (uploadMessageAboveL != null) {
                        uploadMessageAboveL.onReceiveValue(null);
                        uploadMessageAboveL = null;
                    }
                })
                .show();
    }

    /**
     * 调用系统照相
     */
    /**
     * Answers the page's pending file field with nothing chosen, so it can ask again.
     */
    private void answerFileChoiceWithNothing() {
        // Both callbacks are checked because either onShowFileChooser or openFileChooser may have
        // stored one.
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
    }

    private void takePhoto() {
        StringBuilder sb = new StringBuilder();
        Intent mImageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//使用隐式意图来调用系统照相程序
        // The name is a random UUID followed by "_upload.png", so each shot gets a new file in the
        // app's external Pictures directory.
        sb.append(UUID.randomUUID()).append("_upload.png");
        //为照片文件添加路径
        File photoFile = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), sb.toString());
        Uri uri;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            //适配安卓7.0要用临时文件的新接口
            mImageCaptureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(mContext, "com.quarador.android.byjk.fileProvider", photoFile);
            mImageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            uri = Uri.fromFile(photoFile);
            mImageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        /**
         * 保存此次启动相机时创建的路径，给到回调方法中
         * onActivityResult 使用
         */
        mCurrentPhotoPath = photoFile.getAbsolutePath();
        // REQUEST_CODE_CAMERA routes the result to the camera branch of onActivityResult.
        startActivityForResult(mImageCaptureIntent, REQUEST_CODE_CAMERA);
    }

    /**
     * 选择系统图片并解析
     */
    private void chooseAlbumPic() {
        // GET_CONTENT with CATEGORY_OPENABLE limits the choice to images that can be opened as a
        // stream. The chooser lets the user pick which app provides them.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), REQUEST_CODE_ALBUM);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is passed to UMShareAPI, whatever the request code, before the picker codes
        // are checked.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_CODE_ALBUM || requestCode == REQUEST_CODE_CAMERA) {
            // With no pending callback, for example after the activity was recreated, there is no
            // one to answer and the result is ignored.
            if (uploadMessage == null && uploadMessageAboveL == null)
                return;
            // On cancel or failure both callbacks get null. RESULT_OK is then false, so the next
            // block is skipped.
            if (resultCode != RESULT_OK) {//取消操作
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
            }
            if (resultCode == RESULT_OK) {//点击文件图标
                Uri result = null;
                switch (requestCode) {
                    case REQUEST_CODE_ALBUM:
                        if (intent != null) {
                            result = intent.getData();
                        }
                        break;
                    case REQUEST_CODE_CAMERA:
                        if (!TextUtils.isEmpty(mCurrentPhotoPath)){
                            File file = new File(mCurrentPhotoPath);
                            Uri uri = Uri.fromFile(file);
                            // 通知系统图库更新
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                            // Asks the media scanner to index the new photo so it shows up in the
                            // gallery.
                            sendBroadcast(mediaScanIntent);
                            result = Uri.fromFile(file);
                            mLastPhothPath = mCurrentPhotoPath;
                        }
                        break;
                    default:
                        break;
                }
                Log.e("==imageUri===", result + "");
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(new Uri[]{result});
                    uploadMessageAboveL = null;
                }
            }
        }
    }
}
