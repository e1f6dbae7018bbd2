/*
 * Carries the reply sent back to a web page: a status code, a message text, the parameters of the
 * message being answered and the result value, all behind plain getters and setters.
 */
package com.h5.actioniml.result;

/**
 * 回给网页的结果：code（JSWebValue.SUCCESS/FAIL）、msg、原消息 params 和结果 result
 */
public class ResultData {

    private int code;
    private String msg;
    /**
     * Typed as Object, so any value can be stored here; the class does not check what kind.
     */
    private Object params;
    private Object result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getParams() {
        return params;
    }

    public void setParams(Object params) {
        this.params = params;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
