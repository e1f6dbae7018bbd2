/*
 * Runs a personal-profile screen: it fills the view from the UserInfor singleton, fetches practice
 * info over the network, and opens editor screens under numbered request codes so onActivityResult
 * can refresh only the field that came back changed. Avatar changes go from camera or gallery to
 * the crop screen (request 6709), then the cropped file is decoded, Base64-encoded and uploaded to
 * one of two services chosen by iconType. toCamera and toGallery must run first, because they set
 * mContext and iconType, which the crop and upload steps read later. A successful head-icon upload
 * or nickname change also pushes the new name and head URL to the RongIM cache and to the server
 * through changeInfo.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.event.MineRefreshEvent;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.aboutme.GarbageComponent;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.caculate.BitmapCaculate;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.change.BundlePhoneActivity;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.change.ChangeInfoActivity;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.person_honor.PersonHonorShowActivity;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.product_show.ProductProgramActivity;
import com.quarador.android.byjk.plugins.request.AppBaseResult;
import com.quarador.android.byjk.plugins.request.ChangeInforRequest;
import com.quarador.android.byjk.plugins.request.RequestThread;
import com.quarador.android.byjk.plugins.vip.VipDescriptionActivity;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.byjk.widget.crop.Crop;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.FolderConstants;
import com.quarador.common.utils.PrintLog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class PersonalPresenter implements PersonalInfoContract.Presenter{


	/**
	 * Request codes passed to startActivityForR and matched again in onActivityResult, so they
	 * must stay distinct from each other and from the 6709 and 14 cases handled there.
	 */
	public static final int CHANGENICKNAME = 1;

	public static final int CHANGETRUENAME = 2;

	public static final int CHANGEIDNUMBER = 3;

	public static final int CHANGEPHONENUMBER = 4;

	public static final int CHANGEZYXX = 5;

	public static final int CHANGEPROFILE=6;

    public static final int CHANGECPZS=7;

    public static final int TOCAMERA = 8;

    public static final int TOGALLERY=9;

	public static final int PERSONALSHOW=10;

    /**
     * Not matched in onActivityResult; setAuthor passes it as the event id to
     * GarbageComponent.callBack.
     */
    public static final int AUTHOR=11;

	public static final int RUNLOGIN = 12;

    public static final int CHANGEGRRY=13;


	private final PersonalInfoContract.View mView;
    private Context mContext;
    /**
     * Camera output file created in toCamera; the TOCAMERA branch crops it only if it exists on
     * disk.
     */
    private File mImageFile;
    /**
     * Uri of the cropped image, set in handleCrop and shown by resetHeadIcon once the upload
     * succeeds.
     */
    private Uri mImageUri;
    /**
     * Once true, the callbacks of requestZYXX and requestDzzj stop updating the view; the upload
     * callbacks and changeInfo do not check it.
     */
    private boolean mFinished;
    /**
     * "1" uploads a head icon and "2" a WeChat image; any other value makes uploadUserHeadIcon
     * send nothing.
     */
    private String iconType;
    /**
     * Sent as the "mode" extra when the VIP dialog's confirm button opens VipDescriptionActivity.
     */
    private final int VIP_STATE3=3;
    private static final String TAG = "PersonalPresenter";

    /**
     * mContext may later be replaced by the context given to toCamera or toGallery, and beginCrop
     * casts it to PersonalInfoActivity.
     */
    public PersonalPresenter(PersonalInfoContract.View view, Context context) {
		this.mView = view;
        this.mContext = context;
}

	@Override
	public void setFinished() {
		mFinished = true;
	}

	@Override
	public void init() {
        setData();
	}

	/**
	 * Starts the asynchronous practice-info request first, then fills every field synchronously
	 * from cached UserInfor values and clears the loading indicator.
	 */
	private void setData() {
		if (null != mView) {
            requestZYXX();

			UserInfor userInfor = UserInfor.getInstance();
			mView.setHeadIcon(userInfor.getUserHeadIcon(), false);
			mView.setNickName(userInfor.getUserNickName());
			mView.setUserName(userInfor.getUserName());
			mView.setTrueName(userInfor.getPersonname());
			// The ID number is shown only when getIsRealCardNo is "1"; otherwise the field is set
			// to an empty string.
			mView.setIDNumber(userInfor.getIsRealCardNo().equals("1")?userInfor.getUsersfzh():"");
			mView.setPhoneNumber(userInfor.getUserphone());
			mView.setProfile(userInfor.getUserProfile());
            mView.setCPZS(userInfor.getUserCPZS());
            mView.setGRRY(userInfor.getUserGRRY());
            mView.setWXURL(userInfor.getWechatimgurl());

			mView.showLoading(false);
		}
	}

    /**
     * 请求执业信息
     */
    public void requestZYXX(){
        EntityBean bean = new EntityBean();
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        EntityBean reqBean=new EntityBean();
        reqBean.set("bean", bean);
        LoadDataManager.getInstance().callService(null,
                UrlConstants.BaseUrl,
                "bbt_user_sDevCertInfo",
                reqBean, new LoadDataManager.OnRequestCallListener() {
                    @Override
                    public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                    }

                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        if (!mFinished) {
                            try {

                                EntityBean resultBean = (EntityBean) result;
                                if (resultBean.getInt("resultstate") != 1) {
                                    mView.showToast(resultBean.getString("resultdesc"));
                                    return;
                                }
                                EntityBean resultStr = resultBean.getBean("result");
                                parseZYXX(resultStr);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFinished(String key, String service) {

                    }
                });

    }

    /**
     * Shows the "certdesc" value in the view without storing it in UserInfor.
     */
    private void parseZYXX(EntityBean resultStr) {

        String certfrom=resultStr.getString("certdesc");

        mView.setZYXX(certfrom);
    }


    /**
     * 个人展示页面
     */
    @Override
    public void openPersonalShow() {
        mView.startActivityForR(PERSONALSHOW, PersonalExhibitionActivity.class);

    }

    /**
	 * 修改昵称
	 */
	@Override
	public void changeNickName() {
		mView.startActivityForR(CHANGENICKNAME, ChangeInfoActivity.class);
	}

	/**
	 * 修改用户名
	 */
	@Override
	public void changeUserName() {

	}

	/**
	 * 修改真实姓名
	 */
	@Override
	public void changeTrueName(String from) {

		// getIntent puts the request code into the "type" extra, so one ChangeInfoActivity can
		// tell which field to edit; the from argument is not used.
		mView.startActivityForR(getIntent(from,ChangeInfoActivity.class,CHANGETRUENAME), CHANGETRUENAME);
	}

	/**
	 * 修改证件号码
	 */
	@Override
	public void changeIDNumber(String from) {

		mView.startActivityForR(getIntent(from,ChangeInfoActivity.class,CHANGEIDNUMBER), CHANGEIDNUMBER);
	}

	/**
	 * 修改电话号码
	 */
	@Override
	public void changePhoneNumber() {
		// Phone changes use BundlePhoneActivity, unlike the other text fields, which share
		// ChangeInfoActivity.
		mView.startActivityForR(CHANGEPHONENUMBER, BundlePhoneActivity.class);
	}

	/**
     * 修改执业信息
     */
	@Override
	public void changeZYXX(){
        mView.startActivityForR(CHANGEZYXX, ChangeInfoActivity.class);
    }

    /**
     * 修改简介
     */
	@Override
	public void changeProfile(){

        mView.startActivityForR(CHANGEPROFILE, ChangeInfoActivity.class);

    }

    /**
     * 进入产品展示页面
     */
    @Override
    public void changeCPZS() {
        mView.startActivityForR(CHANGECPZS, ProductProgramActivity.class);
    }

    /**
     * 进入个人荣誉页面
     */
    @Override
    public void changeGRRY() {
        mView.startActivityForR(CHANGEGRRY, PersonHonorShowActivity.class);
    }

    /**
	 * 跳转到照相机
	 */
	@Override
	public void toCamera(Context context,String type){
        // Kept for later steps: beginCrop needs the activity context and uploadUserHeadIcon reads
        // the type once the crop returns.
        mContext = context;
        iconType = type;
		// With external storage not mounted nothing starts and no feedback is given.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The file is named by the current time in milliseconds, e.g. 1700000000000.jpg,
			// inside the camera directory.
			mImageFile = new File(createPicFile(), System.currentTimeMillis() + ".jpg");
            Uri mOutPutFileUri;
            if (Build.VERSION.SDK_INT >= 24) {
                mOutPutFileUri = FileProvider.getUriForFile(mContext,"com.quarador.android.byjk.fileprovider",mImageFile);
            }else {
                mOutPutFileUri = Uri.fromFile(mImageFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
            // Lets the camera app access the content Uri it has to write to.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			mView.startActivityForR(intent,TOCAMERA);
		}
	}

	/**
	 * Returns the directory, not a file, creating it first if needed; the result of mkdirs is not
	 * checked.
	 */
	private File createPicFile() {
		File path = new File(FolderConstants.BB_CAMERA_DIR);
		if (!path.exists()) {
			path.mkdirs();
		}
		return path;
	}

    /**
	 * 跳转到相册
	 */
	@Override
	public void toGallery(Context context, String type) {
        mContext = context;
        iconType = type;
		// The picked image comes back as data.getData() in the TOGALLERY branch.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		mView.startActivityForR(intent,TOGALLERY);
       }

	/**
	 * Writes to a new timestamped "cropped.jpg" file, capped at 480x640 and square. The crop
	 * screen is started from mContext cast to PersonalInfoActivity, so that must be the current
	 * context, and its result arrives as request 6709.
	 */
	private void beginCrop(Uri source) {
        createPicFile();
        File file = new File(FolderConstants.BB_CAMERA_DIR, System.currentTimeMillis() + "cropped.jpg");
        if (file.exists()){
            file.delete();
        }
		Uri destination = Uri.fromFile(file);
		Crop.of(source, destination).withMaxSize(480, 640).asSquare().start((PersonalInfoActivity)mContext);
	}

	/**
	 * On RESULT_OK, decodes the cropped file from its path, encodes it to Base64, starts the
	 * upload, then recycles the bitmap. Result code 404 shows the local-icon toast, and any other
	 * code is ignored.
	 */
	private void handleCrop(int resultCode, Intent result) {
		if (resultCode == Activity.RESULT_OK) {
			mImageUri = Crop.getOutput(result);
            Bitmap bitmap = BitmapFactory.decodeFile(mImageUri.getPath());
            String bitmapBase64 = BitmapCaculate.bitmapToBase64(bitmap);
            uploadUserHeadIcon(bitmapBase64);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
		} else if (resultCode == 404) {
            DZZWTools.showToast(mContext,mContext.getString(R.string.getlocal_uri_icon),Toast.LENGTH_SHORT);
        }
	}

	private Intent getIntent(String from,Class<?> cls,int changeInforType){
		Intent intent = new Intent(mContext,cls);
        intent.putExtra("type",changeInforType);
        return intent;
	}

    /**
     * Type "1" sends the data as "bytestr" to bbt_user_uploadServerImg; type "2" sends it as
     * "bywxstr" to insh_user_uploadWeChatImg, and each has its own callback.
     */
    private void uploadUserHeadIcon(String base64){
        Bundle bundle = new Bundle();
        if (iconType.equals("1")) {
            bundle.putString("bytestr", base64);
            commit("bbt_user_uploadServerImg",bundle);
        }else if (iconType.equals("2")){
            bundle.putString("bywxstr", base64);
            commitWx("insh_user_uploadWeChatImg",bundle);
        }
    }

    /**
     * Shows loading before the request; HeadIconResult1.onFinish hides it again. The -10 argument
     * is passed through to RequestThread unchanged.
     */
    private void commit(String api, Bundle bundle) {
        show();
        ChangeInforRequest changeInforRequest = new ChangeInforRequest(new HeadIconResult1());
        changeInforRequest.setApi(api);
        RequestThread requestThread = new RequestThread(changeInforRequest);
        requestThread.request(mContext, -10, bundle);
    }

    /**
     * Same flow as commit, but the result goes to WxIconResult1, which updates only the WeChat
     * image.
     */
    private void commitWx(String api, Bundle bundle) {
        show();
        ChangeInforRequest changeInforRequest = new ChangeInforRequest(new WxIconResult1());
        changeInforRequest.setApi(api);
        RequestThread requestThread = new RequestThread(changeInforRequest);
        requestThread.request(mContext, -10, bundle);
    }

    /**
     * Handles the head-icon upload: it acts only when resultstate is 1 and "result" is present,
     * and any other response is ignored without a message.
     */
    private class HeadIconResult1 implements AppBaseResult {

        public void onSuccess(Object what) {
            EntityBean bean = (EntityBean)what;
            if (bean != null) {
                if (bean.getInt("resultstate") == 1) {
                    EntityBean resultBean = bean.getBean("result");
                    if (resultBean != null) {
                        String userheadurl = resultBean.getString("userheadurl");
                        // The server URL replaces the cached head icon before the IM cache and
                        // changeInfo read it.
                        UserInfor.getInstance().setUserHeadIcon(userheadurl);
                        resetHeadIcon();

                        String userID = UserInfor.getInstance().getUserid();
                        // Adds the IM prefix only when it is missing, e.g. "123" becomes
                        // "INSH_123" and "INSH_123" stays as it is.
                        if (!userID.contains("INSH_")) {
                            userID = "INSH_" + userID;
                        }

                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(userID,UserInfor.getInstance().getUserNickName(), Uri.parse(UserInfor.getInstance().getUserHeadIcon())));
                        changeInfo(userID);
                        PrintLog.e(TAG, "IM\u5237\u65b0\u5934\u50cf=========" + userID + "==" + UserInfor.getInstance().getUserHeadIcon());
                    }
                }
            }
        }

        public void onFailed(String error_log) {
            DZZWTools.showToast(mContext,mContext.getString(R.string.upload_icon_faile),Toast.LENGTH_SHORT);
        }

        public void onFinish() {
            dismiss();
        }
    }

    /**
     * On success the returned "wechatimgurl" goes straight to the view; it is not saved in
     * UserInfor here.
     */
    private class WxIconResult1 implements AppBaseResult {

        public void onSuccess(Object what) {
            EntityBean bean = (EntityBean)what;
            if (bean != null) {
                if (bean.getInt("resultstate") == 1) {
                    EntityBean resultBean = bean.getBean("result");
                    if (resultBean != null) {
                        String wechatimgurl = resultBean.getString("wechatimgurl");
                        mView.setWXvisible(wechatimgurl);
                    }
                }
            }
        }

        public void onFailed(String error_log) {
            DZZWTools.showToast(mContext,mContext.getString(R.string.upload_icon_faile),Toast.LENGTH_SHORT);
        }

        public void onFinish() {
            dismiss();
        }
    }

    /**
     * Shows the local cropped file instead of the new server URL, then posts a MineRefreshEvent
     * flagged for the head icon so other screens reload it.
     */
    private void resetHeadIcon(){
        if (null != mView) {
            mView.setHeadUri(mImageUri, true);
            MineRefreshEvent event = new MineRefreshEvent();
            event.setHeadIcon(true);
            EventBus.getDefault().post(event);
        }
    }


    public void show() {
        mView.showLoading(true);
    }

    public void dismiss() {
        mView.showLoading(false);
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean isReset = false;
		if (data != null) {
			isReset = data.getBooleanExtra("key", false);
		}

		switch (requestCode) {
            case CHANGENICKNAME:
                if (null != mView && isReset) {
                    mView.setNickName(UserInfor.getInstance().getUserNickName());
                    MineRefreshEvent event = new MineRefreshEvent();
                    event.setName(true);
                    EventBus.getDefault().post(event);

                    // A new nickname is also sent to the IM service, so the same "INSH_" prefix
                    // rule as the head-icon upload applies.
                    String userID = UserInfor.getInstance().getUserid();
                    if (!userID.contains("INSH_")){
                        userID = "INSH_"+userID;
                    }
                    changeInfo(userID);
                }
                break;
            case CHANGETRUENAME:
                if (null != mView && isReset) {
                    mView.setTrueName(UserInfor.getInstance().getPersonname());
                    // A new true name or ID number may complete real-name verification, so
                    // authorisation is checked again.
                    setAuthor();
                }
                break;
            case CHANGEIDNUMBER:
                if (null != mView && isReset) {
                    mView.setIDNumber(UserInfor.getInstance().getUsersfzh());
                    setAuthor();
                }
                break;
            case CHANGEPHONENUMBER:
                if (null != mView && isReset) {
                    mView.setPhoneNumber(UserInfor.getInstance().getUserphone());
                }
                break;
            case CHANGEZYXX:
                if (null != mView && isReset) {
                    mView.setZYXX(UserInfor.getInstance().getZYXX());
                }
                break;
            case CHANGEPROFILE:
                if (null != mView && isReset) {
                    mView.setProfile(UserInfor.getInstance().getUserProfile());
                }
                break;

            case CHANGECPZS:
                if (null != mView && isReset) {
                    mView.setCPZS(UserInfor.getInstance().getUserCPZS());
                }
                break;

            case CHANGEGRRY:
                if (null != mView && isReset) {
                    mView.setGRRY(UserInfor.getInstance().getUserGRRY());
                }
                break;

            case TOCAMERA:
                // Whether a crop starts depends only on the captured file existing, not on
                // resultCode.
                if (mImageFile != null && mImageFile.exists()) {
                    beginCrop(Uri.fromFile(mImageFile));
                }
                break;

            case TOGALLERY:
                // Only the crop is given the picked Uri; iconType set in toGallery decides the
                // upload later.
                if (data != null) {
                    Uri uri = data.getData();
                    beginCrop(uri);
                }
                break;

            // result of the crop screen
            case 6709:
                handleCrop(resultCode, data);
                break;

            // Request 14 reloads the electronic certificate photo info.
            case 14:
                requestDzzj();
                break;

            default:
                break;

		}
	}

	/**
	 * Marks the user authorised only when the name and ID number are both non-empty and
	 * getIsRealCardNo is "1", then sends the AUTHOR event. Otherwise the flag is left unchanged
	 * rather than set to false.
	 */
	private void setAuthor(){
        UserInfor userInfor = UserInfor.getInstance();
        boolean isRealCardNo=(!TextUtils.isEmpty(userInfor.getPersonname())&&!TextUtils.isEmpty(userInfor.getUsersfzh())&&UserInfor.getInstance().getIsRealCardNo().equals("1"));
        if (isRealCardNo){
            UserInfor.getInstance().setIsauthorised(isRealCardNo?true:false);
            GarbageComponent.callBack(AUTHOR,null);
        }
    }

    /**
     * Inflates the VIP dialog layout, wires both buttons to mOnClickListener and shows it at 266
     * by 159 through DialogUtil.
     */
    private void showDialog(){

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialogview_vip,null,false);
        TextView mTextCancle = (TextView) view.findViewById(R.id.textcancle_vip);
        TextView mTextConfrim = (TextView) view.findViewById(R.id.textconfirm_vip);


        mTextCancle.setOnClickListener(mOnClickListener);
        mTextConfrim.setOnClickListener(mOnClickListener);


        DialogUtil.getInstance().creatAlertDialog(mContext, view, 266, 159);
    }

    /**
     * Confirm opens VipDescriptionActivity with mode 3; either button then dismisses the dialog.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.textconfirm_vip:
                    Intent intent = new Intent(mContext,VipDescriptionActivity.class);
                    intent.putExtra("mode",VIP_STATE3);
                    mContext.startActivity(intent);
                    break;
                default:
                    break;
            }
            DialogUtil.getInstance().dismiss();
        }
    };

    /**
     * Sends the prefixed user id, current nickname and head URL to bbt_IM_uPersonInfo. On
     * resultstate 1 it refreshes the RongIM user cache with the same values, otherwise it shows
     * resultdesc; errors are ignored.
     */
    private void changeInfo(final String useridEnd){
        EntityBean bean = new EntityBean();
        bean.set("userid",useridEnd);
        bean.set("nickname",UserInfor.getInstance().getUserNickName());
        bean.set("userheadurl",UserInfor.getInstance().getUserHeadIcon());

        EntityBean bean1=new EntityBean();
        bean1.set("bean", bean);


        LoadDataManager.getInstance().callService2(null,
                UrlConstants.BaseUrl,
                "bbt_IM_uPersonInfo",
                bean1, new LoadDataManager.OnRequestCallListener2() {

                    @Override
                    public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

                    }

                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        try {

                            EntityBean bean = (EntityBean) result;
                            if (bean.getInt("resultstate")!=1){
                                mView.showToast(bean.getString("resultdesc"));
                            }else {
                                RongIM.getInstance().refreshUserInfoCache(new UserInfo(useridEnd,UserInfor.getInstance().getUserNickName(), Uri.parse(UserInfor.getInstance().getUserHeadIcon())));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinished(String key, String service) {

                    }
                });
    }

    @Override
    public void requestDzzj(){
        EntityBean bean = new EntityBean();
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        bean.set("userid",UserInfor.getInstance().getUserid());
        EntityBean reqBean=new EntityBean();
        reqBean.set("bean", bean);
        LoadDataManager.getInstance().callService(null,
                UrlConstants.BaseUrl,
                "insh_user_sEcardPhotoInfo",
                reqBean, new LoadDataManager.OnRequestCallListener() {
                    @Override
                    public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                    }

                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        if (!mFinished){
                            try {
                                EntityBean bean = (EntityBean) result;
                                if (bean.getInt("resultstate") != 1){
                                    mView.showToast(bean.getString("resultdesc"));
                                }else {
                                    EntityBean resultBean = bean.getBean("result");
                                    String uploadphotourl = resultBean.getString("uploadphotourl");
                                    String photostate = resultBean.getString("photostate");
                                    UserInfor.getInstance().setUploadphotourl(uploadphotourl);
                                    UserInfor.getInstance().setPhotostate(photostate);
                                     mView.setDzzjz();
                                }
                            } catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onFinished(String key, String service) {

                    }
                });
    }

}
