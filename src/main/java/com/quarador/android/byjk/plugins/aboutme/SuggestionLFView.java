/*
 * Feedback form that sends a suggestion with a contact phone number to the server, and offers a
 * button to call customer service. The submit button starts disabled, and afterTextChanged enables
 * it only while both fields hold non-blank text. On submit, packageData validates the input and
 * picks the user identifier. clientRequest then disables the button, shows a wait dialog and calls
 * the feedback service, and clientParse reports the outcome. The request's finish callback
 * restores the button. The call button asks for the phone permission through PermissionUtil, which
 * is notified from onRequestPermissionsResult.
 */
package com.quarador.android.byjk.plugins.aboutme;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.utils.PhoneUtils;
import com.quarador.android.byjk.widget.view.InputBoxView;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.permission.PermissionUtil;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.NetUtil;

public class SuggestionLFView extends BaseActivity implements View.OnClickListener, TextWatcher {

    private static final String TAG = SuggestionLFView.class.getSimpleName();
    private Button mText_Commit, mText_CallSer;
    private EditText mEdit_Sug;
    private InputBoxView mEtphone;
    private Toolbar mTitle;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.lfview_suggesttion;
    }

    @Override
    public void initView() {
        mText_Commit = (Button) findViewById(R.id.text_com);
        mEdit_Sug = (EditText) findViewById(R.id.edit_sug);
        mText_CallSer = (Button) findViewById(R.id.text_call_server);
        mEtphone = (InputBoxView) findViewById(R.id.edit_phonenum);
        // Stays disabled until checkText passes; afterTextChanged keeps it in step with both
        // fields.
        mText_Commit.setEnabled(false);
        // Watchers are attached before the phone field is prefilled, so if that text reaches the
        // watched EditText the button state is recomputed.
        regEvent();
        String userphone = UserInfor.getInstance().getUserphone();
        if (!TextUtils.isEmpty(userphone)) {
            mEtphone.setText(userphone);
            // Puts the cursor after the prefilled number, for example at position 11 for an
            // 11-digit number.
            mEtphone.getEditText().setSelection(userphone.length());
        }
        initTitle();
    }

    private void initTitle() {
        mTitle = (Toolbar) findViewById(R.id.byjk_toolbar);
        mTitle.setTitle(getString(R.string.comment_title));
        mTitle.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden after finish() is requested, using the suggestion field's
                // window token.
                finish();
                hideInputMegthod();
            }
        });
    }

    private void regEvent() {
        if (mText_Commit != null) {
            mText_Commit.setOnClickListener(this);
        }
        if (mText_CallSer != null) {
            mText_CallSer.setOnClickListener(this);
        }
        // One watcher serves both fields and re-reads both on every change.
        mEtphone.getEditText().addTextChangedListener(this);
        mEdit_Sug.addTextChangedListener(this);
    }

    /**
     * Checks run in order: blank suggestion, blank phone, then phone format. Only the first
     * failure is shown as a toast, and nothing is sent.
     */
    private void packageData() {
        String sug = mEdit_Sug.getText().toString().trim();
        if (sug.equals("")) {
            DZZWTools.showToast(this, SuggestionLFView.this.getString(R.string.please_input_comment), Toast.LENGTH_SHORT);
        } else {
            String phonenum = mEtphone.getText().toString().trim();
            if (TextUtils.isEmpty(phonenum)) {
                DZZWTools.showToast(this, SuggestionLFView.this.getString(R.string.please_input_phone), Toast.LENGTH_SHORT);
            } else {
                if (!PhoneUtils.isPhoneNumber(phonenum)) {
                    DZZWTools.showToast(this, SuggestionLFView.this.getString(R.string.phone_type_error), Toast.LENGTH_SHORT);
                } else {
                    String s;
                    // getIsRealCardNo must not return null, or equals throws. A value of "1" sends
                    // getUsersfzh as the cardno field; any other value sends the user name.
                    if (UserInfor.getInstance().getIsRealCardNo().equals("1")) {
                        s = UserInfor.getInstance().getUsersfzh();
                    } else {
                        s = UserInfor.getInstance().getUserName();
                    }
                    // With no network nothing is sent, and the button stays enabled.
                    if (NetUtil.checkNetEnable()) {
                        // Disabled before sending, so a second tap cannot submit again while the
                        // request is in flight.
                        switchButtonState(false);
                        clientRequest(sug, phonenum, s);
                    }
                }
            }
        }
    }

    /**
     * Sets enabled and clickable together, whereas afterTextChanged only changes enabled.
     */
    private void switchButtonState(boolean b) {
        mText_Commit.setEnabled(b);
        mText_Commit.setClickable(b);
    }

    private void clientRequest(String content, String phonenum, final String cardno) {
        DZZWTools.showWaitDialog(this);
        EntityBean bean = new EntityBean();
        // The phone number goes under the "fdemail" key. The three fields are nested under a
        // "bean" entry in the outer service bean.
        bean.set("fdemail", phonenum);
        bean.set("content", content);
        bean.set("cardno", cardno);
        EntityBean serBean = new EntityBean();
        serBean.set("bean", bean);
        // Calls the "bbt_user_iFeedback" service at BaseUrl. A parse failure in onSuccess is only
        // printed, so the user sees no toast in that case.
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_user_iFeedback", serBean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String serviceName, String methodName, Object object) {
                try {
                    clientParse(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished(String serviceName, String methodName) {
                // switchButtonState(true) enables the button unconditionally. The next line lowers
                // enabled again when a field is blank, for example after a successful send has
                // cleared the suggestion.
                switchButtonState(true);
                mText_Commit.setEnabled(checkText());
                DZZWTools.dismissDialog(null);
            }

            @Override
            public void onError(String serviceName, String methodName, Throwable ex, boolean isOnCallback) {
                DZZWTools.showToast(SuggestionLFView.this, SuggestionLFView.this.getResources().getString(R.string.networkerror), 2000);
            }
        });
    }

    /**
     * A resultstate of 1 means success: the suggestion is cleared and the phone number kept. Any
     * other state shows the server's resultdesc. A response that is not an EntityBean throws
     * ClassCastException, which the caller catches.
     */
    private void clientParse(Object object) throws Exception {
        EntityBean bean = ((EntityBean) object);
        int state = bean.getInt("resultstate");
        if (state == 1) {
            DZZWTools.showToast(this, getString(R.string.comment_commit_success), 0);
            mEdit_Sug.setText("");
        } else {
            DZZWTools.showToast(this, bean.getString("resultdesc"), 0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_com:
                packageData();
                break;
            case R.id.text_call_server:
                checkPhonePermission();
                break;
        }
    }

    private void checkPhonePermission() {
        // Requests the PHONE permission group, passing PermissionUtil a title and an explanation.
        // On grant it dials the number in R.string.callserver; on denial nothing happens.
        PermissionUtil.getInstance().requestPermission(
                SuggestionLFView.this,
                PermissionUtil.Permission.PHONE,
                "电话权限",
                "电话权限必须的\n否者我们无法为您提供\n拨打电话功能",
                new PermissionUtil.PermissionCallBack() {
                    @Override
                    public void onSuccess() {
                        call(SuggestionLFView.this.getString(R.string.callserver));
                    }

                    @Override
                    public void onDenied() {
                    }
                });
    }

    private void call(String phonenumber) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phonenumber);
        intent.setData(data);
        // ACTION_CALL places the call directly and needs CALL_PHONE. Without the grant, the intent
        // is simply not started.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
        }
    }

    /**
     * 隐藏输入法
     */
    private void hideInputMegthod() {
        try {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            // Hides the keyboard only when the input method is active. Any failure is printed and
            // ignored, so closing the screen goes on regardless.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(mEdit_Sug.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean checkText() {
        boolean b = false;
        // Both fields are trimmed, so whitespace-only text counts as empty. For example, phone
        // "13800000000" with suggestion "   " returns false.
        String phoneNum = mEtphone.getText().toString().trim();
        if (!TextUtils.isEmpty(phoneNum)) {
            String mIbvVfcodeText = mEdit_Sug.getText().toString().trim();
            if (!TextUtils.isEmpty(mIbvVfcodeText)) {
                b = true;
            }
        }
        return b;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results so PermissionUtil can invoke the callback registered in
        // checkPhonePermission.
        PermissionUtil.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        boolean b = checkText();
        if (b) {
            mText_Commit.setEnabled(true);
        } else {
            mText_Commit.setEnabled(false);
        }
    }
}
