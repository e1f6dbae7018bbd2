/*
 * Builds a "javascript:" call string from a JS function name and an optional single string
 * argument, then runs it in a WebView. The shorter overloads pass null for the data and the
 * callback. A non-empty argument is escaped, its line breaks are turned into "</br>", and it is
 * wrapped in single quotes. loadJsMethod picks evaluateJavascript on KitKat and later, where the
 * callback gets the result. On older versions it uses loadUrl and never calls the callback.
 */
package com.quarador.android.bbt.modulebase.base.web.jspreform;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

public class PerformJsMethod {

    private static final String TAG = "PerformJsMethod";

    public interface PerformJsCallback extends ValueCallback<String> {}

    public static void jsMethod(WebView webView, String jsMethodName) {
        jsMethod(webView, jsMethodName, null);
    }

    public static void jsMethod(WebView webView, String jsMethodName, String data) {
        jsMethod(webView, jsMethodName, data, null);
    }

    /**
     * java调用js方法
     * @param webView webView
     * @param jsMethodName js名字
     * @param data 数据
     * @param callback
     */
    public static void jsMethod(WebView webView, String jsMethodName, String data, PerformJsCallback callback) {
        // A null WebView or an empty name means nothing runs, and the callback is never called.
        if (webView != null && !TextUtils.isEmpty(jsMethodName)) {
            StringBuilder completeMethod = new StringBuilder();
            completeMethod.append("javascript:")
                    .append(jsMethodName);

            if (TextUtils.isEmpty(data)) {
                // Null or empty data gives a call with no arguments. For example, "foo" becomes
                // javascript:foo().
                completeMethod.append("()");
            }else {
                // 转义反斜杠和单引号，避免数据跳出js字符串
                String escaped = data.replace("\\", "\\\\").replace("'", "\\'");
                // Backslashes are doubled before quotes are escaped, so the backslash added for a
                // quote is not doubled again. Example: data a'b followed by a newline and c
                // becomes a\'b</br>c, which gives fn('a\'b</br>c'). A CRLF pair is matched first
                // and gives one "</br>".
                String data_new = escaped.replaceAll("(\r\n|\r|\n|\n\r)", "</br>");
                completeMethod.append("('").append(data_new).append("')");
            }
            loadJsMethod(webView, completeMethod.toString(), callback);
        }
    }

    /**
     * java调用js方法
     * @param webView webView
     * @param jsMethodName js名字
     * @param data 数据
     * @param callback
     */
    @Deprecated
    public static void jsMethod2(WebView webView, String jsMethodName, String data, PerformJsCallback callback) {
        if (webView != null && !TextUtils.isEmpty(jsMethodName)) {
            StringBuilder completeMethod = new StringBuilder();
            // Adds the "$_$." prefix, so the function is called as a member of that JavaScript
            // object, not as a global.
            completeMethod.append("javascript:").append("$_$.")
                    .append(jsMethodName);

            if (TextUtils.isEmpty(data)) {
                completeMethod.append("()");
            }else {
                // 转义反斜杠和单引号，避免数据跳出js字符串
                String escaped = data.replace("\\", "\\\\").replace("'", "\\'");
                String data_new = escaped.replaceAll("(\r\n|\r|\n|\n\r)", "</br>");
                completeMethod.append("('").append(data_new).append("')");
            }
            loadJsMethod(webView, completeMethod.toString(), callback);
        }
    }

    private static void loadJsMethod(WebView webView, String jsMethod, PerformJsCallback callback) {
        if (!TextUtils.isEmpty(jsMethod)) {
            // evaluateJavascript first exists at KitKat. Before that, the "javascript:" URL is run
            // through loadUrl, with no result returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (webView != null) {
                    webView.evaluateJavascript(jsMethod, callback);
                }
            } else {
                if (webView != null) {
                    webView.loadUrl(jsMethod);
                }
            }
        }
    }

}
