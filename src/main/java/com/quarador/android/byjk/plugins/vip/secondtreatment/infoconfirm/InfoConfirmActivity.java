/*
 * Collects and checks a user's details to activate a second-treatment service, then passes them to
 * the presenter for submission. Name, card number and phone are prefilled from UserInfor, and each
 * text change reruns checkData, so the confirm button is enabled only while all five text fields
 * are non-empty. Pressing confirm first checks the card number locally and then asks the server
 * through "insh_two_cardnochecked"; only a resultstate of 2 leads on to toActive, which checks
 * every field again and calls getInfoData. A redeem code comes either as an intent extra or later
 * as an EventBus RedeemcodeEvent, and the area list is fetched by the presenter and shown through
 * PickerData.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment.infoconfirm;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.event.RedeemcodeEvent;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.tabfirst.testregistration.PickerData;
import com.quarador.android.byjk.plugins.vip.secondtreatment.agreement.SecondTreatmentHealthGuideActivity;
import com.quarador.android.byjk.plugins.vip.secondtreatment.agreement.SecondTreatmentServiceDealActivity;
import com.quarador.android.byjk.plugins.vip.secondtreatment.agreement.SecondTreatmentServiceScopeActivity;
import com.quarador.android.byjk.plugins.vip.secondtreatment.exchangecenter.ExchangeCenterActivity;
import com.quarador.android.byjk.plugins.vip.secondtreatment.servicedetail.ServiceUseDetailActivity;
import com.quarador.android.byjk.utils.CheckCard;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.byjk.utils.PhoneUtils;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own text watcher for the name, phone, company and policy fields, its own
 * click listener for every clickable view, and the focus listener for the card field.
 */
public class InfoConfirmActivity extends BaseActivity2<InfoConfirmPresenter> implements InfoConfirmContract.View, TextWatcher, View.OnClickListener, View.OnFocusChangeListener {

    private static final String TAG = "InfoConfirmActivity";
    private EditText mEt_name;
    private EditText mEt_cardno;
    private EditText mEt_phone;
    private EditText mEt_insurance_company;
    private EditText mEt_policy_nmber;
    private Button mBtn_confirm_active;
    private RelativeLayout mRl_area;
    private TextView mTv_area;
    private TextView mTv_health_notice;
    private TextView mTv_second_medicine_agreement;
    private TextView mTv_disease_range;
    private CheckBox mCb_info_confirm;
    private PickerData mPickerData;
    private String usersex;
    /**
     * Set by the picker callback, then overwritten in toActive with the text the picker wrote into
     * mTv_area.
     */
    public String addresstext;
    /**
     * Assigned only in the picker callback, so it keeps its default null until an area is picked,
     * and it is sent as is to getInfoData.
     */
    private String areaid;
    private LinearLayout mLl_use_redeemcode;
    private TextView mTv_use_redeemcode;
    private ImageView mIv_use_redeemcode;
    /**
     * Starts from the "redeemcode" extra, is replaced by each RedeemcodeEvent, and becomes "" in
     * toActive when empty so the request always carries a string.
     */
    private String mRedeemcode;
    /**
     * Passed to ExchangeCenterActivity as the "redeemType" extra.
     */
    private int redeemType = 1;
    /**
     * Forwarded as the "infoType" extra to ServiceUseDetailActivity after a successful activation.
     */
    private int infoType = 2;
    /**
     * Kept as a field because the async check callback and the success dialog both read it after
     * toCheckActive returns.
     */
    private String cardno;
    private String mUsersfzh;
    private String code;
    /**
     * Read from the intent with a default of 0 and only forwarded to ServiceUseDetailActivity.
     */
    private int activeType;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_info_confirm;
    }

    @Override
    public void initView() {

        setToolbarTitle("信息确认");
        setToolbarRightTextTitle("清空信息");


        mBtn_confirm_active = findViewById(R.id.btn_confirm_active);
        // Starts disabled; afterTextChanged enables it once checkData passes.
        mBtn_confirm_active.setEnabled(false);

        mEt_name = findViewById(R.id.et_name);
        mEt_cardno = findViewById(R.id.et_cardno);
        mEt_phone = findViewById(R.id.et_phone);
        mEt_insurance_company = findViewById(R.id.et_insurance_company);
        mEt_policy_nmber = findViewById(R.id.et_policy_number);
        mRl_area = findViewById(R.id.rl_area);
        mLl_use_redeemcode = findViewById(R.id.ll_use_redeemcode);
        mTv_use_redeemcode = findViewById(R.id.tv_use_redeemcode);
        mIv_use_redeemcode = findViewById(R.id.iv_use_redeemcode);
        mTv_area = findViewById(R.id.tv_area);
        mTv_health_notice = findViewById(R.id.tv_health_notice);
        mTv_second_medicine_agreement = findViewById(R.id.tv_second_medicine_agreement);
        mTv_disease_range = findViewById(R.id.tv_disease_range);
        mCb_info_confirm = findViewById(R.id.cb_info_confirm);

        // 订阅事件
        EventBus.getDefault().register(this);

        // regEvent runs before initData, so the prefill setText calls below already go through the
        // watchers. The button still stays disabled, because the insurance fields start empty.
        regEvent();

        mPickerData = new PickerData();
        initData();
    }


    private void initData() {
        // A missing extra gives 0.
        activeType = getIntent().getIntExtra("activeType", 0);
        mRedeemcode = getIntent().getStringExtra("redeemcode");

        // With a code supplied, the redeem row shows it in dark text, hides its image and stops
        // reacting to clicks. setClickable(false) holds because setOnClickListener in regEvent,
        // which would turn clickable back on, has already run.
        if (!TextUtils.isEmpty(mRedeemcode) && !mRedeemcode.equals("")) {
            mIv_use_redeemcode.setVisibility(View.GONE);
            mLl_use_redeemcode.setClickable(false);
            mTv_use_redeemcode.setText(mRedeemcode);
            mTv_use_redeemcode.setTextColor(Color.parseColor("#232323"));
        } else {
            mLl_use_redeemcode.setClickable(true);
        }

        String personname = UserInfor.getInstance().getPersonname();
        mEt_name.setText(personname);
        mUsersfzh = UserInfor.getInstance().getUsersfzh();
        mEt_cardno.setText(mUsersfzh);
        String userphone = UserInfor.getInstance().getUserphone();
        mEt_phone.setText(userphone);

        // The picker reports the chosen county id and address text here, after cityShow is used in
        // refreshAreaData.
        mPickerData.setAreaSelectListener(new PickerData.areaSelectListener() {
            @Override
            public void onCardClick(String countyid, String address) {
                areaid = countyid;
                addresstext = address;
            }
        });

    }

    private void regEvent() {
        mRl_area.setOnClickListener(this);
        mTv_health_notice.setOnClickListener(this);
        mTv_second_medicine_agreement.setOnClickListener(this);
        mTv_disease_range.setOnClickListener(this);
        mBtn_confirm_active.setOnClickListener(this);
        mEt_name.addTextChangedListener(this);
        // The card field gets its own watcher with the same enable/disable logic as
        // afterTextChanged. It also has a focus listener that checks the format.
        mEt_cardno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean b = checkData();
                if (b) {
                    mBtn_confirm_active.setEnabled(true);
                } else {
                    mBtn_confirm_active.setEnabled(false);
                }
            }
        });
        mEt_cardno.setOnFocusChangeListener(this);
        mEt_phone.addTextChangedListener(this);
        mEt_insurance_company.addTextChangedListener(this);
        mEt_policy_nmber.addTextChangedListener(this);
        mLl_use_redeemcode.setOnClickListener(this);
    }


    @Override
    public void onToolbarRightTvClick() {
        //清空数据
        mEt_name.setText("");
        mEt_name.setEnabled(true);
        mEt_cardno.setText("");
        mEt_cardno.setEnabled(true);
        mEt_phone.setText("");
        mEt_phone.setEnabled(true);
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_health_notice://健康告知书
                startActivity(SecondTreatmentHealthGuideActivity.class);
                break;
            case R.id.rl_area://所在地区
                // Only starts the server request; the picker appears later, when the presenter
                // calls refreshAreaData.
                mPresenter.getArea();
                break;
            case R.id.ll_use_redeemcode://兑换码
                // The chosen code comes back through a RedeemcodeEvent handled by getCode, not
                // through an activity result.
                Intent intent = new Intent(mContext, ExchangeCenterActivity.class);
                intent.putExtra("redeemType", redeemType);
                startActivity(intent);
                break;
            case R.id.tv_second_medicine_agreement://二次医疗服务协议
                startActivity(SecondTreatmentServiceDealActivity.class);
                break;
            case R.id.tv_disease_range://二次医疗服务范围
                startActivity(SecondTreatmentServiceScopeActivity.class);
                break;
            case R.id.btn_confirm_active://二次医疗确认激活
                // The analytics event below fires on every press, whatever the validation or
                // server result.
                toCheckActive();
                // 友盟统计点击确认激活
                UmengStatisticsUtil.onEvent("activate2_erzhenservice");
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns. The order is
     * name, card presence, card format, phone presence, phone format, age, area text, company,
     * policy number, then the agreement checkbox. A card whose getAge gives 60 passes the format
     * check but stops at the age step, while 59 continues.
     */
    private void toActive(String cardno) {
        String name = mEt_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            DZZWTools.showToast(mContext, "姓名不能为空", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(cardno)) {
            DZZWTools.showToast(mContext, "证件号码不能为空", Toast.LENGTH_SHORT);
            return;
        }
        try {
            if (!CheckCard.IDCardValidate(cardno)) {//身份证号码有效性校验
                DZZWTools.showToast(mContext, "身份证号格式错误", Toast.LENGTH_SHORT);
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            DZZWTools.showToast(mContext, "身份证号格式错误", Toast.LENGTH_SHORT);
            return;
        }
        String phone = mEt_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            DZZWTools.showToast(mContext, "手机号不能为空", Toast.LENGTH_SHORT);
            return;
        }
        if (!PhoneUtils.isPhoneNumber(phone)) {
            DZZWTools.showToast(mContext, "手机号码格式错误", Toast.LENGTH_SHORT);
            return;
        }
        try {
            if (CheckCard.getAge(cardno) >= 60) {
                DZZWTools.showToast(mContext, "激活二次诊疗服务需年龄小于60岁", Toast.LENGTH_SHORT);
                return;
            }
        } catch (java.lang.Exception e) {
            e.printStackTrace();
            DZZWTools.showToast(mContext, "身份证号格式错误", Toast.LENGTH_SHORT);
            return;
        }
        // The area is judged by the text shown in mTv_area, not by areaid.
        addresstext = mTv_area.getText().toString().trim();
        if (TextUtils.isEmpty(addresstext)) {
            DZZWTools.showToast(mContext, "所在地区不能为空", Toast.LENGTH_SHORT);
            return;
        }
        String company = mEt_insurance_company.getText().toString().trim();
        if (TextUtils.isEmpty(company)) {
            DZZWTools.showToast(mContext, "保险公司不能为空", Toast.LENGTH_SHORT);
            return;
        }
        String number = mEt_policy_nmber.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            DZZWTools.showToast(mContext, "保单号不能为空", Toast.LENGTH_SHORT);
            return;
        }

        if (!mCb_info_confirm.isChecked()) {
            DZZWTools.showToast(mContext, "请勾选已阅读并同意以上协议", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(mRedeemcode)) {
            mRedeemcode = "";
        }

        // On resultstate 1 the presenter calls finishActive(true), which opens the success dialog.
        mPresenter.getInfoData(name, cardno, phone, areaid, company, number, mRedeemcode);
    }


    /**
     * Confirm takes two steps: a local ID format check, then a server check of the card number.
     * Only a server resultstate of 2 goes on to the full validation in toActive.
     */
    private void toCheckActive() {
        cardno = mEt_cardno.getText().toString().trim();
        if (TextUtils.isEmpty(cardno)) {
            DZZWTools.showToast(mContext, "证件号码不能为空", Toast.LENGTH_SHORT);
            return;
        } else {
            try {
                if (!CheckCard.IDCardValidate(cardno)) {//身份证号码有效性校验
                    DZZWTools.showToast(mContext, "身份证号格式错误", Toast.LENGTH_SHORT);
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                DZZWTools.showToast(mContext, "身份证号格式错误", Toast.LENGTH_SHORT);
                return;
            }
            // The card number is wrapped under the "bean" key, the same envelope the presenter
            // uses for its requests.
            EntityBean bean = new EntityBean();
            bean.set("cardno", cardno);
            EntityBean beans = new EntityBean();
            beans.set("bean", bean);
            DZZWTools.showWaitDialog(mContext);
            LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "insh_two_cardnochecked", beans, new LoadDataManager.OnRequestCallListener2() {
                @Override
                public void onSuccess(String key, String service, Object result) {
                    EntityBean olds = (EntityBean) result;
                    int resultstate = olds.getInt("resultstate");
                    String resultdesc = olds.getString("resultdesc");
                    // resultstate 1 shows the server's message and stops, and 2 goes on to
                    // toActive with the stored cardno. Any other value only closes the wait
                    // dialog.
                    if (resultstate == 1) {
                        DZZWTools.showToast(mContext, resultdesc, Toast.LENGTH_SHORT);
                    } else if (resultstate == 2) {
                        toActive(cardno);
                    }


                }

                @Override
                public void onError(String key, String service, LoadDataManagerFather.ResultType result) {
                    DZZWTools.showToast(mContext, "网络出错了！", Toast.LENGTH_SHORT);

                }

                @Override
                public void onFinished(String key, String service) {
                    // Closes the wait dialog opened before the call.
                    DZZWTools.dismissDialog();

                }
            });
        }

    }

    /**
     * Runs on the main thread so it can update the redeem row views. An empty code still
     * overwrites mRedeemcode but leaves the row unchanged and clickable.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCode(RedeemcodeEvent event) {
        mRedeemcode = event.getRedeemcode();
        if (!TextUtils.isEmpty(mRedeemcode) && !"".equals(mRedeemcode)) {
            mIv_use_redeemcode.setVisibility(View.GONE);
            mTv_use_redeemcode.setText(mRedeemcode);
            mTv_use_redeemcode.setTextColor(Color.parseColor("#232323"));
            mLl_use_redeemcode.setClickable(false);
        }
    }


    @Override
    public void finishActive(boolean isFinish) {
        // A false argument does nothing; the presenter only ever passes true.
        if (isFinish) {
            toShowDialog();
        }
    }

    private void toShowDialog() {
        View view = View.inflate(mContext, R.layout.item_service_active_success, null);

        TextView tv_know = view.findViewById(R.id.tv_know);

        // 270 and 163 are passed as the dialog size to DialogUtil.
        final Dialog dialog = DialogUtil.getInstance().creatAlertDialog(mContext, view, 270, 163);
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and opens the service detail screen with the stored infoType,
                // activeType and the card number that passed the server check.
                finish();
                dialog.dismiss();
                Intent intent = new Intent(mContext, ServiceUseDetailActivity.class);
                intent.putExtra("infoType", infoType);
                intent.putExtra("activeType", activeType);
                intent.putExtra("cardno", cardno);
                startActivity(intent);
            }
        });
    }

    @Override
    public void refreshAreaData(EntityBean bean) {
        // The "result" beans are turned into JSON with Gson because initCityPicker takes a string.
        // cityShow then shows the picker, which writes the choice into mTv_area.
        EntityBean[] beans = bean.getBeans("result");
        Gson gson = new Gson();
        String strBeans = gson.toJson(beans);
        mPickerData.initCityPicker(mContext, strBeans.toString());
        mPickerData.cityShow(mContext, mTv_area);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Shared by the name, phone, company and policy fields; the card field has an identical
     * anonymous watcher.
     */
    @Override
    public void afterTextChanged(Editable s) {
        boolean b = checkData();
        if (b) {
            mBtn_confirm_active.setEnabled(true);
        } else {
            mBtn_confirm_active.setEnabled(false);
        }
    }

    /**
     * Checks only that each of the five text fields is non-empty after trimming. A name of "  "
     * trims to "" and gives false. Formats, area and the checkbox are left to toActive.
     */
    private boolean checkData() {
        String name = mEt_name.getText().toString().trim();
        if (!TextUtils.isEmpty(name)) {
            String cardno = mEt_cardno.getText().toString().trim();
            if (!TextUtils.isEmpty(cardno)) {
                String phone = mEt_phone.getText().toString().trim();
                if (!TextUtils.isEmpty(phone)) {
                    String company = mEt_insurance_company.getText().toString().trim();
                    if (!TextUtils.isEmpty(company)) {
                        String number = mEt_policy_nmber.getText().toString().trim();
                        if (!TextUtils.isEmpty(number)) {
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Runs when the card field loses focus and only warns with a toast; it does not block
     * anything. A ParseException is only logged, with no toast.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String cardno = mEt_cardno.getText().toString().trim();
        if (!hasFocus) {
            try {
                if (!CheckCard.IDCardValidate(cardno)) {//身份证号码有效性校验
                    DZZWTools.showToast(mContext, "身份证号格式错误", Toast.LENGTH_SHORT);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消订阅事件
        EventBus.getDefault().unregister(this);
    }

    // 友盟统计
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("二诊用户信息确认页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("二诊用户信息确认页");
    }
}
