package com.quarador.common.router;

/**
 * 页面路由地址
 */
public class RouterPage {
    //客服服务管理
    public static final String ClientManageActivity2 = "/bymodule/ClientManageActivity2";
    //补员招聘
    public static final String BYZPActivity = "/bymodule/BYZPActivity";

}
