/*
 * Lets the user attach either one document or up to PIC_NUM images under a product name and upload
 * them with a progress dialog. Picker results arrive in onActivityResult and go to mPresenter, and
 * the View callbacks showFile and showImages fill mFilePath or mZipImageList and switch which
 * picker rows are usable. The confirm button runs checkNet, then an optional mobile-data prompt,
 * then toUploadFileOrImage, which builds the file map (a document wins over images) for
 * toUploadFile. A completed upload shows the success dialog, and after timers the stored product
 * number goes up and resetStatus returns the screen to its start state.
 */
package com.quarador.android.byjk.plugins.productfeerate;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.Control;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.permission.PermissionUtil;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.NetUtil;
import com.quarador.common.utils.PrintLog;
import com.quarador.fileuploader.BBOkHttp;
import com.quarador.fileuploader.response.IResponseHandler;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the contract's View and as the click listener for the document, gallery and camera rows
 * and the confirm button; selection logic is delegated to mPresenter.
 */
public class UploadProductfeerateActivity extends BaseActivity<UploadProductfeeratePresenter>
        implements UploadProductfeerateContract.View, View.OnClickListener {


    private static final String TAG = "UploadProductfeerateActivity";


    private EditText mEtcpmc;
    private RelativeLayout mRlfile;
    private TextView mTv_filename;
    private LinearLayout mLlfile, mLlgallery, mLlcamera;
    private ImageView mIvfile, mIvgallery, mIvcamera;
    private GridView mGv;
    private ProductfeeGridAdapter mAdapter;
    private Button mBtconfirm;
    private Toolbar mToolbar;
    private ImagePicker mImagePicker;

    /**
     * Picker items for the current image selection; it is sent to ImageGridActivity, replaced by
     * gallery results and appended to by camera shots before the whole list goes back to the
     * presenter.
     */
    private ArrayList<ImageItem> mImageList = new ArrayList<>();


    /**
     * -1 means nothing shown yet, so a first progress event of 0% still passes the "greater than
     * last" test in onProgress.
     */
    private int mProgress = -1;//进度条
    /**
     * Image paths currently in the grid, replaced wholesale by showImages; these are the files
     * uploaded in image mode, and its size is checked against PIC_NUM before the camera opens.
     */
    private List<String> mZipImageList = new ArrayList<>();
    private String mUploadProductname;
    /**
     * Number used for the default name "产品N"; read from Control and incremented only after a
     * successful upload.
     */
    private int mProductNumber;
    /**
     * Set at the start of each upload and cleared after the first 100% progress event, so the
     * success path runs once per upload.
     */
    private boolean mSuccessFlag;
    private final int PIC_NUM = 12;//最大支持选择的图片数量

    /**
     * These three codes tell the document, gallery and camera results apart in onActivityResult.
     */
    private static final int SELECT_FILE_REQ = 0X0064;//选择文档的请求码
    private static final int SELECT_GALLERY_REQ = 0X0065;//相册图片请求码
    private static final int SELECT_CAMERA_REQ = 0X0066;//拍照的请求码
    private TextView mTvpz;
    private TextView mTvzp;
    private TextView mTvwd;
    private TextView mTvytj;
    /**
     * Path of the chosen document; null or empty means image mode, and resetStatus sets it back to
     * "".
     */
    private String mFilePath;


    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_uploadproductfeerate;
    }

    @Override
    public void initView() {
        mToolbar = (Toolbar) findViewById(R.id.byjk_toolbar);
        mToolbar.setTitle(R.string.fee_wjsc);
        mEtcpmc = (EditText) findViewById(R.id.uploadproductfee_et);
        mRlfile = (RelativeLayout) findViewById(R.id.ploadproductfee_file_rl);
        mTv_filename = (TextView) findViewById(R.id.uploadproductfee_filename_tv);
        mLlfile = (LinearLayout) findViewById(R.id.uploadproductfee_file_ll);
        mLlgallery = (LinearLayout) findViewById(R.id.uploadproductfee_gallery_ll);
        mLlcamera = (LinearLayout) findViewById(R.id.uploadproductfee_camera_ll);
        mIvfile = (ImageView) findViewById(R.id.uploadproductfee_file_iv);
        mIvgallery = (ImageView) findViewById(R.id.uploadproductfee_gallery_iv);
        mIvcamera = (ImageView) findViewById(R.id.uploadproductfee_camera_iv);
        mGv = (GridView) findViewById(R.id.uploadproductfee_gv);
        mBtconfirm = (Button) findViewById(R.id.uploadproductfee_upload_tv);
        mTvytj = (TextView) findViewById(R.id.ploadproductfee_ytj);
        mTvwd = (TextView) findViewById(R.id.uploadproductfee_file_tv);
        mTvzp = (TextView) findViewById(R.id.uploadproductfee_gallery_tv);
        mTvpz = (TextView) findViewById(R.id.uploadproductfee_camera_tv);

        // Start state: confirm button disabled and all three picker rows usable.
        setConfrimButton(false);
        setDocumentEnable(true, true);

        // Runs after every view lookup above, since the adapter, listeners and default name all
        // use those fields.
        initAdapter();

        initEvent();
        initProductName();

        initImagePicker();
    }


    /**
     * Deleting a grid item only forwards its path to the presenter; mZipImageList is not edited
     * here. Tapping the name field shows the cursor, which resetStatus hides again.
     */
    private void initAdapter() {
        mAdapter = new ProductfeeGridAdapter(this);
        mGv.setAdapter(mAdapter);
        mAdapter.setOnItemDeleateListener(new ProductfeeGridAdapter.OnItemDeleateListener() {
            @Override
            public void onDelete(String path) {
                mPresenter.deletePic(path);
            }
        });
        mEtcpmc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtcpmc.setCursorVisible(true);
            }
        });
    }


    private void initEvent() {
        mLlfile.setOnClickListener(this);
        mLlgallery.setOnClickListener(this);
        mLlcamera.setOnClickListener(this);
        mBtconfirm.setOnClickListener(this);
        mBtconfirm.setClickable(false);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds the default name from the stored number, e.g. 3 gives "产品3", and puts the cursor
     * after its last character.
     */
    private void initProductName() {
        mProductNumber = Control.getProductNumber();
        mEtcpmc.setText("产品" + mProductNumber);
        int length = mEtcpmc.getText().toString().trim().length();
        mEtcpmc.setSelection(length);
    }

    /**
     * Multi-select up to PIC_NUM images, no camera tile in the grid (the camera has its own row)
     * and no cropping.
     */
    private void initImagePicker() {
        mImagePicker = ImagePicker.getInstance();
        mImagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        mImagePicker.setMultiMode(true);                      //多选
        mImagePicker.setShowCamera(false);                  //不显示拍照按钮
        mImagePicker.setSelectLimit(PIC_NUM);              //最多选择PIC_NUM
        mImagePicker.setCrop(false);                        //不进行裁剪
    }


    /**
     * 显示文件名字
     */
    private void showFileName(String name) {

        mTv_filename.setText(name);
        // Each call adds a new global layout listener built around the file name view.
        mTv_filename.getViewTreeObserver().addOnGlobalLayoutListener(new OnBBfilenameLayoutListener(mTv_filename));


    }

    /**
     * Rows made unclickable by setDocumentEnable deliver no clicks, so only the picker modes
     * allowed by the current selection reach this switch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.uploadproductfee_file_ll://选择文件
                toselectFile();
                break;
            case R.id.uploadproductfee_gallery_ll://相册选择
                toGallery();
                break;
            case R.id.uploadproductfee_camera_ll://拍照
                // The camera permission is requested first; only after it is granted is the grid
                // count checked, e.g. with 12 images already shown a toast appears instead of the
                // camera. A denial does nothing.
                PermissionUtil.getInstance().requestPermission(this, PermissionUtil.Permission.CAMERA,
                        getString(R.string.camera_permission),
                        getString(R.string.camera_permission_hint),
                        new PermissionUtil.PermissionCallBack() {
                            @Override
                            public void onSuccess() {
                                if (mZipImageList.size() >= PIC_NUM) {
                                    showToast("最多选择" + PIC_NUM + "张图片");
                                } else {
                                    mImagePicker.takePicture(UploadProductfeerateActivity.this, SELECT_CAMERA_REQ);
                                }
                            }

                            @Override
                            public void onDenied() {

                            }
                        });
                break;
            case R.id.uploadproductfee_upload_tv://上传到服务器
                checkNet();
                break;

        }
    }

    /**
     * 检查网络判断是否是数据网。数据网提示用户，WiFi直接传输
     */
    private void checkNet() {
        // On mobile data the user must confirm in showWifiTips before uploading; otherwise the
        // upload starts at once.
        if (NetUtil.isDataNet()) {
            showWifiTips();
        } else {
            toUploadFileOrImage();
        }
    }

    /**
     * 上传到文件或者图片
     */
    private void toUploadFileOrImage() {
        //判断是否有文件，优先选择文件
        if (TextUtils.isEmpty(mFilePath)) {
            // Image mode: a LinkedHashMap keeps grid order, empty paths are skipped, and keys are
            // file names, so two paths ending in the same name leave only the later file.
            if (mZipImageList.size() > 0) {
                Map<String, File> filemap = new LinkedHashMap<>();
                for (String zipPath : mZipImageList) {
                    if (!TextUtils.isEmpty(zipPath)) {
                        PrintLog.d(TAG, "zipPath:" + zipPath);
                        File file = new File(zipPath);
                        String fileName = file.getName();
                        filemap.put(fileName, file);
                    }
                }
                toUploadFile(filemap);
            } else {
                // Reached when there is neither a document nor any image.
                showToast("请选择正确的文件或者照片");
            }
        } else {
            // Document mode uploads exactly one entry, keyed by the file's name.
            Map<String, File> filemap = new HashMap<>();
            File file = new File(mFilePath);
            filemap.put(file.getName(), file);
            toUploadFile(filemap);
        }
    }


    /**
     * 跳转到相册
     */
    private void toGallery() {
        // The current selection goes to the picker under the "IMAGES" extra, and the result comes
        // back as SELECT_GALLERY_REQ.
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("IMAGES", mImageList);
        startActivityForResult(intent, SELECT_GALLERY_REQ);
    }

    /**
     * 跳转选择文件
     */
    private void toselectFile() {
        // Asks the system for any openable content of any MIME type; the chosen Uri arrives as
        // SELECT_FILE_REQ.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");//设置类型
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, SELECT_FILE_REQ);
    }

    /**
     * 展示图片
     *
     * @param list
     */
    @Override
    public void showImages(List<String> list) {
        // Replaces rather than appends. A non-empty list turns on image mode (document row off,
        // gallery and camera on) and enables confirm; an empty list resets the whole screen, and
        // the counter then reads 0.
        mZipImageList.clear();
        mZipImageList.addAll(list);
        if (list.size() > 0) {
            mGv.setVisibility(View.VISIBLE);
            mAdapter.setData(list);
            setDocumentEnable(false, false);
            setConfrimButton(true);
        } else {
            resetStatus();
        }
        mTvytj.setText("已添加（" + list.size() + "）");
    }

    @Override
    public void showFile(String filepath) {
        // Document mode leaves only the document row usable, so picking again replaces the file;
        // the shown name is the last part of the trimmed path and the counter is fixed at 1.
        setConfrimButton(true);
        setDocumentEnable(true, false);
        this.mFilePath = filepath;
        File tempFile = new File(filepath.trim());
        String fileName = tempFile.getName();
        mRlfile.setVisibility(View.VISIBLE);
        mTv_filename.setVisibility(View.VISIBLE);
        showFileName(fileName);
        mTvytj.setText("已添加（1）");

    }


    @Override
    public void resetImageItemList(ArrayList<ImageItem> list) {
        // Keeps the picker items in step with the presenter's list, so the next gallery or camera
        // action starts from it.
        mImageList.clear();
        mImageList.addAll(list);
    }

    /**
     * 上传文件
     *
     * @param filemap
     */
    private void toUploadFile(Map<String, File> filemap) {
        // Re-armed before the name check, so the flag is set even when the upload is refused for
        // an empty name.
        mSuccessFlag = true;
        if (TextUtils.isEmpty(mEtcpmc.getText())) {
            showToast("产品名称不能为空");
        } else {
            // The empty check reads the raw text, while the name sent is trimmed.
            mUploadProductname = mEtcpmc.getText().toString().trim();
            // Form fields sent with the files: a fixed customPath plus the product name and the
            // user's card number and id from UserInfor.
            Map<String, String> params = new HashMap<>();
            params.put("customPath", "appratecollect");
            params.put("productname", mUploadProductname);
            params.put("cardno", UserInfor.getInstance().getUsersfzh());
            params.put("userid", UserInfor.getInstance().getUserid());
            View uploadingview = View.inflate(mContext, R.layout.dialog_productfee_upload, null);
            final TextView tv_progress = (TextView) uploadingview.findViewById(R.id.dialog_productfee_progress);
            // All three dialogs are created per upload; the progress dialog appears only once a
            // progress event below 100% arrives.
            final Dialog progressDialog = ProductfeeDialogHelper.getInstance().createProgressDialog(mContext, uploadingview, 270, 144);
            final Dialog successDialog = ProductfeeDialogHelper.getInstance().createSuccessDialog(mContext);
            final Dialog failDialog = ProductfeeDialogHelper.getInstance().createFailDialog(mContext);
            String appVersion = LoadDataManager.getInstance().getAppVersion();
            String token = LoadDataManager.getInstance().getToken();
            String byjkuuid = LoadDataManager.getInstance().getBYJKUUID();
            // The app version, token and UUID from LoadDataManager are handed to BBOkHttp along
            // with the form fields and files.
            BBOkHttp.getInstance(this, appVersion, token, byjkuuid).upload(UrlConstants.BaseUrl + "/bbt_rate_fileUpload/query",
                    params, filemap, new IResponseHandler() {
                        @Override
                        public void onFailure(int statusCode, String error_msg) {

                            // On failure the progress dialog closes, the fail dialog closes 2.5 s
                            // later, and mProgress goes back to -1 for the next try.
                            progressDialog.dismiss();
                            failDialog.show();
                            toCountdownDismiss(false);
                            mProgress = -1;

                        }

                        @Override
                        public void onProgress(long currentBytes, long totalBytes) {
                            PrintLog.d(TAG, "currentBytes:" + currentBytes);
                            PrintLog.d(TAG, "totalBytes:" + totalBytes);
                            // Whole percent by integer division, e.g. 512 of 2048 bytes gives 25;
                            // only values above the last shown one update the UI, so repeated
                            // percentages are skipped.
                            int nowProgress = (int) (100 * currentBytes / totalBytes);
                            if (nowProgress > mProgress) {
                                // On completion 100% is shown, mProgress is reset and the success
                                // dialog follows after 500 ms, guarded by mSuccessFlag so it
                                // happens once.
                                if (currentBytes == totalBytes) {
                                    if (mSuccessFlag) {
                                        tv_progress.setText(100 + "%");
                                        mProgress = -1;
                                        delayShowSucc(progressDialog, successDialog);
                                        mSuccessFlag = false;
                                    }
                                } else {
                                    progressDialog.show();
                                    tv_progress.setText(nowProgress + "%");
                                    mProgress = nowProgress;
                                }
                            }

                        }
                    });

        }
    }

    /**
     * 延迟一段时间展示成功的弹窗
     */
    private void delayShowSucc(final Dialog progressDialog, final Dialog successDialog) {

        // Waits 500 ms and then runs on the main thread, because it changes dialogs; the
        // subscription is handed to mRxmanager.
        Disposable subscribe = Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        progressDialog.dismiss();
                        successDialog.show();
                        toCountdownDismiss(true);
                    }
                });
        mRxmanager.addDisposable(subscribe);


    }

    /**
     * 延时关闭成功或失败的弹窗，成功时重置页面状态
     */
    private void toCountdownDismiss(final boolean issuccess) {
        // Success dialog stays 1000 ms, fail dialog 2500 ms.
        int delaytime = 0;
        if (issuccess) {
            delaytime = 1000;
        } else {
            delaytime = 2500;
        }
        Disposable subscribe = Observable.timer(delaytime, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The new number is stored through Control before resetStatus, because
                        // initProductName reads it back, e.g. "产品3" becomes "产品4" for the next
                        // upload.
                        if (issuccess) {
                            mProductNumber += 1;
                            Control.setProductNumber(mProductNumber);
                            resetStatus();
                            // Dismissed through the helper instead of the local dialog references
                            // made in toUploadFile.
                            ProductfeeDialogHelper.getInstance().dismissSuccessDialog();
                        } else {
                            ProductfeeDialogHelper.getInstance().dismissFailDialog();
                        }
                    }
                });

        mRxmanager.addDisposable(subscribe);

    }

    /**
     * 设置按钮的是否能点击
     *
     * @param enable true只有文件可点击，false文件不可点击、相册和拍照可点击
     * @param allenable true 全部可以点击  false 由enable决定
     */
    private void setDocumentEnable(boolean enable, boolean allenable) {
        // Three states: allenable true turns every row on whatever enable is; (true, false) leaves
        // only the document row; (false, false) leaves only gallery and camera. Disabled labels
        // use the same grey with 0x80 alpha.
        if (allenable) {
            mIvfile.setImageResource(R.drawable.ic_file_file_enable);
            mIvgallery.setImageResource(R.drawable.ic_file_pic_enable);
            mIvcamera.setImageResource(R.drawable.ic_file_shoot_enable);
            mLlfile.setClickable(true);
            mLlgallery.setClickable(true);
            mLlcamera.setClickable(true);
            mTvwd.setTextColor(Color.parseColor("#4c4c4c"));
            mTvzp.setTextColor(Color.parseColor("#4c4c4c"));
            mTvpz.setTextColor(Color.parseColor("#4c4c4c"));
        } else {
            if (enable) {
                mIvfile.setImageResource(R.drawable.ic_file_file_enable);
                mIvgallery.setImageResource(R.drawable.ic_file_pic_disable);
                mIvcamera.setImageResource(R.drawable.ic_file_shoot_disable);
                mLlfile.setClickable(true);
                mLlgallery.setClickable(false);
                mLlcamera.setClickable(false);
                mTvwd.setTextColor(Color.parseColor("#4c4c4c"));
                mTvzp.setTextColor(Color.parseColor("#804c4c4c"));
                mTvpz.setTextColor(Color.parseColor("#804c4c4c"));
            } else {
                mIvfile.setImageResource(R.drawable.ic_file_file_disable);
                mIvgallery.setImageResource(R.drawable.ic_file_pic_enable);
                mIvcamera.setImageResource(R.drawable.ic_file_shoot_enable);
                mLlfile.setClickable(false);
                mLlgallery.setClickable(true);
                mLlcamera.setClickable(true);
                mTvwd.setTextColor(Color.parseColor("#804c4c4c"));
                mTvzp.setTextColor(Color.parseColor("#4c4c4c"));
                mTvpz.setTextColor(Color.parseColor("#4c4c4c"));
            }
        }
    }

    /**
     * 页面状态初始化
     */
    private void resetStatus() {
        // Back to the start state: confirm off, all rows on, no document, empty grid and picker
        // selection, default name from Control and a hidden cursor.
        setConfrimButton(false);
        setDocumentEnable(true, true);
        mFilePath = "";
        mRlfile.setVisibility(View.GONE);
        initProductName();
        mZipImageList.clear();
        mAdapter.setData(mZipImageList);
        mGv.setVisibility(View.GONE);
        mTvytj.setText("已添加（0）");
        mImageList.clear();
        mEtcpmc.setCursorVisible(false);

    }

    /**
     * 设置确认按钮状态
     *
     * @param isClickable true可点击，false不可点击
     */
    private void setConfrimButton(boolean isClickable) {
        // Enabled is white on orange, disabled is dim text on grey; clickability follows the same
        // flag.
        if (isClickable) {
            mBtconfirm.setTextColor(Color.parseColor("#FFFFFF"));
            mBtconfirm.setBackgroundColor(Color.parseColor("#FA9E00"));
            mBtconfirm.setClickable(true);
        } else {
            mBtconfirm.setTextColor(Color.parseColor("#51000000"));
            mBtconfirm.setBackgroundColor(Color.parseColor("#D9D9D9"));
            mBtconfirm.setClickable(false);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The chosen Uri goes to the presenter; a cancelled pick does nothing.
            case SELECT_FILE_REQ:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();//得到uri，后面就是将uri转化成file的过程。
                    mPresenter.selectFile(this, uri);
                }

                break;
            case SELECT_GALLERY_REQ:
                // Only result code 1004 is handled here; any other code is ignored. The returned
                // list replaces mImageList entirely.
                if (resultCode == 1004) {
                    if (data != null) {
                        mImageList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        mPresenter.selectGalleryPic(mImageList);
                    } else {
                        showToast("没有数据");
                    }
                }
                break;
            case SELECT_CAMERA_REQ:
                if (resultCode == RESULT_OK) {
                    //发送广播通知图片增加了
                    ImagePicker.galleryAddPic(this, mImagePicker.getTakeImageFile());

                    // The taken photo is wrapped as an ImageItem marked isTakePhoto, appended to
                    // the current selection and the whole list is sent to the presenter again.
                    ImageItem imageItem = new ImageItem();
                    String path = mImagePicker.getTakeImageFile().getAbsolutePath();
                    imageItem.path = path;
                    imageItem.isTakePhoto = true;
                    mImageList.add(imageItem);
                    mPresenter.selectGalleryPic(mImageList);
                }
                break;
        }
    }

    private void showWifiTips() {
        // Cancel only closes the prompt; confirm starts the upload and then closes it.
        View view = View.inflate(mContext, R.layout.dialog_uploadfee_bundlnumber, null);
        DialogUtil.getInstance().creatAlertDialog(mContext, view, 266, 171);
        TextView tv_cancel = (TextView) view.findViewById(R.id.text_cancle);
        TextView tv_confirm = (TextView) view.findViewById(R.id.text_confirm);
        TextView tv_msg = (TextView) view.findViewById(R.id.text_);
        tv_cancel.setText(AppUtil.getString(R.string.fee_wifi_cancel));
        tv_confirm.setText(AppUtil.getString(R.string.fee_wifi_confirm));
        tv_msg.setText(AppUtil.getString(R.string.fee_wifi_msg));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toUploadFileOrImage();
                DialogUtil.getInstance().dismiss();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant results to PermissionUtil, which the camera request in onClick goes
        // through.
        PermissionUtil.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
