/*
 * Handles getting an image for the custom poster: toCamera or toGallery launches an outside app
 * through the view. onActivityResult routes the returned image into a crop that writes a fixed
 * cropped.jpg file. handleCrop then passes the cropped URI back to the view. mImageFile links a
 * camera launch to its result, and mContext must be a CustomPosterActivity because beginCrop casts
 * it.
 */
package com.quarador.android.byjk.plugins.poster.customposter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.caculate.BitmapCaculate;
import com.quarador.android.byjk.widget.crop.Crop;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.FolderConstants;

import java.io.File;

/**
 * 自定义海报图片，相机、相册、裁剪
 */

public class CustomPosterPresenter extends CustomPosterContract.Presenter {

    /**
     * Request codes that onActivityResult uses to tell camera results from gallery results.
     */
    public static final int TOCAMERA = 1001;
    public static final int TOGALLERY = 1002;

    private Uri mImageUri;
    private File mImageFile;

    @Override
    protected void init() {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TOCAMERA:
                // A capture is recognised by the existence of the target file, not by resultCode;
                // if no file was written, nothing follows.
                if (mImageFile != null && mImageFile.exists()) {
                    beginCrop(Uri.fromFile(mImageFile));
                }
                break;
            case TOGALLERY:
                // A cancelled gallery pick returns no data and is ignored.
                if (data != null) {
                    Uri selectedUri = data.getData();
                    beginCrop(selectedUri);
                }
                break;
            case 6709:
                // 裁剪结果
                handleCrop(resultCode, data);
                break;
            default:
                break;
        }
    }

    public void toCamera(Context context) {
        this.mContext = context;
        // With external storage not mounted the camera is silently not launched.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            // A name based on the current time gives each capture its own file in the camera
            // folder.
            mImageFile = new File(createPicFile(), System.currentTimeMillis() + ".jpg");
            Uri mOutPutFileUri;
            // From Android N on, file URIs may not be passed to other apps, so a FileProvider
            // content URI is used, with a read grant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mOutPutFileUri = FileProvider.getUriForFile(this.mContext, "com.quarador.android.byjk.fileprovider", mImageFile);
            } else {
                mOutPutFileUri = Uri.fromFile(mImageFile);
            }
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
            getImageByCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mView.startActivityForR(getImageByCamera, TOCAMERA);
        }
    }

    public void toGallery(Context context) {
        this.mContext = context;
        Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
        getImage.setType("image/*");
        mView.startActivityForR(getImage, TOGALLERY);
    }

    /**
     * 对裁剪的图片进行返回
     */
    private void handleCrop(int resultCode, Intent result) {
        // Only a successful crop delivers a URI; other result codes except 404 are ignored.
        if (resultCode == Activity.RESULT_OK) {
            mImageUri = Crop.getOutput(result);
            // The bitmap is decoded within 480x640 and recycled right after the URI is delivered;
            // the view receives only the URI.
            Bitmap mBitmap = BitmapCaculate.decodeBitmapFromLocalPath(mImageUri.getPath(), 480, 640);
            if (mView != null) {
                mView.getImageUri(mImageUri);
            }
            if (mBitmap != null && !mBitmap.isRecycled()) {
                mBitmap.recycle();
            }
        } else if (resultCode == 404) {
            // 裁剪出错
            DZZWTools.showToast(mContext, mContext.getString(R.string.getlocal_uri_icon), 0);
        }
    }

    /**
     * 开始裁剪图片。
     */
    private void beginCrop(Uri source) {
        // The folder is created first, and any earlier cropped.jpg is removed so a new crop writes
        // over no stale image.
        createPicFile();
        File croppedFile = new File(FolderConstants.BB_CAMERA_DIR, "cropped.jpg");
        if (croppedFile.exists()) {
            croppedFile.delete();
        }

        Uri destination = Uri.fromFile(croppedFile);
        // Output is limited to 480x640. Starting on the activity sends the crop result back
        // through CustomPosterActivity.onActivityResult.
        Crop.of(source, destination)
                .withMaxSize(480, 640)
                .start((CustomPosterActivity) mContext);
    }

    /**
     * Creates the camera folder when absent and returns it even if mkdirs did not succeed.
     */
    private File createPicFile() {
        File file = new File(FolderConstants.BB_CAMERA_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
}
