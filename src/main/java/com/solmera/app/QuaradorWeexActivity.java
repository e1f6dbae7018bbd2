/*
 * Activity that hosts one Weex page. onCreate sets the layout, tints the status bar from
 * "themeColor", reads "bundleUrl" and renders. renderPage builds a new WXSDKInstance each time,
 * passes string, number and boolean extras as options, and either renders by url or reads the
 * script text itself. The view it produces replaces the container's children in onViewCreated.
 * Lifecycle, activity results, permission results and back presses are forwarded to the current
 * instance, and refreshWeex destroys it and renders again.
 */
package com.solmera.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.quarador.longriseweexlibrary.R;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Weex 页面容器。页面地址在 extra "bundleUrl"：http(s) 地址直接加载；否则是相对路径，
 * 先在 extra "RootDir"（解压后的 Weex 资源目录）下找，再到 assets 里找。
 * extra "data" 作为页面初始数据，其余字符串 extra 作为页面参数传给页面。
 */
public class QuaradorWeexActivity extends QuaradorWeexFatherActivity {

    /**
     * Holds the single rendered Weex view.
     */
    protected FrameLayout mContainer;
    protected String mBundleUrl;
    private OnWeexCallBackListener onWeexCallBackListener;
    /**
     * False until the first onResume, so the page's initial display does not fire the callback.
     */
    private boolean mResumedOnce;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quarador_weex);
        mContainer = findViewById(R.id.weex_container);
        applyThemeColor(getIntent().getStringExtra("themeColor"));
        mBundleUrl = getIntent().getStringExtra("bundleUrl");
        renderPage();
    }

    private void applyThemeColor(String themeColor) {
        // setStatusBarColor exists only from API 21; older systems keep their default bar.
        if (TextUtils.isEmpty(themeColor) || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        try {
            getWindow().setStatusBarColor(Color.parseColor(themeColor));
        } catch (IllegalArgumentException e) {
            // 颜色格式不对时保持默认
        }
    }

    /**
     * 创建新的 Weex 实例并渲染 mBundleUrl
     */
    protected void renderPage() {
        // A new instance on every render; the one it replaces must already be destroyed, as
        // refreshWeex does.
        mWXSDKInstance = new WXSDKInstance(this);
        // Registers this activity so that onViewCreated receives the rendered view.
        mWXSDKInstance.registerRenderListener(this);
        String url = mBundleUrl == null ? "" : mBundleUrl;
        // Text after the last slash, so "pages/home/index.js" gives "index.js" and a url without a
        // slash is used whole.
        String pageName = url.substring(url.lastIndexOf('/') + 1);
        Map<String, Object> options = new HashMap<>();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // Only simple values are kept because the options are handed to the page script;
                // parcelables, arrays and bundles are dropped.
                if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                    options.put(key, value);
                }
            }
        }
        // Put after the extras so that the page sees "" rather than a missing key when no url was
        // given.
        options.put("bundleUrl", url);
        String initData = getIntent().getStringExtra("data");
        if (TextUtils.isEmpty(initData)) {
            // An empty "data" extra is passed as null, the same as no extra at all.
            initData = null;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            mWXSDKInstance.renderByUrl(pageName, url, options, initData, WXRenderStrategy.APPEND_ASYNC);
        } else {
            mWXSDKInstance.render(pageName, loadLocalBundle(url), options, initData, WXRenderStrategy.APPEND_ASYNC);
        }
    }

    /**
     * 读取本地的页面脚本，找不到时返回空串（渲染会报异常）
     */
    protected String loadLocalBundle(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        InputStream in = null;
        try {
            String rootDir = getIntent().getStringExtra("RootDir");
            File file = path.startsWith("file://") ? new File(path.substring(7))
                    : (rootDir != null ? new File(rootDir, path) : new File(path));
            if (file.isFile()) {
                in = new FileInputStream(file);
            } else {
                in = getAssets().open(path);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 重新加载当前页面（如 Weex 资源包更新之后）
     */
    public void refreshWeex() {
        if (mWXSDKInstance != null) {
            // The old instance is destroyed before renderPage replaces it, so two instances never
            // run at once.
            mWXSDKInstance.destroy();
        }
        if (mContainer != null) {
            // Removes the old view at once instead of waiting for onViewCreated.
            mContainer.removeAllViews();
        }
        renderPage();
    }

    public void setOnWeexCallBackListener(OnWeexCallBackListener listener) {
        this.onWeexCallBackListener = listener;
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        super.onViewCreated(instance, view);
        if (mContainer != null && view != null) {
            // Clearing first means a re-render replaces the page view instead of stacking a second
            // one.
            mContainer.removeAllViews();
            mContainer.addView(view);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityResume();
        }
        // 从其它页面返回时通知页面
        if (mResumedOnce && onWeexCallBackListener != null) {
            // Fires on every resume after the first, including a return from another app.
            onWeexCallBackListener.onCallBack();
        }
        mResumedOnce = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.destroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The page handles back first; only when it returns false does the activity close as
        // usual.
        if (mWXSDKInstance != null && mWXSDKInstance.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
