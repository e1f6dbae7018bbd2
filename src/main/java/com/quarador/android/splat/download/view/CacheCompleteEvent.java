/*
 * Immutable event that carries a single cache-completion flag, set once in the constructor.
 */
package com.quarador.android.splat.download.view;

/**
 * 有课件缓存完成
 */
public class CacheCompleteEvent {

    private final boolean isCacheComplete;

    public CacheCompleteEvent(boolean isCacheComplete) {
        this.isCacheComplete = isCacheComplete;
    }

    public boolean isCacheComplete() {
        return isCacheComplete;
    }
}
