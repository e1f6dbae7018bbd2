/*
 * Holds two flags, isWxPaySuccess for the payment outcome and isClosePage for whether the page
 * should close, and both stay false until set.
 */
package com.quarador.common.eventbean;

public class PayEventBean {
    private boolean isWxPaySuccess;//微信支付是否成功
    private boolean isClosePage;//是否关闭页面

    public boolean isWxPaySuccess() {
        return isWxPaySuccess;
    }

    public void setWxPaySuccess(boolean wxPaySuccess) {
        isWxPaySuccess = wxPaySuccess;
    }

    public boolean isClosePage() {
        return isClosePage;
    }

    public void setClosePage(boolean closePage) {
        isClosePage = closePage;
    }
}
