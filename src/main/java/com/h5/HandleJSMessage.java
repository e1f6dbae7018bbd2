/*
 * Dispatches JSON messages from a web page to native action classes. handle parses the text into a
 * JsMessage holding action, callback and data, then HandleAction looks for an exact key match in
 * the action map, creates a new instance of that class and runs it against the WebView and
 * activity. The map starts empty and is filled through getActionMap before messages arrive.
 * destroy tears down the WebView and drops the activity reference.
 */
package com.h5;

import android.os.Handler;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solmera.app.QuaradorWeexFatherActivity;

import java.util.HashMap;
import java.util.Map;

public class HandleJSMessage {
    private QuaradorWeexFatherActivity mContext;
    private WebView mWebView;
    private Map<String, Class<? extends JsAction>> mActionMap;
    private JsAction mJsAction;
    private String jsCallback;
    private Handler handler;

    /**
     * 通过Map的通信方式要提前配置
     */
    public HandleJSMessage(QuaradorWeexFatherActivity context, WebView webView) {
        mContext = context;
        mWebView = webView;
        // Handler() binds to the Looper of the thread running this constructor, so replies that
        // actions post through it run on that thread.
        handler = new Handler();
        mActionMap = new HashMap<>();
    }

    boolean handle(String jsonStr) {
        boolean result = false;
        JsMessage jsMessage = new JsMessage();
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        // If parsing gives null, every message field stays null and handle returns false.
        if (jsonObject != null) {
            jsMessage.setAction(jsonObject.getString("action"));
            jsMessage.setCallback(jsonObject.getString("callback"));
            jsMessage.setData(jsonObject.getJSONObject("data"));
        }
        jsCallback = jsMessage.getCallback();
        if (jsMessage.getAction() != null)
            result = HandleAction(jsMessage, mActionMap);
        return result;
    }

    private boolean HandleAction(JsMessage jsMessage, Map<String, Class<? extends JsAction>> map) {
        boolean result = false;
        for (String mapAction : map.keySet()) {
            if (mapAction.equals(jsMessage.getAction())) {
                try {
                    // A fresh instance is made per message via the no-argument constructor, and
                    // any exception is printed and swallowed.
                    mJsAction = map.get(mapAction).newInstance();
                    if (mJsAction != null) {
                        mJsAction.setHandler(handler);
                        mJsAction.handleAction(mWebView, mContext, jsMessage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // True means a key matched, not that the action succeeded.
                result = true;
                break;
            }
        }
        return result;
    }

    public Map<String, Class<? extends JsAction>> getActionMap() {
        return mActionMap;
    }

    public void destroy() {
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        if (mContext != null) {
            mContext = null;
        }
    }
}
