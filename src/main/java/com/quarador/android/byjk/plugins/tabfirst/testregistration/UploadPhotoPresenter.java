/*
 * Runs the pick, crop and upload sequence behind the photo screen. toCamera or toGallery starts an
 * activity through the View with request code 8 or 9. onActivityResult then starts a square crop,
 * whose result returns under code 6709. That result is decoded, Base64-encoded and sent to the
 * insh_examReg_photo service with UserInfor's getUsersfzh value as cardno. On resultstate 1, the
 * first result's photourl goes back through setHeadIcon; otherwise resultdesc is shown as a toast.
 * mImageFile links toCamera to its later result, and mContext must be the UploadPhotoActivity
 * because beginCrop casts it.
 */
package com.quarador.android.byjk.plugins.tabfirst.testregistration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.caculate.BitmapCaculate;
import com.quarador.android.byjk.plugins.request.AppBaseResult;
import com.quarador.android.byjk.widget.crop.Crop;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.FolderConstants;

import java.io.File;

public class UploadPhotoPresenter implements UploadPhotoContract.Presenter {
    private final UploadPhotoContract.View mView;
    private  Context mContext;
    /**
     * Output Uri of the last successful crop, set in handleCrop.
     */
    private Uri mImageUri;
    private String iconType;
    public static final int TOCAMERA = 8;  //拍照上传头像
    public static final int TOGALLERY = 9; //相册选取头像
    /**
     * Target file for the camera capture, kept so the TOCAMERA result can find it; null until
     * toCamera has run with storage mounted.
     */
    private  File mImageFile;
    private ImageView head_iv;

    public UploadPhotoPresenter(UploadPhotoContract.View view, Context context,ImageView head_iv) {
        mView = view;
        mContext=context;
        this.head_iv = head_iv;
    }

    @Override
    public void init() {
    }

    @Override
    public void toCamera(Context context, String iconType) {
        // Replaces the constructor's context; beginCrop later casts it to UploadPhotoActivity.
        this.mContext = context;
        this.iconType = iconType;
        // If external storage is not mounted, no capture starts and no result will arrive.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Named by the current time in milliseconds plus ".jpg", inside BB_CAMERA_DIR.
            mImageFile = new File(createPicFile(), System.currentTimeMillis() + ".jpg");
            Uri mOutPutFileUri;
            if (Build.VERSION.SDK_INT >= 24) {
                mOutPutFileUri = FileProvider.getUriForFile(mContext, "com.quarador.android.byjk.fileprovider",
                        mImageFile);
            } else {
                mOutPutFileUri = Uri.fromFile(mImageFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mView.startActivityForR(intent, TOCAMERA);
        }
    }

    /**
     * Creates BB_CAMERA_DIR if it is absent and returns the directory itself, not a file inside
     * it.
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
        if (null != data) {
            data.getBooleanExtra("key", false);
        }
        // For the camera, cropping starts only if the capture actually wrote mImageFile. For the
        // gallery, it starts only if an Intent came back. The crop result is handled whatever its
        // result code.
        switch (requestCode) {
            case TOCAMERA:
                if (mImageFile != null && mImageFile.exists()) {
                    beginCrop(Uri.fromFile(mImageFile));
                }
                break;
            case TOGALLERY:
                if (data != null) {
                    Uri uri = data.getData();
                    beginCrop(uri);
                }
                break;
            case 6709: // 裁剪结果
                handleCrop(resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void setFinished() {

    }

    @Override
    public void changeGRRY() {

    }

    @Override
    public void toGallery(Context context, String iconType) {
        this.mContext = context;
        this.iconType = iconType;

        // Accepts any image MIME type; the picked content Uri comes back as the result's data.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        mView.startActivityForR(intent, TOGALLERY);
    }

    private void beginCrop(Uri source) {
        // Makes sure the directory exists before the destination path is built.
        createPicFile();
        // Destination named by the current milliseconds plus "cropped.jpg". Any file already at
        // that name is deleted first.
        File file = new File(FolderConstants.BB_CAMERA_DIR, System.currentTimeMillis() + "cropped.jpg");
        if (null != file && file.exists()) {
            file.delete();
        }

        Uri destination = Uri.fromFile(file);// 裁剪后图片的绝对路径
        // Crop output is held to at most 480 by 640 with a square aspect. The result goes to the
        // activity's onActivityResult, which is why mContext must be that activity.
        Crop.of(source, destination).withMaxSize(480, 640).asSquare().start((UploadPhotoActivity) mContext);
    }

    private void handleCrop(int resultCode, Intent result) {
        // On RESULT_OK the cropped file is decoded, encoded and uploaded. The bitmap is recycled
        // right after encoding, since only the string is sent. Result code 404 shows a toast, and
        // any other code, such as a cancelled crop, does nothing.
        if (resultCode == Activity.RESULT_OK) {
            mImageUri = Crop.getOutput(result);
            Bitmap bitmap = BitmapFactory.decodeFile(mImageUri.getPath());
            String bitmapBase64 = BitmapCaculate.bitmapToBase64(bitmap);
            setPhoto(bitmapBase64);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } else if (resultCode == 404) {
            DZZWTools.showToast(mContext, mContext.getString(R.string.getlocal_uri_icon), 0);
        }
    }

    /**
     * 头像上传
     */
    void setPhoto(String base64) {
        EntityBean bean = new EntityBean();
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        bean.set("bytestr", base64);
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl,
                "insh_examReg_photo", fbean, new LoadDataManager.OnRequestCallListener2() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        try {
                            EntityBean bean = (EntityBean) result;
                            int resultstate = bean.getInt("resultstate");
                            // Only the first entry of the result array supplies the photo URL. Any
                            // exception while parsing is caught and printed, which leaves the
                            // screen unchanged.
                            if (resultstate == 1) {
                                EntityBean[] beans = bean.getBeans("result");
                                String photourl = beans[0].getString("photourl");
                                mView.setHeadIcon(photourl);
                            } else {
                                mView.showToast(bean.getString("resultdesc"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                        DZZWTools.showToast(mContext, mContext.getString(R.string.upload_icon_faile), 0);
                    }

                    @Override
                    public void onFinished(String key, String service) {
                        DZZWTools.dismissDialog();
                    }
                });
    }

    /**
     * Handler that, for a resultstate 1 response, stores the result bean's userheadurl in
     * UserInfor; failure shows the upload-failed toast.
     */
    private class HeadIconResult1 implements AppBaseResult {

        @Override
        public void onSuccess(Object result) {
            EntityBean bean = (EntityBean) result;
            if (bean != null && bean.getInt("resultstate") == 1) {
                EntityBean resultBean = bean.getBean("result");
                if (resultBean != null) {
                    String userheadurl = resultBean.getString("userheadurl");
                    UserInfor.getInstance().setUserHeadIcon(userheadurl);
                }
            }
        }

        @Override
        public void onFailed(String errorLog) {
            DZZWTools.showToast(mContext, mContext.getString(R.string.upload_icon_faile), 0);
        }

        @Override
        public void onFinish() {

        }
    }
}
