/*
 * Holds one message that a web page sends through JS: an action name, a callback name and a data
 * object, each kept as given behind plain getters and setters with no checks.
 */
package com.h5;

import com.alibaba.fastjson.JSONObject;

/**
 * 网页通过 JS 发来的消息：{"action":..., "callback":..., "data":{...}}
 */
public class JsMessage {

    private String action;
    private String callback;
    /**
     * Stays null when the message carries no data object.
     */
    private JSONObject data;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
