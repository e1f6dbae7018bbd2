/*
 * Runs a service application screen that collects patient details from the launching Intent, a
 * disease name, a free-text description and up to PIC_NUM gallery images. Picked images go to the
 * presenter through selectGalleryPic and deletePic. The presenter answers through showImages and
 * resetImageItemList, which keep two lists in step: mZipImageList holds the displayed file paths
 * and mImageList holds the picker selection. Submitting validates the inputs, encodes each image
 * file as base64 and calls one of two presenter upload methods chosen by numType; showNextAct then
 * posts a ServiceEvent and finishes. A preview mode, tracked by isRead, swaps two layouts, and
 * both back paths leave preview before they close the screen.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment.ServiceApply;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.caculate.BitmapCaculate;
import com.quarador.android.byjk.plugins.productfeerate.GlideImageLoader;
import com.quarador.android.byjk.plugins.tabfirst.CustomerModuleJumpHelper;
import com.quarador.android.byjk.plugins.vip.secondtreatment.servicedetail.ServiceUseDetailActivity;
import com.quarador.android.byjk.utils.CallUtils;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.byjk.utils.FileUtil;
import com.quarador.android.ui.dialog.ActionSheetDialog;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.permission.PermissionUtil;
import com.quarador.common.utils.FolderConstants;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 二诊服务申请界面
 */
public class ServiceApplyActivity extends BaseActivity2<ServiceApplyPresenter> implements ServiceApplyContract.View, View.OnClickListener {

    /**
     * Read from the "applyType" extra, defaulting to 0; only the value 3 is checked, in
     * showNextAct, where it opens the usage-detail screen.
     */
    private int applyType;                          //服务类型
    /**
     * "2" makes initData fetch the existing application by card number; "1" makes submission send
     * the disease name through toUploadFile, and any other value, null included, uses
     * toUploadFileSec.
     */
    private String numType;
    private ServiceGridAdapter mAdapter;            //适配器


    private GridView mGv;                           //显示图片的容器
    private LinearLayout mLl_tel_refer;
    private LinearLayout mLl_online_refer;
    /**
     * Paths of the images the grid shows; its size is also the position of the add cell, and the
     * upload and preview both read from it.
     */
    private List<String> mZipImageList = new ArrayList<>();
    private TextView mTvToolbarRighttv;             //头部右边的预览
    private String name;
    private String diseaseCardno;
    private String age;
    private String sex;
    private String phone;
    private String area;
    private String serviceexpiration;
    private String activetime;


    private ImagePicker mImagePicker;
    private static final int SELECT_GALLERY_REQ = 101;//相册选择
    private static final int SELECT_CAMERA_REQ = 102; //拍照

    private EditText et_disease_name;
    private EditText et_disease_detail;
    private TextView textProfileRemark;  //字数提示
    private Button btApply;
    private RelativeLayout rl_apply_normal;
    private RelativeLayout rl_apply_read;
    private GridView mReadGv;    //预览的容器
    private TextView tv_read_disease_condit;
    private Button bt_read_apply;
    /**
     * True while the read-only preview layout is shown; onToolbarBackClick and onKeyDown check it
     * to decide between leaving preview and finishing.
     */
    private boolean isRead;


    /**
     * Passed to the picker as its selection limit.
     */
    private final int PIC_NUM = 8;
    /**
     * Rebuilt on each submission with one base64 string per entry of mZipImageList, in the same
     * order.
     */
    private String[] array;
    /**
     * Handed back to the picker in toGallery so earlier picks show as already selected; replaced
     * by each picker result and by resetImageItemList.
     */
    private ArrayList<ImageItem> mImageList = new ArrayList<>();; //已经选中的图片

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_service_apply;
    }

    @Override
    public void initView() {
        setToolbarTitle("服务申请");
        setToolbarRightTextTitle("预览");
        mTvToolbarRighttv = (TextView) findViewById(R.id.iv_toolbar_right_tv);
        mGv = (GridView) findViewById(R.id.uploadproductfee_gv);
        btApply = (Button) findViewById(R.id.btn_service_apply);
        et_disease_name = (EditText) findViewById(R.id.et_disease_name);
        et_disease_detail = (EditText) findViewById(R.id.et_disease_detail);

        textProfileRemark = (TextView) findViewById(R.id.textview_profile_bz);
        mLl_tel_refer = (LinearLayout) findViewById(R.id.ll_tel_refer);
        mLl_tel_refer.setOnClickListener(this);
        mLl_online_refer = (LinearLayout) findViewById(R.id.ll_online_refer);
        mLl_online_refer.setOnClickListener(this);
        mTvToolbarRighttv.setOnClickListener(this);
        // initData runs before initAdapter and initView2, so the views found above exist when its
        // listeners and texts are set, while the preview views are bound only afterwards.
        initData();
        initAdapter();
        mPresenter.init();
        initView2();

        // Lets the description scroll inside a scrolling parent: while its text can scroll, the
        // parent is told not to intercept the gesture, and on ACTION_UP the parent gets it back.
        et_disease_detail.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.et_disease_detail) {
                    if (canVerticalScroll(et_disease_detail)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returning false leaves the event to the EditText itself, so typing, cursor
                // placement and scrolling still work.
                return false;
            }
        });



    }

    /**
     * EditText竖直方向是否可以滚动
     *
     * @param editText 需要判断的EditText
     * @return true：可以滚动   false：不可以滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // Only exact equality returns early; when the text is shorter than the box the difference
        // is negative, so at scrollY 0 both tests below fail and the result is still false.
        if (scrollDifference == 0) {
            return false;
        }

        // Example: 600 px of text in a 400 px box gives a difference of 200, so at scrollY 0 the
        // second test (0 < 199) is true; once scrolled at all the first test is true.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }


    /**
     * 初始化适配器
     */
    private void initAdapter() {
        mAdapter = new ServiceGridAdapter(this);
        mGv.setAdapter(mAdapter);
        // The adapter starts with the same list object the add-cell check reads, so both agree on
        // the count until showImages hands the adapter a new list.
        mAdapter.setData(mZipImageList);
        mGv.setVisibility(View.VISIBLE);
        mAdapter.setOnItemDeleateListener(new ServiceGridAdapter.OnItemDeleateListener() {
            @Override
            public void onDelete(String path) {
                // The grid is not changed here; mAdapter.setData is otherwise called only in
                // showImages, so it refreshes only when the presenter calls that method back.
                mPresenter.deletePic(path);
            }
        });
        mAdapter.setOnItemAddListener(new ServiceGridAdapter.OnItemAddListener() {
            @Override
            public void onAdd(int position) {
                //位置和个数相等就代表是添加按钮被点击
                if (position == mZipImageList.size()){
                    // Tapping the add cell first asks for the camera permission, which leads to
                    // the source sheet and then the picker.
                    getCameraPermission();
                }else {
                    toShowDialog(position);
                }
            }
        });
    }

    /**
     * Shows the image at the given position in a full-screen dialog; the close icon only dismisses
     * it, and no image is removed here.
     */
    private void toShowDialog(int position) {
        View dialogview = View.inflate(this, R.layout.dialog_apply_photo, null);
        final Dialog mDialog = new Dialog(mContext, R.style.FullScrDialog);
        mDialog.getWindow().setContentView(dialogview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        mDialog.getWindow().setLayout(-1, -1);
        mDialog.setCanceledOnTouchOutside(false);//点击外部不取消
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImageView iv_img = (ImageView) dialogview.findViewById(R.id.iv_img);
        ImageView iv_del = (ImageView) dialogview.findViewById(R.id.iv_del);
        mDialog.show();
        // The list holds plain file-system paths, so the file scheme is added for Glide to load
        // them.
        Glide.with(mContext).load("file://"+mZipImageList.get(position)).into(iv_img);
        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

    }

    @Override
    public void onToolbarRightTvClick() {
    }

    @Override
    public void onToolbarBackClick() {
        // In preview, go back to the edit layout and restore the preview label that toRead cleared
        // instead of closing the screen.
        if (isRead){
            rl_apply_read.setVisibility(View.GONE);
            rl_apply_normal.setVisibility(View.VISIBLE);
            setToolbarRightTextTitle("预览");
            isRead=false;
        }else {
            finish();
        }

    }

    private void initData() {
        //删除缓存的图片
        FileUtil.deleteFolder(FolderConstants.PRODUCTFEE_PIC_DIR);
        btApply.setOnClickListener(this);
        //初始化图片选择器
        initImagePicker();
        name = getIntent().getStringExtra("name");
        diseaseCardno = getIntent().getStringExtra("cardno");
        phone = getIntent().getStringExtra("phone");
        age = getIntent().getStringExtra("age");
        sex = getIntent().getStringExtra("sex");
        area = getIntent().getStringExtra("area");
        activetime = getIntent().getStringExtra("activetime");
        serviceexpiration = getIntent().getStringExtra("serviceexpiration");
        applyType = getIntent().getIntExtra("applyType", 0);
        numType = getIntent().getStringExtra("numType");

        activetime = getIntent().getStringExtra("activetime");
        serviceexpiration = getIntent().getStringExtra("serviceexpiration");

        //numType为"2"时查询已有的申请信息
        numType = getIntent().getStringExtra("numType");
        // Uses "2".equals so a missing extra is not fetched; showDiseaseName is the view method
        // that writes a name back and locks the field.
        if ("2".equals(numType)) {
            mPresenter.getServiceApplyDet(diseaseCardno);
        }

        // Without a name in the Intent, neither the header fields, the preview fields nor the
        // character counter are set up.
        if (name != null) {
            TextView tv_name = (TextView) this.findViewById(R.id.tv_name);
            tv_name.setText(name);
            TextView tv_age = (TextView) this.findViewById(R.id.tv_age);
            tv_age.setText(age);
            TextView tv_sex = (TextView) this.findViewById(R.id.tv_sex);
            tv_sex.setText(sex);

            TextView tv_activetime = (TextView) this.findViewById(R.id.tv_activetime);
            tv_activetime.setText(activetime);
            TextView tv_usetime = (TextView) this.findViewById(R.id.tv_usetime);
            tv_usetime.setText(serviceexpiration);

            TextView tv_read_name = (TextView) this.findViewById(R.id.tv_read_name);
            tv_read_name.setText(name);
            TextView tv_read_cardno = (TextView) this.findViewById(R.id.tv_read_cardno);
            tv_read_cardno.setText(diseaseCardno);
            TextView tv_read_sex = (TextView) this.findViewById(R.id.tv_read_sex);
            tv_read_sex.setText(sex);
            TextView tv_read_age = (TextView) this.findViewById(R.id.tv_read_age);
            tv_read_age.setText(age);
            TextView tv_read_phone = (TextView) this.findViewById(R.id.tv_read_phone);
            tv_read_phone.setText(phone);
            TextView tv_read_area = (TextView) this.findViewById(R.id.tv_read_area);
            tv_read_area.setText(area);

            et_disease_detail.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    String profile = et_disease_detail.getText().toString();
                    // The 500 matches the 10-500 range in the validation toasts; 37 typed
                    // characters give 463 left.
                    int remaining = 500 - profile.length();
                    setProfileRemark(remaining);
                }
            });

        }

    }

    private void setProfileRemark(int remaining) {
        textProfileRemark = (TextView) this.findViewById(R.id.textview_profile_bz);
        textProfileRemark.setVisibility(View.VISIBLE);
        // Pads the count to three digits: 463 shows as is, 50 shows as "050" and 5 shows as "005".
        if (remaining>=100){
            textProfileRemark.setText(getString(R.string.text_sign) + remaining + getString(R.string.text_char));
            textProfileRemark.setTextColor(Color.parseColor("#B3B3B3"));
        }else if (remaining<100&&remaining>=10){
            textProfileRemark.setText(getString(R.string.text_sign) + "0"+ remaining + getString(R.string.text_char));
            textProfileRemark.setTextColor(Color.parseColor("#B3B3B3"));

        }else if (remaining<10){
            textProfileRemark.setTextColor(Color.parseColor("#B3B3B3"));
            textProfileRemark.setText(getString(R.string.text_sign) + "00"+ remaining + getString(R.string.text_char));
        }
    }


    /**
     * 初始化图片选择器
     */
    private void initImagePicker() {
        // Settings go on the picker's shared instance, which the gallery screen opened by
        // toGallery uses.
        mImagePicker = ImagePicker.getInstance();
        mImagePicker.setImageLoader(new GlideImageLoader());
        mImagePicker.setMultiMode(true);//多选
        // The picker grid has no camera cell, so it only offers existing images.
        mImagePicker.setShowCamera(false);
        mImagePicker.setSelectLimit(PIC_NUM);
        mImagePicker.setCrop(false);//不进行裁切
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the gallery request is handled, and only with RESULT_CODE_ITEMS; any other result
        // leaves the selection and grid as they were.
        switch (requestCode) {
            case SELECT_GALLERY_REQ:
                //被选择的图片
                if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                    if (data != null) {
                        //选择图片
                        mImageList = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                        //压缩图片，并且展示图片
                        mPresenter.selectGalleryPic(mImageList);
                    } else {
                        showToast("没有数据");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showImages(List<String> list) {
        // Copies into the existing list instead of reassigning it, because the add-cell check, the
        // preview and the upload all read mZipImageList.
        mZipImageList.clear();
        mZipImageList.addAll(list);
        if (list.size() >= 0) {
            mGv.setVisibility(View.VISIBLE);
            mAdapter.setData(list);
        }
    }

    /**
     * 用控制层返回的图片集合重置已选中的图片
     *
     * @param list 图片集合
     */
    @Override
    public void resetImageItemList(ArrayList<ImageItem> list) {
        // Keeps the picker selection in step with presenter-side changes such as deletions, so the
        // next toGallery call preselects the right images.
        mImageList.clear();
        mImageList.addAll(list);
    }

    @Override
    public void showNextAct() {
        // Every type posts a ServiceEvent with finish set on the default EventBus and closes; only
        // type 3 also opens the usage-detail screen first, passing name and card number.
        if (applyType == 3){
            Intent intent = new Intent(mContext, ServiceUseDetailActivity.class);
            intent.putExtra("applyType",applyType);
            intent.putExtra("name",name);
            intent.putExtra("cardno",diseaseCardno);
            startActivity(intent);
        }
        ServiceEvent serviceEvent = new ServiceEvent();
        serviceEvent.setFinish(true);
        EventBus.getDefault().post(serviceEvent);
        finish();
    }

    /*
     * 回写 疾病名称
     */
    @Override
    public void showDiseaseName(String diseasename) {
        // The written-back name becomes read-only; clearing both focus flags stops both keyboard
        // and touch focus.
        et_disease_name.setText(diseasename);
        //禁用
        et_disease_name.setFocusable(false);
        et_disease_name.setFocusableInTouchMode(false);
    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_tel_refer:
                showCallDialog();
                break;

            case R.id.ll_online_refer:
                CustomerModuleJumpHelper.jump2Sobot(mContext);
                break;
            case R.id.btn_service_apply:
                // Validation may stop here with a toast, but the statistics event below is still
                // sent on every tap.
                checkDataApply();
                //友盟统计服务申请
                UmengStatisticsUtil.onEvent("apply_erzhenapplyment");
                break;

            // A separate add view, if the layout has one, takes the same permission path as the
            // grid's add cell.
            case R.id.iv_add:
                getCameraPermission();
                break;

            // The toolbar's right text opens preview after the same checks that guard submission.
            case R.id.iv_toolbar_right_tv:
                checkDataRead();
                break;
        }

    }

    public void showCallDialog() {

        View dialogview = View.inflate(this, R.layout.dialog_call_appeal, null);
        // The dialog layout supplies its own number in tv_phone; that text is dialed, not the
        // patient phone from the Intent.
        final Dialog dialog = DialogUtil.getInstance()
                .creatAlertDialog(this, dialogview, 270, 133);

        TextView tvConfirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tv_phone = (TextView) dialog.findViewById(R.id.tv_phone);
        final String phone = tv_phone.getText().toString();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the number read when the dialog was built, then closes the dialog.
                CallUtils.call(phone, mContext);
                dialog.dismiss();
            }
        });
    }

    /**
     * 预览
     */
    private void checkDataRead() {
        String diseaseName = et_disease_name.getText().toString().trim();
        String diseaseDetail = et_disease_detail.getText().toString().trim();

        int nameLength = diseaseName.length();
        int detLength = diseaseDetail.length();

        int size = mZipImageList.size();
        // Checks run in order and only the first failure is shown: a one-character name passes the
        // emptiness test but fails nameLength < 2, and a filled form with no images fails on size
        // 0; only the lower bounds 2 and 10 are enforced here.
        if (TextUtils.isEmpty(diseaseName)) {
            showToast("请填写您所患重疾名称");
        } else if (TextUtils.isEmpty(diseaseDetail)) {
            showToast("请填写您的症状、疾病、和身体状况");
        } else if (nameLength < 2) {
            showToast("重疾名称（需2-20字）");
        } else if (detLength < 10) {
            showToast("详细描述（需10-500字）");
        } else if (size == 0){
            showToast("请添加图片");
        } else {
            toRead(diseaseName,diseaseDetail);
        }

    }

    /*预览界面*/
    private void toRead(String diseaseName, String diseaseDetail) {
        // Hides the edit layout and shows the read-only one with the trimmed description.
        rl_apply_read.setVisibility(View.VISIBLE);
        rl_apply_normal.setVisibility(View.GONE);
        tv_read_disease_condit.setText(diseaseDetail);

        // A new adapter is built on each preview, fed the same mZipImageList, and tapping an image
        // reuses the full-screen viewer.
        ServiceDetailGridAdapter mReadAdapter = new ServiceDetailGridAdapter(this);
        mReadGv.setAdapter(mReadAdapter);
        mReadAdapter.setData(mZipImageList);
        mReadGv.setVisibility(View.VISIBLE);

        isRead = true;
        // The right label is blanked while previewing; both back paths set it back to the preview
        // label.
        setToolbarRightTextTitle("");
        mReadAdapter.setOnItemAddListener(new ServiceDetailGridAdapter.OnItemAddListener() {
            @Override
            public void onAdd(int position) {
                toShowDialog(position);
            }
        });
    }


    /**
     * Reached from both the main apply button and the preview's apply button, with the same checks
     * and order as checkDataRead, so an upload starts only with a name, a description and at least
     * one image.
     */
    private void checkDataApply() {
        String diseaseName = et_disease_name.getText().toString().trim();
        String diseaseDetail = et_disease_detail.getText().toString().trim();

        int nameLength = diseaseName.length();
        int detLength = diseaseDetail.length();

        int size = mZipImageList.size();
        if (TextUtils.isEmpty(diseaseName)) {
            showToast("请填写您所患重疾名称");
        } else if (TextUtils.isEmpty(diseaseDetail)) {
            showToast("请填写您的症状、疾病、和身体状况");
        } else if (nameLength < 2) {
            showToast("重疾名称（需2-20字）");
        } else if (detLength < 10) {
            showToast("详细描述（需10-500字）");
        } else if (size == 0){
            showToast("请添加图片");
        } else {
            toUploadFileOrImage(diseaseName, diseaseDetail);
        }

    }

    /*日常拍照相关*/
    private void getCameraPermission() {
        // On grant, the source sheet opens; on denial nothing happens and no images are added.
        PermissionUtil.getInstance().requestPermission(this, PermissionUtil.Permission.CAMERA,
                getString(R.string.camera_permission), getString(R.string.camera_permission_hint),
                new PermissionUtil.PermissionCallBack() {
                    @Override
                    public void onSuccess() {
                        changeHeadIcon();
                    }

                    @Override
                    public void onDenied() {

                    }
                });
    }

    /**
     * Offers a camera entry and a gallery entry; the gallery entry opens the picker through
     * toGallery, and cancelling does nothing.
     */
    private void changeHeadIcon() {
        new ActionSheetDialog(this)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem(getString(R.string.takecamera), ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                            }
                        })
                .addSheetItem(getString(R.string.picture_options_selceter), ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        toGallery();//跳转到相册
                    }
                })
                .setCancelColor(ActionSheetDialog.SheetItemColor.Black)
                .setOnCancelListener(new ActionSheetDialog.OncancelListener() {
                    @Override
                    public void onCancel() {
                    }
                })
                .show();
    }

    /**
     * 点击显示相册
     */
    private void toGallery() {
        // Passes the current selection for preselection; the result comes back to onActivityResult
        // under SELECT_GALLERY_REQ.
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra(ImageGridActivity.EXTRAS_IMAGES, mImageList);
        startActivityForResult(intent, SELECT_GALLERY_REQ);
    }


    private void toUploadFileOrImage(String diseaseName, String diseaseDetail) {
        Map<String, String> parame = new LinkedHashMap<>();
        if (mZipImageList.size() > 0) {
            array = new String[mZipImageList.size()];
            for (int i = 0; i < mZipImageList.size(); i++) {
                // Each path is decoded to a Bitmap and encoded to base64, so array[i] always
                // matches mZipImageList.get(i).
                Bitmap bitmap = BitmapFactory.decodeFile(mZipImageList.get(i));
                String bitmapBase64 = BitmapCaculate.bitmapToBase64(bitmap);
                array[i] = bitmapBase64;
            }
        }

        // "1".equals works with a null numType; only "1" sends the disease name, and every other
        // value goes through toUploadFileSec without it.
        if ("1".equals(numType)) {
            mPresenter.toUploadFile(diseaseCardno, array, diseaseName, diseaseDetail);
        } else {
            mPresenter.toUploadFileSec(diseaseCardno, array, diseaseDetail);
        }

    }

    //数据与view交互相关
    private void initView2() {
        // Binds the preview layout; its apply button runs the same validated submission as the
        // main button.
        rl_apply_normal = (RelativeLayout) findViewById(R.id.rl_apply_normal);
        rl_apply_read = (RelativeLayout) findViewById(R.id.rl_apply_read);
        mReadGv = (GridView) findViewById(R.id.gv_read);
        tv_read_disease_condit = (TextView) findViewById(R.id.tv_read_disease_condit);
        bt_read_apply = (Button) findViewById(R.id.bt_read_apply);
        bt_read_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkDataApply();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Mirrors onToolbarBackClick: preview goes back to the edit layout, otherwise the
            // screen finishes.
            if (isRead) {
                rl_apply_read.setVisibility(View.GONE);
                rl_apply_normal.setVisibility(View.VISIBLE);
                setToolbarRightTextTitle("预览");
                isRead = false;
            } else {
                finish();
            }
            // The back key is fully handled above, so the superclass never sees it; other keys go
            // to super.
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * 服务申请界面页面统计
     */
    @Override
    public void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause under the same page name, so each visible
        // period is recorded as one pair.
        MobclickAgent.onPageStart("二诊服务申请页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("二诊服务申请页");
    }


}
