package com.quarador.android.splat.download.view;

/**
 * 缓存占用的空间有变化
 *
 * isFinish 为 true 表示有课件下载完成
 */
public interface IUseMemoryListener {

    void updateMemory(boolean isFinish);
}
