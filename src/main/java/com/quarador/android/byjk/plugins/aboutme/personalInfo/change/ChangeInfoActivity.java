/*
 * Lets the user view and edit one profile field, chosen by an integer type of 1 to 6 read from the
 * launching intent or from saved state. initView configures the screen for that type and fills it
 * from the UserInfor singleton, except type 5, which fetches its six fields from the server first.
 * save validates the input and sends it through a ChangeInforRequest run by a RequestThread.
 * ChangeInforResult uses the shared mCurrentOption flag to tell an update reply from a query
 * reply: an update is written back to UserInfor and may show a points dialog, while a query fills
 * the fields. Every exit goes through close, which hands the caller a flag saying whether anything
 * changed.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo.change;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.request.AppBaseResult;
import com.quarador.android.byjk.plugins.request.ChangeInforRequest;
import com.quarador.android.byjk.plugins.request.RequestThread;
import com.quarador.android.byjk.plugins.vip.myintegral.MyIntegralDialogUtil;
import com.quarador.android.byjk.utils.CheckCard;
import com.quarador.android.byjk.utils.PhoneUtils;
import com.quarador.android.byjk.widget.view.BaseFrameView;
import com.quarador.android.byjk.widget.view.FalterTextWatcher;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.NetUtil;

/**
 * WEBAPI
 * bbt_user_uPersonInfo:更改个人信息
 * bbt_user_sDevCertInfo:查询证书信息
 * bbt_user_uLocalDevCert:更新证书信息
 */
public class ChangeInfoActivity extends BaseActivity implements View.OnClickListener
        , BaseFrameView.ReloadListener {

    private static final String TAG = ChangeInfoActivity.class.getSimpleName();

    /**
     * Endpoint for saving types 1, 2, 3, 4 and 6; type 5 saves and queries through other endpoint
     * names written inline.
     */
    private final String CHANGE_INFOR_API = "bbt_user_uPersonInfo";
    /**
     * Keys for the saved-state bundle; onSaveInstanceState and onRestoreState must use the same
     * keys.
     */
    private final String SAVEINSTANCE_TYPE = "ChangeInfoActivity_TYPE";
    private final String SAVEINSTANCE_IS_CHANGE_OPTION = "SAVE_IS_CHANGE_OPTION";
    private final String SAVEINSTANCE_IS_INTEGRA = "SAVEINSTANCE_IS_INTEGRA";
    private RelativeLayout mRelaRight;
    private EditText mEt1, mEt2;
    private Toolbar mTitle;
    private TextView save;
    /**
     * Selects the edited field, 1 to 6; any other value matches no case in the switches below, so
     * the screen gets no field-specific setup.
     */
    private int mType;
    /**
     * True from just before an update request until its onFinish; onSuccess reads it to choose
     * between the update path and the query path.
     */
    private boolean mCurrentOption = false;
    private TextView mTextXZ;
    private LinearLayout mLlzyxx;
    private EditText mEditZYZ;
    private EditText mEditZZZS;
    private EditText mEditSSGS;
    private EditText mEditYWFW;
    private EditText mEditZYQY;
    private EditText mEditCYNX;
    private View mLoading;
    /**
     * Returned to the caller by close; set after a successful update or after the type 5 query
     * fills the fields, and kept across recreation.
     */
    private boolean mIsChange = false;
    /**
     * Only assigned from saved state here, so it is false on a first launch; it is passed through
     * to the points dialog.
     */
    private boolean mIntegralFrom;
    /**
     * Null until setRemarkInfo looks it up, so any setTextColor call on it must come after
     * setRemarkInfo.
     */
    private TextView textRemark;
    private TextView textProfileRemark;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        // mType is read here, from saved state when recreating or from the intent otherwise,
        // before the layout id is returned.
        if (savedInstanceState != null) {
            onRestoreState(savedInstanceState);
        } else {
            getExtraData();
        }
        return R.layout.activity_changeinfo;
    }

    //获取数据
    private void getExtraData() {
        // A missing "type" extra yields 0, which no case handles.
        mType = getIntent().getIntExtra("type", 0);
    }

    /**
     * Restores the three values that onSaveInstanceState writes.
     */
    private void onRestoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mType = savedInstanceState.getInt(SAVEINSTANCE_TYPE);
            mIntegralFrom = savedInstanceState.getBoolean(SAVEINSTANCE_IS_INTEGRA);
            mIsChange = savedInstanceState.getBoolean(SAVEINSTANCE_IS_CHANGE_OPTION);
        }
    }

    @Override
    public void initView() {
        mEt1 = (EditText) findViewById(R.id.changeinfo_et);
        mEt2 = (EditText) findViewById(R.id.changeinfo_et2);
        mTextXZ = (TextView) findViewById(R.id.text_profile_xz);
        mLlzyxx = (LinearLayout) findViewById(R.id.changeinfo_zyxx_ll);
        mLoading = findViewById(R.id.rela_load_xqpc);
        showLoading(false);
        initTitle();
        regEvent();
        initData();
        switchQuery();
    }

    private void initTitle() {
        mTitle = (Toolbar) findViewById(R.id.byjk_toolbar);
        mTitle.setTitle("");
        setSupportActionBar(mTitle);
        // The navigation arrow goes through close so the result flag is always returned.
        mTitle.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        // This right-hand toolbar area acts as the save button; clicks reach onClick through this
        // activity.
        mRelaRight = (RelativeLayout) mTitle.findViewById(R.id.bb_toolbar_right_rl_tv);
        mRelaRight.setVisibility(View.VISIBLE);
        mRelaRight.setOnClickListener(this);
        save = (TextView) mTitle.findViewById(R.id.iv_toolbar_right_tv);
        save.setText(getString(R.string.savepic));
    }

    /**
     * Only type 5 calls this, so the six fields stay null for other types, and every method
     * touching them must run only for type 5.
     */
    private void initZYXX() {
        mEditZYZ = (EditText) findViewById(R.id.changeinfo_et_zyz);
        mEditZZZS = (EditText) findViewById(R.id.changeinfo_et_zzzs);
        mEditSSGS = (EditText) findViewById(R.id.changeinfo_et_shgs);
        mEditYWFW = (EditText) findViewById(R.id.changeinfo_et_ywfw);
        mEditZYQY = (EditText) findViewById(R.id.changeinfo_et_zyqy);
        mEditCYNX = (EditText) findViewById(R.id.changeinfo_et_cynx);
    }

    private void regEvent() {
        mEt1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only type 1 reacts: non-empty text enables the save area with black text, and
                // empty text disables it and greys it out.
                String zsxm = mEt1.getText().toString();
                if (mType == 1) {
                    if (TextUtils.isEmpty(zsxm)) {
                        mRelaRight.setEnabled(false);
                        //导航字颜色设置
                        save.setTextColor(Color.parseColor("#FFB3B3B3"));
                    } else {
                        mRelaRight.setEnabled(true);
                        save.setTextColor(Color.parseColor("#FF000000"));
                    }
                }

            }
        });

        mEt2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String grjj = mEt2.getText().toString();
                // Characters left out of 120; for example, 30 typed characters gives 90. This runs
                // for every type, but the enable/disable part is limited to type 6.
                int remark = 120 - grjj.length();
                setProfileRemark(remark);
                if (mType == 6) {
                    if (TextUtils.isEmpty(grjj)) {
                        mRelaRight.setEnabled(false);
                        //导航字颜色设置
                        save.setTextColor(Color.parseColor("#FFB3B3B3"));
                    } else {
                        mRelaRight.setEnabled(true);
                        save.setTextColor(Color.parseColor("#FF000000"));
                    }
                }
            }
        });
    }

    /**
     * Sets the title and which editor is visible for each type. Type 5 hides both single editors,
     * shows the group of six, hides the save area and makes the six fields read-only. Type 6 shows
     * the second editor.
     */
    private void initData() {
        switch (mType) {
            case 1:
                setEdit1or2Status(View.VISIBLE, View.GONE, getString(R.string.change_nick));
                mEt1.setHint(getString(R.string.save_nikename_hint));
                mLlzyxx.setVisibility(View.GONE);
                mTextXZ.setVisibility(View.GONE);
                setRemarkInfo(getString(R.string.nickinput_type));
                break;
            case 2:
                setEdit1or2Status(View.VISIBLE, View.GONE, getString(R.string.change_zsxm));
                mEt1.setHint(getString(R.string.save_truename_hint));
                setRemarkInfo(getString(R.string.truename_remark));
                // setRemarkInfo has just assigned textRemark, so recolouring it here is safe; the
                // same order is needed in case 3.
                textRemark.setTextColor(Color.parseColor("#FBA140"));
                mLlzyxx.setVisibility(View.GONE);
                mTextXZ.setVisibility(View.GONE);
                break;
            case 3:
                setEdit1or2Status(View.VISIBLE, View.GONE, getString(R.string.change_sfzh));
                mEt1.setHint(getString(R.string.save_sfzh_hint));

                setRemarkInfo(getString(R.string.sfzh_remark));
                textRemark.setTextColor(Color.parseColor("#FBA140"));
                mLlzyxx.setVisibility(View.GONE);
                mTextXZ.setVisibility(View.GONE);
                break;
            case 4:
                setEdit1or2Status(View.VISIBLE, View.GONE, "绑定手机号");
                mEt1.setHint(getString(R.string.save_phonenum_hint));
                setRemarkInfo("注:手机号将用于找回密码,请认真填写");
                mLlzyxx.setVisibility(View.GONE);
                mTextXZ.setVisibility(View.GONE);

                break;
            case 5:
                setEdit1or2Status(View.GONE, View.GONE, getString(R.string.change_zyxx));
                initZYXX();
                mLlzyxx.setVisibility(View.VISIBLE);
                mTextXZ.setVisibility(View.GONE);
                // Guards the save area before hiding it for type 5.
                if (mRelaRight != null) {
                    mRelaRight.setVisibility(View.GONE);
                }
                setZYXXBtn(false);
                break;
            case 6:
                //introduce
                setEdit1or2Status(View.GONE, View.VISIBLE, getString(R.string.change_grjj));
                mLlzyxx.setVisibility(View.GONE);
                mEt2.setHint(getString(R.string.save_profile_remark));
                mTextXZ.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Called after the type 5 query whether or not data arrived, so the hints appear in both
     * cases.
     */
    private void setZYXHint() {
        mEditZYZ.setHint(getString(R.string.zyzhint));
        mEditZZZS.setHint(getString(R.string.zzzhint));
        mEditSSGS.setHint(getString(R.string.ssgshint));
        mEditYWFW.setHint(getString(R.string.ywfwhint));
        mEditZYQY.setHint(getString(R.string.zyqyhint));
        mEditCYNX.setHint(getString(R.string.cynxhint));
    }

    /**
     * Both int arguments are visibility constants: the first applies to mEt1 and the second to
     * mEt2.
     */
    private void setEdit1or2Status(int gone, int gone1, String title) {
        mTitle.setTitle(title);
        mEt1.setVisibility(gone);
        mEt2.setVisibility(gone1);
    }

    /**
     * Looks the view up on every call and stores it in textRemark for later recolouring.
     */
    private void setRemarkInfo(String remark) {
        textRemark = (TextView) findViewById(R.id.textview_save_bz);
        textRemark.setVisibility(View.VISIBLE);
        textRemark.setText(remark);

    }

    /**
     * Pads the remaining count to three digits. A count of 95 gives text_xz + "095" + text_char in
     * grey. A count of 5 switches to the text_sign prefix with "005" in orange. A count of 100 or
     * more is shown unpadded.
     */
    private void setProfileRemark(int remark) {
        textProfileRemark = (TextView) findViewById(R.id.textview_profile_bz);
        textProfileRemark.setVisibility(View.VISIBLE);
        if (remark >= 100) {
            textProfileRemark.setText(getString(R.string.text_xz) + remark + getString(R.string.text_char));
            textProfileRemark.setTextColor(Color.parseColor("#B3B3B3"));
        } else if (remark < 100 && remark >= 10) {
            textProfileRemark.setText(getString(R.string.text_xz) + "0" + remark + getString(R.string.text_char));
            textProfileRemark.setTextColor(Color.parseColor("#B3B3B3"));
        } else if (remark < 10) {
            textProfileRemark.setTextColor(Color.parseColor("#FBA140"));
            textProfileRemark.setText(getString(R.string.text_sign) + "00" + remark + getString(R.string.text_char));
        }
    }

    /**
     * Returns true when params has text; null or "" gives false. Only the type 5 check in save
     * uses it.
     */
    private boolean isEmpty(String params) {
        return !TextUtils.isEmpty(params);
    }

    /**
     * Returns true for non-empty input. For empty input it shows the type's toast and returns
     * false; types 1 and 6 also disable and grey the save area, while type 5 and other values show
     * nothing.
     */
    private boolean isEmpty_Toast(String params) {
        boolean is = false;
        if (TextUtils.isEmpty(params)) {
            switch (mType) {
                case 1:
                    mRelaRight.setEnabled(false);
                    //导航字颜色设置
                    save.setTextColor(Color.parseColor("#FFB3B3B3"));
                    showToast(getString(R.string.nikename_toast));
                    break;
                case 2:
                    showToast(getString(R.string.truename_toast));
                    break;
                case 3:
                    showToast(getString(R.string.sfzhname_toast));
                    break;
                case 4:
                    showToast(getString(R.string.phonenum_toast));
                    break;
                case 6:
                    mRelaRight.setEnabled(false);
                    //导航字颜色设置
                    save.setTextColor(Color.parseColor("#FFB3B3B3"));
                    showToast(getString(R.string.profile_toast));
                    break;
                default:
                    break;
            }

        } else {
            is = true;
        }
        return is;
    }

    /**
     * Fills the editor with the stored value, puts the cursor at the end and may raise the
     * keyboard. For types 2 and 3 an already-set value locks the field through setWeightOption.
     * Type 5 instead starts a server query. onReload calls this again.
     */
    private void switchQuery() {
        switch (mType) {
            case 1:
                String nickName = UserInfor.getInstance().getUserNickName();
                mEt1.setText(nickName);
                if (!TextUtils.isEmpty(nickName))
                    mEt1.setSelection(nickName.length());
                softKey(mEt1);
                break;
            case 2:
                String trueName = UserInfor.getInstance().getPersonname();
                mEt1.setText(trueName);
                // When a true name already exists, setWeightOption(false) hides the save area and
                // disables the editor. When it is empty, the editor gets the keyboard, a
                // FalterTextWatcher and a 15-character limit.
                if (!TextUtils.isEmpty(trueName)) {
                    mEt1.setSelection(trueName.length());
                } else {
                    //如果不为空就不让输入
                    softKey(mEt1);
                    mEt1.addTextChangedListener(new FalterTextWatcher(mEt1));
                    // setFilters replaces the editor's whole filter array with this single length
                    // limit.
                    mEt1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                }
                setWeightOption(TextUtils.isEmpty(trueName));
                break;
            case 3:
                String isRealCardNo = UserInfor.getInstance().getIsRealCardNo();
                String usersfzh = UserInfor.getInstance().getUsersfzh();
                // The stored number is shown only when isRealCardNo is "1", and then the field is
                // locked. Otherwise the field starts blank and stays editable.
                mEt1.setText(isRealCardNo.equals("1") ? usersfzh : "");

                if (isRealCardNo.equals("1") && !TextUtils.isEmpty(usersfzh)) {
                    mEt1.setSelection(usersfzh.length());
                } else {
                    softKey(mEt1);
                }
                setWeightOption(!isRealCardNo.equals("1"));
                break;
            case 4:
                String userphone = UserInfor.getInstance().getUserphone();

                mEt1.setText(userphone);
                // Switches the editor to the phone keypad.
                mEt1.setInputType(InputType.TYPE_CLASS_PHONE);
                if (!TextUtils.isEmpty(userphone)) {
                    mEt1.setSelection(userphone.length());
                } else {
                    softKey(mEt1);
                }
                // The phone number is always editable, whatever is stored.
                setWeightOption(true);
                break;
            case 5:
                // Without a network connection no query is sent and switchResult never runs, so
                // the fields get neither data nor hints; onReload can retry.
                if (checkNetwork()) {
                    showLoading(true);
                    reqeustZHXX();
                }
                break;
            case 6:
                //introduce
                String proflie = UserInfor.getInstance().getUserProfile();
                mEt2.setText(proflie);
                if (!TextUtils.isEmpty(proflie))
                    mEt2.setSelection(proflie.length());
                softKey(mEt2);
                break;
        }
    }

    /**
     * true shows the save area and enables mEt1; false hides it and disables mEt1.
     */
    private void setWeightOption(boolean type) {
        mRelaRight.setVisibility(type ? View.VISIBLE : View.GONE);
        mEt1.setEnabled(type);
    }

    /**
     * Handles query replies and only acts for type 5. The fields are filled and mIsChange set only
     * when state is 1 and result is non-null. A certfrom of 1 picks one remark string and any
     * other value picks the other.
     */
    private void switchResult(EntityBean result, int state) {
        switch (mType) {
            case 5:
                if (state == 1 && result != null) {
                    int certfrom = result.getInt("certfrom");
                    String zyz = result.getString("certtype");
                    mEditZYZ.setText(zyz);
                    mEditZZZS.setText(result.getString("qualificationtype"));
                    mEditSSGS.setText(result.getString("orgname"));
                    mEditYWFW.setText(result.getString("scopecodename"));
                    mEditZYQY.setText(result.getString("scopeareaname"));
                    mEditCYNX.setText(result.getString("workingyears"));
                    mIsChange = true;
                    // Saves the query's certdesc into UserInfor as soon as the data arrives.
                    UserInfor.getInstance().setUserZYXX(result.getString("certdesc"));
                    if (!TextUtils.isEmpty(zyz))
                        mEditZYZ.setSelection(zyz.length());
                    setRemarkInfo(certfrom == 1 ? getString(R.string.certfrom_1) : getString(R.string.certfrom_0));
                }
                setZYXHint();
                break;
        }
    }

    /**
     * true makes all six type 5 fields editable, and false makes them read-only.
     */
    private void setZYXXBtn(boolean type) {
        mEditZYZ.setEnabled(type);
        mEditZZZS.setEnabled(type);
        mEditSSGS.setEnabled(type);
        mEditYWFW.setEnabled(type);
        mEditZYQY.setEnabled(type);
        mEditCYNX.setEnabled(type);
    }

    /**
     * Validates the field for the current type, raises mCurrentOption, then calls commit with a
     * tag equal to the type and a bundle keyed by the server's field name. A failed check shows a
     * toast and sends nothing.
     */
    private void save() {
        String nc;
        String zsxm;
        String sfzh;
        String sjhm;
        String zyz;
        String zzzs;

        String ssgs;
        String ywfw;
        String zyqy;
        String cynx;
        String grjj;
        switch (mType) {
            case 1:
                nc = mEt1.getText().toString().trim();
                // The pattern check runs before the emptiness check, so whether empty text gets
                // the format toast or the empty toast depends on whether the pattern accepts an
                // empty string.
                if (!nc.matches(getString(R.string.regusername))) {
                    showToast(getString(R.string.nickinput_type));
                    return;
                }
                if (isEmpty_Toast(nc)) {
                    setCurrentOption(true);
                    Bundle bundle = new Bundle();
                    bundle.putString("nickname", nc);
                    commit(CHANGE_INFOR_API, 1, bundle);
                }
                break;
            case 2:
                zsxm = mEt1.getText().toString().trim();
                if (isEmpty_Toast(zsxm)) {
                    // Requires one or more characters from the range U+4E00 to U+9FA5; any other
                    // character blocks the save.
                    if (!zsxm.matches("[\u4e00-\u9fa5]+")) {
                        DZZWTools.showToast(this, getString(R.string.inputtype_zw), 0);
                        return;
                    }
                    setCurrentOption(true);
                    Bundle bundle = new Bundle();
                    bundle.putString("personname", zsxm);
                    commit(CHANGE_INFOR_API, 2, bundle);
                }
                break;
            case 3:
                sfzh = mEt1.getText().toString().trim();
                if (isEmpty_Toast(sfzh)) {
                    // If IDCardValidate throws, the stack trace is printed and nothing is sent.
                    try {
                        if (!CheckCard.IDCardValidate(sfzh)) {
                            showToast(getString(R.string.cardno_type_error));
                            return;
                        }
                        setCurrentOption(true);
                        Bundle bundle = new Bundle();
                        bundle.putString("cardno", sfzh);
                        commit(CHANGE_INFOR_API, 3, bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            case 4:
                sjhm = mEt1.getText().toString().trim();
                if (isEmpty_Toast(sjhm)) {
                    if (!PhoneUtils.isPhoneNumber(sjhm)) {
                        DZZWTools.showToast(this, getString(R.string.phonenum_type_error), 0);
                        return;
                    }
                    setCurrentOption(true);
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile", sjhm);
                    commit(CHANGE_INFOR_API, 4, bundle);
                }
                break;
            case 5:
                zyz = mEditZYZ.getText().toString().trim();
                zzzs = mEditZZZS.getText().toString().trim();

                ssgs = mEditSSGS.getText().toString().trim();
                ywfw = mEditYWFW.getText().toString().trim();
                zyqy = mEditZYQY.getText().toString().trim();
                cynx = mEditCYNX.getText().toString().trim();
                // The toast and early return happen only when all six fields are empty; if any one
                // field has text, the save goes ahead with the others sent as empty strings.
                if (!isEmpty(zyz) && !isEmpty(zzzs) && !isEmpty(ssgs) && !isEmpty(ywfw) && !isEmpty(zyqy) && !isEmpty(cynx)) {
                    showToast(getString(R.string.zyxxtoast));
                    return;
                }
                setCurrentOption(true);
                Bundle bundle = new Bundle();
                bundle.putString("certtype", zyz);
                bundle.putString("qualificationtype", zzzs);
                bundle.putString("orgname", ssgs);
                bundle.putString("scopecodename", ywfw);
                bundle.putString("scopeareaname", zyqy);
                bundle.putString("workingyears", cynx);
                commit("bbt_user_uLocalDevCert", 5, bundle);
                break;
            case 6:
                //introduce//profile
                grjj = mEt2.getText().toString().trim();
                if (isEmpty_Toast(grjj)) {
                    setCurrentOption(true);
                    Bundle bundle6 = new Bundle();
                    bundle6.putString("profile", grjj);
                    commit(CHANGE_INFOR_API, 6, bundle6);
                }
                break;
        }
    }

    //查询证书信息

    private void reqeustZHXX() {
        commit("bbt_user_sDevCertInfo", -10, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bb_toolbar_right_rl_tv://保存
                save();
                break;
            default:
                break;
        }
    }

    /**
     * @param type 改完还是查询
     */
    private void setCurrentOption(boolean type) {
        this.mCurrentOption = type;
    }

    /**
     * Shows the loading overlay and sends one request with a fresh result handler. The tag and
     * bundle go to RequestThread.request, and onFinish hides the overlay again.
     */
    private void commit(String api, int tag, Bundle bundle) {
        showLoading(true);
        ChangeInforRequest changeInforRequest = new ChangeInforRequest(new ChangeInforResult());
        changeInforRequest.setApi(api);
        RequestThread requestThread = new RequestThread(changeInforRequest);
        requestThread.request(this, tag, bundle);
    }

    /**
     * Inner class, so it reads and writes the activity's fields and flags directly.
     */
    private class ChangeInforResult implements AppBaseResult {

        @Override
        public void onSuccess(Object result) {
            // Replies that arrive while the activity is finishing are dropped.
            if (!isFinishing()) {
                EntityBean bean = (EntityBean) result;
                if (bean != null) {
                    int resultstate = bean.getInt("resultstate");
                    // Any resultstate other than 1 shows the server's resultdesc and changes
                    // nothing.
                    if (resultstate != 1) {
                        showToast(bean.getString("resultdesc"));
                    } else {
                        // On an update, UserInfor is refreshed first. Type 4 then closes at once,
                        // and the other types hand the result to parseIntegral, which may also
                        // close.
                        if (mCurrentOption) {//当前是修改
                            mIsChange = true;
                            EntityBean result1 = bean.getBean("result");
                            switchClose(result1);
                            //积分对话框显示
                            if (mType == 4) {
                                close();
                            } else {
                                parseIntegral(result1);
                            }
                            String infostate = result1.getString("infostate");
                            // An infostate of "2" also shows resultdesc; this check still runs
                            // after close because finish does not stop the method.
                            if ("2".equals(infostate)) {
                                showToast(bean.getString("resultdesc"));
                            }
                        } else {
                            EntityBean result1 = bean.getBean("result");
                            switchResult(result1, resultstate);
                        }
                    }
                }
            }
        }

        @Override
        public void onFailed(String errorLog) {
            // Every failure shows the same no-network message, whatever errorLog says.
            showToast(getString(R.string.nonetwork));
        }

        @Override
        public void onFinish() {
            // Resetting here lets the next reply be classified correctly, and the overlay is
            // hidden whether the request succeeded or failed.
            setCurrentOption(false);
            showLoading(false);
        }
    }

    /**
     * An infostate of "1" shows the points dialog with acquiredscore and remindwords, and the
     * screen stays open. "0" shows remindwords as a toast and also stays. Null or any other value,
     * such as "2", closes the screen.
     */
    private void parseIntegral(EntityBean result1) {
        String infostate = result1.getString("infostate");
        String acquiredscore = result1.getString("acquiredscore");
        String remindwords = result1.getString("remindwords");
        if (infostate != null && infostate.equals("1")) {
            MyIntegralDialogUtil.showIntegralDailog(ChangeInfoActivity.this, acquiredscore, remindwords, mIntegralFrom);
        } else if (infostate != null && infostate.equals("0")) {
            showToast(remindwords);
        } else {
            close();
        }
    }

    @Override
    public void onReload(View v) {
        if (checkNetwork()) {
            switchQuery();
        }
    }


    private boolean checkNetwork() {
        return NetUtil.checkNetEnable();
    }

    /**
     * After a true name or card number is saved, the editor is made read-only.
     */
    private void updateBtnState() {//不能更改
        mEt1.setEnabled(false);
    }

    /**
     * Copies the value the server returned into UserInfor. For type 3, a non-empty cardno also
     * sets isRealCardNo to "1" and cardtype to "0", so switchQuery will lock the field next time.
     */
    private void switchClose(EntityBean result) {
        switch (mType) {
            case 1:
                UserInfor.getInstance().setUserNickName(result.getString("nickname"));
                break;
            case 2:
                UserInfor.getInstance().setPersonname(result.getString("personname"));
                updateBtnState();
                break;
            case 3:
                String cardno = result.getString("cardno");
                UserInfor.getInstance().setUsersfzh(cardno);
                if (!TextUtils.isEmpty(cardno)) {
                    UserInfor.getInstance().setIsRealCardNo("1");
                    UserInfor.getInstance().setCardtype("0");
                }
                updateBtnState();
                break;
            case 4:
                UserInfor.getInstance().setUserphone(result.getString("mobile"));
                break;
            case 5:
                UserInfor.getInstance().setUserZYXX(result.getString("certtype"));
                break;
            case 6:
                //introduce
                UserInfor.getInstance().setUserProfile(result.getString("profile"));
                break;
        }
    }

    /**
     * Focuses the editor and sets the window to always show the keyboard and resize around it; any
     * exception is printed and ignored.
     */
    private void softKey(EditText view) {
        try {
            view.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Result code -10 with a "key" extra carrying mIsChange. Navigation, the back key, a type 4
     * success and parseIntegral's fallback all leave the screen through here.
     */
    private void close() {
        setResult(-10, new Intent().putExtra("key", mIsChange));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean keyDown;
        // The back key is consumed so it goes through close; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            keyDown = true;
        } else {
            keyDown = super.onKeyDown(keyCode, event);
        }
        return keyDown;
    }

    private void showLoading(boolean show) {
        mLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the same three values that onRestoreState reads back.
        super.onSaveInstanceState(outState);
        outState.putInt(SAVEINSTANCE_TYPE, mType);
        outState.putBoolean(SAVEINSTANCE_IS_CHANGE_OPTION, mIsChange);
        outState.putBoolean(SAVEINSTANCE_IS_INTEGRA, mIntegralFrom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the update flag when the activity is destroyed.
        setCurrentOption(false);
    }
}
