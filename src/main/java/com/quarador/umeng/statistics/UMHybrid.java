/*
 * Singleton bridge that turns statistics commands embedded in WebView urls into MobclickAgent
 * calls. execute ignores urls without the prefix, parses the rest as a JSON object, and dispatches
 * on functionName with the arguments array. Malformed JSON and unknown names are only logged.
 * Event calls need a context, which comes from the stored application context or else from the
 * WebView.
 */
package com.quarador.umeng.statistics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5 页面的统计桥：页面通过加载 "umeng:" 开头的地址发出统计命令，地址(已解码)形如
 * umeng:{"functionName":"onEvent","arguments":["eventId"]}，这里解析后交给 MobclickAgent。
 * 其它地址忽略。
 */
public class UMHybrid {

    private static final String TAG = "UMHybrid";
    private static final String PREFIX = "umeng:";

    /**
     * Created by the first getInstance call and kept for the process.
     */
    private static UMHybrid sInstance;
    private Context mContext;

    private UMHybrid(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    public static synchronized UMHybrid getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UMHybrid(context);
        } else if (sInstance.mContext == null && context != null) {
            sInstance.mContext = context.getApplicationContext();
        }
        return sInstance;
    }

    public void execute(String url, WebView webView) {
        if (TextUtils.isEmpty(url) || !url.startsWith(PREFIX)) {
            return;
        }
        JSONObject command;
        try {
            // The text after "umeng:" must already be decoded JSON; a percent-encoded url fails
            // here and is only logged.
            command = new JSONObject(url.substring(PREFIX.length()));
        } catch (JSONException e) {
            Log.w(TAG, "bad statistics command: " + url);
            return;
        }
        String function = command.optString("functionName");
        JSONArray args = command.optJSONArray("arguments");
        // A missing array becomes empty, so optString(0) gives "" instead of throwing.
        if (args == null) {
            args = new JSONArray();
        }
        // Only onEvent uses this context; the page and profile calls don't need one.
        Context context = mContext != null ? mContext : (webView != null ? webView.getContext() : null);
        if ("onEvent".equals(function) || "onEventWithLabel".equals(function)
                || "onEventWithParameters".equals(function) || "onEventWithCounter".equals(function)) {
            // 标签、参数和计数在此统计版本中不单独上报，只记事件 id
            String eventId = args.optString(0);
            // With no event id or no context, nothing is recorded.
            if (!TextUtils.isEmpty(eventId) && context != null) {
                MobclickAgent.onEvent(context, eventId);
            }
        } else if ("onPageBegin".equals(function) || "onPageStart".equals(function)) {
            MobclickAgent.onPageStart(args.optString(0));
        } else if ("onPageEnd".equals(function)) {
            MobclickAgent.onPageEnd(args.optString(0));
        } else if ("profileSignInWithPUID".equals(function) || "onProfileSignIn".equals(function)) {
            // 带渠道时参数为 [provider, puid]
            MobclickAgent.onProfileSignIn(args.length() > 1 ? args.optString(1) : args.optString(0));
        } else if ("profileSignOff".equals(function) || "onProfileSignOff".equals(function)) {
            MobclickAgent.onProfileSignOff();
        } else {
            Log.w(TAG, "unsupported statistics command: " + function);
        }
    }
}
