// Stand-in for the Alipay SDK: result of an H5 payment intercept.
package com.alipay.sdk.util;

public class H5PayResultModel {

    private String resultCode = "6001";
    private String returnUrl = "";

    public String getResultCode() {
        return resultCode;
    }

    public String getReturnUrl() {
        return returnUrl;
    }
}
