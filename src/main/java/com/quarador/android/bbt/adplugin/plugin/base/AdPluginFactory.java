/*
 * Keeps at most one idle plugin per class name and builds new ones by reflection through each
 * class's declared (Activity) constructor. findAdPlugin removes the cached entry, so an instance
 * in use is not handed out twice from the cache. ADPlugin.unBindADPlugin puts instances back
 * through recycle, and release empties the cache when the target activity is destroyed.
 */
package com.quarador.android.bbt.adplugin.plugin.base;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import java.lang.reflect.Constructor;

/**
 * 内部创建工厂类
 */

final class AdPluginFactory {

    private static final ArrayMap<String, ADPlugin> PLUGINS = new ArrayMap<>();

    @NonNull
    static <T extends ADPlugin> T findAdPlugin(@NonNull Class<T> plugin, @NonNull Activity activity) {
        String name = plugin.getName();
        T adPlugin = (T) PLUGINS.remove(name);

        if (adPlugin == null) {
            adPlugin = createADPlugin(plugin, activity);
        }

        if (adPlugin == null) {
            throw new IllegalArgumentException("unknown target type");
        }

        return adPlugin;
    }

    public static <T extends ADPlugin> void recycle(T adPlugin) {
        String name = adPlugin.getClass().getName();
        // Putting a second instance of the same class replaces the first.
        PLUGINS.put(name, adPlugin);
    }

    public static void release() {
        PLUGINS.clear();
    }

    private static <T extends ADPlugin> T  createADPlugin(Class<T> plugin, Activity activity) {
        T adPlugin = null;

        try {
            // setAccessible lets subclasses keep their constructor private. Any reflection failure
            // is printed and gives null, which findAdPlugin turns into an
            // IllegalArgumentException.
            Constructor<T> constructor = plugin.getDeclaredConstructor(Activity.class);
            constructor.setAccessible(true);
            adPlugin = constructor.newInstance(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return adPlugin;
    }
}
