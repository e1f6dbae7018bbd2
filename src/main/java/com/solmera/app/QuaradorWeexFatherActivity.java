/*
 * Base Weex host Activity that ties the Weex render callbacks, a debug-only analyzer,
 * soft-keyboard events, runtime permission requests and image or file picking to one lifecycle.
 * onCreate puts the activity on WeexStack, and onDestroy takes it off only when it is the top
 * entry. Each lifecycle hook forwards to the analyzer delegate, which exists only when the stored
 * debug flag is true. The picker methods (photo, both takeCamera overloads and selectFile) store
 * one shared OnResultListener and a return type, then launch a system activity with a fixed
 * request code. onActivityResult later switches on that code, builds a map under "imageData" and
 * calls the listener, so only the most recent picker call gets a result. requestPermission and
 * onRequestPermissionsResult work the same way, through the stored permission listener and
 * MY_PERMISSIONS_REQUEST.
 */
package com.solmera.app;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarador.android.util.PrefUtils;
import com.quarador.longriseweexlibrary.R;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.solmera.app.initweexdelegate.WeexStack;
import com.solmera.app.util.FileChooseUtil;
import com.solmera.app.util.SoftKeyBoardUtil;
import com.solmera.app.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class QuaradorWeexFatherActivity extends Activity implements IWXRenderListener {
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult;
     * permission results with any other code are ignored by this class.
     */
    protected static final int MY_PERMISSIONS_REQUEST = 170415;
    /**
     * Weex instance hosted here; the four-argument takeCamera reads its context and
     * onActivityResult fires global events on it, and only the result-code 1024 branch checks it
     * for null first.
     */
    public WXSDKInstance mWXSDKInstance;
    protected WXAnalyzerDelegate mWxAnalyzerDelegate;
    private JSCallback scanback;
    /**
     * Decides how picked images are returned. In the gallery branch 0 means base64 and any other
     * value means a file path; in the camera branch 1 means a path and any other value means
     * base64.
     */
    protected int photoReturnType = 0;
    /**
     * Shared by photo, takeCamera and selectFile; each call replaces the previous listener, so an
     * earlier request that is still pending reports to the newer caller.
     */
    protected OnResultListener onResultListener;
    /**
     * Stored by requestPermission only when at least one permission is passed; called from
     * onRequestPermissionsResult once every requested permission comes back granted.
     */
    protected OnWeexRequestPremessionResultListener listener;
    /**
     * Loaded in onCreate from the "isDebugModeKey" preference, defaulting to false; decides
     * whether the analyzer delegate is created at all.
     */
    protected boolean isDebugMode = false;
    /**
     * Read when each keyboard event arrives rather than captured at registration, so it may be set
     * or replaced at any time after onCreate.
     */
    protected OnSoftKeyStateListener onWeexSoftKeyStateListner;

    public void setOnWeexSoftKeyStateListner(OnSoftKeyStateListener onWeexSoftKeyStateListner) {
        this.onWeexSoftKeyStateListner = onWeexSoftKeyStateListner;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed first so that WeexStack.getTopWXActivity can return this activity; onDestroy
        // undoes this only if the activity is still on top.
        WeexStack.addWeexActivity(this);

        isDebugMode = PrefUtils.getBoolean(this, "isDebugModeKey", false);
        if (isDebugMode) {
            // With the debug flag off this stays null, and every lifecycle, render and exception
            // hook below skips the analyzer through its null check.
            mWxAnalyzerDelegate = new WXAnalyzerDelegate(this);
            mWxAnalyzerDelegate.onCreate();
        }

        /**监听键盘弹出 隐藏*/
        SoftKeyBoardUtil.setListener(this, new SoftKeyBoardUtil.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // Keyboard changes that happen while no listener is set are dropped, not queued.
                if (onWeexSoftKeyStateListner != null) {
                    onWeexSoftKeyStateListner.onSoftKeyShow(height);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                if (onWeexSoftKeyStateListner != null) {
                    onWeexSoftKeyStateListner.onSoftKeyHied(height);
                }
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pops the stack only when this activity is its top; if another activity was pushed above
        // it, the stack is left unchanged.
        Activity activity = WeexStack.getTopWXActivity();
        if (activity != null) {
            if (activity == this) {
                WeexStack.removeTopWXActivity();
            }
        }
        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onDestroy();
        }
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {

    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        // Refresh completions are passed to the analyzer's render-success hook; onRenderSuccess
        // above does nothing, so first renders are not reported.
        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onWeexRenderSuccess(instance);
        }
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        // Render errors reach the analyzer only in debug mode; otherwise they are not handled
        // here.
        if (mWxAnalyzerDelegate != null) {
            mWxAnalyzerDelegate.onException(instance, errCode, msg);
        }
    }

    /**
     * 请求权限
     *
     * @param permissions            权限
     * @param noPresessionNotice     当选择禁止后给予的提示语
     * @param weexRequestPremession
     */
    public void requestPermission(String[] permissions, String noPresessionNotice, OnWeexRequestPremessionResultListener weexRequestPremession) {
        // A null or empty array counts as already granted: the callback fires at once and the
        // stored listener is left as it was.
        if (permissions == null || permissions.length <= 0) {
            if (weexRequestPremession != null) {
                weexRequestPremession.onAllowPremession();
            }
            return;
        }
        this.listener = weexRequestPremession;
        boolean isRquest = false;
        String deniedPermission = null;
        // Stops at the first non-null permission that is not yet granted; null entries are
        // skipped, so an array holding only nulls is treated as fully granted.
        for (int i = 0; i < permissions.length; i++) {
            String tempString = permissions[i];
            if (tempString == null) {
                continue;
            }
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, tempString);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                isRquest = true;
                deniedPermission = tempString;
                break;
            }
        }

        if (isRquest) {
            // Should we show an explanation?
            if (Build.VERSION.SDK_INT >= 23) {
                // Only that first denied permission decides whether the notice dialog is shown
                // instead of a request, in which case the listener is not called; otherwise the
                // whole array, granted entries included, is requested and the answer comes back
                // through onRequestPermissionsResult.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, deniedPermission)) {
                    // Show an expanation to the user *asynchronously* -- don't block
                    // this thread waiting for the user's response! After the user
                    // sees the explanation, try again to request the permission.
                    showNOPresessionDialog(noPresessionNotice);

                } else {
                    // No explanation needed, we can request the permission.
                    ActivityCompat.requestPermissions(this, permissions, MY_PERMISSIONS_REQUEST);
                }
            } else {
                // Below API 23 runtime permissions are granted at install time, so the callback
                // fires without asking.
                if (weexRequestPremession != null) {
                    weexRequestPremession.onAllowPremession();
                }
            }
        } else {
            // Every non-null permission is already granted, so the listener is called directly.
            if (weexRequestPremession != null) {
                weexRequestPremession.onAllowPremession();
                return;
            }
        }
    }

    /**
     * 请求权限没有通过时候需要提示用户
     */
    public void showNOPresessionDialog(String notice) {
        // Back presses and touches outside do nothing, so only the two buttons can close this
        // dialog.
        final Dialog noticeDialog = new Dialog(this, R.style.framework_quarador_alertdialog);
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.setCancelable(false);
        int pad = Util.dip2px(this, 10);
        LinearLayout bodyLayout = new LinearLayout(this);
        bodyLayout.setOrientation(LinearLayout.VERTICAL);
        bodyLayout.setBackgroundColor(Color.parseColor("#287AC4"));
        pad = Util.dip2px(this, 10);
        TextView setTitle = new TextView(this);
        setTitle.setGravity(Gravity.CENTER);
        setTitle.setText("温馨提示");
        setTitle.setTextSize(17);
        setTitle.setTextColor(Color.WHITE);
        setTitle.setPadding(0, pad, 0, pad);
        bodyLayout.addView(setTitle, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout ll_options = new LinearLayout(this);
        ll_options.setGravity(Gravity.CENTER_HORIZONTAL);
        ll_options.setOrientation(LinearLayout.VERTICAL);
        ll_options.setBackgroundColor(Color.WHITE);
        bodyLayout.addView(ll_options, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int padNoticeStr = Util.dip2px(this, 20);
        TextView noticeStr = new TextView(this);
        noticeStr.setPadding(0, padNoticeStr, 0, padNoticeStr);
        noticeStr.setBackgroundColor(Color.WHITE);
        noticeStr.setGravity(Gravity.CENTER);
        // A null or empty notice falls back to a default message, so the dialog never shows blank
        // text.
        if (notice == null || notice.isEmpty()) {
            notice = "没有获取到权限";
        }
        noticeStr.setText(notice);
        noticeStr.setTextSize(17);
        noticeStr.setTextColor(Color.parseColor("#AA000000"));
        LinearLayout.LayoutParams noticeStrLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_options.addView(noticeStr, noticeStrLP);

        View line = new View(this);
        line.setBackgroundColor(Color.parseColor("#E0E0E0"));
        // One-pixel horizontal divider between the message and the button row.
        ll_options.addView(line, ViewGroup.LayoutParams.MATCH_PARENT, 1);

        LinearLayout btnLayout = new LinearLayout(this);
        ll_options.addView(btnLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView cancelBtn = new TextView(this);
        cancelBtn.setGravity(Gravity.CENTER);
        cancelBtn.setBackgroundColor(Color.WHITE);
        cancelBtn.setText("取消");
        cancelBtn.setGravity(Gravity.CENTER);
        cancelBtn.setTextColor(Color.parseColor("#AA000000"));
        cancelBtn.setTextSize(15);
        LinearLayout.LayoutParams cancelLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Util.dip2px(this, 45));
        btnLayout.addView(cancelBtn, cancelLP);
        // Both buttons get weight 1 with a width of wrap_content, so the row splits its width
        // between them around the one-pixel vertical divider added next.
        cancelLP.weight = 1;

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog; the permission listener is not told about the
                // refusal.
                noticeDialog.dismiss();
            }
        });

        View line2 = new View(this);
        line2.setBackgroundColor(Color.parseColor("#E0E0E0"));
        btnLayout.addView(line2, 1, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView setOK = new TextView(this);
        setOK.setBackgroundColor(Color.WHITE);
        setOK.setText("去设置");
        setOK.setGravity(Gravity.CENTER);
        setOK.setTextColor(Color.parseColor("#AA000000"));
        setOK.setTextSize(15);
        LinearLayout.LayoutParams setOKLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Util.dip2px(this, 45));
        setOKLP.weight = 1;
        btnLayout.addView(setOK, setOKLP);

        setOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.dismiss();
                // The dialog closes before settings open; the permission listener is not called
                // from either button.
                openSet();
            }
        });

        // Content width is fixed at 300 dp and the height follows the content.
        noticeDialog.setContentView(bodyLayout, new ViewGroup.LayoutParams(Util.dip2px(this, 300), ViewGroup.LayoutParams.WRAP_CONTENT));
        noticeDialog.show();
    }

    //跳转到系统设置页面
    public void openSet() {
        try {
            // Opens the system list of all applications; if no activity can handle the intent, the
            // exception is caught and a toast asks the user to go there by hand.
            Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "打开设置失败,请手动前往设置", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code pass through untouched.
        if (requestCode == MY_PERMISSIONS_REQUEST) {
            // Check if every requested permission has been granted
            // If the request is cancelled, the result array is empty.
            boolean allGranted = grantResults.length > 0;
            // allGranted starts false when the array is empty, which is what a cancelled request
            // returns, so cancelling also ends in the dialog; an array of GRANTED and DENIED also
            // ends false.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            if (allGranted) {
                if (listener != null) {
                    listener.onAllowPremession();
                }
            } else {
                // Any denial shows this fixed notice and leaves the listener uncalled.
                showNOPresessionDialog("请打开相应权限，保证功能正常使用。");
                //还没有权限
            }
        }
    }

    /**
     * 从相册选择图片
     *
     * @param returnType 返回图片的格式；0.base64;1.file地址；
     */
    public void photo(int returnType, OnResultListener onResult) {
        // Listener and return type are stored before launching because the result comes back
        // later, in the 102401 branch of onActivityResult.
        this.onResultListener = onResult;
        this.photoReturnType = returnType;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 102401);
    }

    /**
     * @param photoReturnType  interface返回类型
     * @param onResultListener callback中的返回监听
     */
    public void takeCamera(int cameraType, int photoReturnType, String authoritiesName, OnResultListener onResultListener) {
        // A value stored under "weexFileProviderNameKey" overrides the passed authority, which is
        // used only when that key is absent; mWXSDKInstance must already be set because its
        // context is read here.
        String fileProviderName = PrefUtils.getString(mWXSDKInstance.getContext(), "weexFileProviderNameKey", authoritiesName);
        // Cleared first so that an aborted launch does not leave the path from an earlier capture
        // behind.
        mCurrentPhotoPath = null;
        this.onResultListener = onResultListener;
        this.photoReturnType = photoReturnType;
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = Util.createImageFile(this);
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
                return;
            }
            // Continue only if the File was successfully created
            mCurrentPhotoPath = photoFile.getPath();
            if (photoFile != null) {
                try {
                    Uri photoURI = null;
                    if (Build.VERSION.SDK_INT >= 23) {
                        // From API 23 the camera is given a FileProvider content URI for the
                        // authority chosen above; if FileProvider rejects it, the catch below
                        // prints the error and no camera is launched.
                        photoURI = FileProvider.getUriForFile(this, fileProviderName, photoFile);
                    } else {
                        photoURI = Uri.fromFile(photoFile);
                    }
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePictureIntent, 102402);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same flow as the four-argument overload, but authoritiesName is always used as the
     * FileProvider authority with no preference lookup.
     */
    public void takeCamera(String authoritiesName, int photoReturnType, OnResultListener onResultListener) {
        this.photoReturnType = photoReturnType;
        mCurrentPhotoPath = null;
        this.onResultListener = onResultListener;
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = Util.createImageFile(this);
            } catch (IOException ex) {
                // Error occurred while creating the File

                ex.printStackTrace();
                return;
            }
            // Continue only if the File was successfully created
            mCurrentPhotoPath = photoFile.getPath();
            if (photoFile != null) {
                try {
                    Uri photoURI = null;
                    if (Build.VERSION.SDK_INT >= 23) {
                        photoURI = FileProvider.getUriForFile(this, authoritiesName, photoFile);
                    } else {
                        photoURI = Uri.fromFile(photoFile);
                    }
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePictureIntent, 102402);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Path of the file the pending camera capture writes to; set by takeCamera, then read and
     * cleared in the 102402 branch.
     */
    private String mCurrentPhotoPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //关单页面返回，向上一个页面发送返回消息
        if (resultCode == 1024) {
            if (mWXSDKInstance != null) {
                String params = null;
                if (data != null) {
                    params = data.getStringExtra("responseResultKey");
                }
                Map<String, Object> map = new HashMap<String, Object>();
                // "id" goes in first, so an "id" key in the returned JSON replaces it; for example
                // {"id":"a","ok":true} gives id "a" and ok true.
                map.put("id", mWXSDKInstance.getInstanceId());
                if (params != null) {
                    JSONObject jsonObject = JSON.parseObject(params);
                    Set<String> set = jsonObject.keySet();
                    if (set != null) {
                        for (String key : set) {
                            Object object = jsonObject.get(key);
                            map.put(key, object);
                        }
                    }
                }
                // Sent as the global event "quaradorWeexBack" on this activity's Weex instance.
                mWXSDKInstance.fireGlobalEventCallback("quaradorWeexBack", map);
            }
        }
        else if (requestCode == 2048) {
            // For request 2048 every extra of the returned Intent is copied next to "id", whatever
            // the result code unless it is 1024, and later keys replace "id" the same way.
            Map<String, Object> map = new HashMap<>();
            map.put("id", mWXSDKInstance.getInstanceId());
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    Set<String> keys = bundle.keySet();
                    for (String s : keys) {
                        Object object = bundle.get(s);
                        map.put(s, object);
                    }
                }
            }
            mWXSDKInstance.fireGlobalEventCallback("quaradorWeexToActivityBack", map);
        }
        //相册返回
        else if (102401 == requestCode) {
            // A cancelled gallery pick, or one with no URI, never calls the listener.
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                if (uri != null) {
                    // Turns the URI into a file path through the MediaStore DATA column, falling
                    // back to the URI's own path when there is no cursor, no row or no such
                    // column.
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    String result = null;
                    if (cursor == null) {
                        result = uri.getPath();
                    } else {
                        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (cursor.moveToFirst() && idx >= 0) {
                            result = cursor.getString(idx);
                        } else {
                            result = uri.getPath();
                        }
                        cursor.close();
                    }
                    File file = null;
                    try {
                        // The picked image is never returned as it is: it is loaded with
                        // Util.getimage and compressed into a new file, and if that file cannot be
                        // created imageData is null.
                        file = Util.createImageFile(this);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    //压缩图片
                    if (file != null) {
                        Bitmap bitmap = Util.getimage(result);
                        Util.compressImage(bitmap, file);
                    }
                    Map<String, String> map = new HashMap<>();
                    // With photoReturnType 0 the compressed file goes back as base64, and with any
                    // other value as its path.
                    if (this.photoReturnType == 0) {
                        map.put("imageData", file == null ? null : Util.file2Base64(file.getPath(), 100));
                    } else {
                        map.put("imageData", file == null ? null : file.getPath());
                    }
                    if (onResultListener != null) {
                        onResultListener.onResult(map);
                    }
                }
            }
        }
        //相机拍照
        else if (requestCode == 102402) {
            // Unlike the gallery branch, this one always calls the listener, passing an empty map
            // when the capture was cancelled.
            Map<String, String> map = new HashMap<>();
            if (resultCode == RESULT_OK) {
                File file = null;
                try {
                    file = Util.createImageFile(this);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (file != null) {
                    // Reads the image the camera wrote to the path takeCamera prepared, then
                    // compresses it into a second new file.
                    Bitmap bitmap = Util.getimage(mCurrentPhotoPath);
                    Util.compressImage(bitmap, file);
                }
                // Only the value 1 gives a path here; 0 and every other value give base64.
                if (photoReturnType == 1) {
                    map.put("imageData", file == null ? null : file.getPath());
                } else {
                    map.put("imageData", file == null ? null : Util.file2Base64(file.getPath(), 100));
                }
                if (onResultListener != null) {
                    onResultListener.onResult(map);
                }
                mCurrentPhotoPath = null;
                // Reset to 0 only after a successful capture; a cancelled capture keeps the return
                // type that was set.
                this.photoReturnType = 0;
            } else {
                mCurrentPhotoPath = null;
                if (onResultListener != null) {
                    onResultListener.onResult(map);
                }
            }
        } //选择文件回调
        else if (requestCode == 102403) {
            if (resultCode == RESULT_OK) {
                // Cancelling the file chooser gives no callback; on success the path resolved by
                // FileChooseUtil is returned under "imageData" whatever the file type.
                Uri selectedFile = data.getData(); //The uri with the location of the file
                FileChooseUtil fileChooseUtil = FileChooseUtil.getInstance(this);
                String chooseFilePath = fileChooseUtil.getChooseFileResultPath(selectedFile);
                if (onResultListener != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("imageData", chooseFilePath);
                    onResultListener.onResult(map);
                }
            }
        }

    }

    public void startScan(JSCallback back) {
        this.scanback = back;
    }

    public void selectFile(OnResultListener onResult) {
        this.onResultListener = onResult;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // From Android N the intent also carries the read-URI grant flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // Launched only when some app can handle it; otherwise the listener is stored but never
        // called.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 102403);
        }
    }
}
