/*
 * Collects the invoice recipient's name, phone number and postal address, then forwards them with
 * the invoice to InvoiceConfirmActivity. initData reads the serialized invoice and the invoice ids
 * from the launching intent and prefills the three summary rows from values kept in Control.
 * Tapping a row opens an edit dialog through showAddressDialog, and its confirm writes the text
 * both to the row and back to Control. The shared afterTextChanged enables the confirm button only
 * once checkText finds all three rows filled. Pressing that button runs setData2Bean and then
 * openConfirmInfo.
 */
package com.quarador.android.byjk.plugins.tabfourth.invoice;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.Control;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.android.byjk.utils.PhoneUtils;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.PrintLog;

import java.util.ArrayList;

public class RecipientInfoActivity extends BaseActivity2 implements TextWatcher, View.OnClickListener
{
    /**
     * Extra key under which openConfirmInfo puts the serialized bean for InvoiceConfirmActivity.
     */
    public static final String RECIPIENT_INFO = "RECIPIENT_INFO";
    private RelativeLayout rl_receive_person;
    private RelativeLayout rl_receive_tel;
    /**
     * Wrapper built by setData2Bean that holds only the updated invoicebean; it stays null until
     * the confirm button is first pressed.
     */
    private EntityBean bean;
    private RelativeLayout rl_receive_address;
    private Button btn_confirm;
    private TextView tv_receive_person;
    private String receive_person;
    private String receive_tel;
    private String receive_address;
    private TextView tv_receive_tel;
    private TextView tv_receive_address;
    private Dialog mAddressDialog;
    /**
     * Item-type tags are compared by reference (==) in showAddressDialog and afterTextChanged, so
     * callers must pass these very fields rather than equal strings.
     */
    private String personType = "1";
    private String telType = "2";
    private String addType = "3";
    /**
     * Type of the most recently opened dialog; it is empty until a row is tapped, which keeps
     * afterTextChanged from touching tv_confirm before any dialog exists.
     */
    private String itemType = "";
    /**
     * Confirm label of the current dialog, replaced each time showAddressDialog runs.
     */
    private TextView tv_confirm;
    private EntityBean listbean;
    /**
     * Invoice entity taken from the launching intent; setData2Bean writes the recipient fields
     * into this same object.
     */
    private EntityBean invoicebean;
    /**
     * Invoice ids passed through unchanged to the confirm screen.
     */
    private ArrayList<String> invoiceIds;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState)
    {
        return R.layout.acticity_recipient_info;
    }

    @Override
    public void initView()
    {
        rl_receive_person = (RelativeLayout)findViewById(R.id.rl_receive_person);
        rl_receive_tel = (RelativeLayout)findViewById(R.id.rl_receive_tel);
        rl_receive_address = (RelativeLayout)findViewById(R.id.rl_receive_address);
        tv_receive_person = (TextView)findViewById(R.id.tv_receive_person);
        tv_receive_tel = (TextView)findViewById(R.id.tv_receive_tel);
        tv_receive_address = (TextView)findViewById(R.id.tv_receive_address);
        btn_confirm = (Button)findViewById(R.id.btn_confirm);
        // Starts disabled; initData re-evaluates it once the rows are prefilled.
        btn_confirm.setEnabled(false);
        setToolbarTitle(AppUtil.getString(R.string.recipient_info));
        // initData must run before initEvent: the rows are filled while no TextWatcher is
        // attached, so afterTextChanged does not fire for the prefill.
        initData();
        initEvent();
    }

    public void initData()
    {
        Intent intent = getIntent();
        String s = intent.getStringExtra("INVOICE_INFO_EDIT");
        // The INVOICE_INFO_EDIT extra must hold a JSON object with an "invoicebean" entry, because
        // setData2Bean later writes into that entity.
        EntityBean mBean = (EntityBean)JSONSerializer.getInstance().DeSerialize(s, EntityBean.class);
        invoiceIds = intent.getStringArrayListExtra("INVOICE_ID");
        invoicebean = (EntityBean)mBean.get("invoicebean");
        // Values saved in Control by earlier dialog confirmations are restored here, so the rows
        // show the last recipient entered.
        if(!TextUtils.isEmpty(Control.getRecipientName()))
        {
            tv_receive_person.setText(Control.getRecipientName());
        }
        if(!TextUtils.isEmpty(Control.getRecipientTel()))
        {
            tv_receive_tel.setText(Control.getRecipientTel());
        }
        if(!TextUtils.isEmpty(Control.getRecipientAdd()))
        {
            tv_receive_address.setText(Control.getRecipientAdd());
        }
        // Applies the same enable rule as afterTextChanged once, because the prefill happens
        // before the watchers are attached.
        boolean b = checkText();
        if(b)
        {
            btn_confirm.setEnabled(true);
        }
        else
        {
            btn_confirm.setEnabled(false);
        }
    }

    @Override
    public void onToolbarBackClick()
    {
        finish();
    }

    private void initEvent()
    {
        rl_receive_person.setOnClickListener(this);
        rl_receive_tel.setOnClickListener(this);
        rl_receive_address.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        // One watcher instance serves all three rows and also each dialog's EditText, which
        // showAddressDialog adds.
        tv_receive_person.addTextChangedListener(this);
        tv_receive_tel.addTextChangedListener(this);
        tv_receive_address.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            /*收件人*/
            case R.id.rl_receive_person:
                itemType = personType;
                showAddressDialog(itemType);
                break;
            /*联系方式*/
            case R.id.rl_receive_tel:
                itemType = telType;
                showAddressDialog(itemType);
                break;
            /*收件地址*/
            case R.id.rl_receive_address:
                itemType = addType;
                showAddressDialog(itemType);
                break;
            /*确认*/
            case R.id.btn_confirm:
                // setData2Bean must come first because it creates the bean that openConfirmInfo
                // serializes.
                setData2Bean();
                openConfirmInfo(bean);
                break;
        }
    }

    public void setData2Bean()
    {
        // These locals shadow the same-named fields, so this method leaves the fields set by
        // checkText untouched.
        String receive_person = tv_receive_person.getText().toString();
        String receive_tel = tv_receive_tel.getText().toString();
        String receive_address = tv_receive_address.getText().toString();

        invoicebean.set("addressee", receive_person);
        invoicebean.set("mobile", receive_tel);
        invoicebean.set("sendaddress", receive_address);
        /*将实体bean放到新的bean中*/
        bean = new EntityBean();
        bean.set("invoicebean", invoicebean);

    }

    /**
     * Builds one of three edit dialogs through DialogUtil, chosen by type. Each is prefilled from
     * Control, with the cursor at the end of the text.
     */
    public void showAddressDialog(final String type)
    {
        final View mEditDialog = View.inflate(mContext, R.layout.dialog_invoice_edit, null);
        TextView tv_dialog_title = (TextView)mEditDialog.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_notice = (TextView)mEditDialog.findViewById(R.id.tv_dialog_notice);
        final EditText et_dialog_info = (EditText)mEditDialog.findViewById(R.id.et_dialog_info);
        TextView tv_cancel = (TextView)mEditDialog.findViewById(R.id.tv_cancel);
        tv_confirm = (TextView)mEditDialog.findViewById(R.id.tv_confirm);
        LinearLayout ll_recipient_content = (LinearLayout)mEditDialog.findViewById(R.id.ll_recipient_content);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)ll_recipient_content.getLayoutParams();

        if(type == personType)
        {
            // The name and phone variants set the content area to 124dp and hide the notice. The
            // address variant keeps the layout height and fills the notice text.
            layoutParams.height = AppUtil.dip2px(124);
            ll_recipient_content.setLayoutParams(layoutParams);
            tv_dialog_title.setText(AppUtil.getString(R.string.recipient_person));
            tv_dialog_notice.setVisibility(View.GONE);
            mAddressDialog = DialogUtil.getInstance().creatAlertDialog(mContext, mEditDialog, 311, 169);
            if(!TextUtils.isEmpty(Control.getRecipientName()))
            {
                et_dialog_info.setText(Control.getRecipientName());
                et_dialog_info.setSelection(Control.getRecipientName().length());
            }
        }
        else if(type == telType) //联系方式
        {
            layoutParams.height = AppUtil.dip2px(124);
            ll_recipient_content.setLayoutParams(layoutParams);
            tv_dialog_title.setText(AppUtil.getString(R.string.recipient_tel));
            tv_dialog_notice.setVisibility(View.GONE);
            mAddressDialog = DialogUtil.getInstance().creatAlertDialog(mContext, mEditDialog, 311, 169);
            // Numeric keypad for the phone variant; on confirm the value is still checked with
            // PhoneUtils.isPhoneNumber.
            et_dialog_info.setInputType(InputType.TYPE_CLASS_NUMBER);
            if(!TextUtils.isEmpty(Control.getRecipientTel()))
            {
                et_dialog_info.setText(Control.getRecipientTel());
                et_dialog_info.setSelection(Control.getRecipientTel().length());
            }
        }
        else if(type == addType)
        {
            tv_dialog_title.setText(AppUtil.getString(R.string.recipient_address));
            tv_dialog_notice.setText(AppUtil.getString(R.string.address_notice));
            mAddressDialog = DialogUtil.getInstance().creatAlertDialog(mContext, mEditDialog, 311, 211);
            if(!TextUtils.isEmpty(Control.getRecipientAdd()))
            {
                et_dialog_info.setText(Control.getRecipientAdd());
                et_dialog_info.setSelection(Control.getRecipientAdd().length());
            }
        }
        // Cancel dismisses through DialogUtil and leaves both the rows and Control unchanged.
        tv_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                DialogUtil.getInstance().dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String dialigInfo = et_dialog_info.getText().toString();
                // Empty input is ignored and the dialog stays open. A phone entry that fails
                // PhoneUtils.isPhoneNumber shows a toast and also leaves the dialog open.
                if(!TextUtils.isEmpty(dialigInfo))
                {
                    if(type == personType)
                    {
                        tv_receive_person.setText(dialigInfo);
                        // Setting the row text fires afterTextChanged, which re-evaluates the
                        // confirm button before Control is updated.
                        Control.setRecipientName(tv_receive_person.getText().toString());
                        DialogUtil.getInstance().dismiss();
                    }
                    else if(type == telType)
                    {
                        if(PhoneUtils.isPhoneNumber(et_dialog_info.getText().toString()))
                        {
                            tv_receive_tel.setText(dialigInfo);
                            Control.setRecipientTel(tv_receive_tel.getText().toString());
                            DialogUtil.getInstance().dismiss();
                        }
                        else
                        {
                            showToast(getString(R.string.tel_hint));
                        }
                    }
                    else if(type == addType)
                    {
                        tv_receive_address.setText(dialigInfo);
                        Control.setRecipientAdd(tv_receive_address.getText().toString());
                        DialogUtil.getInstance().dismiss();
                    }
                }
            }
        });
        // Typing in the dialog also runs afterTextChanged, which recolors tv_confirm; the button
        // state is recomputed from the rows, and typing alone does not change those.
        et_dialog_info.addTextChangedListener(this);
        // Clearing FLAG_ALT_FOCUSABLE_IM and requesting SOFT_INPUT_STATE_ALWAYS_VISIBLE lets the
        // soft keyboard show together with the dialog.
        mAddressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mAddressDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    @Override
    public void afterTextChanged(Editable s)
    {
        boolean b = checkText();
        if(b)
        {
            btn_confirm.setEnabled(true);
        }
        else
        {
            btn_confirm.setEnabled(false);
        }
        // itemType holds one of the three tags only after a dialog has been opened, so tv_confirm
        // is assigned whenever this branch runs. After that, any text change recolors the latest
        // dialog's confirm label, including a change to a row.
        if(itemType == personType || itemType == telType || itemType == addType)
        {
            tv_confirm.setTextColor(Color.parseColor("#FF007AFF"));
        }
    }

    /**
     * Returns true only when the name, phone and address rows are all non-empty. It checks them in
     * that order and stops at the first empty one, storing each value it reads into the receive_
     * fields. Example: name "A" and phone "" return false without reading the address, so
     * receive_address keeps its previous value.
     */
    private boolean checkText()
    {
        receive_person = tv_receive_person.getText().toString();
        // Logs the current name on every check, and a check runs on each text change.
        PrintLog.e("Recipient", receive_person);
        if (!TextUtils.isEmpty(receive_person))
        {
            receive_tel = tv_receive_tel.getText().toString();
            if (!TextUtils.isEmpty(receive_tel))
            {
                receive_address = tv_receive_address.getText().toString();
                if (!TextUtils.isEmpty(receive_address))
                {
                    return true;
                }
                else
                {
                    return false ;
                }
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
    }

    public void openConfirmInfo(EntityBean bean)
    {
        Intent intent  = new Intent(this, InvoiceConfirmActivity.class);
        // The ids are forwarded exactly as received; if the launching intent had no INVOICE_ID
        // extra, null is passed on.
        intent.putStringArrayListExtra("INVOICE_ID", invoiceIds);
        String entityBean = JSONSerializer.getInstance().Serialize(bean);
        intent.putExtra(RECIPIENT_INFO, entityBean);
        startActivity(intent);
    }
}
