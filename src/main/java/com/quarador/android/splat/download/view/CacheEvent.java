/*
 * Wraps one changeable boolean saying whether something is cached, for passing as an event object.
 */
package com.quarador.android.splat.download.view;

public class CacheEvent {

    private boolean isCache;

    public CacheEvent(boolean isCache) {
        this.isCache = isCache;
    }

    public boolean isCache() {
        return isCache;
    }

    public void setCache(boolean cache) {
        isCache = cache;
    }
}
