/*
 * Looks up an account appeal by ID card number. The query button stays disabled until the field
 * holds non-blank text. Pressing it checks the number locally with CheckCard. It then calls a
 * service to confirm that the number is registered, and only then runs a second service call for
 * the appeal record. The record's status, card number, phone and rejection reason go as extras to
 * AppealResultActivity. When the record is missing, only statusType 4 is sent. In both cases this
 * screen finishes.
 */
package com.quarador.android.byjk.plugins.login.AccountAppeal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.utils.CheckCard;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

import java.text.ParseException;

public class QueryAppealResultActivity extends BaseActivity2 implements TextWatcher, View.OnClickListener {
    private static final String TAG = "QueryAppealResultActivity";

    private Button mBtn_query;
    private EditText mAppeal_card;
    private ImageView mIv_del;
    /**
     * Its selected state follows whether the input holds non-blank text, and afterTextChanged sets
     * it.
     */
    private ImageView mIv_cardno;

    @Override
    public int getContentViewId(@Nullable Bundle savdInstanceState) {
        return R.layout.activity_query_appeal_result;
    }

    @Override
    public void initView() {
        setToolbarTitle("查询账号申诉结果");
        mBtn_query = (Button)findViewById(R.id.btn_query);
        // Starts disabled, because afterTextChanged has not yet run on the empty field.
        mBtn_query.setEnabled(false);
        mAppeal_card = (EditText)findViewById(R.id.appeal_card);
        mIv_del = (ImageView)findViewById(R.id.iv_del);
        mIv_cardno = (ImageView)findViewById(R.id.iv_cardno);
        regEvent();
        // Plain text input accepts letters as well as digits, so any letter in a card number can
        // be typed.
        mAppeal_card.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    private void regEvent() {
        mBtn_query.setOnClickListener(this);
        mIv_del.setOnClickListener(this);
        mAppeal_card.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_del:
                // Clearing the text fires afterTextChanged, which hides this icon and disables the
                // query button again.
                mAppeal_card.setText("");
                break;
            case R.id.btn_query:
                toConfirm();
                break;
        }
    }

    /**
     * Blank input, or a card that fails IDCardValidate or makes it throw ParseException, stops
     * here with a toast.
     */
    private void toConfirm() {
        String card = mAppeal_card.getText().toString().trim();
        if (TextUtils.isEmpty(card)) {
            DZZWTools.showToast(mContext, "证件号码不能为空", Toast.LENGTH_SHORT);
        } else {
            boolean b= false;
            try {
                b = CheckCard.IDCardValidate(card);
                if (!b) {
                    DZZWTools.showToast(mContext, "身份证号格式错误", Toast.LENGTH_SHORT);
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                DZZWTools.showToast(mContext, "身份证号格式错误", Toast.LENGTH_SHORT);
                return;
            }
            // Reached only when the trimmed card is non-empty and IDCardValidate returned true.
            toCheckCard(card);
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
        // The text is trimmed first, so a field of only spaces counts as empty and keeps the query
        // button disabled.
        if (TextUtils.isEmpty(mAppeal_card.getText().toString().trim()) ||
                mAppeal_card.getText().toString().trim().equals("")) {
            mIv_del.setVisibility(View.GONE);
            mIv_cardno.setSelected(false);
            mBtn_query.setEnabled(false);
        } else {
            mIv_del.setVisibility(View.VISIBLE);
            mIv_cardno.setSelected(true);
            mBtn_query.setEnabled(true);
        }
    }

    /**
     * This first request checks registration: the card goes under "username", wrapped in an outer
     * bean under "bean". No wait dialog is shown here, and onFinished does nothing.
     */
    private void toCheckCard(final String card) {
        EntityBean bean = new EntityBean();
        bean.set("username",card);
        EntityBean fbean = new EntityBean();
        fbean.set("bean",bean);

        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl,
                "bbt_login_sUserInfoByNameOrCardno",
                fbean, new LoadDataManager.OnRequestCallListener() {
                    @Override
                    public void onSuccess(String key, String service, final Object result) {
                        // A result that is not an EntityBean, or a resultstate that is not an
                        // Integer, throws here and is dropped without a message. onError shows a
                        // network error toast.
                        try {
                            EntityBean bean = (EntityBean) result;
                            String resultdesc = (String) bean.get("resultdesc");
                            int resultstate = (int)bean.get("resultstate");

                            // Only resultstate 0 and 2 stop the flow. Any other value, such as 1,
                            // goes on to toQuery with the same card.
                            if (resultstate == 0) {//异常
                                DZZWTools.showToast(mContext, resultdesc, Toast.LENGTH_SHORT);
                            } else if (resultstate == 2) {
                                DZZWTools.showToast(mContext, "该身份证号未注册，请先注册", Toast.LENGTH_SHORT);
                            } else {//身份证号正常，可查询
                                toQuery(card);
                            }
                        } catch (Exception e1) {

                        }
                    }

                    @Override
                    public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                        DZZWTools.showToast(mContext, "网络出错了！", Toast.LENGTH_SHORT);

                    }

                    @Override
                    public void onFinished(String key, String service) {

                    }
                });



    }

    /**
     * This second request sends the card under "cardno", wrapped the same way, and shows a wait
     * dialog that onFinished dismisses.
     */
    private void toQuery(String card) {
        EntityBean bean = new EntityBean();
        bean.set("cardno",card);
        EntityBean bean1 = new EntityBean();
        bean1.set("bean",bean);
        DZZWTools.showWaitDialog(mContext);

        // callService2 takes a null key and a listener whose onError receives a ResultType rather
        // than a Throwable.
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl,
                "bbt_select_AccountAppeal",
                bean1, new LoadDataManager.OnRequestCallListener2() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        EntityBean bean = (EntityBean) result;
                        int resultstate = (int)bean.getInt("resultstate");
                        String resultdesc = bean.getString("resultdesc");

                        EntityBean resultBean = bean.getBean("result");
                        // Sent only when resultstate is 1 and the "result" bean is null, so
                        // AppealResultActivity shows its no-record view.
                        int statusType = 4;

                        // For example, resultstate 1 with a result of status 3 and a reason starts
                        // AppealResultActivity on its rejected view with that reason.
                        if (resultstate == 1) {
                            if (resultBean != null) {
                                int status = resultBean.getInt("status");
                                String cardno = resultBean.getString("cardno");
                                String tel = resultBean.getString("tel");
                                String nopassreason = resultBean.getString("nopassreason");


                                Intent intent = new Intent(mContext,AppealResultActivity.class);
                                intent.putExtra("status",status);
                                intent.putExtra("cardno",cardno);
                                intent.putExtra("tel",tel);
                                intent.putExtra("nopassreason",nopassreason);
                                startActivity(intent);
                                // Finishing here means Back from the result screen skips this
                                // query screen.
                                finish();
                            } else {//申诉记录不存在
                                Intent intent = new Intent(mContext,AppealResultActivity.class);
                                intent.putExtra("statusType",statusType);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            // Any resultstate other than 1 keeps the user on this screen and shows
                            // the server's resultdesc.
                            DZZWTools.showToast(mContext, resultdesc, Toast.LENGTH_SHORT);
                        }

                    }

                    @Override
                    public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                        DZZWTools.showToast(mContext, "网络出错了！", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onFinished(String key, String service) {
                        // Closes the dialog opened in toQuery and makes the query button
                        // clickable.
                        DZZWTools.dismissDialog();
                        mBtn_query.setClickable(true);
                    }
                });


    }
}
