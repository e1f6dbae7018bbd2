/*
 * Drives a screen that opens phone-number quick login. It checks the number, asks the remote
 * service for an SMS code, then sends the number and code together. Both requests go through
 * LoadDataManager with the identity number from the UserInfor singleton, and their callbacks lock
 * and unlock view controls and a loading state. After a confirm reply with resultstate 1, the
 * stored phone and login flag may be updated, the view is refreshed, and the reply's points fields
 * choose between a points dialog, a toast, or closing. loginPhone builds the success message from
 * the same singleton.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo;

import android.text.Html;
import android.text.TextUtils;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.vip.myintegral.MyIntegralDialogUtil;
import com.quarador.android.byjk.utils.PhoneUtils;
import com.quarador.common.datasource.remote.LoadDataManager;

/**
 * The view takes UI updates; the activity supplies toasts, string resources and the dialog
 * context.
 */
public class OpenLoginPresenter implements PersonalInfoContract.OpenPresenters {
    private PersonalInfoContract.OpenLoginView mView;
    private OpenLoginActivity mCxt;

    public OpenLoginPresenter(PersonalInfoContract.OpenLoginView view, OpenLoginActivity act) {
        mView = view;
        mCxt = act;
    }

    @Override
    public void init() {
        mView.setPhoneHint("手机号码");
        mView.setCodeHint("短信验证码");
        mView.setTitle("开通快捷登录");
        mView.setRightText("跳过");
    }

    /**
     * Returns true only for a non-empty string that PhoneUtils accepts; each failure shows its own
     * toast, so callers only need to return.
     */
    private boolean isPass(String params) {
        if (TextUtils.isEmpty(params)) {
            mCxt.showToast(mCxt.getString(R.string.phonenum_isnull));
            return false;
        } else if (!PhoneUtils.isPhoneNumber(params)) {//验证手机号
            mCxt.showToast(mCxt.getString(R.string.txsjh));
            return false;
        }
        return true;
    }

    @Override
    public void toGetCode(String phone) {
        if (!isPass(phone)) {
            return;
        }
        // The inner bean holds the request fields and is wrapped under the key "bean", the same
        // shape both service calls send.
        final EntityBean bean = new EntityBean();
        bean.set("checktype", "3");
        bean.set("mobile", phone);
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        EntityBean reqBean = new EntityBean();
        reqBean.set("bean", bean);
        // The code button is disabled before the call; onError restores it through setVftoNorm,
        // and on success parseMolieCode either starts the view's timer or restores it.
        mView.setCodeBtnStatus(false, mCxt.getString(R.string.getmoblieconfrimcode), "#666666");
        mView.isLoading(true);
        // onFinished always clears the loading state. An exception from the cast or from reading
        // the reply is printed and not rethrown.
        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_login_sMobileCheckMsgCode", reqBean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    String resultdesc =bean.getString("resultdesc");
                    mCxt.showToast(resultdesc);
                    parseMolieCode(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished(String key, String service) {
                mView.isLoading(false);
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                mView.setVftoNorm();
                mCxt.showToast(mCxt.getString(R.string.nonetwork));
            }
        });
    }

    /**
     * The timer starts only when resultstate is 1 and result.issuccess is "1". For example,
     * resultstate 1 with issuccess "0", or resultstate 0, calls setVftoNorm.
     */
    private void parseMolieCode(EntityBean result){
        int resultstate = result.getInt("resultstate");
        if (resultstate == 1) {
            EntityBean bean = result.getBean("result");
            boolean success = bean.getString("issuccess").equals("1");
            if (success) {
                mView.getTimer().start();
            } else {
                mView.setVftoNorm();
            }
        } else {
            mView.setVftoNorm();
        }
    }

    @Override
    public void confirm(String phone, String code) {
        // An invalid phone ends here after isPass's toast; an empty code shows a toast and returns
        // before any request is sent.
        if (isPass(phone)) {
            if (TextUtils.isEmpty(code)) {
                mCxt.showToast(mCxt.getString(R.string.singlecode_isnull));
                return;
            }
            EntityBean changeBean = new EntityBean();
            changeBean.set("cardno", UserInfor.getInstance().getUsersfzh());
            changeBean.set("mobile", phone);
            changeBean.set("mobilecode", code);
            EntityBean reqBean = new EntityBean();
            reqBean.set("bean", changeBean);
            // The confirm button stays disabled for the whole request and is re-enabled in
            // onFinished, whatever the outcome.
            mView.setConfrimBtnState(false);
            mView.isLoading(true);
            LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_login_openPersonMobileLogin", reqBean, new LoadDataManager.OnRequestCallListener() {
                @Override
                public void onSuccess(String key, String service, Object result) {
                    try {
                        EntityBean resultBean = (EntityBean) result;
                        String desc = resultBean.getString("resultdesc");
                        mCxt.showToast(desc);
                        parseConfirm(resultBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinished(String key, String service) {
                   mView.setConfrimBtnState(true);
                   mView.isLoading(false);
                }

                @Override
                public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                    mCxt.showToast(mCxt.getString(R.string.nonetwork));
                }
            });
        }
    }

    /**
     * Only resultstate 1 is acted on. The singleton's phone and flag change only when
     * isopenmobilelogin is "1", but updateContentState and parseIntegral run in both cases, and
     * isopenmobile tells close which case applied.
     */
    private void parseConfirm(EntityBean resultBean){
        int resultstate = resultBean.getInt("resultstate");
        boolean isopenmobile = false;
        if (resultstate == 1) {
            EntityBean bean = resultBean.getBean("result");
            String isopenmobilelogin = bean.getString("isopenmobilelogin");
            if (isopenmobilelogin.equals("1")) {
                UserInfor.getInstance().setUserphone(bean.getString("userphone"));
                UserInfor.getInstance().setIsopenmobilelogin(isopenmobilelogin);
                isopenmobile = true;
            }
            mView.updateContentState();
            parseIntegral(bean,isopenmobile);
        }
    }

    /**
     * infostate "1" shows the points dialog with acquiredscore and remindwords, and "0" only shows
     * remindwords as a toast. Any other value, null included, closes the view; for example,
     * infostate null with isopenmobile true calls close(true).
     */
    private void parseIntegral(EntityBean integral,boolean isopenmobile){
        String infostate = integral.getString("infostate");//积分弹窗
        String acquiredscore = integral.getString("acquiredscore");//获得的积分
        String remindwords = integral.getString("remindwords");//操作结果提示语
        if (infostate != null && infostate.equals("1")) {
            //积分弹窗
            MyIntegralDialogUtil.showIntegralDailog(mCxt, acquiredscore, remindwords, mView.getFrom());
        } else if (infostate != null && infostate.equals("0")) {
            //toast,不是弹窗
            mCxt.showToast(remindwords);
        } else {
            mView.close(isopenmobile);
        }
    }

    @Override
    public void loginPhone() {
        // The account label uses the identity number and falls back to the user name when that
        // number is empty.
        String usersfzh = UserInfor.getInstance().getUsersfzh();
        String userName = UserInfor.getInstance().getUserName();
        String tips;
        if (TextUtils.isEmpty(usersfzh)) {
            tips = "用户账号：" + userName;
        } else {
            tips = "用户账号：" + usersfzh;
        }
        final String phonenum = "手机号" + UserInfor.getInstance().getUserphone() + "可以登录保易健康";
        // Html.fromHtml turns the br tags into line breaks and colors the account label.
        mView.setLoginPhone(Html.fromHtml("您已成功开通快捷登录方式<br><font color='#ff9900'>" + tips + "</font><br>" + phonenum));
    }
}
