package com.quarador.android.bbt.modulemedia.common;

/**
 * ResultCode 常量
 */
public class ResultCodeConts {
    /**
     * 用于 Activity Finish 判断条件
     */
    public static final String RESULT_CODE_ACTIVITY = "result_code_activity";
}
