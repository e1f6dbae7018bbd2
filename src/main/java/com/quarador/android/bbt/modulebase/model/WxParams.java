package com.quarador.android.bbt.modulebase.model;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat pay order as the H5 page hands it over (JSON).
 */
public class WxParams {

    public String appid;
    public String partnerid;
    public String prepayid;
    @SerializedName("package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
}
