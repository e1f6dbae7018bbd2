/*
 * Drives the account-and-security screen: it fills the view from the UserInfor singleton, routes
 * taps to other screens or to WeChat binding dialogs, and refreshes the view when those screens
 * return. Request codes tie the two halves together: jumpPhone uses 0x04 and jumpRunLogin 0x0c,
 * and onActivityResult matches those codes, plus REQUEST_CODE, to update the phone line or the
 * mobile-login line, or to exit. WeChat status counts as bound for any value other than null or
 * "0". Binding goes out through the WeChat SDK; unbinding goes through a server call that then
 * writes "0" back into UserInfor.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.app.BYJKAppLike;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.aboutme.SecurityActivity;
import com.quarador.android.byjk.plugins.aboutme.personalInfo.change.BundlePhoneActivity;
import com.quarador.android.byjk.plugins.login.ChangePasswordActivity;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.AppUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

public class SecurityPresenter implements PersonalInfoContract.SecurPresenters {

    private static final String TAG = "SecurityPresenter";

    /**
     * Request code 0x64 (100); a result under it whose boolean extra "key" is true makes the view
     * exit.
     */
    public static final int REQUEST_CODE = 0x64;

    private PersonalInfoContract.SecurView mSecView;
    /**
     * The activity also serves as the Context for inflating layouts, reading strings and showing
     * toasts.
     */
    private SecurityActivity mCxt;

    public SecurityPresenter(PersonalInfoContract.SecurView view, SecurityActivity act) {
        this.mSecView = view;
        this.mCxt = act;
    }

    @Override
    public void init() {
        UserInfor userInfor = UserInfor.getInstance();
        mSecView.setTitle("账号与安全");
        mSecView.phoneBundle(userInfor.getUserphone());
        String wechartStatus = userInfor.getWenxinstatus();
        // A null or "0" status means unbound, so the view gets an empty nickname; any other status
        // shows the stored WeChat nickname.
        mSecView.wechatBundle(wechartStatus != null && !wechartStatus.equals("0") ? userInfor.getWeixinnickname() : "");
        String login = userInfor.getIsopenmobilelogin();
        // The phone argument is empty here; only a successful return from the mobile-login screen
        // passes the user's phone. Only the value "1" counts as opened, and null or anything else
        // shows the not-opened label.
        mSecView.runLoginPhone("", login != null && login.equals("1") ? "已开通" : "未开通");
    }

    @Override
    public void jumpPassword() {
        mSecView.toJump(ChangePasswordActivity.class);
    }

    @Override
    public void jumpPhone() {
        Intent intent = new Intent(mCxt, BundlePhoneActivity.class);
        intent.putExtra("EXTRA_IS_FROM", true);
        // 0x04 is the request code that onActivityResult checks before refreshing the phone line.
        mSecView.startActivityForR(intent, 0x04);
    }

    @Override
    public void wechatBundle() {
        weChartBundleDialog();
    }

    @Override
    public void jumpRunLogin() {
        // 0xc is the same value as the 0x0c case in onActivityResult.
        mSecView.startActivityForR(0xc, OpenLoginActivity.class);
    }

    @Override
    public void close() {
        mSecView.colse();
    }

    @Override
    public void creataDilaog() {
        View v = View.inflate(mCxt, R.layout.dialog_share_success, null);
        TextView textMsg = (TextView) v.findViewById(R.id.dialog_share_success_textview);
        textMsg.setText(mCxt.getString(R.string.wechart_bundle_success));
        // The dialog is 266 by 126 dp; see creatAlertDialog for how the height is scaled.
        creatAlertDialog(mCxt, v, 266, 126);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0x04:
                if (data != null && data.getBooleanExtra("key", false)) {
                    mSecView.phoneBundle(UserInfor.getInstance().getUserphone());
                }
                break;
            case 0x0c:
                if (data != null && data.getBooleanExtra("key", false)) {
                    // The phone comes from UserInfor, not from the returned intent.
                    mSecView.runLoginPhone(UserInfor.getInstance().getUserphone(), "已开通");
                }
                break;
            case REQUEST_CODE:
                if (data != null && data.getBooleanExtra("key", false)) {
                    mSecView.exit();
                }
                break;
        }
    }

    private void weChartBundleDialog() {
        View v = View.inflate(mCxt, R.layout.dialog_wechartbundle, null);
        TextView text_Cancle = (TextView) v.findViewById(R.id.text_setcancle);
        TextView text_Confirm = (TextView) v.findViewById(R.id.text_setconfirm);
        TextView hint = (TextView) v.findViewById(R.id.textwehint);
        // The status is read once and captured as final, so the confirm action follows the state
        // at the time the dialog was built, even if UserInfor changes while it is open.
        final String wechartStatus = UserInfor.getInstance().getWenxinstatus();
        hint.setText(wechartStatus != null && !wechartStatus.equals("0") ? mCxt.getString(R.string.is_unbundle_wechart)
                : mCxt.getString(R.string.is_bundle_wechart));

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only confirm has a case; cancel falls straight through to the dismiss below,
                // which runs for both buttons.
                switch (v.getId()) {
                    case R.id.text_setconfirm:
                        if (wechartStatus != null && !wechartStatus.equals("0")) {
                            weChartUnBundle();
                        } else {
                            wechartBundle();
                        }
                        break;
                }
                DialogUtil.getInstance().dismiss();
            }
        };

        text_Cancle.setOnClickListener(onClickListener);
        text_Confirm.setOnClickListener(onClickListener);

        DialogUtil.getInstance().creatAlertDialog(mCxt, v, 266, 171);
    }

    /**
     * 微信绑定
     */
    private void wechartBundle() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        // sendReq returns false when the request could not be handed to WeChat; only that failure
        // is reported here, since the authorization result does not come back through this method.
        boolean result = BYJKAppLike.mIWXAPI.sendReq(req);
        if (!result) {
            mCxt.showToast(mCxt.getString(R.string.wechart_bundle_failed));
        }
    }

    private void weChartUnBundle() {
        // The server receives the user id and the getUsersfzh value, wrapped under a "bean" key in
        // the outer request.
        EntityBean bean = new EntityBean();
        bean.set("userid", UserInfor.getInstance().getUserid());
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        EntityBean reqBean = new EntityBean();
        reqBean.set("bean", bean);
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_user_uWxUnbind", reqBean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                EntityBean resultBean = (EntityBean) result;
                // Only resultstate 1 means the server unbound WeChat; otherwise its description is shown.
                if (resultBean.getInt("resultstate") != 1) {
                    mCxt.showToast(resultBean.getString("resultdesc"));
                    return;
                }
                // The view, the local status and the success dialog change only after the server
                // reports success. Writing "0" makes the next dialog offer binding and makes init
                // show no nickname.
                mSecView.wechatBundle(mCxt.getString(R.string.none_bundle));
                UserInfor.getInstance().setWenxinstatus("0");
                View v = View.inflate(mCxt, R.layout.dialog_share_success, null);
                TextView textMsg = (TextView) v.findViewById(R.id.dialog_share_success_textview);
                textMsg.setText(mCxt.getString(R.string.wechart_unbundle_success));
                creatAlertDialog(mCxt, v, 266, 126);
            }

            @Override
            public void onFinished(String key, String service) {

            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                // Transport failures show a generic network error, and the local WeChat status
                // stays unchanged.
                mCxt.showToast(mCxt.getString(R.string.networkerr));
            }
        });
    }

    /**
     * Builds and shows a horizontally centred dialog sized in dp. The height gets 3 dp added, is
     * converted to px, then is multiplied by 4 and divided by 3 in integer math. For example, if
     * dip2px(129) gave 258, lp.height would be 258*4/3 = 344.
     */
    private void creatAlertDialog(Context context, View view, int width, int height) {
        Dialog mDialog = new Dialog(context);
        mDialog.show();
        int widthPx = AppUtil.dip2px(width);
        int heightPx = AppUtil.dip2px(height + 3);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setContentView(view);
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);
        lp.width = widthPx;
        lp.height = heightPx * 4 / 3;
        dialogWindow.setAttributes(lp);
        mDialog.setCanceledOnTouchOutside(true);
    }
}
