/*
 * Runs a real-name verification form with three InputBoxView fields for ID number, real name and
 * phone, and submit is enabled only while all three hold text. toConfirm checks them again,
 * validates the phone format, and calls the service "bbt_user_uPersonInfo" with the data nested
 * under "bean". On resultstate 1 it copies the server's returned values into the UserInfor
 * singleton, posts a RealNameEvent on the default EventBus and finishes. The server's description
 * is shown as a toast in every case. A filter limits the name field to at most 15 Chinese
 * characters.
 */
package com.quarador.android.byjk.plugins.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.event.RealNameEvent;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.utils.PhoneUtils;
import com.quarador.android.byjk.widget.view.InputBoxView;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

import org.greenrobot.eventbus.EventBus;

public class RealNameAuthActivity extends BaseActivity2 implements View.OnClickListener, TextWatcher {

    /**
     * Despite its name, this field holds the ID number that toConfirm sends as cardno.
     */
    private InputBoxView ib_username;
    private InputBoxView ib_name;
    private InputBoxView ib_phone;
    private Button bt_sure;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_sure:
                toConfirm();
                break;
        }
    }

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_real_name;
    }

    @Override
    public void initView() {
        setToolbarTitle("实名认证");
        ib_username = findViewById(R.id.ib_username);
        ib_name = findViewById(R.id.ib_name);
        ib_phone = findViewById(R.id.ib_phone);
        bt_sure = findViewById(R.id.bt_sure);
        initEven();
    }

    private void initEven() {
        bt_sure.setOnClickListener(this);
        ib_username.setRightClickMode(4);
        ib_name.setRightClickMode(4);
        ib_phone.setRightClickMode(4);
        ib_username.getEditText().addTextChangedListener(this);
        ib_name.getEditText().addTextChangedListener(this);
        ib_phone.getEditText().addTextChangedListener(this);
        // Stays disabled until afterTextChanged finds all three fields non-empty.
        bt_sure.setEnabled(false);
        EditText et_name = ib_name.getEditText();
        initNameEt(et_name);
    }

    /**
     * 提交实名认证信息
     */
    private void toConfirm() {
        // The first emptiness check uses the typed ID number. The stored value is sent as precardno
        // and the typed value as cardno.
        UserInfor mUserInfor = UserInfor.getInstance();
        String usersfzh = mUserInfor.getUsersfzh();
        String userid = mUserInfor.getUserid();
        String sfzhText = ib_username.getText();
        String personname = ib_name.getText().toString().trim();
        String mobile = ib_phone.getText().toString().trim();
        // The emptiness checks repeat checkText, and the phone format is checked only here, before
        // any request is sent.
        if (TextUtils.isEmpty(sfzhText)) {
            DZZWTools.showToast(this, "身份证号不能为空", 0);
        } else if (TextUtils.isEmpty(personname)) {
            DZZWTools.showToast(this, "真实姓名不能为空", 0);
        } else if (TextUtils.isEmpty(mobile)) {
            DZZWTools.showToast(this, "手机号码不能为空", 0);
        } else if (!PhoneUtils.isPhoneNumber(mobile)) {
            DZZWTools.showToast(this, getString(R.string.txzqsjh), 0);
        } else {
            final EntityBean bean = new EntityBean();
            bean.set("userid", userid);
            bean.set("precardno", usersfzh);
            bean.set("cardno", sfzhText);
            bean.set("personname", personname);
            bean.set("mobile", mobile);
            // The service receives the field values nested one level down, under the key "bean".
            EntityBean fbean = new EntityBean();
            fbean.set("bean", bean);
            showLoadingDialog();
            LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_user_uPersonInfo", fbean, new LoadDataManager.OnRequestCallListener() {
                @Override
                public void onSuccess(String key, String service, Object result) {
                    try {
                        EntityBean bean = (EntityBean) result;
                        // The cast expects an Integer. Any other type throws inside the try, which
                        // prints the stack trace and skips the toast.
                        int resultstate = (int) bean.get("resultstate");
                        String resultdesc = (String) bean.get("resultdesc");
                        if (resultstate == 1) {
                            EntityBean resultbean = bean.getBean("result");
                            UserInfor mUserInfor = UserInfor.getInstance();
                            // Stores the values the server returned, not the typed ones, and marks
                            // the user as verified with "1".
                            mUserInfor.setUsersfzh((String) resultbean.get("cardno"));
                            mUserInfor.setPersonname((String) resultbean.get("personname"));
                            mUserInfor.setUserphone((String) resultbean.get("mobile"));
                            mUserInfor.setCardtype((String) resultbean.get("cardtype"));
                            mUserInfor.setIsRealCardNo("1");
                            RealNameEvent event = new RealNameEvent();
                            event.setIsReal(true);
                            // The event is posted before finish() so that subscribers learn the
                            // user is now verified.
                            EventBus.getDefault().post(event);
                            finish();
                        }
                        // Runs for every resultstate, so a refusal also shows the server's reason,
                        // and a success shows it while the activity finishes.
                        DZZWTools.showToast(RealNameAuthActivity.this, resultdesc, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinished(String key, String service) {
                    dismissLoadingDialog();
                }

                @Override
                public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                    // Only a generic network message is shown here, and the loading dialog is
                    // closed in onFinished.
                    DZZWTools.showToast(RealNameAuthActivity.this, getResources().getString(R.string.networkerror), 0);
                }
            });
        }
    }


    @Override
    public void onToolbarBackClick() {
        finish();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean canSubmit = checkText();
        if (canSubmit) {
            bt_sure.setEnabled(true);
        } else {
            bt_sure.setEnabled(false);
        }
    }

    /**
     * Mirrors the first three checks in toConfirm. The ID text is not trimmed, while the name and
     * phone are.
     */
    private boolean checkText() {
        String usersfzh = ib_username.getText();
        String name = ib_name.getText().toString().trim();
        String signphone = ib_phone.getText().toString().trim();
        return !TextUtils.isEmpty(usersfzh) && !TextUtils.isEmpty(name)&&!TextUtils.isEmpty(signphone);
    }

    /**
     * setFilters replaces any filters the EditText already had, so this filter is the only one on
     * the name field.
     */
    private void initNameEt(EditText et_name) {
        et_name.setInputType(InputType.TYPE_CLASS_TEXT);
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // dest is the whole current text, so destslen counts every character already in
                // the field, not only the range being replaced.
                String dests = dest.toString();
                int destslen = 0;
                if (!TextUtils.isEmpty(dests)) {
                    destslen = dests.length();
                }
                String s = dest.toString() + source;
                // Once the field holds 15 characters, every insertion is dropped.
                if (destslen >= 15) {
                    source = "";
                } else if (s.length() > 15 || !source.toString().matches("[\u4e00-\u9fa5]+")) {
                    if (!TextUtils.isEmpty(source) && source.toString().matches("[\u4e00-\u9fa5]+")) {
                        String inputs = source.toString().substring(0, 15 - destslen);
                        source = inputs;
                    } else {
                        // Input with any character outside the CJK Unified Ideographs range is
                        // dropped whole, so "张a" inserts nothing.
                        source = "";
                    }
                }
                return source;
            }
        };
        et_name.setFilters(new InputFilter[]{filter});
    }
}
