/*
 * Loads one poster into an ImageView with Glide and, when asked to share, writes that poster to a
 * JPEG file with a QR code stamped at its lower right. The presenter is its own Glide listener: a
 * finished load sets mPrepared and gives the drawable to the view. preformShare later saves only
 * if mPrepared is set and a drawable is passed. The result comes back as a CreateSave holding the
 * success flag and the file path.
 */
package com.quarador.android.byjk.plugins.poster.posterdetail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quarador.LEAP.Base.Util.StringUtils;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.poster.posterdetail.assist.ImageUtil;
import com.quarador.android.byjk.plugins.poster.posterdetail.assist.QrBitmap;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.FolderConstants;
import com.quarador.common.utils.PrintLog;

import java.io.File;

import net.bither.util.NativeUtil;

public class PosterFragPresenter extends BasePresenter<PosterFragView> implements RequestListener<String, GlideDrawable>{

    public static final String TAG = "PosterFragPresenter";
    private String url = "";
    private String imgUrl ="";
    private int mCurrent;
    /**
     * Set true only after Glide delivers the image and false on load failure; createSaveFile
     * refuses to save while it is false.
     */
    private boolean mPrepared;
    /**
     * Replaced on each createSaveFile call; preformShare reads its path even when nothing was
     * written.
     */
    private File mSaveFile;
    public static final int XXXDPI = 480;
    public static final int XXDPI = 320;
    public static final int XDPI = 240;
    public static final int LDPI = 640;
    public static final int MDPI = 120;
    public static final int HDPI = 160;
    @Override
    protected void init() {

    }
    /**
     * The loading dialog is shown before the empty check. With an empty url no load starts, so it
     * is dismissed at once.
     */
    @SuppressWarnings("uncheck")
    public void preformLoadImage(String url, int current, ImageView iv) {
        mCurrent = current;
        imgUrl = url;
        mView.showLoadingDialog();
        if (!StringUtils.isEmpty(url)) {
            Glide.with(mContext)
                    .load(url)
                    .centerCrop()
                    .placeholder(R.drawable.bg_loading_default)
                    .listener(this)
                    .into(iv);
        } else {
            mView.dismissLoadingDialog();
        }
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        mPrepared = false;
        mView.dismissLoadingDialog();
        // Returning false lets Glide carry on with its own failure handling; only the flag and the
        // progress bar change here.
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        mPrepared = true;
        mView.setCurrentDrawable(resource);
        mView.dismissLoadingDialog();
        // Returning false lets Glide still put the drawable into the ImageView; the view only
        // keeps the reference for sharing.
        return false;
    }


    /**
     * The CreateSave always carries a path, but mSaved is false when the drawable was null, the
     * image had not loaded, or composing failed.
     */
    public CreateSave preformShare(Drawable drawable) {
        boolean isSaved = createSaveFile(drawable);
        PrintLog.e(TAG, "isSaved=:" + isSaved);
        PrintLog.e(TAG, "path=:" + mSaveFile.getAbsolutePath());
        return new CreateSave(isSaved, mSaveFile.getAbsolutePath());
    }

    private String generateImgName() {
        UserInfor userInfor = UserInfor.getInstance();
        String userid = userInfor.getUserid();
        // Names are unique per user and millisecond: user "u1" at time 123 gives
        // "u1123_share.jpeg".
        return userid + System.currentTimeMillis() + "_share.jpeg";
    }

    /**
     * 创建文件存储
     *
     * @param drawable
     */
    private boolean createSaveFile(Drawable drawable) {
        File createPath = new File(FolderConstants.SHARE_POSTER);
        if (!createPath.exists()) {
            createPath.mkdirs();
        }
        mSaveFile = new File(createPath.getAbsolutePath(), generateImgName());
        // A file left with the same name is removed before writing.
        if (mSaveFile.exists()) {
            mSaveFile.delete();
        }
        return drawable != null && mPrepared ? saveToFile(drawable, mSaveFile) : false;
    }

    private boolean saveToFile(Drawable drawable, File file) {
        url = UserInfor.getInstance().getUrl();

        Bitmap bitmap = null;
        Bitmap drawableBitmap = null;
        Bitmap newBitmap = null;
        try {
            // Uses the QR bitmap from the QrBitmap singleton when it gives one. Otherwise it
            // builds one from the user's url, sized from ImageUtil.getImgWidth in dp converted to
            // pixels, with the user's picture or default_pic added as logo.
            bitmap = QrBitmap.getInstance().createAndGetQrBitmap(mContext);

            if(bitmap==null){
                float width = ImageUtil.getImgWidth(mContext);
                Bitmap myqrcode = ImageUtil.generateBitmap(url, AppUtil.dip2px(width), AppUtil.dip2px(width));
                PrintLog.e(TAG," width dp = " + width + " width px = " + AppUtil.dip2px(width));
                //二维码旁边加Logo文字

                Bitmap logoBitmap = UserInfor.getInstance().getBitmap();
                if(logoBitmap==null){
                    logoBitmap = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.default_pic);
                }
                bitmap = ImageUtil.addLogo(myqrcode,logoBitmap);
            }

            drawableBitmap = ImageUtil.drawableToBitmap(drawable);
            // The QR bitmap is drawn onto the poster bitmap at the right bottom with both offsets
            // of 10, and the composite is compressed into the target file.
            newBitmap = ImageUtil.createWaterMaskRightBottom(mContext,drawableBitmap,bitmap,10,10);
            NativeUtil.compressBitmap(newBitmap, file.getAbsolutePath(), 400,true);

        } catch (Exception e) {

            // Any failure while building or writing makes the save report false; the bitmaps are
            // still released in finally.
            e.printStackTrace();

            return false;

        }finally {
            try {
                // Only the poster copy and the composite are recycled; the QR bitmap is left
                // alone. Errors while recycling are printed and do not change the result.
                if(drawableBitmap!=null&&!drawableBitmap.isRecycled()){
                    drawableBitmap.recycle();
                }
                if(newBitmap!=null&&!newBitmap.isRecycled()){
                    newBitmap.recycle();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Inner and not static, so each instance keeps a reference to the presenter that made it;
     * PosterDetailPresenter.toShare reads both public fields.
     */
    public class CreateSave {
        public CreateSave(boolean mSaved, String mSavePath) {
            this.mSaved = mSaved;
            this.mSavePath = mSavePath;
        }

        public boolean mSaved;
        public String mSavePath;

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("{");
            sb.append("mSaved=").append(mSaved);
            sb.append(", mSavePath='").append(mSavePath).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}
