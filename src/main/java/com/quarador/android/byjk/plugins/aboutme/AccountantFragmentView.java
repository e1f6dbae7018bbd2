/*
 * Screen showing the logged-in user's practice certificate. onCreate builds the views and calls
 * clientRequest, which shows a wait dialog and sends the user's ID number to the
 * "bbt_user_sDevCert" service. On a reply with resultstate 1, clientParse copies the certificate
 * fields into the text views and reveals the result layout. Any other state opens a hint dialog
 * that leads back out of the screen, and network errors raise a toast.
 */
package com.quarador.android.byjk.plugins.aboutme;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

public class AccountantFragmentView extends Activity {

    /**类型*/
    private TextView mText_Name;
    /**证书编号*/
    private TextView mText_Code;
    /**资质公司*/
    private TextView mText_Company;
    /**范围*/
    private TextView mText_FW;
    /**区域*/
    private TextView mText_WChart;
    /**发证日期*/
    private TextView mText_FZDaTe;
    /**有效起日期*/
    private TextView mText_SDate;
    /**有效止日期*/
    private TextView mText_EDaTe;

    /**
     * Container for the certificate fields; the code makes it visible only after a reply with
     * resultstate 1 has been parsed.
     */
    private LinearLayout mLayout_BB;

    // 标题
    private TextView mText_BackTitle;
    // 返回
    private RelativeLayout mRela_Back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this order
        // must be kept.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragmentview_accountantcard);
        initUI();
    }

    private void initUI() {
        mLayout_BB = (LinearLayout) findViewById(R.id.linear_bb);
        mText_Name = (TextView) findViewById(R.id.text_zy_name);
        mText_Code = (TextView) findViewById(R.id.text_zy_code);
        mText_Company = (TextView) findViewById(R.id.text_zy_com);
        mText_FW = (TextView) findViewById(R.id.text_zy_ywarea);
        mText_WChart = (TextView) findViewById(R.id.text_zy_earea);
        mText_FZDaTe = (TextView) findViewById(R.id.text_zy_date);
        mText_SDate = (TextView) findViewById(R.id.text_zy_start);
        mText_EDaTe = (TextView) findViewById(R.id.text_zy_end);

        mText_BackTitle = (TextView) findViewById(R.id.app_title);
        mText_BackTitle.setText("执业证书");
        mRela_Back = (RelativeLayout) findViewById(R.id.relapp_back);
        mRela_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Any exception thrown while building or sending the request is only printed, so the
        // screen still opens with empty fields.
        try {
            clientRequest();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**网络数据解析*/
    private void clientParse(EntityBean Ebean){
        // A null reply is ignored and the fields keep their layout text; the "result" sub-bean
        // itself is read without a null check.
        if (Ebean != null){
            EntityBean resultBean = (EntityBean) Ebean.get("result");
            String certtype = resultBean.getString("certtype");
            String certno = resultBean.getString("certno");
            String orgname = resultBean.getString("orgname");
            String scopecode = resultBean.getString("scopecodename");
            String scopeareaname = resultBean.getString("scopeareaname");
            String registertime = resultBean.getString("registertime");//发证日期
            String qualistart = resultBean.getString("certstart");
            String qualiend = resultBean.getString("certend");
            mText_Name.setText(certtype);
            mText_Code.setText(certno);
            mText_Company.setText(orgname);
            mText_FW.setText(scopecode);
            mText_WChart.setText(scopeareaname);
            // Dates longer than ten characters keep only the first ten, which drops a time part;
            // for example "2015-06-01 08:30:00" becomes "2015-06-01". Shorter strings are shown as
            // they are.
            if (registertime.length() > 10){//发证日期
                mText_FZDaTe.setText(registertime.substring(0,10));
            }else {
                mText_FZDaTe.setText(registertime);
            }
            if (qualistart.length() > 10){//有效起日期
                mText_SDate.setText(qualistart.substring(0,10));
            }else {
                mText_SDate.setText(qualistart);
            }
            if (qualiend.length() > 10){//有效止日期
                mText_EDaTe.setText(qualiend.substring(0,10));
            }else {
                mText_EDaTe.setText(qualiend);
            }
        }
    }

    /**网络请求*/
    private void clientRequest() throws Exception {
        // The wait dialog opened here is closed in onFinished.
        DZZWTools.showWaitDialog(this);
        EntityBean requestBean = new EntityBean();
        // The request bean carries only the user's ID number from the UserInfor singleton, under
        // "cardno", and is wrapped under the key "bean" as the service payload.
        requestBean.set("cardno", UserInfor.getInstance().getUsersfzh());
        EntityBean serviceBean = new EntityBean();
        serviceBean.set("bean", requestBean);
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl,
                "bbt_user_sDevCert",
                serviceBean,
                new LoadDataManager.OnRequestCallListener() {
                    @Override
                    public void onSuccess(String url, String key, Object result) {
                        // The reply can arrive after the user has left, so a finishing activity
                        // skips updating views or opening dialogs.
                        if (isFinishing())
                            return;
                        EntityBean gradeBean = (EntityBean) result;
                        if (gradeBean != null) {
                            Integer resultState = gradeBean.getInt("resultstate");
                            // Only state 1 counts as found data; any other value shows the "no
                            // data found" hint instead of the fields.
                            if (resultState == 1) {
                                clientParse(gradeBean);
                                mLayout_BB.setVisibility(View.VISIBLE);
                            }else {
                                hintDialog("没有查询到数据");
                            }
                        }
                    }

                    @Override
                    public void onFinished(String url, String key) {
                        // Passes null rather than this activity to close the wait dialog opened at
                        // the start of clientRequest.
                        DZZWTools.dismissDialog(null);
                    }

                    @Override
                    public void onError(String url, String key, Throwable ex, boolean isOnCallback) {
                        // Network failures only show a toast, so the screen stays open with its
                        // fields unfilled.
                        DZZWTools.showToast(AccountantFragmentView.this,getString(R.string.networkerror),2000);
                    }
                });
    }

    /**提示对话框*/
    private void hintDialog(String ZW){
        // Builds a hint dialog from the connection-error layout, with the given message in its
        // text view.
        View v = View.inflate(this, R.layout.dialog_connect_error, null);
        TextView text_Cancle = (TextView) v.findViewById(R.id.text_cancle_error);
        TextView textMsg = (TextView) v.findViewById(R.id.text_error);
        textMsg.setText(ZW);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the cancel button finishes the activity, and the dialog is dismissed after
                // any click handled here.
                switch (v.getId()) {
                    case R.id.text_cancle_error:
                        finish();
                        break;
                }
                DialogUtil.getInstance().dismiss();
            }
        };
        text_Cancle.setOnClickListener(onClickListener);
        // The dialog is created and managed by DialogUtil with the given size arguments, which is
        // why the click handler dismisses it through the same singleton.
        final Dialog dialog = DialogUtil.getInstance().creatAlertDialog(
                this, v, 266, 171);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // The check on a repeat count of zero reacts only to the first back event of a
                // press: it dismisses the dialog and finishes the screen. Returning false leaves
                // the key event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                    finish();
                }
                return false;
            }
        });
    }
}
