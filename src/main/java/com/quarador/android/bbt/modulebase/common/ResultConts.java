/*
 * Result codes (0 failed, 1 ok) and JSON key names matching the server's responses.
 */
package com.quarador.android.bbt.modulebase.common;

/**
 * desc   : json结果(与服务器结果一致的常量值)
 */

public class ResultConts {

    public static final int RESULT_FAILED = 0;// 失败
    public static final int RESULT_OK = 1;// 成功

    public static final String RESULT_STATE = "resultstate";
    public static final String RESULT_DESC = "resultdesc";
    public static final String RESULT = "result";
}
