/*
 * Displays one certificate image and saves it to the device gallery. The image address and a title
 * come from the CERTURL and CERTTITLE intent extras. Glide loads the full-size bitmap, which is
 * both shown and kept in drawableBitmap. Tapping the toolbar's save text writes that bitmap as a
 * JPEG into the share poster folder, adds it to MediaStore, and asks the media scanner to scan the
 * gallery copy's path. Saving therefore works only once the image has finished loading.
 */
package com.quarador.android.byjk.plugins.tabthird.mycertificate;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.quarador.android.byjk.R;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.FolderConstants;
import com.quarador.common.utils.PrintLog;
import com.quarador.common.utils.UmengStatisticsUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class DownloadZSActivity extends BaseActivity2 {

    public static final String CERTURL = "certurl";
    public static final String CERTTITLE = "certtitle";
    public static final String TAG = "DownloadZSActivity";
    private ImageView mIvCertificate;
    private String mQurl;
    private String membershiptype;
    private File mSaveFile;
    private Drawable mDrawable;
    private boolean mPrepared;
    /**
     * Set only when Glide delivers the image; while it is still null, a save attempt ends in the
     * failure toast.
     */
    private Bitmap drawableBitmap = null;


    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_download_zs;
    }

    @Override
    public void initView() {
        setToolbarTitle(getString(R.string.my_certificate));
        setToolbarRightTextTitle("保存");
        mIvCertificate = (ImageView) findViewById(R.id.certificate_iv);
        // Extras must be read before setImage2IV, which loads mQurl.
        getExtraData();
        setImage2IV();
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    @Override
    public void onToolbarRightTvClick() {
        super.onToolbarRightTvClick();
        createSaveFile();
        UmengStatisticsUtil.onEvent("Study_mycertificate_preserve");
    }


    public void getExtraData() {
        Intent intent = getIntent();
        mQurl = intent.getStringExtra(CERTURL);
        membershiptype = intent.getStringExtra(CERTTITLE);
    }


    public void setImage2IV() {
        // SIZE_ORIGINAL requests the image at full size, so the saved file is not scaled down to
        // the view; the placeholder shows until the image arrives.
        Glide.with((Context) mContext).load(mQurl).asBitmap().placeholder(R.drawable.by_home_tuijian).into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                drawableBitmap = resource;
                mIvCertificate.setImageBitmap(resource);
            }
        });
    }


    private void createSaveFile() {
        File createPath = new File(FolderConstants.SHARE_POSTER);
        // Creates the folder and any missing parent folders on the first save.
        if (!createPath.exists()) {
            createPath.mkdirs();
        }
        mSaveFile = new File(createPath.getAbsolutePath(), generateImgName());

        PrintLog.e(TAG, "mSaveFile=:" + mSaveFile.toString());
        // A name clash with an earlier file is resolved by deleting the old one before writing.
        if (mSaveFile.exists()) {
            mSaveFile.delete();
        }

        boolean ret = saveToFile(mSaveFile);
        if (ret) {
            showToast("图片已保存到本地相册");
        } else {
            showToast("图片保存失败");
        }
    }

    private String generateImgName() {
        // Title plus current millisecond time: title "A" at time 123 gives "A123.jpg"; a missing
        // CERTTITLE extra gives "null123.jpg".
        final String filename = membershiptype + System.currentTimeMillis() + ".jpg";
        return filename;
    }

    private boolean saveToFile(File outFile) {
        BufferedOutputStream bos;
        boolean ret = true;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(outFile));
            // Quality 100 is the highest JPEG quality. The stream is flushed and closed, and the
            // gallery insert made, only when compress reports success.
            ret = drawableBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            if (ret) {
                bos.flush();
                bos.close();

                savePhotoToMedia(this, outFile, generateImgName());
            }
        } catch (Exception e) {
            // Any exception, such as a null bitmap or a failure while adding to the gallery, turns
            // into false and the failure toast.
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 根据指定的图像路径和文件名来存储图像
     *
     * @param context  用于查询图像资源
     * @param file     根据路径构建的图像文件
     * @param fileName 不能为null，要构建带有后缀名的名称，如:aaa.png
     * @throws FileNotFoundException 文件没有找到
     */
    public static void savePhotoToMedia(Context context, File file, String fileName) throws FileNotFoundException {
        // Adds the image file to MediaStore under fileName and returns the new entry's content Uri
        // as a string, which is then resolved to a file path for the scan.
        String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        final File file1 = new File(getRealPathFromURI(Uri.parse(url), context));
        //通知媒体库扫描生成的图片
        updatePhotoMedia(file1, context);
    }

    /**
     * 通知媒体库扫描图片文件
     *
     * @param file 图片文件
     * @param c    上下文
     */
    private static void updatePhotoMedia(File file, Context c) {
        Intent intent = new Intent();
        // Scan broadcast with a file Uri so the gallery picks up the new image.
        intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        c.sendBroadcast(intent);
    }

    /**
     * 根据Uri查询图片的真实路径
     *
     * @param contentUri 保存在本地的图片的Uri
     * @return 返回真实存储物理地址
     */
    private static String getRealPathFromURI(Uri contentUri, Context context) {
        String[] proj = {MediaStore.Images.Media.DATA};
        // Reads the DATA column of the first row, which holds the stored image's file path.
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String fileStr = cursor.getString(column_index);
        cursor.close();
        return fileStr;
    }

}
