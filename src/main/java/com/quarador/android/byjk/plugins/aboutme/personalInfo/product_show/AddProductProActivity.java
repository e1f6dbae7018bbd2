/*
 * Lets the user enter a product name and description and save them through AddProductProPresenter.
 * It adds a new product when the launching Intent carries no product id and modifies the existing
 * product otherwise. initView copies the Intent extras into the fields and into the shared Control
 * store. Each later text change compares the trimmed field values with Control, so save is enabled
 * only when both fields are non-empty and at least one differs. After a successful save the
 * presenter calls refreshData, which posts a ProductProEvent on EventBus, updates UserInfor and
 * closes the screen.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo.product_show;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.EditText;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.Control;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.AppUtil;

import org.greenrobot.eventbus.EventBus;

public class AddProductProActivity extends BaseActivity2<AddProductProPresenter> implements AddProductProContract.View, TextWatcher {


    private EditText mEtName;
    private EditText mEtDesc;
    /**
     * Trimmed text of the name field, refreshed on every text change and sent to the presenter as
     * the product name.
     */
    private String mEt1Length;
    /**
     * Trimmed text of the description field, refreshed the same way and sent as the product
     * description.
     */
    private String mEt2Length;
    /**
     * Product id from the Intent; null or empty makes the save action add a product instead of
     * modifying one.
     */
    private String mProductId;
    private String mProductName;
    private String mProductdesc;
    private String save;
    /**
     * Intent extra keys that getExtraData reads; a caller editing a product passes all three.
     */
    public static final String PRODUCTID = "productid";
    public static final String PRODUCTNAME = "productname";
    public static final String PRODUCTDESC = "productdesc";


    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_product_program_add;
    }

    @Override
    public void initView() {
        mEtName = (EditText) findViewById(R.id.et_product_add_name);
        mEtDesc = (EditText) findViewById(R.id.et_product_add_desc);
        setToolbarTitle(AppUtil.getString(R.string.cpzs));
        save = AppUtil.getString(R.string.savepic);

        // initEvent must run before getExtraData, so that the setText calls there fire
        // afterTextChanged and fill mEt1Length and mEt2Length before any save. The line that
        // follows then forces save disabled, whatever that callback decided.
        initEvent();
        getExtraData();
        setToolbarRightTextTitleUnable(save, Color.parseColor("#FFB3B3B3"));
    }

    public void initEvent() {
        mEtName.addTextChangedListener(this);
        mEtDesc.addTextChangedListener(this);
    }


    @Override
    public void onToolbarBackClick() {
        finish();
    }

    @Override
    public void onToolbarRightTvClick() {
        super.onToolbarRightTvClick();
        // A null or empty id sends an add request; any other id sends a modify request for that
        // product.
        if (TextUtils.isEmpty(mProductId)) {
            mPresenter.addProductData(mEt1Length, mEt2Length);
        } else {
            mPresenter.modifyProductData(mProductId, mEt1Length, mEt2Length);
        }
    }

    public void getExtraData() {
        Intent intent = getIntent();
        mProductId = intent.getStringExtra(PRODUCTID);
        mProductName = intent.getStringExtra(PRODUCTNAME);
        mProductdesc = intent.getStringExtra(PRODUCTDESC);
        // Control keeps the starting values, so afterTextChanged can tell whether the user changed
        // anything. The presenter overwrites them with whatever it submits.
        Control.setProductName(mProductName);
        Control.setProductDesc(mProductdesc);
        mEtName.setText(Control.getProductName());
        mEtDesc.setText(Control.getProductDesc());
        // Puts the cursor after the existing name; this is skipped when the name is null or empty.
        if (!TextUtils.isEmpty(Control.getProductName()))
            mEtName.setSelection(Control.getProductName().length());
        softKey(mEtName);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        mEt1Length = mEtName.getText().toString().trim();
        mEt2Length = mEtDesc.getText().toString().trim();
        // Example: with Control holding "A" and "B", typing until the fields read "A" and "B"
        // keeps save disabled, and changing the description to "C" enables it. Clearing either
        // field disables it again.
        if (!TextUtils.isEmpty(mEt1Length) && !TextUtils.isEmpty(mEt2Length)) {
            if (mEt1Length.equals(Control.getProductName()) && mEt2Length.equals(Control.getProductDesc())) {
                setToolbarRightTextTitleUnable(save, Color.parseColor("#FFB3B3B3"));
            } else {
                setToolbarRightTextTitle(save);
            }
        } else {
            setToolbarRightTextTitleUnable(save, Color.parseColor("#FFB3B3B3"));
        }
    }

    @Override
    public void refreshData(EntityBean bean) {
        // Reads "showname" from the server reply and posts it with the refresh flag set, so that
        // subscribers can reload. It stores the same value in UserInfor before closing.
        String showname = bean.getString("showname");
        ProductProEvent event = new ProductProEvent();
        event.setRefresh(true);
        event.setShowname(showname);
        EventBus.getDefault().post(event);
        UserInfor.getInstance().setUserCPZS(showname);
        finish();
    }

    @Override
    public void setVisible(boolean isVisible) {
        if (isVisible) {
            setToolbarRightTextTitle(save);
        } else {
            setToolbarRightTextTitleUnable(save, Color.parseColor("#FFB3B3B3"));
        }
    }

    /**
     * Focuses the field and asks the window to show the keyboard and resize for it; any exception
     * is printed and ignored.
     */
    private void softKey(final EditText view) {
        try {
            view.requestFocus();
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                            | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
