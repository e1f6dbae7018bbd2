// Stand-in for the Weex engine: a page instance; rendering reports an empty view and success, script events are recorded, module methods are called by name.
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class WXSDKInstance {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final Context mContext;
    private final String mInstanceId;
    private final Map<String, WXModule> mModules = new LinkedHashMap<>();
    private final List<Map.Entry<String, Map<String, Object>>> mGlobalEvents = new ArrayList<>();
    private IWXRenderListener mRenderListener;
    private String mBundleUrl;
    private View mRootView;
    private boolean mDestroyed;

    public WXSDKInstance(Context context) {
        mContext = context;
        mInstanceId = String.valueOf(NEXT_ID.getAndIncrement());
    }

    public Context getContext() {
        return mContext;
    }

    public String getInstanceId() {
        return mInstanceId;
    }

    public String getBundleUrl() {
        return mBundleUrl;
    }

    public View getContainerView() {
        return mRootView;
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        mRenderListener = listener;
    }

    public void render(String template) {
        render(null, template, null, null, WXRenderStrategy.APPEND_ASYNC);
    }

    /**
     * The template is never run: any non-blank text counts as rendered and yields one empty
     * FrameLayout, while a blank one gives onException; options, init data and strategy are
     * ignored.
     */
    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        if (template == null || template.trim().length() == 0) {
            reportException("wx_render_error", "empty template for page " + pageName);
        } else {
            reportRendered();
        }
    }

    /** Nothing is downloaded: a non-empty url renders the empty page. */
    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        mBundleUrl = url;
        if (url == null || url.trim().length() == 0) {
            reportException("wx_render_error", "empty bundle url for page " + pageName);
        } else {
            reportRendered();
        }
    }

    /**
     * The new data is ignored; unlike Weex nothing is re-rendered, and the listener only hears
     * onRefreshSuccess with the screen size.
     */
    public void refreshInstance(String jsonData) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mRenderListener != null) {
                    int[] size = screenSize();
                    mRenderListener.onRefreshSuccess(WXSDKInstance.this, size[0], size[1]);
                }
            }
        });
    }

    private void reportRendered() {
        post(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed || mRenderListener == null) {
                    return;
                }
                mRootView = new FrameLayout(mContext);
                mRenderListener.onViewCreated(WXSDKInstance.this, mRootView);
                int[] size = screenSize();
                // Reports the display's full width and height rather than a laid-out page size,
                // since nothing is laid out here.
                mRenderListener.onRenderSuccess(WXSDKInstance.this, size[0], size[1]);
            }
        });
    }

    private void reportException(final String errCode, final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mRenderListener != null) {
                    mRenderListener.onException(WXSDKInstance.this, errCode, msg);
                }
            }
        });
    }

    private void post(Runnable runnable) {
        WXSDKManager.getInstance().postOnUiThread(runnable, 0);
    }

    private int[] screenSize() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /** Sends an event to the page's script; here it is only recorded (see getGlobalEvents). */
    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        Map<String, Object> copy = params == null ? null : new LinkedHashMap<>(params);
        synchronized (mGlobalEvents) {
            mGlobalEvents.add(new AbstractMap.SimpleEntry<>(eventName, copy));
        }
    }

    public List<Map.Entry<String, Map<String, Object>>> getGlobalEvents() {
        synchronized (mGlobalEvents) {
            return Collections.unmodifiableList(new ArrayList<>(mGlobalEvents));
        }
    }

    /** The module a script of this page would call by that name, created on first use from the registered class. */
    public WXModule getModule(String name) {
        WXModule module = mModules.get(name);
        if (module == null) {
            Class<? extends WXModule> clazz = WXSDKEngine.getModuleClass(name);
            if (clazz == null) {
                return null;
            }
            try {
                module = clazz.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create module " + name, e);
            }
            module.mWXSDKInstance = this;
            mModules.put(name, module);
        }
        return module;
    }

    /**
     * Calls a registered module's @JSMethod (by its alias or Java name) with the arguments a page's
     * script would pass: strings, numbers, booleans, JSCallbacks, lists and maps (a map or list
     * given for a String parameter is passed as JSON text). Returns what the method returns.
     */
    public Object callModuleMethod(String moduleName, String methodName, Object... args) {
        WXModule module = getModule(moduleName);
        if (module == null) {
            throw new IllegalArgumentException("no module registered as " + moduleName);
        }
        Object[] given = args == null ? new Object[0] : args;
        for (java.lang.reflect.Method m : module.getClass().getMethods()) {
            com.taobao.weex.annotation.JSMethod js = m.getAnnotation(com.taobao.weex.annotation.JSMethod.class);
            String name = js == null ? null : ("_".equals(js.alias()) ? m.getName() : js.alias());
            if (!methodName.equals(name) || m.getParameterTypes().length != given.length) {
                continue;
            }
            Object[] call = new Object[given.length];
            for (int i = 0; i < given.length; i++) {
                Class<?> type = m.getParameterTypes()[i];
                Object a = given[i];
                call[i] = a == null || type.isInstance(a) ? a : type == String.class
                        ? com.alibaba.fastjson.JSON.toJSONString(a)
                        : com.alibaba.fastjson.util.TypeUtils.cast(a, m.getGenericParameterTypes()[i], com.alibaba.fastjson.parser.ParserConfig.getGlobalInstance());
            }
            try {
                return m.invoke(module, call);
            } catch (java.lang.reflect.InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("module " + moduleName + " has no @JSMethod " + methodName + " taking " + given.length + " arguments");
    }

    public void onActivityCreate() {
        for (WXModule m : modules()) m.onActivityCreate();
    }

    public void onActivityStart() {
        for (WXModule m : modules()) m.onActivityStart();
    }

    public void onActivityResume() {
        for (WXModule m : modules()) m.onActivityResume();
    }

    public void onActivityPause() {
        for (WXModule m : modules()) m.onActivityPause();
    }

    public void onActivityStop() {
        for (WXModule m : modules()) m.onActivityStop();
    }

    public void onActivityDestroy() {
        for (WXModule m : modules()) m.onActivityDestroy();
        mModules.clear();
        mDestroyed = true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WXModule m : modules()) m.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (WXModule m : modules()) m.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** True when a module handled the back key. */
    public boolean onBackPressed() {
        boolean handled = false;
        for (WXModule m : modules()) handled |= m.onActivityBack();
        return handled;
    }

    public void destroy() {
        onActivityDestroy();
        mRenderListener = null;
    }

    private List<WXModule> modules() {
        return new ArrayList<>(mModules.values());
    }
}
