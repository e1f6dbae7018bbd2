// Stand-in for the Weex engine: no script engine; records initialization and the registered modules/components.
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.appfram.navigator.IActivityNavBarSetter;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> MODULES = new LinkedHashMap<>();
    private static final Map<String, Class<? extends WXComponent>> COMPONENTS = new LinkedHashMap<>();
    private static final Map<String, Object> CUSTOM_OPTIONS = new LinkedHashMap<>();
    private static volatile boolean sInitialized;
    private static int sReloadCount;

    public static synchronized void addCustomOptions(String key, String value) {
        CUSTOM_OPTIONS.put(key, value);
    }

    /**
     * Only stores the application and config and sets the flag at once; unlike the Weex engine, no
     * script framework is loaded, so isInitialized never waits on one.
     */
    public static synchronized void initialize(Application application, InitConfig config) {
        WXEnvironment.sApplication = application;
        WXSDKManager.getInstance().setInitConfig(config);
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    /** A later registration under the same name replaces the earlier one, as re-running app init does. */
    public static synchronized boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) throws WXException {
        if (moduleName == null || moduleName.length() == 0 || moduleClass == null) {
            throw new WXException("invalid module registration: " + moduleName);
        }
        // Only recorded for getModuleClass and getModules; no method list is handed to a script
        // engine as Weex does.
        MODULES.put(moduleName, moduleClass);
        return true;
    }

    public static synchronized boolean registerComponent(String type, Class<? extends WXComponent> componentClass) throws WXException {
        if (type == null || type.length() == 0 || componentClass == null) {
            throw new WXException("invalid component registration: " + type);
        }
        COMPONENTS.put(type, componentClass);
        return true;
    }

    public static void setActivityNavBarSetter(IActivityNavBarSetter setter) {
        WXSDKManager.getInstance().setActivityNavBarSetter(setter);
    }

    /** Restarts the script engine after the debug switches changed; here it only counts. */
    public static synchronized void reload() {
        sReloadCount++;
    }

    public static synchronized int getReloadCount() {
        return sReloadCount;
    }

    public static synchronized Class<? extends WXModule> getModuleClass(String moduleName) {
        return MODULES.get(moduleName);
    }

    public static synchronized Map<String, Class<? extends WXModule>> getModules() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(MODULES));
    }

    public static synchronized Map<String, Class<? extends WXComponent>> getComponents() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(COMPONENTS));
    }

    public static synchronized Map<String, Object> getCustomOptions() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(CUSTOM_OPTIONS));
    }

    /** Forgets everything recorded, so one test's registrations do not leak into the next. */
    public static synchronized void reset() {
        MODULES.clear();
        COMPONENTS.clear();
        CUSTOM_OPTIONS.clear();
        sInitialized = false;
        sReloadCount = 0;
        WXEnvironment.sApplication = null;
        WXSDKManager.getInstance().setInitConfig(null);
        WXSDKManager.getInstance().setActivityNavBarSetter(null);
    }
}
