/*
 * Order-confirmation screen for booking an HRA slot. It shows the store, slot and price from a
 * HraServiceBean passed in the intent, and collects the examinee's name, sex, ID card number and
 * phone through pop-up dialogs. It then submits either a new order or an endorse request through
 * the presenter. initView reads the extras, sets the button state, attaches listeners and fills
 * the views, in that order. Every change to the four form TextViews runs afterTextChanged, which
 * refreshes the cached tv_order_* strings that both upload methods read. EventBus supplies the
 * endorse ids before upload, and closes the screen when a payment or endorse-refresh event is
 * marked close.
 */
package com.quarador.android.byjk.plugins.hra.hratabfirst;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.Control;
import com.quarador.android.byjk.event.HraPaymentEvent;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.hra.TimeUtil;
import com.quarador.android.byjk.plugins.hra.hratabsecond.MineAppointDetailActivity;
import com.quarador.android.byjk.plugins.hra.hratabthird.EndorseRefreshEvent;
import com.quarador.android.byjk.plugins.hra.hratabthird.HraCheckerBean;
import com.quarador.android.byjk.plugins.hra.pay.HraPaymentActivity;
import com.quarador.android.byjk.plugins.login.RealNameAuthActivity;
import com.quarador.android.byjk.utils.CheckCard;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.byjk.utils.PhoneUtils;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.PrintLog;

import java.text.ParseException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 测评下单
 */
public class HraOrderCheckActivity extends BaseActivity2<HraOrderCheckPresenter> implements HraOrderCheckContract.View, View.OnClickListener,TextWatcher {

    /**
     * TAG labels log output; the next two constants are the intent extra keys read in getExtraData
     * for the service bean and the checker bean.
     */
    public static final String TAG = "HraOrderCheckActivity";
    public static final String HRAORDERCHECK = "hraordercheck";
    public static final String CHECKERBEAN = "checkerbean";

    private TextView mStoreName;
    private TextView mStoreAdd;
    private TextView mStoreTel;
    private TextView mOrderPrice;
    private TextView mOrderType;
    private TextView mOrderDate;
    private TextView mOrderTime;
    private TextView mPrice;
    private TextView mOrderCheckName;
    private TextView mOrderCheckSex;
    private TextView mOrderCheckCard;
    private TextView mOrderCheckPhone;
    private RelativeLayout rl_order_check_name;
    private RelativeLayout rl_order_check_sex;
    private RelativeLayout rl_order_check_cardnum;
    private RelativeLayout rl_order_check_phonenum;
    private RelativeLayout rl_order_commit;
    private Button btn_commit;
    private ImageView iv_back;
    private Button btn_endorse_confirm;

    /**
     * Slot, store and price data from the HRAORDERCHECK extra; the display and upload methods
     * dereference it without a null check, so the extra is required.
     */
    private HraServiceBean mServiceBean;
    private String mOrderSex;
    private Dialog mOrderInfoDialog;
    private Dialog mOrderSexDialog;
    private String dateOfZh;
    /**
     * Which edit dialog was last opened; it stays empty until the first name, card or phone
     * dialog, which keeps afterTextChanged from touching tv_confirm before any dialog has created
     * it.
     */
    private String dialogType = "";

    /**
     * Dialog selectors compared with == in showOrderInfoDialog and afterTextChanged, so callers
     * must pass these very fields rather than equal strings.
     */
    private String nameType = "1";
    private String cardType = "2";
    private String telType = "3";
    private String orderTime;
    private String sex;
    private String cardNum;
    private String phoneNum;
    private String urseName;
    private EditText et_dialog_info;
    private TextView tv_confirm;
    /**
     * Snapshots of the four form fields, refreshed by checkInfoText on each text change and read
     * by the dialogs and both upload methods.
     */
    private String tv_order_card;
    private String tv_order_name;
    private String tv_order_sex;
    private String tv_order_tel;
    /**
     * 是否是改签跳转过来下单
     */
    private int flags;
    /**
     * Previous examinee details from the CHECKERBEAN extra, used only to prefill the form when
     * flags is 2.
     */
    private HraCheckerBean mCheckerBean;
    /**
     * 改签：endorse的id
     */
    private String endorseId;
    /**
     * 改签：时间表的id
     */
    private String timeId;
    /**
     * Booking date string from the service bean, turned into display text by
     * TimeUtil.getDateOfMonth in setData2View and sent as examinedate in an endorse.
     */
    private String bespeakdate;
    /**
     * Last code produced by changeSex; starts empty and keeps its previous value when the input
     * matches neither sex.
     */
    private String sexType = "";
    /**
     * Set by the sticky HraOrderEvent together with endorseId, timeId and orderId; stays null if
     * no such event was posted.
     */
    private String endorse;
    private String orderId;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_hra_order_check;
    }

    @Override
    public void initView() {
        mStoreName = (TextView) findViewById(R.id.tv_order_check_name);
        mStoreAdd = (TextView) findViewById(R.id.tv_order_check_add);
        mStoreTel = (TextView) findViewById(R.id.tv_order_check_tel);
        mOrderPrice = (TextView) findViewById(R.id.tv_hra_order_price);
        mOrderType = (TextView) findViewById(R.id.tv_hra_order_type);
        mOrderDate = (TextView) findViewById(R.id.tv_order_check_date);
        mOrderTime = (TextView) findViewById(R.id.tv_order_check_time);
        mPrice = (TextView) findViewById(R.id.tv_order_price);
        mOrderCheckName = (TextView) findViewById(R.id.tv_order_name);
        mOrderCheckSex = (TextView) findViewById(R.id.tv_order_sex);
        mOrderCheckCard = (TextView) findViewById(R.id.tv_order_cardNum);
        mOrderCheckPhone = (TextView) findViewById(R.id.tv_order_phoneNum);
        rl_order_check_name = (RelativeLayout) findViewById(R.id.rl_order_check_name);
        rl_order_check_sex = (RelativeLayout) findViewById(R.id.rl_order_check_sex);
        rl_order_check_cardnum = (RelativeLayout) findViewById(R.id.rl_order_check_cardnum);
        rl_order_check_phonenum = (RelativeLayout) findViewById(R.id.rl_order_check_phonenum);
        btn_commit = (Button) findViewById(R.id.btn_hra_order_commit);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        btn_endorse_confirm = (Button) findViewById(R.id.btn_endorse_confirm);
        rl_order_commit = (RelativeLayout) findViewById(R.id.rl_order_commit);
        // Registering here lets a sticky HraOrderEvent posted before this screen opened be
        // delivered right away.
        EventBus.getDefault().register(this);
        setToolbarVisible(false);
        // Order matters: getExtraData must run first because the later steps read mServiceBean and
        // flags, and initEvent attaches the text watchers before setData2View so prefilled endorse
        // values immediately re-evaluate the buttons.
        getExtraData();
        initData();
        initEvent();
        setData2View();
    }

    /**
     * The toolbar is hidden in initView; back navigation goes through iv_back in onClick instead.
     */
    @Override
    public void onToolbarBackClick() {

    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        // Applied after super so this fixed colour replaces whatever the base class set.
        AppUtil.setStatusBarColor(this, Color.parseColor("#FF1686CC"));
    }

    public void initData() {
        // Sets the starting button state; with all fields empty both buttons start disabled and
        // the commit button takes the grey background.
        boolean b = checkInfoText();
        if (b) {
            btn_commit.setEnabled(true);
            btn_commit.setBackgroundColor(Color.parseColor("#FFFBA140"));
            btn_endorse_confirm.setEnabled(true);
        } else {
            btn_commit.setEnabled(false);
            btn_commit.setBackgroundColor(Color.parseColor("#FFD8D8D8"));
            btn_endorse_confirm.setEnabled(false);
        }

    }

    public void getExtraData() {
        Intent intent = getIntent();
        mServiceBean = (HraServiceBean) intent.getSerializableExtra(HRAORDERCHECK);
        mCheckerBean= (HraCheckerBean) intent.getSerializableExtra(CHECKERBEAN);
        // The mode comes from the intent's flag bits, not an extra: 1 shows the order commit area,
        // 2 shows the endorse button, and any other value leaves the layout's default visibility.
        flags= intent.getFlags();
        switch (flags){
            case 1:
                rl_order_commit.setVisibility(View.VISIBLE);
                btn_endorse_confirm.setVisibility(View.GONE);
                break;
            case 2:
                rl_order_commit.setVisibility(View.GONE);
                btn_endorse_confirm.setVisibility(View.VISIBLE);
                // Starts disabled; initData and afterTextChanged enable it only once all four
                // fields are filled.
                btn_endorse_confirm.setEnabled(false);
                break;
            default:
                break;
        }
    }


    public void initEvent() {
        rl_order_check_name.setOnClickListener(this);
        rl_order_check_sex.setOnClickListener(this);
        rl_order_check_cardnum.setOnClickListener(this);
        rl_order_check_phonenum.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        // The activity watches all four form fields, so any setText on them, including the prefill
        // and dialog results, reruns the button check.
        mOrderCheckName.addTextChangedListener(this);
        mOrderCheckCard.addTextChangedListener(this);
        mOrderCheckPhone.addTextChangedListener(this);
        mOrderCheckSex.addTextChangedListener(this);
        iv_back.setOnClickListener(this);
        btn_endorse_confirm.setOnClickListener(this);
    }


    public void setData2View() {
        //是否是改签跳转过来
        switch (flags){
            case 2:
                // Endorse mode prefills the examinee from mCheckerBean, which must be present when
                // flags is 2; each setText triggers afterTextChanged.
                String urseName = mCheckerBean.getUrseName();
                String sex = mCheckerBean.getSex();
                String cardNum = mCheckerBean.getCardNum();
                String phoneNum = mCheckerBean.getPhoneNum();
                mOrderCheckName.setText(urseName);
                mOrderCheckSex.setText(sex);
                mOrderCheckCard.setText(cardNum);
                mOrderCheckPhone.setText(phoneNum);
                break;
            default:
                break;
        }
        PrintLog.e(TAG, "urseName=:" + Control.getOrderCheckName());
        String storeName = mServiceBean.getStoreName();
        String storeAdd = mServiceBean.getStoreAdd();
        String storeTel = mServiceBean.getStorephone();
        String price = mServiceBean.getPrice();
        String machineType = mServiceBean.getMachineType();
         orderTime = mServiceBean.getOrderTime();
         bespeakdate = mServiceBean.getBespeakdate();
        String timeslot = mServiceBean.getTimeslot();

        // If the booking date fails to parse, dateOfZh stays null and the date view is left blank.
        try {
            dateOfZh = TimeUtil.getDateOfMonth(bespeakdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mStoreName.setText(storeName);
        mStoreAdd.setText(storeAdd);
        mStoreTel.setText(storeTel);
        mOrderPrice.setText("¥" + price);
        mOrderType.setText("HRA " + machineType);
        mOrderDate.setText(dateOfZh);
        mOrderTime.setText(timeslot);
        mPrice.setText("¥" + price);

    }


    @Override
    public void onClick(View v) {
        // Routes taps by view id; the three edit rows record dialogType before opening the dialog
        // so afterTextChanged knows a confirm label exists.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_endorse_confirm:
                uploadEndorseInfo();
                break;
            case R.id.btn_hra_order_commit:
                uploadOrderInfo();
                 break;
            case R.id.rl_order_check_name:
                dialogType = nameType;
                showOrderInfoDialog(dialogType);
                break;
            case R.id.rl_order_check_sex:
                showSexDialog();
                break;
            case R.id.rl_order_check_cardnum:
                dialogType = cardType;
                showOrderInfoDialog(dialogType);
                break;
            case R.id.rl_order_check_phonenum:
                dialogType = telType;
                showOrderInfoDialog(dialogType);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new-order request: payer identity comes from the logged-in UserInfor, examinee
     * fields from the cached tv_order_* strings, and the slot from mServiceBean, then hands it to
     * the presenter.
     */
    public void uploadOrderInfo() {
        EntityBean bean= new EntityBean();

        bean.set("userid", UserInfor.getInstance().getUserid());
        bean.set("paycardno", UserInfor.getInstance().getUsersfzh());
        bean.set("payname", UserInfor.getInstance().getPersonname());

        bean.set("cardno",tv_order_card);
        bean.set("username",tv_order_name);
        bean.set("usermobile",tv_order_tel);
        // The displayed sex text is sent as a code, for example 男 becomes "0".
        bean.set("sex",changeSex(tv_order_sex));

        bean.set("storeid",mServiceBean.getStoreid());
        bean.set("machineid",mServiceBean.getMachineId());
        bean.set("timeid",mServiceBean.getTimeslotid());
        mPresenter.uploadOrderCheck(bean);
    }

    /**
     * Builds an endorse request as a nested bean: customerbean describes the new slot and
     * examinee, while the outer bean carries oldcustomerid and oldtimeid from the sticky
     * HraOrderEvent, so those are null if the event never arrived.
     */
    public void uploadEndorseInfo() {
        EntityBean bean= new EntityBean();
        EntityBean customerbean= new EntityBean();

        customerbean.set("storeid",mServiceBean.getStoreid());
        customerbean.set("machineid",mServiceBean.getMachineId());
        customerbean.set("timeid",mServiceBean.getTimeslotid());
        customerbean.set("areaid",mServiceBean.getAreaId());
        customerbean.set("endorse",endorse);

        customerbean.set("usermobile",tv_order_tel);
        customerbean.set("sex",changeSex(tv_order_sex));

        customerbean.set("address",mServiceBean.getStoreAdd());
        customerbean.set("storename",mServiceBean.getStoreName());
        customerbean.set("machinemodel",mServiceBean.getMachinemodel());
        customerbean.set("username",tv_order_name);
        customerbean.set("cardno",tv_order_card);
        customerbean.set("examinedate",mServiceBean.getBespeakdate());
        customerbean.set("timeslot",mServiceBean.getTimeslot());

        bean.set("oldcustomerid",endorseId);
        bean.set("oldtimeid",timeId);

        bean.set("customerbean",customerbean);

        mPresenter.uploadEndorseInfo(bean);

    }

    /**
     * Maps 男 to "0" and 女 to "1"; any other text, such as an empty field, returns whatever sexType
     * held before, which is "" until a match occurs. The sex dialog writes resource strings, so a
     * code is produced only if those strings equal these literals.
     */
    public String changeSex(String sex) {
        if ("男".equals(sex)){
            sexType="0";
        }else if ("女".equals(sex)){
            sexType="1";
        }
        return sexType;
    }

    /**
     * Inflates a new edit dialog on each call, replacing et_dialog_info and tv_confirm so later
     * text changes affect the newest dialog; type must be nameType, cardType or telType, since the
     * window calls at the end use the dialog built in one of those branches.
     */
    public void showOrderInfoDialog(String type) {

        View mEditDialog = View.inflate(mContext, R.layout.dialog_invoice_edit, null);
        TextView tv_dialog_title = (TextView) mEditDialog.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_notice = (TextView) mEditDialog.findViewById(R.id.tv_dialog_notice);
        et_dialog_info = (EditText) mEditDialog.findViewById(R.id.et_dialog_info);
        TextView tv_cancel = (TextView) mEditDialog.findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) mEditDialog.findViewById(R.id.tv_confirm);
        LinearLayout ll_recipient_content = (LinearLayout) mEditDialog.findViewById(R.id.ll_recipient_content);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_recipient_content.getLayoutParams();
        if (type==nameType) {
            layoutParams.height = AppUtil.dip2px(124);
            ll_recipient_content.setLayoutParams(layoutParams);   //设置布局高度
            tv_dialog_title.setText(AppUtil.getString(R.string.test_name));
            tv_dialog_notice.setVisibility(View.GONE);
            mOrderInfoDialog = DialogUtil.getInstance().creatAlertDialog(mContext, mEditDialog, 311, 169);    //dialog 布局 高度

            // 设置编辑框只能输入汉字
            et_dialog_info.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    if (source.toString().matches("[\\u4E00-\\u9FA5]+")) {
                        tv_confirm.setTextColor(Color.parseColor("#FF007AFF"));
                    } else {
                        source = "";
                    }
                    return source;
                }
            }});

            //文字初始化
            if (!TextUtils.isEmpty(tv_order_name)) {
                et_dialog_info.setText(tv_order_name);
                et_dialog_info.setSelection(tv_order_name.length());//将光标移至文字末尾
            }
        } else if (type==cardType) {
            layoutParams.height = AppUtil.dip2px(124);
            ll_recipient_content.setLayoutParams(layoutParams);   //设置布局高度
            tv_dialog_title.setText(AppUtil.getString(R.string.test_card));
            tv_dialog_notice.setVisibility(View.GONE);
            mOrderInfoDialog = DialogUtil.getInstance().creatAlertDialog(mContext, mEditDialog, 311, 169);    //dialog 布局 高度

            //文字初始化
            if (!TextUtils.isEmpty(tv_order_card)) {
                et_dialog_info.setText(tv_order_card);
                et_dialog_info.setSelection(tv_order_card.length());//将光标移至文字末尾
            }
        } else if (type==telType) {
            layoutParams.height = AppUtil.dip2px(124);
            ll_recipient_content.setLayoutParams(layoutParams);   //设置布局高度
            tv_dialog_title.setText(AppUtil.getString(R.string.test_tel));
            tv_dialog_notice.setVisibility(View.GONE);
            mOrderInfoDialog = DialogUtil.getInstance().creatAlertDialog(mContext, mEditDialog, 311, 169);    //dialog 布局 高度
            // Limits the keyboard and input to digits; the value is still checked by PhoneUtils on
            // confirm.
            et_dialog_info.setInputType(InputType.TYPE_CLASS_NUMBER);
            //文字初始化
            if (!TextUtils.isEmpty(tv_order_tel)) {
                et_dialog_info.setText(tv_order_tel);
                et_dialog_info.setSelection(tv_order_tel.length());//将光标移至文字末尾
            }
        }

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored and the dialog stays open; a name is accepted as typed,
                // while card and phone values must pass their validators before being written to
                // the form.
                String dialigInfo = et_dialog_info.getText().toString();
                if (TextUtils.isEmpty(dialigInfo)){
                    return;
                }
                if (type==nameType) {
                    mOrderCheckName.setText(dialigInfo);
                    DialogUtil.getInstance().dismiss();
                } else if (type==cardType) {
                    try {
                        // A failing check or a ParseException leaves the dialog open with a
                        // toast.
                        if(CheckCard.IDCardValidate(dialigInfo)){
                            mOrderCheckCard.setText(dialigInfo);
                            DialogUtil.getInstance().dismiss();
                        } else {
                            showToast(getString(R.string.cardno_type_error));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        showToast(getString(R.string.cardno_type_error));
                    }
                } else if (type==telType) {
                    if(PhoneUtils.isPhoneNumber(et_dialog_info.getText().toString())){
                        mOrderCheckPhone.setText(dialigInfo);
                        DialogUtil.getInstance().dismiss();
                    } else {
                        showToast(getString(R.string.tel_hint));
                    }
                }
            }
        });

        // The activity's watcher also listens to the dialog's field, so the confirm label turns
        // grey when the field is empty and blue otherwise.
        et_dialog_info.addTextChangedListener(this);

        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's EditText use the soft keyboard, and the
        // soft-input mode shows the keyboard as soon as the dialog appears.
        mOrderInfoDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); //编辑框获取数据焦点
        mOrderInfoDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Pre-checks the radio matching the current sex before any change listeners are attached, so
     * the preselection neither closes the dialog nor rewrites the field.
     */
    public void showSexDialog() {
        View mContentDialog = View.inflate(mContext, R.layout.dialog_sex_select, null);
        RadioButton rb_sex_male = (RadioButton) mContentDialog.findViewById(R.id.rb_sex_male);
        RadioButton rb_sex_female = (RadioButton) mContentDialog.findViewById(R.id.rb_sex_female);
        RelativeLayout rl_content_item1 = (RelativeLayout) mContentDialog.findViewById(R.id.rl_sex_item1);
        RelativeLayout rl_content_item2 = (RelativeLayout) mContentDialog.findViewById(R.id.rl_sex_item2);
        if (!TextUtils.isEmpty(tv_order_sex)) {
            if (tv_order_sex.equals(AppUtil.getString(R.string.order_sex_male))) {
                rb_sex_male.setChecked(true);
            } else if (tv_order_sex.equals(AppUtil.getString(R.string.order_sex_female))) {
                rb_sex_female.setChecked(true);
            }
        }

        // Tapping either row checks its radio; checking one that is already checked fires no
        // change, so the dialog then stays open until a touch outside cancels it.
        rl_content_item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb_sex_male.setChecked(true);
            }
        });
        rl_content_item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rb_sex_female.setChecked(true);
            }
        });

        mOrderSexDialog = DialogUtil.getInstance().creatAlertDialog(mContext, mContentDialog, 311, 183);    //dialog 布局 高度
        mOrderSexDialog.setCanceledOnTouchOutside(true);
        // A change on either radio closes the dialog via DialogUtil and writes that sex text into
        // the form, which reruns the button check.
        rb_sex_male.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DialogUtil.getInstance().dismiss();
                mOrderCheckSex.setText(AppUtil.getString(R.string.order_sex_male));
            }
        });
        rb_sex_female.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DialogUtil.getInstance().dismiss();
                mOrderCheckSex.setText(AppUtil.getString(R.string.order_sex_female));
            }
        });

    }


    /**
     * Invoked through the contract View; confirm opens RealNameAuthActivity before closing the
     * prompt, and cancel only closes it.
     */
    @Override
    public void showAuthDialog() {
        final View dialogview = View.inflate(this, R.layout.dialog_hra_auth, null);
        final Dialog dialog = DialogUtil.getInstance().creatAlertDialog(this, dialogview, 270, 135);
        TextView tvConfirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HraOrderCheckActivity.this, RealNameAuthActivity.class));
                dialog.dismiss();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shared by the four form fields and the dialog's EditText: it recomputes the button state
        // from the form each time, then recolours the dialog's confirm label only once an edit
        // dialog has been opened.
        boolean b = checkInfoText();
        if (b) {
            btn_commit.setEnabled(true);
            btn_commit.setBackgroundColor(Color.parseColor("#FFFBA140"));
            btn_endorse_confirm.setEnabled(true);
        } else {
            btn_commit.setEnabled(false);
            btn_commit.setBackgroundColor(Color.parseColor("#FFD8D8D8"));
            btn_endorse_confirm.setEnabled(false);
        }
        if (dialogType == nameType || dialogType == telType || dialogType == cardType) {
            if (TextUtils.isEmpty(s)) {
                tv_confirm.setTextColor(Color.parseColor("#FF818181"));
            } else {
                tv_confirm.setTextColor(Color.parseColor("#FF007AFF"));
            }
        }
    }

    //检查信息是否填写完整
    public boolean checkInfoText() {
        // Refreshing the tv_order_* snapshots here keeps the upload methods in step with the
        // screen. Returns true only when all four are non-empty; for example a missing phone keeps
        // both buttons disabled.
        tv_order_name = mOrderCheckName.getText().toString();
        tv_order_sex = mOrderCheckSex.getText().toString();
        tv_order_card = mOrderCheckCard.getText().toString();
        tv_order_tel = mOrderCheckPhone.getText().toString();
        if (!TextUtils.isEmpty(tv_order_name) &&
                !TextUtils.isEmpty(tv_order_sex) &&
                !TextUtils.isEmpty(tv_order_card) &&
                !TextUtils.isEmpty(tv_order_tel)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Sticky, so a HraOrderEvent posted before this activity registered is still delivered at
     * registration; it supplies the endorse ids and orderId used by uploadEndorseInfo and
     * start2DetailActivity.
     */
    @Subscribe(sticky = true,
            threadMode = ThreadMode.MAIN)
    public void registerOrderEvent(HraOrderEvent event) {
        endorse = event.getEndorse();
        endorseId = event.getEndorseId();
        timeId=event.getTimeId();
        orderId = event.getOrderid();
    }

    /**
     * Closes this screen when a payment event is marked close; other payment events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerHraPaymentEvent(HraPaymentEvent event) {
        if (event.isClose()){
            finish();
        }
    }

    /**
     * Also receives the EndorseRefreshEvent this class posts in start2DetailActivity, so a
     * finished endorse closes this screen too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registCloseEvent(EndorseRefreshEvent event) {
        if (event.isClose()){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView; without it EventBus would keep delivering events to
        // a destroyed activity.
        EventBus.getDefault().unregister(this);//解注册
    }

    /**
     * 跳转到支付界面
     * @param orderid
     * @param name
     * @param cardno
     * @param number
     * @param price
     */
    @Override
    public void toPay(String orderid, String name,String cardno, String number, String price) {
        // Passes the order id, payer details and price unchanged to HraPaymentActivity's launcher.
        HraPaymentActivity.toPushActivity(HraOrderCheckActivity.this,orderid,name,cardno,number,price);
    }

    @Override
    public void start2DetailActivity() {
        //改签成功
        EndorseRefreshEvent event = new EndorseRefreshEvent();
        event.setClose(true);
        // Opens the detail for orderId from the sticky event, flagged endorseback, before posting
        // the close event that finishes this screen through registCloseEvent and reaches every
        // other subscriber.
        Intent intent= new Intent(HraOrderCheckActivity.this,MineAppointDetailActivity.class);
        intent.putExtra("orderid",orderId);
        intent.putExtra("endorseback",true);
        startActivity(intent);
        EventBus.getDefault().post(event);
    }

    @Override
    public void setBtnEnable(boolean isable) {
        // Lets the presenter set the endorse button directly, apart from the form check; the next
        // text change recomputes it from the form.
        btn_endorse_confirm.setEnabled(isable);
    }

}
