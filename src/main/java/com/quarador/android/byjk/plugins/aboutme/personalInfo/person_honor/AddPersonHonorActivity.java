/*
 * Edits a single personal-honor text, either adding a new entry or modifying an existing one. The
 * caller passes the current text and, when editing, its id as extras. That text is stored in
 * Control as a baseline and used to prefill the field. The toolbar save action is enabled only
 * when the trimmed text is non-empty and differs from the baseline. Saving calls the presenter's
 * add method when there is no id and its modify method otherwise. On success the presenter calls
 * refreshData, which posts a PersonHonorEvent with refresh set on EventBus and finishes the
 * screen.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo.person_honor;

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
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.AppUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人荣誉 修改/新增
 */
public class AddPersonHonorActivity extends BaseActivity2<AddPersonHonorPresenter> implements AddPersonHonorContract.View, TextWatcher {
    /**
     * Intent extra keys callers use to pass the existing honor text and its id; both are absent
     * when adding.
     */
    public static final String HONORDATA = "honordata";//荣誉名称
    public static final String HONORDATAID = "honordataid";//荣誉Id

    private EditText mEt;
    /**
     * Holds the latest trimmed field text, refreshed in afterTextChanged, and is what gets sent on
     * save.
     */
    private String mEt1Length;
    private String save;//保存按钮
    private String mHonordesc;//接收荣誉名称
    private String mHonorId;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_add_person_honor;
    }

    /**
     * initEvent must run before getExtraData: setting the prefill text then fires
     * afterTextChanged, which fills mEt1Length. The save action is then forced disabled, since the
     * unchanged text matches the baseline.
     */
    @Override
    public void initView() {
        mEt = (EditText) findViewById(R.id.et_add_person_honor);
        setToolbarTitle(AppUtil.getString(R.string.person_honor));
        save = AppUtil.getString(R.string.savepic);
        initEvent();
        getExtraData();
        setToolbarRightTextTitleUnable(save, Color.parseColor("#FFB3B3B3"));
    }

    public void initEvent() {
        mEt.addTextChangedListener(this);
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    @Override
    public void onToolbarRightTvClick() {
        super.onToolbarRightTvClick();
        // A null or empty id means a new entry, so this branch decides between add and modify.
        if (TextUtils.isEmpty(mHonorId)) {
            mPresenter.addPersonHonorData(mEt1Length);
        } else {
            mPresenter.modifyPersonHonorData(mEt1Length, mHonorId);
        }
    }

    public void getExtraData() {
        Intent intent = getIntent();
        mHonordesc = intent.getStringExtra(HONORDATA);
        mHonorId = intent.getStringExtra(HONORDATAID);
        // Control keeps the baseline text that afterTextChanged compares against; the presenter
        // overwrites it with each submitted value.
        Control.setPersonHonor(mHonordesc);
        mEt.setText(Control.getPersonHonor());
        if (!TextUtils.isEmpty(Control.getPersonHonor())) {
            // Places the cursor at the end of the prefilled text.
            mEt.setSelection(Control.getPersonHonor().length());
        }

        softKey(mEt);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * For example, with baseline "A", typing "A " trims back to "A", which matches the baseline,
     * so save stays disabled.
     */
    @Override
    public void afterTextChanged(Editable s) {
        mEt1Length = mEt.getText().toString().trim();
        if (TextUtils.isEmpty(mEt1Length)) {
            setToolbarRightTextTitleUnable(save, Color.parseColor("#FFB3B3B3"));
        } else {
            if (mEt1Length.equals(Control.getPersonHonor())) {
                setToolbarRightTextTitleUnable(save, Color.parseColor("#FFB3B3B3"));
            } else {
                setToolbarRightTextTitle(save);
            }
        }
    }

    /**
     * The response bean is not used; listeners of PersonHonorEvent do their own reload.
     */
    @Override
    public void refreshData(EntityBean bean) {
        PersonHonorEvent event = new PersonHonorEvent();
        event.setRefresh(true);
        EventBus.getDefault().post(event);
        finish();
    }

    /**
     * Focuses the field and asks for the soft keyboard to show, with the window resizing around
     * it.
     */
    private void softKey(final EditText editText) {
        try {
            editText.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The presenter calls this to disable save while a request is in flight and to re-enable it
     * afterwards.
     */
    @Override
    public void setVisible(boolean b) {
        if(b){
            setToolbarRightTextTitle(save);
        }else {
            setToolbarRightTextTitleUnable(save, Color.parseColor("#FFB3B3B3"));
        }
    }
}
