/*
 * OkHttp CookieJar that keeps cookies in memory, keyed by name, domain and path, and copies
 * persistent unexpired ones into a private SharedPreferences file. The constructor rebuilds the
 * memory map from preferences and drops expired entries. saveFromResponse updates both stores, and
 * loadForRequest returns matching cookies while pruning expired ones. Public methods synchronize
 * on the instance, and addCookie sends cookies obtained outside OkHttp through the same save path.
 */
package com.quarador.android.loaddata.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * OkHttp 的 Cookie 管理：保存服务器返回的 Cookie 并在之后的请求中带上。
 * 持久 Cookie 同时写入 SharedPreferences，下次启动时恢复；没有 context 时只保存在内存中。
 */
public class CookiesManager implements CookieJar {

    private static final String SP_NAME = "quarador_cookies";
    private static final String SEP = "|";

    private final SharedPreferences sp;
    /** key：名称@域名路径 */
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();
    /** 最近一次手动设置的原始 Set-Cookie 字符串 */
    private String lastCookieString;

    public CookiesManager(Context context) {
        sp = context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (sp != null) {
            for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
                String spKey = entry.getKey();
                // The text before the first separator is the domain; keys without a separator, or
                // that start with one, are skipped.
                int index = spKey.indexOf(SEP);
                if (index <= 0 || !(entry.getValue() instanceof String)) {
                    continue;
                }
                // Cookie.parse needs a URL, so an http URL on the stored domain lets the saved
                // Set-Cookie text be parsed against that domain.
                HttpUrl url = HttpUrl.parse("http://" + spKey.substring(0, index) + "/");
                Cookie cookie = url == null ? null : Cookie.parse(url, (String) entry.getValue());
                // Only cookies that are still valid are loaded; saveFromResponse never writes
                // session cookies to preferences.
                if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) {
                    cookies.put(cookieKey(cookie), cookie);
                }
            }
        }
    }

    private static String cookieKey(Cookie cookie) {
        // A cookie with the same name, domain and path replaces the earlier one.
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        if (list == null) {
            return;
        }
        SharedPreferences.Editor editor = sp == null ? null : sp.edit();
        for (Cookie cookie : list) {
            String key = cookieKey(cookie);
            // Every cookie, session or persistent, goes into memory.
            cookies.put(key, cookie);
            if (editor != null) {
                String spKey = cookie.domain() + SEP + key;
                // Session or already expired cookies are removed from preferences, so a server
                // that expires a cookie also clears its saved copy.
                if (cookie.persistent() && cookie.expiresAt() > System.currentTimeMillis()) {
                    editor.putString(spKey, cookie.toString());
                } else {
                    editor.remove(spKey);
                }
            }
        }
        if (editor != null) {
            // One asynchronous write per response rather than one per cookie.
            editor.apply();
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        Iterator<Cookie> iterator = cookies.values().iterator();
        while (iterator.hasNext()) {
            Cookie cookie = iterator.next();
            // Expired cookies are pruned here lazily and stay in memory until a request triggers
            // this.
            if (cookie.expiresAt() <= now) {
                iterator.remove();
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    /**
     * 手动添加 Cookie（如验证码接口用 HttpURLConnection 取得的 Set-Cookie）
     */
    public synchronized void addCookie(HttpUrl url, Cookie cookie, String cookieString) {
        // The raw string is kept even when cookie is null, so getCookieString can fall back to it.
        lastCookieString = cookieString;
        if (url != null && cookie != null) {
            List<Cookie> list = new ArrayList<>(1);
            list.add(cookie);
            saveFromResponse(url, list);
        }
    }

    /**
     * 当前保存的 Cookie，格式同请求头 Cookie：name=value; name2=value2
     */
    public synchronized String getCookieString() {
        StringBuilder builder = new StringBuilder();
        long now = System.currentTimeMillis();
        for (Cookie cookie : cookies.values()) {
            // Expired cookies are skipped here but not removed.
            if (cookie.expiresAt() > now) {
                if (builder.length() > 0) {
                    builder.append("; ");
                }
                builder.append(cookie.name()).append('=').append(cookie.value());
            }
        }
        // With no live cookie, returns the part of the raw string before the first semicolon:
        // "sid=abc; Path=/" gives "sid=abc".
        if (builder.length() == 0 && lastCookieString != null) {
            int index = lastCookieString.indexOf(';');
            return index >= 0 ? lastCookieString.substring(0, index) : lastCookieString;
        }
        return builder.toString();
    }

    public synchronized void clear() {
        cookies.clear();
        lastCookieString = null;
        if (sp != null) {
            // Clears the whole preference file, not just one domain's cookies.
            sp.edit().clear().apply();
        }
    }
}
