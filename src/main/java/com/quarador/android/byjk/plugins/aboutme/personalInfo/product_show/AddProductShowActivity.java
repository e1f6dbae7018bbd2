/*
 * A second screen for adding or editing a product's name and description; it saves through
 * PersionRequest rather than a presenter. The product id comes from the Intent on first launch, or
 * from saved state after recreation together with mIsCurrent and mIntegralFrom. initView fills the
 * fields from the Intent extras and builds a toolbar with a save button. When the network check
 * passes, a tap on save validates both fields and posts to the insert service if the id is empty,
 * or to the update service otherwise. AddProductResult handles the reply, and close returns
 * mIsCurrent to the caller under the extra "key".
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo.product_show;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.request.BaseRequestResult;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.request.PersionRequest;
import com.quarador.android.byjk.plugins.vip.myintegral.MyIntegralDialogUtil;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.NetUtil;

public class AddProductShowActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AddProductShowActivity";

    private Toolbar mTitle;

    private RelativeLayout mRight;

    private EditText mEditDesc;

    private EditText mEditName;

    private View mLoading;

    /**
     * Set to true once a save succeeds; returned to the caller by close and kept across
     * recreation.
     */
    private boolean mIsCurrent;

    private final String SAVEINSANCE_IS_CURRENT = "SAVE_IS_CURRENT";

    private final String SAVEINSTANCE_PRODUCT_ID = "SAVE_PRODUCT_ID";

    private final String SAVEINSTANCE_IS_INTEGRAL = "SAVEINSTANCE_IS_INTEGRAL";

    /**
     * Passed to the points dialog; it gets a value only from saved state and otherwise stays
     * false.
     */
    private boolean mIntegralFrom;

    /**
     * Product id; null or empty selects the insert service. getStringExtra may replace the initial
     * "" with null when the extra is absent.
     */
    private String mID = "";

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        // This runs before initView, so mID is known before any save. Restoring from the Bundle
        // keeps mIsCurrent and the id after the activity is recreated.
        if (savedInstanceState != null) {
            onRestoreState(savedInstanceState);
        } else {
            getExtraData();
        }

        return R.layout.activity_addproductshow;
    }

    @Override
    public void initView() {
        mEditDesc = (EditText) findViewById(R.id.addproductshow_character);
        mEditName = (EditText) findViewById(R.id.addproductshow_phonenum);
        mLoading = findViewById(R.id.rela_load_xqpc);
        showLoading(false);
        initData();
        initTitle();
    }

    private void initTitle() {
        mTitle = (Toolbar) findViewById(R.id.byjk_toolbar);
        mTitle.setTitle(getString(R.string.cpzs));
        setSupportActionBar(mTitle);
        mTitle.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        mRight = (RelativeLayout) mTitle.findViewById(R.id.bb_toolbar_right_rl_tv);
        mRight.setVisibility(View.VISIBLE);
        mRight.setOnClickListener(this);
        TextView rightText = (TextView) mTitle.findViewById(R.id.iv_toolbar_right_tv);
        rightText.setText(getString(R.string.savepic));
    }

    private void initData() {
        Intent extra = this.getIntent();
        // A missing extra is null, and setText shows null as an empty field.
        mEditName.setText(extra.getStringExtra("productname"));
        mEditName.requestFocus();
        mEditDesc.setText(extra.getStringExtra("productdesc"));
        String name = mEditName.getText().toString().trim();
        if (!TextUtils.isEmpty(name))
            mEditName.setSelection(name.length());
    }

    private void getExtraData() {
        mID = this.getIntent().getStringExtra("productid");
    }

    private void onRestoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mID = savedInstanceState.getString(SAVEINSTANCE_PRODUCT_ID);
            mIsCurrent = savedInstanceState.getBoolean(SAVEINSANCE_IS_CURRENT);
            mIntegralFrom = savedInstanceState.getBoolean(SAVEINSTANCE_IS_INTEGRAL);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void commitRequest(EntityBean re, String URL) {
        // Making the button unclickable and showing the overlay blocks duplicate requests;
        // onFinish undoes both whatever the outcome.
        mRight.setClickable(false);
        showLoading(true);
        PersionRequest persionRequest = new PersionRequest(new AddProductResult());
        persionRequest.request(AddProductShowActivity.this, URL, re);
    }

    private class AddProductResult extends BaseRequestResult {

        @Override
        public void onSuccess(EntityBean bean) {
            // A null reply is ignored with no toast.
            if (bean != null) {
                try {
                    int resultstate = bean.getInt("resultstate");
                    if (resultstate == 1) {
                        showToast(getString(R.string.save_produect_success));
                        // The flag is set before parseIntegral, because that call may close the
                        // screen and close reports this flag to the caller.
                        mIsCurrent = true;
                        EntityBean result = bean.getBean("result");
                        // The showname and points fields are read from the nested "result" bean,
                        // not from the top-level reply.
                        UserInfor.getInstance().setUserCPZS(result.getString("showname"));
                        parseIntegral(result);
                        // Hides the save button after success; the argument selects visible for
                        // true and gone for false.
                        updateSaveBtnState(false);
                    } else {
                        showToast(bean.getString("resultdesc"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(String error) {
            // Every failure, whatever its error text, is shown as the no-network message.
            showToast(getString(R.string.nonetwork));
        }

        @Override
        public void onFinish() {
            mRight.setClickable(true);
            showLoading(false);
        }
    }

    /**
     * infostate "1" shows the points dialog with the score and message and leaves the screen open.
     * "0" toasts remindwords and closes, and any other value, null included, just closes.
     */
    private void parseIntegral(EntityBean integral) {
        String infostate = integral.getString("infostate");
        String acquiredscore = integral.getString("acquiredscore");
        String remindwords = integral.getString("remindwords");
        if (infostate != null && infostate.equals("1")) {
            MyIntegralDialogUtil.showIntegralDailog(this, acquiredscore, remindwords, mIntegralFrom);
        } else if (infostate != null && infostate.equals("0")) {
            showToast(remindwords);
            close();
        } else {
            close();
        }
    }

    private void updateSaveBtnState(boolean isCurrent) {
        mRight.setVisibility(isCurrent ? View.VISIBLE : View.GONE);
    }

    private boolean checkNetwork() {
        return NetUtil.checkNetEnable();
    }

    private void save() {
        // The name is checked first, so when both fields are empty only the name warning appears.
        String desc = mEditDesc.getText().toString().trim();
        String name = mEditName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            DZZWTools.showToast(this, getString(R.string.productname_isnull), 0);
        } else if (TextUtils.isEmpty(desc)) {
            DZZWTools.showToast(this, getString(R.string.productdesc_isnull), 0);
        } else {
            EntityBean bean = new EntityBean();
            bean.set("userid", UserInfor.getInstance().getUserid());
            bean.set("cardno", UserInfor.getInstance().getUsersfzh());
            // productid is always sent, as empty or null when adding.
            bean.set("productid", mID);
            bean.set("productname", name);
            bean.set("productdesc", desc);

            EntityBean reqBean = new EntityBean();
            reqBean.set("bean", bean);
            if (TextUtils.isEmpty(mID)) {
                commitRequest(reqBean, "bbt_user_iInsuranceProduct");
            } else {
                commitRequest(reqBean, "bbt_user_uInsuranceProduct");
            }
        }
    }

    private void close() {
        // The caller always receives RESULT_OK; "key" is false when nothing was saved in this
        // session.
        setResult(RESULT_OK, new Intent().putExtra("key", mIsCurrent));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bb_toolbar_right_rl_tv:
                // The tap does nothing here when NetUtil reports no network.
                if (checkNetwork()) {
                    save();
                }
                break;
        }
    }

    private void showLoading(boolean isShow) {
        mLoading.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the three values that onRestoreState reads back under the same keys.
        outState.putString(SAVEINSTANCE_PRODUCT_ID, mID);
        outState.putBoolean(SAVEINSANCE_IS_CURRENT, mIsCurrent);
        outState.putBoolean(SAVEINSTANCE_IS_INTEGRAL, mIntegralFrom);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through close, so the result is always set before finishing; other
        // keys go to the superclass.
        boolean isProcess = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                close();
                isProcess = true;
                break;
        }
        if (!isProcess)
            isProcess = super.onKeyDown(keyCode, event);
        return isProcess;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
