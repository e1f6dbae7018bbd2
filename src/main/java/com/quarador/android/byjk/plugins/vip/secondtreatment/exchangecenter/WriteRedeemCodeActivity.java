/*
 * Lets the user enter or confirm a second-treatment redeem code and checks it with the server. The
 * exchange center opens this screen with a redeemType extra, and a list row also adds a redeemcode
 * extra that pre-fills and locks the field. The next button stays disabled until the trimmed field
 * text is non-empty, and tapping it sends the code to the insh_two_validateRedeemCode service. The
 * returned status decides whether a toast or dialog appears or the flow moves on: for redeem type
 * 1 the code goes back over EventBus and the exchange center closes too, otherwise
 * InfoConfirmActivity opens with the code.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment.exchangecenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.event.ExchangeCenterEvent;
import com.quarador.android.byjk.event.RedeemcodeEvent;
import com.quarador.android.byjk.plugins.vip.secondtreatment.infoconfirm.InfoConfirmActivity;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.UmengStatisticsUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 二次诊疗填写兑换码
 */


public class WriteRedeemCodeActivity extends BaseActivity2 implements View.OnClickListener, TextWatcher {

    private static final String TAG = "WriteRedeemCodeActivity";
    private EditText mEt_Code;
    private Button mBtn_next_step;
    private ImageView mIv_back;
    private int mRedeemType;

    @Override
    public void setStatusBarColor() {
        AppUtil.setTransparentStatusBar(this);
    }

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_write_redeem_code;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        mRedeemType = intent.getIntExtra("redeemType", 0);
        setToolbarVisible(false);
        mEt_Code = (EditText) findViewById(R.id.et_code);
        mBtn_next_step = (Button) findViewById(R.id.btn_next_step);
        // Starts disabled; afterTextChanged or a pre-filled code enables it.
        mBtn_next_step.setEnabled(false);
        mIv_back = (ImageView) findViewById(R.id.iv_back_write_redeem_code);
        initData();
        regEvent();
    }

    private void initData() {
        Intent intent = getIntent();
        String redeemcode = intent.getStringExtra("redeemcode");
        // setText runs before regEvent adds the text watcher, so afterTextChanged does not fire
        // for it, and the button has to be enabled explicitly below.
        if (!TextUtils.isEmpty(redeemcode)) {
            mEt_Code.setText(redeemcode);
            mEt_Code.setFocusable(false);
            mEt_Code.setFocusableInTouchMode(false);
            mEt_Code.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // Any inserted text is replaced by an empty string, so no characters can be
                    // typed into the pre-filled code; focus is also turned off just above.
                    return source.length() < 1 ? dest.subSequence(start, dend) : "";
                }
            }});
            mBtn_next_step.setEnabled(true);
        }
    }

    private void regEvent() {
        mBtn_next_step.setOnClickListener(this);
        mEt_Code.addTextChangedListener(this);
        mIv_back.setOnClickListener(this);
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_write_redeem_code:
                finish();
                break;
            case R.id.btn_next_step:
                toVerify();
                UmengStatisticsUtil.onEvent("activate2_erzhenexchange");
                break;
            default:
                break;
        }
    }

    private void toVerify() {
        // Trimmed, so a code made only of spaces counts as empty: "  " becomes "" and only the
        // toast is shown.
        final String code = mEt_Code.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            DZZWTools.showToast(mContext, "兑换码不能为空", 0);
        } else {
            EntityBean bean = new EntityBean();
            bean.set("redeemcode", code);
            EntityBean beanService = new EntityBean();
            beanService.set("bean", bean);
            // The wait dialog opened here is closed in onFinished.
            DZZWTools.showWaitDialog(mContext);
            LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "insh_two_validateRedeemCode", beanService, new LoadDataManager.OnRequestCallListener2() {
                @Override
                public void onSuccess(String key, String service, Object result) {
                    EntityBean bean = (EntityBean) result;
                    int resultstate = bean.getInt("resultstate");
                    String resultdesc = bean.getString("resultdesc");
                    EntityBean resultBean = bean.getBean("result");
                    // A resultstate other than 1 and a missing result bean both fall back to a
                    // toast of the server's resultdesc.
                    if (resultstate == 1) {
                        if (resultBean != null) {
                            String status = resultBean.getString("status");
                            final String redeemcode = resultBean.getString("redeemcode");
                            // Status "0" shows a toast that the code has already been used, and
                            // the screen stays open.
                            if ("0".equals(status)) {
                                DZZWTools.showToast(mContext, "该兑换码已使用", 0);
                            } else if ("1".equals(status)) {
                                // Type 1 sends the validated code to RedeemcodeEvent subscribers
                                // and posts ExchangeCenterEvent(true), which makes
                                // ExchangeCenterActivity finish, then closes this screen as well.
                                // Any other type opens InfoConfirmActivity with the code and then
                                // closes this screen.
                                if (mRedeemType == 1) {
                                    EventBus.getDefault().post(new RedeemcodeEvent(redeemcode));
                                    EventBus.getDefault().post(new ExchangeCenterEvent(true));
                                    finish();
                                } else {
                                    Intent intent = new Intent(mContext, InfoConfirmActivity.class);
                                    intent.putExtra("redeemcode", redeemcode);
                                    startActivity(intent);
                                    finish();
                                }
                            } else if ("2".equals(status)) {
                                View view = View.inflate(mContext, R.layout.item_code_failure, null);
                                // The dialog's only action, the sure text, just dismisses it and
                                // leaves the user on this screen to enter another code.
                                final Dialog dialog = DialogUtil.getInstance().creatAlertDialog(mContext, view, 270, 133);
                                TextView tv_sure = (TextView) dialog.findViewById(R.id.tv_sure);
                                tv_sure.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                            } else if ("3".equals(status)) {
                                // Status "3" shows a toast that the code cannot be used for now;
                                // any status value not matched above gives no feedback.
                                DZZWTools.showToast(mContext, "该兑换码暂时不能使用", 0);
                            }
                        } else {
                            DZZWTools.showToast(mContext, resultdesc, 0);
                        }
                    } else {
                        DZZWTools.showToast(mContext, resultdesc, 0);
                    }
                }

                @Override
                public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                    DZZWTools.showToast(mContext, "网络异常，请稍后重试", 0);
                }

                @Override
                public void onFinished(String key, String service) {
                    // Closes the wait dialog that toVerify opened before the request.
                    DZZWTools.dismissDialog();
                }
            });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The second check repeats the first, since TextUtils.isEmpty is already true for ""; e.g.
        // " A1 " enables the button and "   " disables it.
        if (TextUtils.isEmpty(mEt_Code.getText().toString().trim()) ||
                "".equals(mEt_Code.getText().toString().trim())) {
            mBtn_next_step.setEnabled(false);
        } else {
            mBtn_next_step.setEnabled(true);
        }
    }
}
