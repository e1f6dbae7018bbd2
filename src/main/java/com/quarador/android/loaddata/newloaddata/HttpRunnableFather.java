/*
 * Base for keyed request tasks: cancel only sets a volatile flag that subclasses read through
 * isCancelled on the worker thread, and nothing is interrupted here.
 */
package com.quarador.android.loaddata.newloaddata;

/**
 * 在线程池中执行的请求任务，按 key 标识，可取消。
 */
public abstract class HttpRunnableFather implements Runnable {

    protected String key;
    protected volatile boolean cancelled;

    public HttpRunnableFather(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** 标记取消；尚未开始的任务不再执行请求，已开始的任务不再回调 */
    public void cancel() {
        cancelled = true;
    }
}
