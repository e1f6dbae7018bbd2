package com.quarador.bymodule.utils;

public class BYContants
{
    
    public static final String BY_EXTRA_PARAMS = "EXTRA_PARAMS_TYPE";

    /**
     * Type codes 0x01 to 0x06, each distinct; a new type needs an unused value.
     */
    public static final int CLIENT_MANAGER = 0x01;
    // 需求测评
    public static final int XUQ_CEP = 0x02;
    
    public static final int PRODUCT_TPYE = 0x03; //产品
    
    public static final int COMPANY_TYPE = 0x04;
    
    public static final int TRYELIKE_TYPE = 0x05;

    public static final int PLANCONSTART_TYPE=0x06;//方案定制
}
