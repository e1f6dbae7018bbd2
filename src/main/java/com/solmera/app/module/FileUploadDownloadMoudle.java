/*
 * Connects Weex JavaScript to native file handling: it opens a download screen, checks and records
 * MD5 values of downloaded files kept in a local database table, and uploads files or photos
 * picked by the user. An upload starts in fileUploadWithType, which stores the server address,
 * service name, parameters, file key and JS callback in fields. It then calls showPopueWindow,
 * which leads to startCamera, startAlbum or startFile. Each of these gets a local path from the
 * host activity asynchronously and then calls okhttpWithFileWithDialog with the stored fields. A
 * second upload call made before the first pick returns overwrites those fields, so the earlier
 * request's callback is never answered.
 */
package com.solmera.app.module;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.quarador.android.database.LDBHelper;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerForWeex;
import com.quarador.android.util.PrefUtils;
import com.quarador.android.util.StringUtils;
import com.quarador.android.util.ZipUtil;
import com.quarador.longriseweexlibrary.R;
import com.j256.ormlite.stmt.QueryBuilder;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.solmera.app.FileDownLoadTable;
import com.solmera.app.QuaradorWeexFatherActivity;
import com.solmera.app.OnResultListener;
import com.solmera.app.OnWeexRequestPremessionResultListener;
import com.solmera.app.ui.FileDownLoadActivity;
import com.solmera.app.ui.QuaradorWeexDialog;
import com.solmera.app.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileUploadDownloadMoudle extends WXModule {

    private Uri mImageUri;
    private String mImageName;
    private String mImagePath;
    private File mImageFile;
    private String namePath = "default";

    /**
     * Status codes placed under the "code" key of the maps returned to JS; the md5 check also
     * writes the literal "1" for success.
     */
    private static final String SUCCESS = "1";
    private static final String FAIL = "0";

    // 画廊选取请求码
    private static final int RESULT_LOAD_IMAGE = 1001;
    private static final int RESULT_CAMERA_IMAGE = 1002;
    private static final int RESULT_LOAD_FILE = 1003;

    private int uploadType = 0;

    // 文件夹名称
    private static final String SD_APP_DIR_NAME = "TestDir";

    private static final String PHOTO_DIR_NAME = "photo";

    /**
     * Callback from the most recent upload call. Picker and permission listeners read it later to
     * report failures and to forward the upload result.
     */
    private JSCallback mJsCall;

    /**
     * Upload target and request data. They are kept in fields because the picker result arrives
     * after fileUploadWithType has returned.
     */
    private String mServerUrl;
    private String mServerName;
    private String mRequestPara;
    private String mFileKey;

    /**
     * Provider name resolved from preferences in fileUploadWithType and read only by startCamera
     * when it asks the activity to take a photo.
     */
    private String providerString;
    private String clientName;

    /**
     * Created on first use and reused for every later upload, so it stays bound to the context
     * that was current at creation.
     */
    private QuaradorWeexDialog quaradorWeexDialog;

    /**
     * Reset at the start of each checkFileIsModify(List) run and set only by its catch block. The
     * JS wrapper reads it to tell a failure apart from a null result caused by a missing table.
     */
    private boolean checkFileFailed;

    @JSMethod(uiThread = true)
    public void fileDownload(String providerString, String url, String fileName, JSCallback callback){
        // Starts the download screen with the URL, file name and provider name as extras. The
        // callback argument is not used, so JS gets no reply from this call.
        Intent intent=new Intent(mWXSDKInstance.getContext(), FileDownLoadActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("fileName",fileName);
        intent.putExtra("providerString",providerString);
        mWXSDKInstance.getContext().startActivity(intent);
    }

    @JSMethod(uiThread = true)
    public void fileDownloadOA(String providerString, String url, String name, String showName, String namePath, JSCallback callback){
        // Same as fileDownload but also passes showName and namePath. The namePath parameter
        // shadows the field, so the field stays "default".
        Intent intent=new Intent(mWXSDKInstance.getContext(), FileDownLoadActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("fileName",name);
        intent.putExtra("showName",showName);
        intent.putExtra("namePath",namePath);
        intent.putExtra("providerString",providerString);
        mWXSDKInstance.getContext().startActivity(intent);
    }

//检查hybrid水晶端文件是否更新
    @JSMethod(uiThread = true)
    public void checkFileIsModify(List<String> urlList,JSCallback callback){
        // JS entry for the MD5 check. The code reflects only whether an exception occurred. For
        // example, three URLs whose files are all unchanged give an empty list, so data is null
        // while code is still "1".
        Map<String,String> hashMap=new HashMap<>();
        List<FileDownLoadTable> list = checkFileIsModify(urlList);
        String json = null;
        if(list != null && list.size() > 0){
            json = JSONArray.toJSONString(list);
        }
        hashMap.put("code",checkFileFailed ? FAIL : "1");
        hashMap.put("data",json);
        callback.invoke(hashMap);
    }

    /**
     * Returns the rows for the given URLs whose file on disk no longer matches the stored MD5. It
     * returns null when the table version is not positive, when no query builder is available, or
     * on any exception. It returns an empty list when nothing differs.
     */
    public List<FileDownLoadTable> checkFileIsModify(List<String> urlList){
        // Cleared first so that a failure from an earlier call does not leak into this result.
        checkFileFailed = false;
        try{
            List<FileDownLoadTable> listTable = null;
            // A positive table version is taken to mean the table exists. Otherwise the method
            // falls through to return null without marking a failure.
            int tableVersion = LDBHelper.getTableVision(mWXSDKInstance.getContext(),FileDownLoadTable.class);
            if(tableVersion > 0){
                QueryBuilder<FileDownLoadTable, String> queryBuilder = LDBHelper.getQueryBuilder(mWXSDKInstance.getContext(),FileDownLoadTable.class);
                if(queryBuilder != null){
                    // Restricts the query to rows whose url column equals one of the given URLs,
                    // so each matching row appears once even if a URL is repeated in the list.
                    queryBuilder.where().in("url",urlList);
                    listTable = LDBHelper.query(mWXSDKInstance.getContext(),FileDownLoadTable.class,queryBuilder.prepare());
                    List<FileDownLoadTable> resultList = new ArrayList<>();
                    for(FileDownLoadTable mFileDownLoadTable : listTable){
                        if(mFileDownLoadTable != null){
                            String localPath = mFileDownLoadTable.getLocalpath();
                            // Rows lacking a path or a stored MD5 are skipped, and so are rows
                            // whose file is missing. A deleted file is therefore not reported as
                            // modified.
                            if(!StringUtils.isEmpty(localPath) && !StringUtils.isEmpty(mFileDownLoadTable.getMd5())){
                                File localFile = new File(localPath);
                                if(localFile.exists()){
                                    // Recomputes the digest of the current file content. A
                                    // mismatch with the stored value means the file changed after
                                    // the row was recorded.
                                    String newMd5 = ZipUtil.getFileMD5(localFile);
                                    if(!mFileDownLoadTable.getMd5().equals(newMd5)){
                                        resultList.add(mFileDownLoadTable);
                                    }
                                }
                            }
                        }
                    }
                    return resultList;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            checkFileFailed = true;
        }
        return null;
    }

    //更新水晶端文件表中的md5
    @JSMethod(uiThread = true)
    public void updateFileDownloadTable(List<String> urlList,JSCallback callback){
        // Same selection as checkFileIsModify(List), but each mismatching row is given the new MD5
        // and the current time and written back. SUCCESS with JSON data is returned only when at
        // least one row changed. A missing table, a null builder, no changes and exceptions all
        // give FAIL.
        Map<String,String> hashMap=new HashMap<>();
        try{
            int tableVersion = LDBHelper.getTableVision(mWXSDKInstance.getContext(),FileDownLoadTable.class);
            if(tableVersion <= 0){
                hashMap.put("code", FAIL);
                callback.invoke(hashMap);
            }else{
                QueryBuilder<FileDownLoadTable, String> queryBuilder = LDBHelper.getQueryBuilder(mWXSDKInstance.getContext(),FileDownLoadTable.class);
                if(queryBuilder != null){
                    queryBuilder.where().in("url",urlList);
                    List<FileDownLoadTable> listTable = LDBHelper.query(mWXSDKInstance.getContext(),FileDownLoadTable.class,queryBuilder.prepare());
                    List<FileDownLoadTable> resultList = new ArrayList<>();
                    for(FileDownLoadTable mFileDownLoadTable : listTable){
                        if(mFileDownLoadTable != null){
                            String localPath = mFileDownLoadTable.getLocalpath();
                            if(!StringUtils.isEmpty(localPath) && !StringUtils.isEmpty(mFileDownLoadTable.getMd5())){
                                File localFile = new File(localPath);
                                if(localFile.exists()){
                                    String newMd5 = ZipUtil.getFileMD5(localFile);
                                    if(!mFileDownLoadTable.getMd5().equals(newMd5)){
                                        mFileDownLoadTable.setMd5(newMd5);
                                        mFileDownLoadTable.setTime(new Date());
                                        resultList.add(mFileDownLoadTable);
                                        // Each row is written as soon as it is found. If a later
                                        // row throws, the earlier updates stay in the database
                                        // although JS receives FAIL.
                                        LDBHelper.update(mWXSDKInstance.getContext(),FileDownLoadTable.class,mFileDownLoadTable);
                                    }
                                }
                            }
                        }
                    }
                    if(resultList.size() > 0){
                        String json = JSONArray.toJSONString(resultList);
                        hashMap.put("code", SUCCESS);
                        hashMap.put("data", json);
                        callback.invoke(hashMap);
                    }else{
                        hashMap.put("code", FAIL);
                        callback.invoke(hashMap);
                    }
                }else{
                    hashMap.put("code", FAIL);
                    callback.invoke(hashMap);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            hashMap.put("code", FAIL);
            if(callback != null){
                callback.invoke(hashMap);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onActivityCreate() {
        // Replaces the process StrictMode VM policy with one built from a new builder when the
        // hosting activity is created.
        super.onActivityCreate();
        StrictMode.VmPolicy.Builder localBuilder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(localBuilder.build());
        localBuilder.detectFileUriExposure();
    }

    @JSMethod(uiThread = true)
    public void fileUpload(String providerString, String serverUrl, String serverName, String paraStr, String fileKey,JSCallback callback) {
        // Type 0 matches none of the special cases in showPopueWindow, so the popup shows all four
        // buttons.
        fileUploadWithType(0, providerString, serverUrl, serverName, paraStr, fileKey, callback);
    }

    /**
     * 上传文件
     *
     * @param type       显示类型
     * @param serverUrl  服务器地址
     * @param serverName 服务器后台服务名称
     * @param para       参数
     * @param fileKey    文件参数 key
     * @param callback   回调方法
     */
    @JSMethod(uiThread = true)
    public void fileUploadWithType(int type, String providerString, String serverUrl, String serverName, String para, String fileKey, JSCallback callback) {
        // Collects the result map used for early failures. Once a picker is shown, the result is
        // delivered later through mJsCall instead.
        Map<String, String> hashMap = new HashMap();
        try {
            // Only ever set to 0 here.
            uploadType = 0;
            // A provider name saved under that preference key takes precedence, and the JS
            // argument serves as the default.
            this.providerString= PrefUtils.getString(mWXSDKInstance.getContext(), "weexFileProviderNameKey",providerString);
            mServerUrl = serverUrl;
            mServerName = serverName;
            mRequestPara = para;
            mFileKey = fileKey;
            mJsCall = callback;
            // The parameter string may be empty, but the URL, service name and file key must all
            // be present, otherwise FAIL is returned at once.
            if (StringUtils.isEmpty(mServerUrl) || StringUtils.isEmpty(mServerName)
                    || StringUtils.isEmpty(fileKey)) {
                hashMap.put("code", FAIL);
                callback.invoke(hashMap);
            } else {
                // Runs inside the try block, so an exception thrown while building the popup, for
                // example from the Activity cast, is reported to JS as FAIL.
                showPopueWindow(type);
            }
        } catch (Exception e) {
            e.printStackTrace();
            hashMap.put("code", FAIL);
            callback.invoke(hashMap);
        }
    }


    private void showPopueWindow(int type) {
        // Types 4, 5 and 6 skip the popup and open the camera, album or file picker directly. Type
        // 1 hides the file button, 2 hides album, 3 hides camera, and any other value shows all
        // buttons.
        if (type == 4) {
            // 直接打开相机拍照
            startCamera();
        } else if (type == 5) {
            // 直接打开相册选择
            startAlbum();
        } else if (type == 6) {
            // 直接打开文件
            startFile();
        } else {
            // 弹窗
            final Activity context = (Activity) mWXSDKInstance.getContext();
            View parent = View.inflate(context, R.layout.popupwindow_camera_need, null);
            Button bt_album = (Button) parent.findViewById(R.id.btn_pop_album);
            Button bt_camera = (Button) parent.findViewById(R.id.btn_pop_camera);
            Button bt_cancle = (Button) parent.findViewById(R.id.btn_pop_cancel);
            Button bt_file = (Button) parent.findViewById(R.id.btn_pop_file);
            if (type == 1) {
                if (bt_file != null) {
                    bt_file.setVisibility(View.GONE);
                }
            } else if (type == 2) {
                if (bt_album != null) {
                    bt_album.setVisibility(View.GONE);
                }
            } else if (type == 3) {
                if (bt_camera != null) {
                    bt_camera.setVisibility(View.GONE);
                }
            }
            // The popup spans the full screen width in pixels.
            int with = context.getResources().getDisplayMetrics().widthPixels;
            final PopupWindow popupWindow = new PopupWindow(parent, with,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.anim_popup_dir);
            // Being focusable and outside-touchable lets a tap outside the popup dismiss it, which
            // also fires the dismiss listener below.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            bt_album.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each source button dismisses the popup before launching its picker, so the
                    // dim is removed first.
                    popupWindow.dismiss();
                    startAlbum();
                }
            });
            bt_file.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    startFile();
                }
            });
            bt_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    startCamera();
                }
            });
            bt_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only dismisses the popup, and mJsCall is not invoked, so JS receives
                    // no reply in that case.
                    popupWindow.dismiss();
                }
            });
            // Restores full opacity on every dismissal, whether it comes from a button, an outside
            // tap or back.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                    lp.alpha = 1.0f;
                    context.getWindow().setAttributes(lp);
                }
            });
            WindowManager.LayoutParams lp = context.getWindow().getAttributes();
            // Dims the host window to half opacity while the popup is visible. The dismiss
            // listener undoes this.
            lp.alpha = 0.5f;
            context.getWindow().setAttributes(lp);
            // Anchored to the bottom of the screen, 50 pixels up.
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 50);
        }
    }

    /**
     * Unlike the photo paths, this one asks for no permission and does no scaling. It uploads the
     * chosen path as application/octet-stream. If the context is not the host activity or nothing
     * is picked, JS gets no reply.
     */
    private void startFile() {
        if(mWXSDKInstance.getContext() == null){
            return;
        }
        if(mWXSDKInstance.getContext() instanceof QuaradorWeexFatherActivity){
            QuaradorWeexFatherActivity quaradorWeexFatherActivity = (QuaradorWeexFatherActivity) mWXSDKInstance.getContext();
            if (quaradorWeexFatherActivity != null) {
                quaradorWeexFatherActivity.selectFile(new OnResultListener() {
                    @Override
                    public void onResult(Map<String, String> map) {
                        if (map != null) {
                            String tempString = map.get("imageData");
                            if (tempString != null && !tempString.isEmpty()) {
                                okhttpWithFileWithDialog(1,mServerUrl,mServerName,mRequestPara,mFileKey,"application/octet-stream",tempString,mJsCall);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Asks for camera and storage permissions and then photographs through the host activity. Only
     * the allow case is handled, so a denial produces no reply from this code.
     */
    private void startCamera() {
        if(mWXSDKInstance.getContext() instanceof QuaradorWeexFatherActivity){
            final QuaradorWeexFatherActivity quaradorWeexFatherActivity = (QuaradorWeexFatherActivity) mWXSDKInstance.getContext();
            if (quaradorWeexFatherActivity != null) {
                String[] permissions = {
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                quaradorWeexFatherActivity.requestPermission(permissions, "请打开权限，保证功能正常使用。", new OnWeexRequestPremessionResultListener() {
                    @Override
                    public void onAllowPremession() {
                        quaradorWeexFatherActivity.takeCamera(providerString,1, new OnResultListener() {
                            @Override
                            public void onResult(Map<String, String> map) {
                                if (map != null) {
                                    String tempString = map.get("imageData");
                                    if (tempString != null && !tempString.isEmpty()) {
                                        // The photo is passed through Util.scal with 100. A null
                                        // file is reported as FAIL, and a non-null one is uploaded
                                        // as image/jpeg with the dialog shown.
                                        File file = Util.scal(tempString,100);
                                        if(file == null){
                                            Map<String, Object> hashMap = new HashMap<>();
                                            if (mJsCall != null) {
                                                hashMap.put("code", FAIL);
                                                mJsCall.invoke(hashMap);
                                            }
                                        }else{
                                            okhttpWithFileWithDialog(1,mServerUrl,mServerName,mRequestPara,mFileKey,"image/jpeg",file.getPath(),mJsCall);
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
                // Returning here keeps the asynchronous path from also falling through to the FAIL
                // reply below.
                return;
            }
        }
        // Reached only when the context is not the host activity, and reported to JS as FAIL
        // immediately.
        Map<String, String> hashMap = new HashMap<>();
        if (mJsCall != null) {
            hashMap.put("code", FAIL);
            mJsCall.invoke(hashMap);
        }
    }

    /**
     * Same flow as startCamera, including the camera permission request, but the image comes from
     * the activity's photo picker. No provider name is passed.
     */
    private void startAlbum() {
        if(mWXSDKInstance.getContext() instanceof QuaradorWeexFatherActivity){
            final QuaradorWeexFatherActivity quaradorWeexFatherActivity = (QuaradorWeexFatherActivity) mWXSDKInstance.getContext();
            if (quaradorWeexFatherActivity != null) {
                String[] permissions = {
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                quaradorWeexFatherActivity.requestPermission(permissions, "请打开权限，保证功能正常使用。", new OnWeexRequestPremessionResultListener() {
                    @Override
                    public void onAllowPremession() {
                        quaradorWeexFatherActivity.photo(1, new OnResultListener() {
                            @Override
                            public void onResult(Map<String, String> map) {
                                if (map != null) {
                                    String tempString = map.get("imageData");
                                    if (tempString != null && !tempString.isEmpty()) {
                                        File file = Util.scal(tempString,100);
                                        if(file == null){
                                            Map<String, Object> hashMap = new HashMap<>();
                                            if (mJsCall != null) {
                                                hashMap.put("code", FAIL);
                                                mJsCall.invoke(hashMap);
                                            }
                                        }else{
                                            okhttpWithFileWithDialog(1,mServerUrl,mServerName,mRequestPara,mFileKey,"image/jpeg",file.getPath(),mJsCall);
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
                return;
            }
        }
        Map<String, String> hashMap = new HashMap<>();
        if (mJsCall != null) {
            hashMap.put("code", FAIL);
            mJsCall.invoke(hashMap);
        }
    }

    @JSMethod(uiThread = true)
    public void okhttpWithFileWithDialog(int state ,String url, String serviceName, String json, String filekey,String type,String path,JSCallback jsCallback){
        // The URL and service name must both be non-empty, and the path must name an existing
        // file. Otherwise the callback gets null and no request is made.
        if(url == null || url.isEmpty() || serviceName == null || serviceName.isEmpty()){
            if(jsCallback != null){
               jsCallback.invoke(null);
            }
            return;
        }
        if(path == null || path.isEmpty()){
            if(jsCallback != null){
                jsCallback.invoke(null);
            }
            return;
        }
        File pfile = new File(path);
        if(!pfile.exists()){
            if(jsCallback != null){
                jsCallback.invoke(null);
            }
            return;
        }
        // State 1 turns on the progress dialog. It is dismissed in onFinished, so the dialog is
        // shown and hidden only when state is 1.
        if(state == 1) {
            showDialog();
        }
        // Hands over the URL, service name, parameter string, form key, file and type string. The
        // listener below receives the outcome.
        LoadDataManagerForWeex.getInstance().callService3(null, url, serviceName, json, false, filekey, pfile, type, null, new LoadDataManagerFather.OnRequestCompleteListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                if(jsCallback != null){
                    jsCallback.invoke(result);
                }
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                if(jsCallback != null){
                    // Errors are passed on as an empty string, so JS cannot see the error kind.
                    jsCallback.invoke("");
                }
            }

            @Override
            public void onFinished(String key, String service) {
                if(state == 1) {
                    // Called from onFinished rather than from onSuccess or onError, so the dialog
                    // is closed once the request ends.
                    dismissDialog();
                }
            }
        });
    }

    private void showDialog(){
        // Does nothing without a context, and in that case an upload runs with no dialog.
        if(mWXSDKInstance.getContext() == null){
            return;
        }
        if(quaradorWeexDialog == null){
            quaradorWeexDialog = new QuaradorWeexDialog(mWXSDKInstance.getContext(),R.style.WeexCustomDialog);
        }
        quaradorWeexDialog.show();
    }

    private void dismissDialog(){
        // Safe to call when no dialog has been created yet.
        if(quaradorWeexDialog != null){
            quaradorWeexDialog.dismiss();
        }
    }

}
