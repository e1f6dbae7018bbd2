/*
 * Shows the signed-in user's profile fields and lets the user change them through a presenter
 * built in `initPresenter`. `initView` looks up every row, sets the WeChat row from the cached
 * `UserInfor`, wires one click handler, then creates the presenter, registers on `EventBus` and
 * calls `requestDzzj`. The presenter pushes values back through the `PersonalInfoContract.View`
 * setters and starts other screens through `startActivityForR`, and every activity result is
 * forwarded to it. Changing the head or WeChat image goes through the camera permission, then an
 * action sheet, then `toCamera` or `toGallery` with the icon type. `onDestroy` marks the presenter
 * finished and unregisters from `EventBus`.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.PersonalInfoEvent;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.caculate.BitmapCaculate;
import com.quarador.android.byjk.widget.view.RoundImageView;
import com.quarador.android.ui.dialog.ActionSheetDialog;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.permission.PermissionUtil;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.DZZWTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts both as the contract's view and as the single click listener for all rows, so `onClick`
 * tells rows apart by view id.
 */
public class PersonalInfoActivity extends BaseActivity implements PersonalInfoContract.View,View.OnClickListener {


    private static final String TAG = PersonalInfoActivity.class.getSimpleName();

    private Toolbar mTitle;
    /**
     * Assigned only in `initPresenter`, so it is replaced with a new instance whenever a
     * `PersonalInfoEvent` asks for a medal update.
     */
    private PersonalInfoContract.Presenter mPresenter;

    //child view
    private RelativeLayout mRlhead,mRlnickname,mRlzyxx,mRlprofile,mRltruename,mRlIDnumber,mRlphomenumber,mRelativeUserName,mRlcpzs,mRlgrry,mRlwx,rlwdxz;
    private RelativeLayout mZjzRl;
    private RoundImageView mRihead;
    private View mLoading;
    private TextView mTvIDnumber,mTvtruename,mTvnickname,mTvzyxx,mTvprofile,mTvphonenumber,mTvcpzs,mTvgrry,mTvwx, mZjz, mTvwdxz, mTvname;
    private View mViewLine, mViewcpfa;
    private ImageView mImgWx;
    //公共字段
    private String mCurrentPage_FROM = "";

    /**
     * Icon-type tags carried from the clicked row through `getCameraPermission` and
     * `changeHeadIcon` into `toCamera` or `toGallery`: the head row passes "1" and the WeChat row
     * passes "2".
     */
    public static final String HEADICON = "1";
    public static final String WXICON = "2";


    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        // On a restore the saved bundle is non-null, so the extras are not read here; `initView`
        // calls `getExtraData` again in either case.
        if(savedInstanceState == null)
        {
            //获取外部数据
            getExtraData();

        }
        //主页面
        return R.layout.activity_about_me;
    }

    /**
     * Each call builds a fresh `PersonalPresenter` bound to this activity as both context and
     * view, then runs its `init`.
     */
    public void initPresenter() {
        mPresenter = new PersonalPresenter(this,this);
        mPresenter.init();
    }

    private void getExtraData()
    {
        Intent intent = getIntent();
    }


    /**
     * The order matters: views must be found before `initHideView`, `initEvent` and any presenter
     * callback touch them, and the presenter must exist before `requestDzzj`.
     */
    @Override
    public void initView() {

        mRlhead = findViewById(R.id.about_me_top);
        mRihead = findViewById(R.id.text_selfimage);

        mRlnickname = findViewById(R.id.base_info_nickname_rl);
        mTvnickname = findViewById(R.id.base_info_nickname_r);

        mRelativeUserName = findViewById(R.id.relative_username);
        mTvname = findViewById(R.id.text_selfname);

        mRltruename = findViewById(R.id.base_info_truename_rl);
        mTvtruename = findViewById(R.id.base_info_truename_r);

        mRlIDnumber = findViewById(R.id.base_info_IDnumber_rl);
        mTvIDnumber = findViewById(R.id.base_info_IDnumber);

        mRlphomenumber = findViewById(R.id.base_info_phomenumber_rl);
        mTvphonenumber = findViewById(R.id.base_info_phomenumber_r);

        mRlzyxx = findViewById(R.id.base_info_zyinfo_rl);
        mTvzyxx = findViewById(R.id.base_info_zyinfo_r);

        mRlprofile = findViewById(R.id.base_info_selfinfo_rl);
        mTvprofile = findViewById(R.id.base_info_selfinfo);

        mRlcpzs = findViewById(R.id.base_info_cpzs_rl);
        mTvcpzs = findViewById(R.id.base_info_cpzs);

        mLoading = findViewById(R.id.rela_load_xqpc);

        mRlgrry = findViewById(R.id.base_info_grry_rl);
        mTvgrry = findViewById(R.id.base_info_grry);

        mRlwx = findViewById(R.id.base_info_wx_rl);
        mTvwx = findViewById(R.id.base_info_wx);

        mViewLine = findViewById(R.id.view_about_me);
        mViewcpfa = findViewById(R.id.view_baout_me_cpfa);

        mImgWx = findViewById(R.id.base_info_wx_img);
        mZjz = findViewById(R.id.base_info_zjz);
        mZjzRl = findViewById(R.id.base_info_zjz_rl);

        getExtraData();
        //初始化隐藏字段
        initHideView();
        //标题
        initTitle();
        //点击事件
        initEvent();

        // The TCM-info row starts with no arrow and no click; `setZYXX` restores both once a
        // non-empty value arrives.
        mTvzyxx.setCompoundDrawables(null, null, null, null);
        mRlzyxx.setClickable(false);

        initPresenter();

        // Must stay paired with the unregister in `onDestroy`; `getPersonalInfoEvent` only
        // receives events while registered.
        EventBus.getDefault().register(this);
        mPresenter.requestDzzj();
    }

    private void initTitle()
    {
        mTitle = findViewById(R.id.byjk_toolbar);
        mTitle.setTitle(getString(R.string.perison_infor));

        // Makes the toolbar the action bar; its navigation icon just finishes the activity.
        setSupportActionBar(mTitle);

        mTitle.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * An empty or null cached WeChat image url shows the text and hides the image, and any other
     * value does the reverse. This matches `setWXvisible` but does not write the url back.
     */
    public void initHideView()
    {
        String wechatimgurl = UserInfor.getInstance().getWechatimgurl();
        if(TextUtils.isEmpty(wechatimgurl))
        {
            mTvwx.setVisibility(View.VISIBLE);
            mImgWx.setVisibility(View.GONE);
        }else
        {
            mTvwx.setVisibility(View.GONE);
            mImgWx.setVisibility(View.VISIBLE);
        }
    }


    private void initEvent()
    {
        mRlhead.setOnClickListener(this);
        mRlnickname.setOnClickListener(this);
        mRelativeUserName.setOnClickListener(this);
        mRltruename.setOnClickListener(this);
        mRlIDnumber.setOnClickListener(this);
        mRlphomenumber.setOnClickListener(this);
        mRlzyxx.setOnClickListener(this);
        mRlprofile.setOnClickListener(this);
        mRlcpzs.setOnClickListener(this);
        mRlgrry.setOnClickListener(this);
        mRlwx.setOnClickListener(this);
        mZjzRl.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {

        // Each clickable row maps to one presenter call, except the user-name row, which only
        // shows a toast because the user name cannot be changed.
        switch (v.getId())
        {
            //拍头像
            case R.id.about_me_top:
                // The head picker is only reached if the camera permission is granted.
                getCameraPermission(HEADICON);
                break;

            case R.id.base_info_nickname_rl:
                mPresenter.changeNickName();
                break;

            case R.id.relative_username:
                //用户名不可改
                showToast(getString(R.string.none_change_username));
                break;

            case R.id.base_info_truename_rl:
                mPresenter.changeTrueName(mCurrentPage_FROM);
                break;

            case R.id.base_info_IDnumber_rl:
                mPresenter.changeIDNumber(mCurrentPage_FROM);
                break;

            case R.id.base_info_phomenumber_rl:
                mPresenter.changePhoneNumber();
                break;

            case R.id.base_info_wx_rl:
                getCameraPermission(WXICON);
                break;

            case R.id.base_info_zjz_rl:
                // Opens the exam-photo screen with the stored upload url under "fullurl" and
                // request code 14; its result comes back through `onActivityResult` to the
                // presenter.
                Intent intent = new Intent(this, ElectronicPhotoActivity.class);
                intent.putExtra("fullurl", UserInfor.getInstance().getUploadphotourl());
                startActivityForResult(intent, 14);
                break;

                //中医信息
            case R.id.base_info_zyinfo_rl:
                mPresenter.changeZYXX();
                break;

                //个人简介
            case R.id.base_info_selfinfo_rl:
                mPresenter.changeProfile();
                break;

                //擅长
            case R.id.base_info_cpzs_rl:
                mPresenter.changeCPZS();
                break;

                //荣誉
            case R.id.base_info_grry_rl:
                mPresenter.changeGRRY();
                break;

            default:
                break;
        }

    }



    /**
     * Every result, including camera, gallery and the code-14 photo screen, is handed to the
     * presenter, which decides what each request code means.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode,resultCode,data);
    }

    //setView
    @Override
    public void setHeadIcon(String url,boolean isChange) {

        imgeloadParams(url);

    }

    /**
     * Closes the `DZZWTools` progress dialog and shows a short toast only when the message is
     * non-empty.
     */
    private void dismiss(String msg)
    {
        DZZWTools.dismissDialog(null);
        if(!TextUtils.isEmpty(msg))
        {
            DZZWTools.showToast(this, msg, Toast.LENGTH_SHORT);
        }
    }
    @Override
    public void setHeadUri(Uri uri,boolean isFrom) {

        if(uri  != null)
        {
            //按头像控件尺寸解码本地图片
            Bitmap headBitmap = BitmapCaculate.decodeBitmapFromLocalPath(uri.getPath(),mRihead.getWidth(),mRihead.getHeight());
            mRihead.setImageBitmap(headBitmap);
        }
        dismiss(getString(R.string.icon_change_success));

    }

    @Override
    public void setNickName(String nickName) {
        mTvnickname.setText(nickName);
    }

    @Override
    public void setUserName(String userName) {
        mTvname.setText(userName);
    }

    @Override
    public void setTrueName(String tureName) {
        mTvtruename.setText(tureName);
    }

    @Override
    public void setIDNumber(String idNumber) {
        mTvIDnumber.setText(idNumber);
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        mTvphonenumber.setText(phoneNumber);
    }

    /**
     * An empty or null value shows "无", drops the arrow, adds 20dp right padding in place of it
     * and makes the row unclickable. Any other text gets a 24dp `by_ic_more` arrow on the right
     * and a clickable row.
     */
    @Override
    public void setZYXX(String zyxx) {
        if(TextUtils.isEmpty(zyxx)) {
            mTvzyxx.setPadding(0, 0, AppUtil.dip2px(20), 0);
            mTvzyxx.setText("无");
            mTvzyxx.setCompoundDrawables(null, null, null, null);
            mRlzyxx.setClickable(false);
        }else{
            mTvzyxx.setText(zyxx);
            Drawable nav_up = getResources().getDrawable(R.drawable.by_ic_more);
            // `setCompoundDrawables` draws a drawable only at its preset bounds, so the 24dp
            // square must be set first or the arrow would not show.
            nav_up.setBounds(0, 0, AppUtil.dip2px(24), AppUtil.dip2px(24));
            mTvzyxx.setCompoundDrawables(null, null, nav_up, null);
            mRlzyxx.setClickable(true);
        }


    }

    @Override
    public void setProfile(String profile) {
        mTvprofile.setText(profile);
    }

    @Override
    public void setCPZS(String cpzs) {
        mTvcpzs.setText(cpzs);
    }

    @Override
    public void setGRRY(String grry) {
        mTvgrry.setText(grry);
    }

    @Override
    public void setWXURL(String wxurl) {
    }

    /**
     * Stores the url in the `UserInfor` singleton before toggling, so a later `initHideView` makes
     * the same choice.
     */
    @Override
    public void setWXvisible(String wechatimgurl) {

        UserInfor.getInstance().setWechatimgurl(wechatimgurl);
        if(TextUtils.isEmpty(wechatimgurl))
        {
            mTvwx.setVisibility(View.VISIBLE);
            mImgWx.setVisibility(View.GONE);
        }else
        {
            mTvwx.setVisibility(View.GONE);
            mImgWx.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the state "1" shows "已上传"; any other value, null included since `"1".equals` handles
     * null, shows "考试用照片".
     */
    @Override
    public void setDzzjz() {
        //照片状态
        String photostate = UserInfor.getInstance().getPhotostate();

        if("1".equals(photostate)) {
            mZjz.setText("已上传");
        }else{
            mZjz.setText("考试用照片");
        }
    }


    @Override
    public void gotoModify(String name) {

    }

    @Override
    public void showLoading(boolean isLoading) {
        mLoading.setVisibility(isLoading?View.VISIBLE:View.GONE);
    }


    @Override
    public void startActivityForR(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * Passes the request code both as the "type" extra, so the target screen knows which field it
     * edits, and as the request code, so the result returns under the same number.
     */
    @Override
    public void startActivityForR(int requestCode, Class<?> cls) {

        Intent intent = new Intent(this,cls);
        intent.putExtra("type", requestCode);
        startActivityForResult(intent,requestCode);
    }

    @Override
    public void showToast(String msg) {

        DZZWTools.showToast(this, msg, Toast.LENGTH_SHORT);
    }


    //拍的逻辑
    private void getCameraPermission(final String iconType) {
        PermissionUtil.getInstance().requestPermission(this, PermissionUtil.Permission.CAMERA,
                getString(R.string.camera_permission),
                getString(R.string.camera_permission_hint),
                new PermissionUtil.PermissionCallBack() {
                    @Override
                    public void onSuccess() {
                        //成功
                        changeHeadIcon(iconType);
                    }

                    @Override
                    public void onDenied() {
                    }

                });
    }


    private void changeHeadIcon(final String iconType) {

        // The sheet cannot be closed by back or by an outside touch, only by its cancel item. Both
        // entries pass the icon type and this activity to the presenter.
        ActionSheetDialog dialog = new ActionSheetDialog(this)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem(getString(R.string.takecamera), ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                //拍照
                                mPresenter.toCamera(PersonalInfoActivity.this, iconType);
                            }
                        })
                .addSheetItem(getString(R.string.picture_options_selceter), ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                //从相册选择
                                mPresenter.toGallery(PersonalInfoActivity.this, iconType);
                            }
                        })
                .setCancelColor(ActionSheetDialog.SheetItemColor.Black)
                .setOnCancelListener(new ActionSheetDialog.OncancelListener() {
                    @Override
                    public void onCancel() {
                    }
                });
        dialog.show();

    }


    /**
     * Results must be forwarded to `PermissionUtil`, otherwise the callback from
     * `getCameraPermission` never fires.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    /**
     * Uses `default_pic` while loading and on failure, and keeps no memory or disk cache, so each
     * call loads the url again. RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888.
     */
    private void imgeloadParams(String url)
    {
        DisplayImageOptions option = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_pic)
                .showImageOnFail(R.drawable.default_pic)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(url, mRihead, option, new SimpleImageLoadingListener(){

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                super.onLoadingComplete(imageUri, view, loadedImage);
            }

        });
    }


    /**
     * Delivered on the main thread because it finishes the activity or rebuilds the presenter.
     * Both flags are checked independently, so one event can do both.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPersonalInfoEvent(PersonalInfoEvent event){

        if(event.ismIsneedFinish()){
            finish();
        }

        if(event.ismIsUpdateMyMedal()){
            initPresenter();
        }


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Tells the presenter the view is gone, then unregisters so no further events reach the
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.setFinished();
        EventBus.getDefault().unregister(this);
    }

}
