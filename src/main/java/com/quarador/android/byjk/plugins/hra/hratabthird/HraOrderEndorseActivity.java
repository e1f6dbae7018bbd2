/*
 * Lets the user change an existing HRA appointment. It reads the booking from an intent extra into
 * an EntityBean, shows it as hints, and lets the user either edit the checker's name, sex, ID card
 * and phone through dialogs or pick a new date and time slot. Each edit is written into Control's
 * order fields, and the upload methods read those fields back. A date picked in
 * CalendarDialogFragment arrives as a HraDateEvent for page 2 and leads to a presenter slot
 * request; slot results reach refreshStockData. The watched text views rerun afterTextChanged,
 * which recolors the date and time fields and enables or disables the confirm button.
 */
package com.quarador.android.byjk.plugins.hra.hratabthird;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.haibin.calendarview.Util;
import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.Control;
import com.quarador.android.byjk.event.HraDateEvent;
import com.quarador.android.byjk.plugins.hra.hratabfirst.CalendarDialogFragment;
import com.quarador.android.byjk.plugins.hra.hratabfirst.OrderPlaceChildBean;
import com.quarador.android.byjk.plugins.hra.hratabsecond.MineAppointDetailActivity;
import com.quarador.android.byjk.utils.CheckCard;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.byjk.utils.PhoneUtils;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.PrintLog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功    能：申请改签
 */
public class HraOrderEndorseActivity extends BaseActivity2<HraOrderEndorsePresenter> implements HraOrderEndorseContract.View, View.OnClickListener, TextWatcher {
    private static final String TAG = "HraOrderEndorseActivity";

    public static final int HRAORDERENDORSE = 2;
    /**
     * Intent extra keys that getExtraData picks between: flags 2 reads MINEENDORSEBEAN and flags 1
     * reads ENDORSESEARCHBEAN, both holding the booking as a JSON string.
     */
    public static final String MINEENDORSEBEAN = "mineendorsebean";
    public static final String ENDORSESEARCHBEAN = "endorsesearchbean";
    private RelativeLayout rl_har_endorse_area;
    private RelativeLayout rl_hra_endorse_type;
    private RelativeLayout rl_hra_endorse_date;
    private RelativeLayout rl_hra_endorse_name;
    private RelativeLayout rl_hra_endorse_sex;
    private RelativeLayout rl_hra_endorse_card;
    private RelativeLayout rl_hra_endorse_tel;

    private TextView hra_service_point;
    private TextView hra_service_area;
    private TextView hra_service_tel;
    private TextView hra_service_type;
    private TextView hra_service_date;
    private TextView hra_endorse_name;
    private TextView hra_endorse_sex;
    private TextView hra_endorse_card;
    private TextView hra_endorse_phone;

    private Button mBtnConfirm;
    private RelativeLayout rl_hra_endorse_time;
    private TextView hra_service_time;

    /**
     * Zero until the first HraDateEvent for page 2 arrives, so the first calendar opened by
     * toShowCalendar receives zeros for year, month and day.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private String checkDate;

    /**
     * Values from the original booking, copied in setData2View. orderDate comes from the "examine"
     * key and is the baseline that afterTextChanged, refreshStockData and setTimeSlot compare
     * Control's current date against. timeslot1, timeslot2 and sexType are working fields for the
     * dialogs and getSexType.
     */
    private String storephone, orderDate, address, id, sex, sexType, machinemodelname, endorse, payprice, timeslot1, timeslot2;
    private String examinedate;
    private String username;
    private String orderName;
    private String cardno;
    private String usermobile;
    private String areaid;
    private String storeid;
    private Dialog mOrderSexDialog;
    private Dialog mOrderInfoDialog;
    /**
     * Stays an empty bean when the intent flags are neither 1 nor 2, because getExtraData then
     * assigns nothing.
     */
    private EntityBean mineEndorseBean = new EntityBean();
    private int flags;
    /**
     * Holds whichever of nameType, cardType or telType the last opened edit dialog used. It is
     * compared with == against those same fields and is only ever assigned from them. Its empty
     * start value keeps afterTextChanged from touching tv_confirm before any dialog has been
     * built.
     */
    private String dialogType = "";
    private String nameType = "1";
    private String cardType = "2";
    private String telType = "3";
    /**
     * Rebound to the new dialog's widget each time showOrderInfoDialog runs, and tv_confirm is
     * rebound the same way, so the watcher and the confirm listener always work on the newest
     * dialog.
     */
    private EditText et_dialog_info;

    /**
     * Decides what the confirm button sends. The value 0 sends nothing, 1 sends checker info only
     * and 2 sends a full reschedule. The last writer wins: opening a name, card, phone or sex
     * dialog sets 1, even after a time slot has already set 2.
     */
    private int uploadType;
    private TextView tv_confirm;
    /**
     * Null until the first refreshStockData call, and rebuilt on every later call.
     */
    private List<OrderPlaceChildBean> mBeanList;
    private String timeslotid1, timeslotid2;
    private String machinemodel;
    private String timeid;
    private String bespeakdate;
    private String mOrderId;
    /**
     * The original booking's slot text. It starts as an empty string so the equals calls in
     * afterTextChanged and setTimeSlot have a receiver before setData2View runs.
     */
    private String timeslot = "";

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_hra_order_endorse;
    }

    @Override
    public void initView() {
        // Must stay paired with the unregister in onDestroy. Without this registration,
        // changeEndorseDateEvent and registEndorseEvent never receive events.
        EventBus.getDefault().register(this);
        rl_har_endorse_area = (RelativeLayout) findViewById(R.id.rl_har_endorse_area);
        rl_hra_endorse_type = (RelativeLayout) findViewById(R.id.rl_hra_endorse_type);
        rl_hra_endorse_date = (RelativeLayout) findViewById(R.id.rl_hra_endorse_date);
        rl_hra_endorse_name = (RelativeLayout) findViewById(R.id.rl_hra_endorse_name);
        rl_hra_endorse_sex = (RelativeLayout) findViewById(R.id.rl_hra_endorse_sex);
        rl_hra_endorse_card = (RelativeLayout) findViewById(R.id.rl_hra_endorse_card);
        rl_hra_endorse_tel = (RelativeLayout) findViewById(R.id.rl_hra_endorse_tel);
        hra_service_point = (TextView) findViewById(R.id.tv_hra_endorse_point);
        hra_service_area = (TextView) findViewById(R.id.tv_mine_endorse_area);
        hra_service_tel = (TextView) findViewById(R.id.hra_endorse_tel);
        hra_service_type = (TextView) findViewById(R.id.tv_hra_endorse_type);
        hra_service_date = (TextView) findViewById(R.id.tv_hra_endorse_date);
        hra_endorse_name = (TextView) findViewById(R.id.tv_hra_endorse_name);
        hra_endorse_sex = (TextView) findViewById(R.id.tv_hra_endorse_sex);
        hra_endorse_card = (TextView) findViewById(R.id.tv_hra_endorse_card);
        hra_endorse_phone = (TextView) findViewById(R.id.tv_hra_endorse_tel);
        mBtnConfirm = (Button) findViewById(R.id.btn_endorse_confirm);
        rl_hra_endorse_time = (RelativeLayout) findViewById(R.id.rl_hra_endorse_time);
        hra_service_time = (TextView) findViewById(R.id.tv_hra_endorse_time);
        Control.setBookDataId("");
        setToolbarTitle(AppUtil.getString(R.string.order_sign));
        // Disabled at the start. It is enabled only by afterTextChanged or setBtnEnable.
        mBtnConfirm.setEnabled(false);
        // getExtraData must run before setData2View, which reads mineEndorseBean. setData2View
        // sets only hints, never text, on the watched views, so registering the watchers first
        // does not trigger afterTextChanged during setup.
        getExtraData();
        initEvent();
        setData2View();
    }

    public void getExtraData() {
        Intent intent = getIntent();
        // The intent flags are used as a source selector here, not as launch flags.
        flags = intent.getFlags();
        switch (flags) {
            case 1:
                String endorsesearchbean = intent.getStringExtra(ENDORSESEARCHBEAN);
                mineEndorseBean = (EntityBean) JSONSerializer.getInstance().DeSerialize(endorsesearchbean, EntityBean.class);
                break;
            case 2:
                String mineendorsebean = intent.getStringExtra(MINEENDORSEBEAN);
                mineEndorseBean = (EntityBean) JSONSerializer.getInstance().DeSerialize(mineendorsebean, EntityBean.class);
                break;
            default:
                break;
        }
    }

    public void setData2View() {
        orderName = mineEndorseBean.getString("storename");
        address = mineEndorseBean.getString("address");//地址
        storephone = mineEndorseBean.getString("storephone");
        machinemodelname = mineEndorseBean.getString("machinemodelname");
        examinedate = mineEndorseBean.getString("examinedate");
        // orderDate is read from the "examine" key, separately from examinedate. orderDate is the
        // value pushed into Control below and used as the "date unchanged" reference.
        orderDate = mineEndorseBean.getString("examine");
        timeslot = mineEndorseBean.getString("timeslot");
        username = mineEndorseBean.getString("username");
        sex = mineEndorseBean.getString("sexname");
        cardno = mineEndorseBean.getString("cardno");
        usermobile = mineEndorseBean.getString("usermobile");
        id = mineEndorseBean.getString("id");
        storeid = mineEndorseBean.getString("storeid");
        endorse = mineEndorseBean.getString("endorse");
        payprice = mineEndorseBean.getString("payprice");
        machinemodel = mineEndorseBean.getString("machinemodel");
        timeid = mineEndorseBean.getString("timeid");
        areaid = mineEndorseBean.getString("areaid");
        mOrderId = mineEndorseBean.getString("orderid");
        hra_service_point.setText(orderName);
        // Shown as hints so the original values appear as placeholders without counting as entered
        // text for the watchers.
        hra_service_area.setHint(address);
        hra_service_tel.setHint(storephone);
        hra_service_type.setHint("HRA" + " " + machinemodelname);
        // Seeds Control with the original checker details. The edit dialogs prefill from Control
        // and overwrite it, and both upload methods read from it.
        Control.setOrderTimeslot(timeslot);
        Control.setOrderName(username);
        Control.setOrderSex(sex);
        Control.setOrderCardNum(cardno);
        Control.setOrderPhone(usermobile);
        hra_endorse_name.setHint(Control.getOrderName());
        hra_endorse_sex.setHint(Control.getOrderSex());
        hra_endorse_card.setHint(Control.getOrderCardNum());
        hra_endorse_phone.setHint(Control.getOrderPhone());
        // The time row starts locked, with no trailing icon and a 16dp right pad in place of it.
        // refreshStockData adds the icon and makes the row clickable only when more than one slot
        // comes back.
        hra_service_time.setPadding(0, 0, AppUtil.dip2px(16), 0);
        hra_service_time.setCompoundDrawables(null, null, null, null);
        hra_service_time.setHint(timeslot);
        rl_hra_endorse_time.setClickable(false);
        PrintLog.e(TAG, "timeslot=:" + timeslot);
        // Control's date starts equal to orderDate, so afterTextChanged treats the date as
        // unchanged until setDate stores a newly picked one.
        Control.setOrderDate(orderDate);
        PrintLog.e(TAG, "orderDate=:" + Control.getOrderDate());
        hra_service_date.setHint(Control.getOrderDate());
    }

    public void initEvent() {
        mBtnConfirm.setOnClickListener(this);
        rl_har_endorse_area.setOnClickListener(this);
        rl_hra_endorse_type.setOnClickListener(this);
        rl_hra_endorse_date.setOnClickListener(this);
        rl_hra_endorse_name.setOnClickListener(this);
        rl_hra_endorse_sex.setOnClickListener(this);
        rl_hra_endorse_card.setOnClickListener(this);
        rl_hra_endorse_tel.setOnClickListener(this);
        // The watchers sit on the display views, so every setText on them from a dialog, setDate
        // or refreshStockData reruns afterTextChanged and re-evaluates the confirm button.
        hra_endorse_name.addTextChangedListener(this);
        hra_endorse_sex.addTextChangedListener(this);

        hra_endorse_card.addTextChangedListener(this);
        hra_endorse_phone.addTextChangedListener(this);
        hra_service_time.addTextChangedListener(this);
        hra_service_date.addTextChangedListener(this);
        rl_hra_endorse_time.setOnClickListener(this);
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_endorse_confirm:
                // With uploadType still 0, meaning no dialog was opened and no slot was set, a tap
                // does nothing.
                if (uploadType == 1) {
                    uploadCheckerInfo();
                } else if (uploadType == 2) {
                    uploadEndorseTimeInfo();
                }
                break;
            case R.id.rl_har_endorse_area:
                jump2HraServiceDetail();
                break;
            case R.id.rl_hra_endorse_date:
                toShowCalendar();
                break;
            case R.id.rl_hra_endorse_time:
                showTimeslotDialog();
                break;
            case R.id.rl_hra_endorse_name:
                // dialogType is set before the dialog opens so afterTextChanged knows the dialog's
                // confirm label exists and can recolor it.
                dialogType = nameType;
                showOrderInfoDialog(dialogType);
                break;
            case R.id.rl_hra_endorse_sex:
                showSexDialog();
                break;
            case R.id.rl_hra_endorse_card:
                dialogType = cardType;
                showOrderInfoDialog(dialogType);
                break;
            case R.id.rl_hra_endorse_tel:
                dialogType = telType;
                showOrderInfoDialog(dialogType);
                break;
        }
    }

    /**
     * Sends only the checker details from Control, keyed by the booking id and endorse. The sex
     * display text is converted to its code by getSexType.
     */
    public void uploadCheckerInfo() {
        EntityBean bean = new EntityBean();
        bean.set("id", id);
        bean.set("cardno", Control.getOrderCardNum());
        bean.set("usermobile", Control.getOrderPhone());
        bean.set("username", Control.getOrderName());
        bean.set("sex", getSexType(Control.getOrderSex()));
        bean.set("endorse", endorse);
        mPresenter.uploadCheckInfo(bean);
    }

    /**
     * Builds a nested request. The outer bean names the booking being replaced through
     * oldcustomerid and oldtimeid. customerbean describes the new booking, with Control's current
     * date, slot text and slot id plus the original store, area and machine fields.
     */
    public void uploadEndorseTimeInfo() {
        EntityBean bean = new EntityBean();
        EntityBean customerbean = new EntityBean();
        customerbean.set("storeid", storeid);
        customerbean.set("timeid", Control.getOrderTimeslotId());
        customerbean.set("areaid", areaid);
        customerbean.set("endorse", endorse);
        customerbean.set("usermobile", Control.getOrderPhone());
        customerbean.set("sex", getSexType(Control.getOrderSex()));
        customerbean.set("address", address);
        customerbean.set("storename", orderName);
        customerbean.set("machinemodel", machinemodel);
        customerbean.set("username", Control.getOrderName());
        customerbean.set("cardno", Control.getOrderCardNum());
        customerbean.set("examinedate", Control.getOrderDate());
        customerbean.set("timeslot", Control.getOrderTimeslot());

        bean.set("oldcustomerid", id);
        bean.set("oldtimeid", timeid);
        bean.set("customerbean", customerbean);
        mPresenter.uploadEndorseTimeInfo(bean);
    }

    public void jump2HraServiceDetail() {
        // Passes the current checker details as a Serializable bean, plus payprice as a separate
        // extra, to ChangeHraPointActivity.
        HraCheckerBean bean = new HraCheckerBean();
        bean.setUrseName(Control.getOrderName());
        bean.setSex(Control.getOrderSex());
        bean.setCardNum(Control.getOrderCardNum());
        bean.setPhoneNum(Control.getOrderPhone());
        Intent intent = new Intent(mContext, ChangeHraPointActivity.class);
        intent.putExtra("payprice", payprice);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("checkerbean", bean);
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    /**
     * Maps "男" to "0" and "女" to "1". For any other input, including null, it returns whatever
     * sexType held from the last call, which is null if there was none.
     */
    public String getSexType(String sex) {
        if ("男".equals(sex)) {
            sexType = "0";
        } else if ("女".equals(sex)) {
            sexType = "1";
        }
        return sexType;
    }

    //显示日期的对话框
    private void toShowCalendar() {
        // Page number 2 tags the picked date so that only changeEndorseDateEvent here acts on the
        // resulting HraDateEvent.
        CalendarDialogFragment fragment = CalendarDialogFragment.newInstance(mYear, mMonth, mDay, 2);
        fragment.show(getSupportFragmentManager(), "hradialogfragment");
    }

    //设置显示到页面的时间
    private void setDate(int year, int month, int day) {
        // Joined without zero padding, so month 3 and day 5 give year-3-5 before the string goes
        // through Util.getMyDate.
        String date = year + "-" + month + "-" + day;
        checkDate = Util.getMyDate(date);
        // Changing Control's date away from orderDate is what switches afterTextChanged into the
        // "date changed" branch. The setText below then fires that watcher.
        Control.setOrderDate(checkDate);
        hra_service_date.setText(checkDate);
    }

    //改签页选择日期后的事件处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeEndorseDateEvent(HraDateEvent event) {
        // Events for other page numbers are ignored, so pickers on other pages do not change this
        // form.
        int pageNum = event.getPageNum();
        if (2 == pageNum) {
            mYear = event.getYear();
            mMonth = event.getMonth();
            mDay = event.getDay();
            setDate(mYear, mMonth, mDay);
            String time = mYear + "-" + mMonth + "-" + mDay;
            // Uses the same formatting as setDate, then asks the presenter for the store's slots
            // on the new date.
            bespeakdate = Util.getMyDate(time);
            mPresenter.getTimeslotData(storeid, bespeakdate);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registEndorseEvent(EndorseRefreshEvent event) {
        // Closes only when the event asks for it. Other EndorseRefreshEvents are ignored.
        if (event.isClose()) {
            finish();
        }
    }

    /**
     * 功    能：显示订单信息编辑弹窗
     */
    public void showOrderInfoDialog(String type) {
        // A fresh view is inflated per call. The three types share the layout and differ only in
        // title, input filter or input type, and prefill.
        View mEditDialog = View.inflate(mContext, R.layout.dialog_invoice_edit, null);
        TextView tv_dialog_title = (TextView) mEditDialog.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_notice = (TextView) mEditDialog.findViewById(R.id.tv_dialog_notice);
        et_dialog_info = (EditText) mEditDialog.findViewById(R.id.et_dialog_info);
        final TextView tv_cancel = (TextView) mEditDialog.findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) mEditDialog.findViewById(R.id.tv_confirm);
        LinearLayout ll_recipient_content = (LinearLayout) mEditDialog.findViewById(R.id.ll_recipient_content);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_recipient_content.getLayoutParams();

        // Reference comparison, which works because callers always pass one of the three type
        // fields.
        if (type == nameType) {
            layoutParams.height = AppUtil.dip2px(124);
            ll_recipient_content.setLayoutParams(layoutParams);

            tv_dialog_title.setText(AppUtil.getString(R.string.test_name));
            tv_dialog_notice.setVisibility(View.GONE);
            mOrderInfoDialog = DialogUtil.getInstance().creatAlertDialog(mContext, mEditDialog, 311, 169);
            // Keeps an inserted chunk only if every character lies in the CJK range U+4E00 to
            // U+9FA5; otherwise the chunk is replaced by an empty string and dropped. Typing "a"
            // inserts nothing. Deletions pass an empty source, which returns empty and keeps the
            // deletion. The prefill through setText below also passes through this filter.
            et_dialog_info.setFilters(new InputFilter[]{new InputFilter() {
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    if (source.toString().matches("[\u4E00-\u9FA5]+")) {
                        tv_confirm.setTextColor(Color.parseColor("#FF007AFF"));
                    } else {
                        source = "";
                    }
                    return source;
                }
            }});
            // Prefills the dialog with the value currently held in Control and puts the cursor at
            // the end.
            String tv_order_name = Control.getOrderName();
            if (!TextUtils.isEmpty(tv_order_name)) {
                et_dialog_info.setText(tv_order_name);
                et_dialog_info.setSelection(tv_order_name.length());
            }
        } else if (type == cardType) {
            layoutParams.height = AppUtil.dip2px(124);
            ll_recipient_content.setLayoutParams(layoutParams);

            tv_dialog_title.setText(AppUtil.getString(R.string.test_card));
            tv_dialog_notice.setVisibility(View.GONE);
            mOrderInfoDialog = DialogUtil.getInstance().creatAlertDialog(mContext, mEditDialog, 311, 169);
            String tv_order_card = Control.getOrderCardNum();
            if (!TextUtils.isEmpty(tv_order_card)) {
                et_dialog_info.setText(tv_order_card);
                et_dialog_info.setSelection(tv_order_card.length());
            }
        } else if (type == telType) {
            layoutParams.height = AppUtil.dip2px(124);
            ll_recipient_content.setLayoutParams(layoutParams);

            tv_dialog_title.setText(AppUtil.getString(R.string.test_tel));
            tv_dialog_notice.setVisibility(View.GONE);
            mOrderInfoDialog = DialogUtil.getInstance().creatAlertDialog(mContext, mEditDialog, 311, 169);
            // Number-only keyboard. The value is still checked by PhoneUtils.isPhoneNumber on
            // confirm.
            et_dialog_info.setInputType(InputType.TYPE_CLASS_NUMBER);
            String tv_order_tel = Control.getOrderPhone();
            if (!TextUtils.isEmpty(tv_order_tel)) {
                et_dialog_info.setText(tv_order_tel);
                et_dialog_info.setSelection(tv_order_tel.length());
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
                // Empty input does nothing and leaves the dialog open.
                String dialigInfo = et_dialog_info.getText().toString();
                if (!TextUtils.isEmpty(dialigInfo)) {
                    if (type == nameType) {
                        // The setText fires afterTextChanged, and the Control update is what
                        // uploadCheckerInfo later sends.
                        hra_endorse_name.setText(dialigInfo);
                        Control.setOrderName(dialigInfo);
                        DialogUtil.getInstance().dismiss();
                    } else if (type == cardType) {
                        try {
                            // If CheckCard throws ParseException, the dialog stays open and the
                            // format toast is shown.
                            if (CheckCard.IDCardValidate(dialigInfo)) {
                                hra_endorse_card.setText(dialigInfo);
                                Control.setOrderCardNum(dialigInfo);
                                DialogUtil.getInstance().dismiss();
                            } else {
                                showToast(getString(R.string.cardno_type_error));
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                            showToast(getString(R.string.cardno_type_error));
                        }
                    } else if (type == telType) {
                        // An invalid number keeps the dialog open and shows the tel_hint toast,
                        // and Control keeps its previous phone.
                        if (PhoneUtils.isPhoneNumber(et_dialog_info.getText().toString())) {
                            hra_endorse_phone.setText(dialigInfo);
                            Control.setOrderPhone(dialigInfo);
                            DialogUtil.getInstance().dismiss();
                        } else {
                            showToast(getString(R.string.tel_hint));
                        }
                    }
                }
            }
        });
        // Set when the dialog opens, not when a value is confirmed, so opening and then cancelling
        // still switches confirm to the checker-info upload.
        uploadType = 1;
        // The Activity also watches the dialog's EditText, so typing recolors tv_confirm and
        // reruns the confirm button check.
        et_dialog_info.addTextChangedListener(this);
        // Clearing FLAG_ALT_FOCUSABLE_IM and forcing SOFT_INPUT_STATE_ALWAYS_VISIBLE lets the
        // dialog's EditText take input and shows the keyboard with the dialog.
        mOrderInfoDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mOrderInfoDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 功    能：显示选择性别的弹窗
     */
    public void showSexDialog() {
        View mContentDialog = View.inflate(mContext, R.layout.dialog_sex_select, null);
        RadioButton rb_sex_male = (RadioButton) mContentDialog.findViewById(R.id.rb_sex_male);
        RadioButton rb_sex_female = (RadioButton) mContentDialog.findViewById(R.id.rb_sex_female);
        RelativeLayout rl_content_item1 = (RelativeLayout) mContentDialog.findViewById(R.id.rl_sex_item1);
        RelativeLayout rl_content_item2 = (RelativeLayout) mContentDialog.findViewById(R.id.rl_sex_item2);
        // Preselects the radio from Control's current sex. This runs before the change listeners
        // are attached, so it neither dismisses the dialog nor writes anything.
        final String tv_order_sex = Control.getOrderSex();
        if (!TextUtils.isEmpty(tv_order_sex)) {
            if (tv_order_sex.equals(AppUtil.getString(R.string.order_sex_male))) {
                rb_sex_male.setChecked(true);
            } else if (tv_order_sex.equals(AppUtil.getString(R.string.order_sex_female))) {
                rb_sex_female.setChecked(true);
            }
        }

        // Tapping a row checks its radio, and that check fires the change listener that dismisses
        // the dialog and stores the choice.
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

        //把Inflate的View传入到dialogUtil中
        mOrderSexDialog = DialogUtil.getInstance().creatAlertDialog(mContext, mContentDialog, 311, 183);
        mOrderSexDialog.setCanceledOnTouchOutside(true);
        rb_sex_male.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DialogUtil.getInstance().dismiss();
                hra_endorse_sex.setText(AppUtil.getString(R.string.order_sex_male));
                Control.setOrderSex(AppUtil.getString(R.string.order_sex_male));
            }
        });

        rb_sex_female.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DialogUtil.getInstance().dismiss();
                hra_endorse_sex.setText(AppUtil.getString(R.string.order_sex_female));
                Control.setOrderSex(AppUtil.getString(R.string.order_sex_female));
            }
        });
        // Set on opening, like showOrderInfoDialog, so the next confirm sends checker info.
        uploadType = 1;
    }

    /**
     * 功    能：显示选择检测时间的弹窗
     */
    public void showTimeslotDialog() {
        // Reuses the sex-select layout: its two radio buttons and rows stand for the first and
        // second slot in mBeanList.
        View mContentDialog = View.inflate(mContext, R.layout.dialog_sex_select, null);
        final RadioButton rb_sex_male = (RadioButton) mContentDialog.findViewById(R.id.rb_sex_male);
        final RadioButton rb_sex_female = (RadioButton) mContentDialog.findViewById(R.id.rb_sex_female);
        RelativeLayout rl_content_item1 = (RelativeLayout) mContentDialog.findViewById(R.id.rl_sex_item1);
        RelativeLayout rl_content_item2 = (RelativeLayout) mContentDialog.findViewById(R.id.rl_sex_item2);
        TextView tv_timeslot1 = (TextView) mContentDialog.findViewById(R.id.tv_content_type1);
        TextView tv_timeslot2 = (TextView) mContentDialog.findViewById(R.id.tv_content_type2);

        // Reads entries 0 and 1 of the slot list. The row that opens this dialog is made clickable
        // by refreshStockData only when more than one slot came back.
        if (mBeanList != null) {
            timeslot1 = mBeanList.get(0).getTimeslot();
            timeslot2 = mBeanList.get(1).getTimeslot();
            timeslotid1 = mBeanList.get(0).getTimeslotid();
            timeslotid2 = mBeanList.get(1).getTimeslotid();
            tv_timeslot1.setText(timeslot1);
            tv_timeslot2.setText(timeslot2);
            hra_service_time.getText().toString();
            PrintLog.e(TAG, "tv_timeslot=:" + Control.getOrderTimeslot());
            // Preselects the radio whose slot matches Control's current slot, before the listeners
            // are attached, so nothing is written yet.
            if (!TextUtils.isEmpty(Control.getOrderTimeslot())) {
                if (Control.getOrderTimeslot().equals(timeslot1)) {
                    rb_sex_male.setChecked(true);
                    PrintLog.e(TAG, "===111111111111111======");
                } else if (Control.getOrderTimeslot().equals(timeslot2)) {
                    rb_sex_female.setChecked(true);
                    PrintLog.e(TAG, "===2222222222222222======");
                }
            }
        }

        // Dismisses and then checks the radio, and the check fires the listener that writes the
        // slot.
        rl_content_item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().dismiss();
                rb_sex_male.setChecked(true);
                uploadType = 2;
            }
        });

        rl_content_item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.getInstance().dismiss();
                rb_sex_female.setChecked(true);
                uploadType = 2;
            }
        });

        //把Inflate的View传入到dialogUtil中
        mOrderSexDialog = DialogUtil.getInstance().creatAlertDialog(mContext, mContentDialog, 311, 183);
        mOrderSexDialog.setCanceledOnTouchOutside(true);
        rb_sex_male.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes the slot text and slot id to Control for uploadEndorseTimeInfo. The
                // setText fires afterTextChanged, which enables confirm if the slot or the date
                // differs from the original.
                DialogUtil.getInstance().dismiss();
                hra_service_time.setText(timeslot1);
                Control.setOrderTimeslot(timeslot1);
                Control.setOrderTimeslotId(timeslotid1);
                uploadType = 2;
            }
        });

        rb_sex_female.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DialogUtil.getInstance().dismiss();
                hra_service_time.setText(timeslot2);
                Control.setOrderTimeslot(timeslot2);
                Control.setOrderTimeslotId(timeslotid2);
                uploadType = 2;
            }
        });
    }

    /**
     * Empty callbacks: only afterTextChanged acts on changes.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // If the date is unchanged, the date turns grey and confirm stays disabled while the time
        // still shows the original slot or the no-slot text. Any other slot turns orange and
        // enables confirm. For example, keeping the date and switching from the original first
        // slot to the second enables it. If the date has changed, confirm is disabled only by the
        // no-slot text; otherwise date and time turn orange and confirm is enabled.
        if (orderDate.equals(Control.getOrderDate())) {
            hra_service_date.setTextColor(Color.parseColor("#FFB3B3B3"));
            String s1 = hra_service_time.getText().toString();
            if (timeslot.equals(s1) || "无可预约时间段".equals(s1)) {
                hra_service_time.setTextColor(Color.parseColor("#FFB3B3B3"));
                mBtnConfirm.setEnabled(false);
            } else {
                PrintLog.e(TAG, "timeslot111=:" + timeslot);
                hra_service_time.setTextColor(Color.parseColor("#FFFBA140"));
                mBtnConfirm.setEnabled(true);
            }
        } else {
            if ("无可预约时间段".equals(hra_service_time.getText().toString())){
                mBtnConfirm.setEnabled(false);
                PrintLog.e(TAG, "===33333333333333333======");
            }else {
                hra_service_date.setTextColor(Color.parseColor("#FFFBA140"));
                hra_service_time.setTextColor(Color.parseColor("#FFFBA140"));
                mBtnConfirm.setEnabled(true);
                PrintLog.e(TAG, "===44444444444444444======");
            }
        }
        // dialogType keeps its last value after a dialog closes, so once any info dialog has been
        // built this branch runs on every later watched change. The label is grey when the text is
        // empty and blue otherwise.
        if (dialogType == nameType || dialogType == telType || dialogType == cardType) {
            if (TextUtils.isEmpty(s)) {
                tv_confirm.setTextColor(Color.parseColor("#FF818181"));
            } else {
                tv_confirm.setTextColor(Color.parseColor("#FF007AFF"));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void refreshStockData(EntityBean bean) {
        // Each result entry becomes an OrderPlaceChildBean holding its timeslot, stockpeople and
        // id, the id being what uploads send as timeid.
        EntityBean[] dataBean = bean.getBeans("result");
        // A new list on every call, so slots from a previously picked date are not carried over.
        mBeanList = new ArrayList<>();
        if (dataBean != null) {
            mBeanList.clear();
            for (EntityBean resultbean : dataBean) {
                String timeslot = resultbean.getString("timeslot");
                String stockpeople = resultbean.getString("stockpeople");
                String timeslotid = resultbean.getString("id");
                OrderPlaceChildBean childBean = new OrderPlaceChildBean();
                childBean.setTimeslot(timeslot);
                childBean.setStockpeople(stockpeople);
                childBean.setTimeslotid(timeslotid);
                mBeanList.add(childBean);
            }
            PrintLog.e(TAG, mBeanList.toString());
        } else {
            // A null result falls back to setTimeSlot, which shows either the original slot or the
            // no-slot text depending on whether the date matches orderDate.
            setTimeSlot(orderDate);
        }
        // Three cases. No slots restores or blanks the time through setTimeSlot. One slot is
        // selected automatically and the row stays locked. Two or more get the trailing icon and a
        // clickable row.
        if (mBeanList.size() == 0) {
            setTimeSlot(orderDate);
        } else if (mBeanList.size() == 1) {
            hra_service_time.setPadding(0, 0, AppUtil.dip2px(16), 0);
            hra_service_time.setCompoundDrawables(null, null, null, null);
            // The slot and its id go to Control here, and the time row stays locked because there
            // is nothing to choose.
            String timeslot1 = mBeanList.get(0).getTimeslot();
            hra_service_time.setText(timeslot1);
            Control.setOrderTimeslot(timeslot1);
            Control.setOrderTimeslotId(mBeanList.get(0).getTimeslotid());
            rl_hra_endorse_time.setClickable(false);
            uploadType = 2;
            PrintLog.e(TAG, "===66666666666666======");

        } else {
            // Two or more slots: the row gets the more icon and becomes clickable so
            // showTimeslotDialog can offer the first two.
            Drawable drawable = getResources().getDrawable(R.drawable.by_ic_home_more);
            hra_service_time.setPadding(0, 0, 0, 0);
            drawable.setBounds(0, 0, AppUtil.dip2px(16), AppUtil.dip2px(16));
            hra_service_time.setCompoundDrawables(null, null, drawable, null);
            PrintLog.e(TAG, "orderDate111=:" + Control.getOrderDate());
            // On the original date the original slot is shown grey and Control's slot text is left
            // alone. On another date the first slot is preselected in orange. In both branches
            // Control's slot id becomes the first entry's id.
            if (orderDate.equals(Control.getOrderDate())) {
                hra_service_time.setText(timeslot);
                hra_service_time.setTextColor(Color.parseColor("#FFB3B3B3"));
                PrintLog.e(TAG, "timeslot111=:" + timeslot);
            } else {
                hra_service_time.setText(mBeanList.get(0).getTimeslot());
                Control.setOrderTimeslot(mBeanList.get(0).getTimeslot());
                hra_service_time.setTextColor(Color.parseColor("#FFFBA140"));
                PrintLog.e(TAG, "-----------------------");

            }
            Control.setOrderTimeslotId(mBeanList.get(0).getTimeslotid());
            rl_hra_endorse_time.setClickable(true);
            uploadType = 2;
        }
    }

    /**
     * 功    能：跳转到HRA预约详情页面
     */
    @Override
    public void start2DetailActivity() {
        // Opens the booking detail with the order id and endorseback set to true. finish() removes
        // this page so Back does not return to it.
        Intent intent = new Intent(this, MineAppointDetailActivity.class);
        intent.putExtra("orderid", mOrderId);
        intent.putExtra("endorseback", true);
        startActivity(intent);
        finish();
    }

    /**
     * 功    能：设置改签按钮是否可用
     */
    @Override
    public void setBtnEnable(boolean isable) {
        // Lets the presenter override the enabled state that afterTextChanged computed.
        mBtnConfirm.setEnabled(isable);
    }

    public void setTimeSlot(String date) {
        // Called with orderDate. If Control's date still equals it, the original slot is restored
        // in grey. Otherwise the no-slot text is shown. The time row is locked in both cases.
        if (date.equals(Control.getOrderDate())) {
            hra_service_time.setCompoundDrawables(null, null, null, null);
            hra_service_time.setText(timeslot);
            rl_hra_endorse_time.setClickable(false);
            hra_service_time.setTextColor(Color.parseColor("#FFB3B3B3"));
        } else {
            hra_service_time.setPadding(0, 0, AppUtil.dip2px(16), 0);
            hra_service_time.setCompoundDrawables(null, null, null, null);
            hra_service_time.setText("无可预约时间段");
            rl_hra_endorse_time.setClickable(false);
        }
    }

}
