/*
 * Drives photo capture and appeal submission for the appeal screen: toCamera or toGallery launch
 * an external activity through the View, onActivityResult routes the returned image into a square
 * crop capped at 480 by 640, and handleCrop encodes the crop to Base64 and hands it to the View.
 * getAccountAppeal sends the form fields together with that stored Base64 string to the
 * bbt_login_AccountAppeal service and reports the outcome through the View. mContext must be the
 * AccountAppealActivity, set by toCamera or toGallery, before a crop can start.
 */
package com.quarador.android.byjk.plugins.login.AccountAppeal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.caculate.BitmapCaculate;
import com.quarador.android.byjk.widget.crop.Crop;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.FolderConstants;

import java.io.File;

public class AccountAppealPresenter extends AccountAppealContract.Presenter {
    private static final String TAG = "AccountAppealPresenter";
    /**
     * Request codes that let onActivityResult tell camera results from gallery results.
     */
    public static final int TOCAMERA = 1001;
    public static final int TOGALLERY = 1002;
    /**
     * Target file for the camera shot, kept so onActivityResult can find it after the camera
     * returns.
     */
    private File mImageFile;
    private Uri mImageUri;
    /**
     * Base64 of the last cropped image; this field, not the byteStr argument, is the image data
     * getAccountAppeal sends.
     */
    private String mBitmapBase64;

    public void toCamera(Context context) {
        mContext = context;
        //判断内存卡是否可用，如果可用，则进行图片存储
        String sDcString = Environment.getExternalStorageState();
        // Without mounted external storage nothing is launched and no message is shown.
        if (sDcString.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri mOutPutFileUri;
            // The name comes from the current time in milliseconds, so each shot gets a new file.
            mImageFile = new File(createPicFile(), String.valueOf(System.currentTimeMillis()) + ".jpg");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mOutPutFileUri = FileProvider.getUriForFile(mContext, "com.quarador.android.byjk.fileprovider", mImageFile);
            } else {
                mOutPutFileUri = Uri.fromFile(mImageFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mView.startActivityForR(intent, TOCAMERA);
        }
    }

    private File createPicFile() {
        File picDir = new File(FolderConstants.BB_CAMERA_DIR);
        if (!picDir.exists()) {
            picDir.mkdirs();
        }
        return picDir;
    }

    public void toGallery(Context context) {
        mContext = context;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        mView.startActivityForR(intent, TOGALLERY);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TOCAMERA:
                // The camera's result code is not read; the crop starts only if the target file
                // exists.
                if (mImageFile != null && mImageFile.exists()) {
                    Uri uri = Uri.fromFile(mImageFile);
                    beginCrop(uri);
                }
                break;
            case TOGALLERY:
                if (data != null) {
                    Uri uri = data.getData();
                    beginCrop(uri);
                }
                break;
            case 6709:
                handleCrop(resultCode, data);
                break;
            default:
                break;
        }
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            mImageUri = Crop.getOutput(result);
            // Decodes the crop at a 480 by 640 target, the same cap given to the crop, before
            // encoding it.
            Bitmap bitmap = BitmapCaculate.decodeBitmapFromLocalPath(mImageUri.getPath(), 480, 640);

            mBitmapBase64 = BitmapCaculate.bitmapToBase64(bitmap);

            // The View may already be detached when the crop returns, so it is only called when
            // present.
            if(mView!=null){
                mView.setHeadUri(mImageUri, mBitmapBase64);
            }

            // Only the Base64 string and the URI are kept, so the bitmap is recycled after
            // encoding; the View decodes its own preview from the URI.
            if(bitmap != null && !bitmap.isRecycled()){
                bitmap.recycle();
           }
        } else if (resultCode == 404) {
            // Other non-OK result codes, such as a cancelled crop, do nothing.
            DZZWTools.showToast(mContext, mContext.getString(R.string.getlocal_uri_icon), Toast.LENGTH_SHORT);
        }
    }

    private void beginCrop(Uri source) {
        // Makes sure the folder exists, then deletes any previous cropped.jpg so each crop writes
        // a fresh file.
        createPicFile();
        File croppedFile = new File(FolderConstants.BB_CAMERA_DIR, "cropped.jpg");
        if (croppedFile.exists()) {
            croppedFile.delete();
        }
        Uri destination = Uri.fromFile(croppedFile);
        Crop.of(source, destination).withMaxSize(480, 640).asSquare().start((AccountAppealActivity) mContext);
    }

    @Override
    protected void init() {

    }


    @Override
    void getAccountAppeal(String name, String card, String phone, String reason, String email, String byteStr) {

        EntityBean bean = new EntityBean();
        bean.set("name", name);
        bean.set("cardno", card);
        bean.set("tel", phone);
        bean.set("reason", reason);
        bean.set("email", email);
        bean.set("imgSuffix", ".jpg");
        // size is the Base64 length divided by 1024 with integer division, so 5000 characters give
        // 4.
        bean.set("size", mBitmapBase64.length() / 1024);
        bean.set("bytestr", mBitmapBase64);
        EntityBean bean2 = new EntityBean();
        bean2.set("bean", bean);
        // The wait dialog opened here is closed in onFinished.
        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "bbt_login_AccountAppeal",
                bean2, new LoadDataManager.OnRequestCallListener2() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        try {
                            EntityBean bean = (EntityBean) result;
                            int resultState = bean.getInt("resultstate");
                            String resultDesc = bean.getString("resultdesc");
                            // A resultstate of 1 shows the success notice; any other state only
                            // toasts resultdesc and leaves the form as is, while a request error
                            // shows the failure dialog.
                            if (resultState == 1) {
                                mView.finishCommit(true);
                            } else {
                                mView.showToast(resultDesc);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                        mView.finishCommit(false);
                    }

                    @Override
                    public void onFinished(String key, String service) {
                        DZZWTools.dismissDialog(null);

                    }
                });

    }
}
