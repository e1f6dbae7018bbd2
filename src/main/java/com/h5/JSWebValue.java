/*
 * Shared reply codes: 1 with 成功 marks success, 0 with 失败 marks failure.
 */
package com.h5;

public class JSWebValue {
    /**
     * 成功业务
     */
    public static final String SUCCESS_MSG = "成功";
    /**
     * 失败业务
     */
    public static final String FAIL_MSG = "失败";
    /**
     * 成功业务
     */
    public static final int SUCCESS = 1;
    /**
     * 失败业务
     */
    public static final int FAIL = 0;
}
