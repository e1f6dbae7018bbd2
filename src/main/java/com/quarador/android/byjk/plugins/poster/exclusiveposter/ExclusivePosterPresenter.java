/*
 * Loads the user's qualification and QR-code URL and drives the photo pipeline for the poster
 * screen. init fires two independent requests keyed by the user's card number. On resultstate 1
 * each passes its "result" bean to the view; other states toast resultdesc. toCamera or toGallery
 * launch an external picker through the view, onActivityResult routes the returned image to
 * beginCrop, and the crop result comes back through onActivityResult to handleCrop, which gives
 * the final URI to the view. mContext and mImageFile are shared between a launch and its later
 * result, so toCamera must run before its result is handled.
 */
package com.quarador.android.byjk.plugins.poster.exclusiveposter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.widget.crop.Crop;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.FolderConstants;

import java.io.File;

public class ExclusivePosterPresenter extends ExclusivePosterContract.Presenter {

    private static final String TAG = "ExclusivePosterPresente";
    /**
     * Set by toCamera and read when the camera result returns; the photo is taken from this file,
     * not from the result intent.
     */
    private File mImageFile;
    private Uri mImageUri;
    //相机
    public static final int TOCAMERA = 1001;
    //相册
    public static final int TOGALLERY = 1002;

    @Override
    protected void init() {
        getExclusiveData();
        getQRCodeData();
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes other than the three handled below are ignored.
        switch (requestCode) {
            case TOCAMERA:  //拍照
                // The file is only created by the camera app, so a cancelled capture leaves it
                // missing and no crop starts.
                if (mImageFile != null && mImageFile.exists()) {
                    beginCrop(Uri.fromFile(mImageFile));
                }
                break;
            case TOGALLERY: //相册
                // A null intent, as on a cancelled pick, skips the crop.
                if(data != null){
                    Uri uri = data.getData();
                    beginCrop(uri);
                }

                break;
            case 6709://裁剪结果
                handleCrop(resultCode, data);
                break;
        }
    }

    public void toCamera(Context context) {
        mContext = context;
        String status = Environment.getExternalStorageState();
        // When storage is not mounted the method returns without launching anything or telling the
        // user.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //在图片目录下新建图片文件
            mImageFile = new File(createPicFile(), System.currentTimeMillis() + ".jpg");
            Uri mOutPutFileUri;
            if (Build.VERSION.SDK_INT >= 24) {
                mOutPutFileUri = FileProvider.getUriForFile(mContext, "com.quarador.android.byjk.fileprovider", mImageFile);
            } else {
                mOutPutFileUri = Uri.fromFile(mImageFile);
            }

            intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The view starts the activity, so the result returns to the activity's
            // onActivityResult and is forwarded back here.
            mView.startActivityForR(intent, TOCAMERA);
        }
    }
    public void toGallery(Context context) {
        mContext = context;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        mView.startActivityForR(intent, TOGALLERY);
    }
    private void handleCrop(int resultCode, Intent result) {
        // Only RESULT_OK yields an image; 404 shows a toast, and any other code, such as a
        // cancelled crop, is dropped silently.
        if (resultCode == Activity.RESULT_OK) {
            mImageUri = Crop.getOutput(result);
            if(mView != null)
                mView.getImageUri(mImageUri);
        } else if (resultCode == 404) {
            DZZWTools.showToast(mContext,mContext.getString(R.string.getlocal_uri_icon),0);
        }
    }
    /**
     * 裁剪图片
     *
     * @param source
     */
    private void beginCrop(Uri source) {
        // Makes sure the folder exists before the output file is placed in it.
        createPicFile();
        // One fixed output file is reused; deleting any earlier crop first means each crop writes
        // a fresh file.
        File file = new File(FolderConstants.BB_CAMERA_DIR, "cropped.jpg");
        if (file.exists()) {
            file.delete();
        }
        //裁剪完后输出的路径
        Uri destination = Uri.fromFile(file);
        // The cast requires mContext to be an ExclusivePosterActivity, which holds because
        // toCamera and toGallery store the activity passed to them; the crop screen's result is
        // delivered to that activity and forwarded here.
        Crop.of(source, destination).start((ExclusivePosterActivity)mContext);
    }
    //创建图片路径
    private File createPicFile() {

        File path = new File(FolderConstants.BB_CAMERA_DIR);
        if (!path.exists()) {
            path.mkdirs();
        }
        // Returns the folder whether or not mkdirs succeeded.
        return path;
    }

    /**
     * 拿到专属资格信息，判断用户通过还是未通过
     */
    @Override
    void getExclusiveData() {
        EntityBean bean = new EntityBean();
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        final EntityBean requestBean = new EntityBean();
        // The card number is nested under a "bean" key; getQRCodeData builds the same shape.
        requestBean.set("bean",bean);
        // No wait dialog is shown for this call, unlike getQRCodeData.
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "insh_user_sHealthyQualCert", requestBean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                EntityBean entityBean = (EntityBean) result;
                //获取消息
                String resultdesc = entityBean.getString("resultdesc");
                //获取参数
                int resultstate = entityBean.getInt("resultstate");
                // The result bean may be null; refreshData ignores a null bean.
                if (resultstate == 1) {
                    EntityBean resultBean = entityBean.getBean("result");
                    mView.refreshData(resultBean);
                } else {
                    DZZWTools.showToast(mContext,resultdesc,0);
                }

            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                // Any network error shows the same fixed message asking the user to retry later.
                DZZWTools.showToast(mContext,"网络出错了，请稍后重试",0);
            }

            @Override
            public void onFinished(String key, String service) {

            }
        });
    }



    /**
     * 获取二维码地址
     */
    @Override
    void getQRCodeData() {
        EntityBean bean = new EntityBean();
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        final EntityBean requestBean = new EntityBean();
        requestBean.set("bean",bean);
        // The wait dialog shown here is dismissed in onFinished.
        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "insh_user_sVCardQRCodeUrl", requestBean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                EntityBean entityBean = (EntityBean) result;
                //获取消息
                String resultdesc = entityBean.getString("resultdesc");
                //获取参数
                int resultstate = entityBean.getInt("resultstate");
                if (resultstate == 1) {
                    EntityBean resultBean = entityBean.getBean("result");
                    mView.refreshQRCodeData(resultBean);
                } else {
                    DZZWTools.showToast(mContext,resultdesc,0);
                }
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                DZZWTools.showToast(mContext,"网络出错了，请稍后重试",0);
            }

            @Override
            public void onFinished(String key, String service) {
                DZZWTools.dismissDialog();
            }
        });
    }


}
