/*
 * Asks a remote service for a certificate or training-record image URL, shows that image through
 * Glide, uploads the training record, and saves the shown image to external storage. Both service
 * calls share mCallListener, so mCurrentParseType, set just before each call, tells the listener
 * which parser to run and whether onFinished must restore the upload button. mResultState carries
 * the server's success code from onSuccess to onFinished. After setFinished, successful responses
 * are dropped. Saving copies the ImageView's drawing cache to a JPEG on a CacheTask worker and
 * posts its toasts back through the ImageView.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.certificate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.dealsituation.course.cache.CacheTask;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.FolderConstants;
import com.quarador.common.utils.PrintLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CertPresenter extends BasePresenter<CertView> {

    /**
     * Request kinds: 0 for the image lookup, 1 for the upload. mCurrentParseType holds whichever
     * kind was sent last.
     */
    private final int mLoadImageType = 0x00;
    private final int mUploadType = mLoadImageType + 1;
    private int mCurrentParseType = mLoadImageType;
    /**
     * Last "resultstate" from the server, where 1 means success. It is reset to 0 when an upload
     * starts, so onFinished re-enables the button unless this upload returned 1.
     */
    private int mResultState = 0x00;
    /**
     * Once true, onSuccess ignores every response, so the view gets no more results or error calls
     * from successful requests.
     */
    private boolean mFinished;

    private static final String TAG = "CertPresenter";

    public CertPresenter() {

    }

    @Override
    protected void init() {

    }

    public void setFinished() {
        mFinished = true;
    }

    /**
     * vp.mType 0 requests the certificate image and any other value requests the training-record
     * image. Nothing is sent when the view has no params. The reply reaches parseImage through
     * mCallListener.
     */
    public void loadImage() {
        VideoParams vp = mView.getParams_2();
        if (vp != null) {
            mCurrentParseType = mLoadImageType;
            String s = vp.mType == 0 ? "bbt_course_sTrainCertImg" : "bbt_course_sTrainRecordImg";
            EntityBean bean = generateParams(vp);
            EntityBean reqBean = new EntityBean();
            reqBean.set("bean", bean);
            LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, s, reqBean, mCallListener);
        }
    }

    /**
     * Disables the upload button and shows loading before the call, then sends the common params
     * plus signupid. onFinished re-enables the button only when the result state is not 1, so a
     * successful upload leaves it disabled.
     */
    public void toUploadRecord() {
        VideoParams vp = mView.getParams_2();
        if (vp != null) {
            mCurrentParseType = mUploadType;
            mResultState = 0x00;
            mView.updateUploadBtnState(false);
            mView.showLoadingDialog();
            EntityBean bean = generateParams(vp);
            bean.set("signupid", vp.mTrainsiqnupid);
            EntityBean reqBean = new EntityBean();
            reqBean.set("bean", bean);
            LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_course_resumtraininfo", reqBean, mCallListener);
        }
    }


    /**
     * planid: 课程计划id
     * studentno： 学号
     * cardno： 身份证号
     */
    private EntityBean generateParams(VideoParams vp) {
        EntityBean bean = new EntityBean();
        bean.set("planid", vp.mCourseId);
        bean.set("studentno", vp.mStudentNo);
        // cardno comes from the UserInfor singleton, not from the VideoParams.
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        return bean;
    }

    /**
     * Loads into a SimpleTarget rather than straight into an ImageView, so the view receives the
     * drawable and parse(url) only on success. The loading dialog is dismissed on both success and
     * failure, which ends the loading that the image request left open.
     */
    public void toLoadImage(final String url) {
        Glide.with(mContext)
                .load(url)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        mView.setImageDrawable(resource);
                        mView.parse(url);
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        mView.showToast("图片加载失败了,请稍后再试...");
                        mView.dismissLoadingDialog();
                    }
                });
    }

    /**
     * Only checks that external storage is mounted. If it is not, the method shows a toast and
     * writes nothing. Otherwise the copy and write run off the calling thread on CacheTask.
     */
    public void saveToFile(ImageView drawable) {
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
        if (!sdCardExist) {
            mView.showToast(mContext.getString(R.string.sd_is_none));
        } else {
            CacheTask.submit(new SaveRunnable(drawable));
        }
    }

    private LoadDataManager.OnRequestCallListener mCallListener = new LoadDataManager.OnRequestCallListener() {
        @Override
        public void onSuccess(String s, String s1, Object o) {
            // A resultstate other than 1 shows resultdesc and calls onError for either request
            // kind. Only state 1 reaches the parser chosen by mCurrentParseType.
            if (!mFinished && o instanceof EntityBean) {
                EntityBean resultBean = (EntityBean) o;
                mResultState = resultBean.getInt("resultstate");
                if (mResultState != 0x01) {
                    mView.showToast(resultBean.getString("resultdesc"));
                    mView.onError();
                } else {
                    if (mCurrentParseType == mLoadImageType) {
                        parseImage(resultBean);
                    } else {
                        parseUpload(resultBean);
                    }
                }
            }
        }

        @Override
        public void onError(String s, String s1, Throwable throwable, boolean b) {
            // Network failures show the same toast and error state for both request kinds. This
            // path does not check mFinished.
            mView.showToast(mContext.getString(R.string.nonetwork));
            mView.onError();
        }

        @Override
        public void onFinished(String s, String s1) {
            // Only uploads act here: the button comes back when the state is not 1 (for example,
            // still 0 from the reset after a network error), and loading ends. Image lookups keep
            // loading until Glide finishes in toLoadImage.
            if (mCurrentParseType == mUploadType) {
                if (mResultState != 0x01) {
                    mView.updateUploadBtnState(true);
                }
                mView.dismissLoadingDialog();
            }
        }
    };

    private void parseUpload(EntityBean resultBean) {
        mView.showToast(resultBean.getString("resultdesc"));
    }

    /**
     * A null or empty "result" URL shows a toast and error state. Any other value is handed to
     * Glide.
     */
    private void parseImage(EntityBean resultBean) {
        String imageUrl = resultBean.getString("result");
        if (TextUtils.isEmpty(imageUrl)) {
            mView.showToast("课件配置节点异常");
            mView.onError();
        } else {
            toLoadImage(imageUrl);
        }
    }

    /**
     * Runs on a worker thread and reaches the UI only through mImageSave.post. mSavePath is set
     * when the target file is created and cleared on failure, and notifySystemMedia uses it to
     * decide whether to broadcast.
     */
    private class SaveRunnable implements Runnable {

        private final StringBuilder mNameBuilder = new StringBuilder();
        private ImageView mImageSave;
        private File mSavePath;

        public SaveRunnable(ImageView imageView) {
            mImageSave = imageView;
        }

        @Override
        public void run() {
            // A private copy of the drawing cache. It is recycled in the finally block once the
            // write is over.
            Bitmap drawable = getDrawingCache(mImageSave);
            if (drawable != null) {
                File file = new File(FolderConstants.SAVE_PHOTO);
                if (!file.exists()) {
                    file.mkdir();
                }
                FileOutputStream fos = null;
                try {
                    // Any exception from the write clears mSavePath, so no media scan is sent, and
                    // posts the failure toast to the UI thread.
                    try {
                        fos = getFileOutputStream(drawable, file);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mSavePath = null;
                        mImageSave.post(new Runnable() {
                            @Override
                            public void run() {
                                mView.showToast("图片保存失败了,请稍后再试...");
                            }
                        });
                    }
                } finally {
                    try {
                        if (drawable != null) {
                            drawable.recycle();
                        }
                        if (fos != null) {
                            fos.flush();
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Runs after the finally block has flushed and closed the stream, so the scan
                // request names a complete file.
                notifySystemMedia();
            }
        }

        /**
         * Broadcasts a scan request for the saved file so media apps can list it. It is skipped
         * after a failed write.
         */
        private void notifySystemMedia() {
            if (mSavePath != null && mImageSave != null) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri data = Uri.fromFile(mSavePath);
                intent.setData(data);
                mContext.sendBroadcast(intent);
                PrintLog.e(TAG, "sendBroadcast");
            }
        }

        @NonNull
        private FileOutputStream getFileOutputStream(Bitmap drawable, File file) throws FileNotFoundException {
            String name = generateName();
            mSavePath = new File(file.getAbsolutePath(), name);
            FileOutputStream fos = new FileOutputStream(mSavePath);
            boolean done = false;
            try {
                drawable.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                        mSavePath.getAbsolutePath(),
                        name, "bb");
                done = true;
            } finally {
                if (!done) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            mImageSave.post(new Runnable() {
                @Override
                public void run() {
                    mView.showToast(mContext.getString(R.string.savepic_success) + FolderConstants.SAVE_PHOTO);
                }
            });
            return fos;
        }

        /**
         * createBitmap copies the cache because disabling the drawing cache afterwards releases
         * the cached bitmap.
         */
        private Bitmap getDrawingCache(ImageView iv) {
            iv.setDrawingCacheEnabled(true);
            iv.buildDrawingCache();
            Bitmap drawable = Bitmap.createBitmap(iv.getDrawingCache());
            iv.setDrawingCacheEnabled(false);
            return drawable;
        }

        /**
         * Type 0 from the view gives "cert_" plus the student number plus ".jpg", and any other
         * type gives "record_". For example, type 0 and student number 1234 give cert_1234.jpg.
         * Saving again for the same student and type rewrites the same file. The builder is
         * cleared first because it is reused across calls.
         */
        private String generateName() {
            VideoParams vp = mView.getParams_2();
            int type = mView.getCertType();
            mNameBuilder.setLength(0);
            return type == 0 ? mNameBuilder.append("cert_").append(vp.mStudentNo).append(".jpg").toString()
                    : mNameBuilder.append("record_").append(vp.mStudentNo).append(".jpg").toString();
        }
    }

}
