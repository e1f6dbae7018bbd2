/*
 * Shows the signed-in user's bound phone number and account, and lets the user start binding or
 * changing that number after a server check. Profile values are read from the UserInfor singleton
 * each time setData runs. Tapping the change button sends the ID card number to the
 * bbt_user_isAbleToModifyMobile service; a resultstate of 1 leads either to a bind or change
 * screen or to a dialog asking for name and ID number. Those screens report back through request
 * code 100 with a boolean "key", and closing hands that flag to the caller with result code -10.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo.change;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.PersonalInfoActivity;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.datasource.remote.LoadDataManager;

/**
 * Title:绑定手机
 */

public class BundlePhoneActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "BundlePhoneActivity";
    // 标记是从哪个页面来
    public static final String EXTRA_IS_FROM = "EXTRA_IS_FROM";

    private TextView mTVPhone;

    private TextView mTVZH;
    private TextView mTVChange;
    private ImageView mIVPhoneIcon;
    private TextView mTVPhoneno;
    private TextView mTVAccount;
    private TextView mTVRunLogin;
    private View mLoading;

    /**
     * True once a child screen has reported a successful bind or change; it is returned to the
     * caller in close and kept across recreation.
     */
    private boolean mIsChange = false;
    private Toolbar mTitle;

    /**
     * Set when the caller passes EXTRA_IS_FROM; it decides where the dialog's confirm button goes.
     */
    private boolean mIsFromSecurity = false;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            mIsChange = savedInstanceState.getBoolean(SAVE_IS_CHANGE);
            // The same EXTRA_IS_FROM key serves as both the intent extra name and the saved-state
            // key, matching onSaveInstanceState.
            mIsFromSecurity = savedInstanceState.getBoolean(EXTRA_IS_FROM);
        }

        return R.layout.activity_bundlephone;
    }

    /**
     * Key for mIsChange in the saved-state bundle, written in onSaveInstanceState and read in
     * getContentViewId.
     */
    private final String SAVE_IS_CHANGE = "SAVE_IS_CHANGE";

    @Override
    public void initView() {

        mIVPhoneIcon = (ImageView) findViewById(R.id.iv_bp_phoneicon);
        mTVPhone = (TextView) findViewById(R.id.tv_bp_sign);

        mTVZH = (TextView) findViewById(R.id.tv_bp_zh);
        mTVChange = (TextView) findViewById(R.id.tv_bp_change);
        mTVRunLogin = (TextView) findViewById(R.id.tv_runlogin_bundle);

        mTVPhoneno = (TextView) findViewById(R.id.tv_bp_phoneno);
        mTVAccount = (TextView) findViewById(R.id.tv_bp_account);
        mLoading = findViewById(R.id.rela_load_xqpc);
        // Hides the loading overlay before any request; mLoading must already be looked up here.
        showLoading(false);
        getExtraData();
        initTitle();
        onEvent();
        setData();
    }

    /**
     * 获取extra
     */
    private void getExtraData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_IS_FROM)) {
                // Read only when the extra exists, so a value restored from saved state is kept if
                // the intent lacks it, and replaced if the intent has it.
                mIsFromSecurity = intent.getBooleanExtra(EXTRA_IS_FROM, false);
            }
        }
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        mTitle = (Toolbar) findViewById(R.id.byjk_toolbar);
        mTitle.setTitle(getString(R.string.title_bundlephone));
        setSupportActionBar(mTitle);
        mTitle.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    private void onEvent() {
        mTVChange.setOnClickListener(this);
    }

    private void showLoading(boolean isShowLoading) {

        mLoading.setVisibility(isShowLoading ? View.VISIBLE : View.GONE);
    }

    private void setData() {

        String phone = UserInfor.getInstance().getUserphone();

        String sfzh = UserInfor.getInstance().getUsersfzh();

        // 身份证号为空则显示注册名
        mTVAccount.setText(TextUtils.isEmpty(sfzh) ? UserInfor.getInstance().getUserName() : sfzh);

        // No phone means the button is labelled for binding and a hint replaces the number;
        // otherwise the number is shown and the button is labelled for changing.
        if (TextUtils.isEmpty(phone)) {
            mTVPhone.setText(getString(R.string.bundle_phone_hint));
            mTVChange.setText(getString(R.string.title_bundlephone));
        } else {
            mTVPhone.setText(getString(R.string.bundlephone));
            mTVPhoneno.setText(phone);
            mTVChange.setText(getString(R.string.changephone));
        }
        UserInfor.getInstance().getIsopenmobilelogin();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 校验是否可以绑定/换绑手机
            case R.id.tv_bp_change:
                requestCheckSFZH();
                break;
            default:
                break;
        }
    }

    /**
     * 校验身份证是否完整和完善实名认证/换绑
     *
     * @return boolean true:合法, false:不合法
     */
    private boolean checkSFZH() {

        // True means the check failed: the ID number is empty or isRealCardNo is anything other
        // than "1". The method returns the inverse, so an ID number with isRealCardNo "1" yields
        // true and every other combination yields false.
        boolean isCheck;

        // 身份证号
        String sfzh = UserInfor.getInstance().getUsersfzh();

        boolean isNullSFZH = TextUtils.isEmpty(sfzh);

        String isRealCardNo = UserInfor.getInstance().getIsRealCardNo();

        boolean isRealNo = isRealCardNo != null && isRealCardNo.equals("1");

        // 身份证号为空或未认证
        isCheck = isNullSFZH || !isRealNo;

        return isCheck ? false : true;
    }

    /**
     * 检测身份证信息
     */
    private void requestCheckSFZH() {

        // 设置不可点击
        mTVChange.setClickable(false);

        // 请求之前显示加载图标
        showLoading(true);

        // cardno
        EntityBean cardno = new EntityBean();
        cardno.set("cardno", UserInfor.getInstance().getUsersfzh());

        EntityBean paramsBean = new EntityBean();
        // The service expects the card number nested inside a bean named "bean".
        paramsBean.set("bean", cardno);

        commit("bbt_user_isAbleToModifyMobile", paramsBean);
    }

    /**
     * 请求接口
     *
     * @param MethodName
     * @param bean
     */
    private void commit(String MethodName, EntityBean bean) {

        LoadDataManager.getInstance().callService(
                null,
                UrlConstants.BaseUrl,
                MethodName, bean,
                new LoadDataManager.OnRequestCallListener() {
                    @Override
                    public void onSuccess(String requestCode, String MethodName, Object response) {
                        // Any exception from the cast or from parseCheckSFZH is only printed; the
                        // button and overlay are restored in onFinished.
                        try {
                            // 校验身份信息
                            EntityBean resultBean = (EntityBean) response;
                            parseCheckSFZH(resultBean);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String requestCode, String MethodName, Throwable response, boolean isOnCallback) {
                        showToast(getString(R.string.nonetwork));
                    }

                    @Override
                    public void onFinished(String requestCode, String MethodName) {
                        // 请求结束设置可点击
                        mTVChange.setClickable(true);

                        // 请求结束加载进度
                        showLoading(false);
                    }
                });
    }

    /**
     * 判断可否执行换绑手机
     *
     * @param resultBean
     */
    private void parseCheckSFZH(EntityBean resultBean) {
        // Any resultstate other than 1 leaves the screen unchanged, with no message.
        int resultState = resultBean.getInt("resultstate");
        if (resultState == 1) {
            // "0"表示不可修改
            String isableTomodify = resultBean.getBean("result").getString("isabletomodify");

            String isopenmobilelogin = UserInfor.getInstance().getIsopenmobilelogin();
            String personname = UserInfor.getInstance().getPersonname();

            String IS_OPEN_MOBILE_LOGIN_0 = "1";
            // When isopenmobilelogin equals "1", the user proceeds only with a non-empty person
            // name and isabletomodify not "0"; for example, an empty name or "0" shows the dialog.
            // When it differs from "1", the user proceeds without either check.
            if (IS_OPEN_MOBILE_LOGIN_0.equals(isopenmobilelogin)) {
                // 账号认证已开通
                if (!TextUtils.isEmpty(personname) && !isableTomodify.equals("0")) {
                    openChangeAct();

                } else {
                    // 显示dialog
                    showCompleteData();

                }
            } else {
                // 未开通
                openChangeAct();

            }
        }
    }

    /**
     * 判断是绑定手机还是换绑
     */
    private void openChangeAct() {
        Intent intent;
        // 手机号为空是绑定手机跳转，不为空就是换绑手机
        if (TextUtils.isEmpty(UserInfor.getInstance().getUserphone())) {
            intent = new Intent(BundlePhoneActivity.this, ChangeInfoActivity.class);
            intent.putExtra("type", 4);
            startActivityForResult(intent, 100);
        } else {
            intent = new Intent(BundlePhoneActivity.this, ChangePhoneActivity.class);
            startActivityForResult(intent, 100);
        }
    }

    /**
     * 显示完善信息dialog
     */
    private void showCompleteData() {

        // 加载对话框布局
        View inflateView = View.inflate(this, R.layout.dialog_completedata, null);

        TextView mCompleteHint = (TextView) inflateView.findViewById(R.id.tv_content_completedata);
        mCompleteHint.setText("请先完善姓名和身份证号");
        mCompleteHint.setTextColor(Color.parseColor("#ff9900"));

        TextView mCompleteNo = (TextView) inflateView.findViewById(R.id.tv_cancle_completedata);
        mCompleteNo.setText("以后再说");

        TextView mCompleteConfirm = (TextView) inflateView.findViewById(R.id.tv_confrim_completedata);
        mCompleteConfirm.setText("立即完善");

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both dialog buttons dismiss it first; only the confirm button then navigates.
                DialogUtil.getInstance().dismiss();

                switch (v.getId()) {
                    // 需要完善信息,跳转到个人信息界面
                    case R.id.tv_confrim_completedata:
                        // 是从安全中心跳转的标记，返回时跳转个人信息页面
                        if (mIsFromSecurity) {
                            startActivity(new Intent(BundlePhoneActivity.this, PersonalInfoActivity.class));
                        } else {
                            finish();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        mCompleteNo.setOnClickListener(onClickListener);
        mCompleteConfirm.setOnClickListener(onClickListener);

        DialogUtil.getInstance().creatAlertDialog(BundlePhoneActivity.this, inflateView, 266, 171);
    }

    // 页面回调数据处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && data != null) {

            // Each returned intent replaces the flag, so a later return without a true "key" sets
            // it back to false.
            mIsChange = data.getBooleanExtra("key", false);
            if (mIsChange) {
                showToast(getString(R.string.bundlemobliesuccess));

                try {
                    // setData re-reads UserInfor, so the new number appears only if the child
                    // screen has already updated that singleton.
                    setData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 返回时回调换绑是否成功标记
    private void close() {
        // The toolbar's navigation button and the back key both call this, so those exits always
        // deliver mIsChange to the caller under "key".
        setResult(-10, new Intent().putExtra("key", mIsChange));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                close();
                // Returning true consumes the back key, so the default handling does not finish
                // the activity a second time without this result.
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same keys that getContentViewId reads, so both flags survive
        // recreation.
        outState.putBoolean(SAVE_IS_CHANGE, mIsChange);
        outState.putBoolean(EXTRA_IS_FROM, mIsFromSecurity);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
