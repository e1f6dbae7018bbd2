/*
 * Collects an ID card number, a real name and a mobile number, and submits them to the
 * real_name_fortwo service together with the card number currently stored in UserInfor. The same
 * text watcher on all three fields re-runs checkText, so the confirm button is enabled only while
 * every field is non-empty. toConfirm repeats the emptiness checks and validates the phone format
 * before sending. On success the returned card number, name, mobile and card type are written back
 * into UserInfor, IsRealCardNo is set to "1" and the screen closes. The name field carries an
 * input filter that admits only Chinese characters, up to 15.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment;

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
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.utils.PhoneUtils;
import com.quarador.android.byjk.widget.view.InputBoxView;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

public class SecondTreatRealNameAuthActivity extends BaseActivity2 implements View.OnClickListener, TextWatcher {

    /**
     * Its text is sent as the new card number, cardno.
     */
    private InputBoxView ib_username;
    private InputBoxView ib_name;
    private InputBoxView ib_phone;
    private Button bt_sure;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_sure:
                toConfirm();
                break;
        }
    }

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_second_treat_real_name;
    }

    @Override
    public void initView() {
        setToolbarTitle("实名认证");
        ib_username = (InputBoxView) findViewById(R.id.ib_username);
        ib_name = (InputBoxView) findViewById(R.id.ib_name);
        ib_phone = (InputBoxView) findViewById(R.id.ib_phone);
        bt_sure = (Button) findViewById(R.id.bt_sure);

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
        // The button starts disabled; afterTextChanged enables it once all three fields are
        // non-empty.
        bt_sure.setEnabled(false);
        EditText et_name = ib_name.getEditText();
        initNameEt(et_name);
    }

    /**
     * 确定
     */
    private void toConfirm() {
        UserInfor userInfor = UserInfor.getInstance();
        // The stored card number is sent as oldcardno alongside the typed one.
        String usersfzh = userInfor.getUsersfzh();
        String userid = userInfor.getUserid();
        String sfzhText = ib_username.getText();
        String personname = ib_name.getText().toString().trim();
        String mobile = ib_phone.getText().toString().trim();
        // This checks the typed ID number, not the one stored in UserInfor.
        if (TextUtils.isEmpty(sfzhText)) {
            DZZWTools.showToast(SecondTreatRealNameAuthActivity.this, "身份证号不能为空", 0);
        } else if (TextUtils.isEmpty(personname)) {
            DZZWTools.showToast(SecondTreatRealNameAuthActivity.this, "真实姓名不能为空", 0);
        } else if (TextUtils.isEmpty(mobile)) {
            DZZWTools.showToast(SecondTreatRealNameAuthActivity.this, "手机号码不能为空", 0);
        } else if (!PhoneUtils.isPhoneNumber(mobile)) {
            DZZWTools.showToast(this, getString(R.string.txzqsjh), 0);
        } else {
            EntityBean bean = new EntityBean();
            bean.set("oldcardno", usersfzh);
            bean.set("cardno", sfzhText);
            bean.set("personname", personname);
            bean.set("mobile", mobile);
            EntityBean fbean = new EntityBean();
            fbean.set("bean", bean);
            // Closed again in onFinished.
            showLoadingDialog();
            LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "real_name_fortwo", fbean, new LoadDataManager.OnRequestCallListener() {
                @Override
                public void onSuccess(String key, String service, Object result) {
                    try {
                        EntityBean bean = (EntityBean) result;
                        // A missing resultstate or a value of another type throws here; the catch
                        // only prints it, so no toast appears.
                        int resultstate = (Integer) bean.get("resultstate");
                        String resultdesc = (String) bean.get("resultdesc");
                        if (resultstate == 1) {
                            EntityBean resultbean = bean.getBean("result");
                            //修改用户信息
                            UserInfor userInfor = UserInfor.getInstance();
                            // The values written back are those the server returns, not the typed
                            // ones.
                            userInfor.setUsersfzh((String) resultbean.get("cardno"));
                            userInfor.setPersonname((String) resultbean.get("personname"));
                            userInfor.setUserphone((String) resultbean.get("mobile"));
                            userInfor.setCardtype((String) resultbean.get("cardtype"));
                            userInfor.setIsRealCardNo("1");
                            // finish() does not end this method, so the resultdesc toast below
                            // shows on success as well as on failure.
                            finish();
                        }
                        DZZWTools.showToast(SecondTreatRealNameAuthActivity.this, resultdesc, 0);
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
                    // Only the toast is shown here; the loading dialog is left to onFinished.
                    DZZWTools.showToast(SecondTreatRealNameAuthActivity.this, getResources().getString(R.string.networkerror), 0);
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
        // Runs after every edit in any of the three fields, since the same watcher is added to
        // each.
        boolean isValid = checkText();
        if (isValid) {
            bt_sure.setEnabled(true);
        } else {
            bt_sure.setEnabled(false);
        }
    }

    private boolean checkText() {
        String usersfzh = ib_username.getText();
        String name = ib_name.getText().toString().trim();
        String signphone = ib_phone.getText().toString().trim();
        // Only emptiness is tested here; the phone format is checked in toConfirm.
        if (!TextUtils.isEmpty(usersfzh) && !TextUtils.isEmpty(name)
                && !TextUtils.isEmpty(signphone)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 姓名只允许输入汉字, 最多15个
     */
    private void initNameEt(EditText et_name) {
        et_name.setInputType(InputType.TYPE_CLASS_TEXT);
        et_name.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The length limit counts the characters already in the field outside the
                // replaced range dstart..dend.
                String dests = dest.toString();
                // destslen counts the characters kept from the field, those outside the replaced
                // range; for example, two characters with the cursor at the end and nothing
                // selected give 2 - (2 - 2) = 2.
                int destslen = 0;
                if (!TextUtils.isEmpty(dests)) {
                    destslen = dests.length() - (dend - dstart);
                }
                CharSequence codeName = "";
                // s is the text the field would hold if source were accepted unchanged.
                String s = dests.substring(0, dstart) + source + dests.substring(dend);
                // With 15 characters already kept, any insertion is dropped.
                if (destslen >= 15) {
                    return codeName;
                } else if (s.length() > 15 || !source.toString().matches("[\u4e00-\u9fa5]+")) {
                    // A source made only of ideographs is cut to the room left, so 13 kept
                    // characters plus 4 pasted keep the first 2; any other source becomes "". The
                    // empty source of a deletion also fails the regex, but returning "" still
                    // removes the replaced range, so deletions go through.
                    if (!TextUtils.isEmpty(source) && source.toString().matches("[\u4e00-\u9fa5]+")) {
                        codeName = source.toString().substring(0, 15 - destslen);
                    }
                    return codeName;
                } else {
                    // The source fits and is all ideographs, so it is accepted unchanged.
                    codeName = source;
                }
                return codeName;
            }
        }});
    }


}
