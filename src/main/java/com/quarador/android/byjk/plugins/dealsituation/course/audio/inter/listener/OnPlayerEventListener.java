package com.quarador.android.byjk.plugins.dealsituation.course.audio.inter.listener;

import com.quarador.android.byjk.plugins.dealsituation.course.audio.audiodata.AudioBean;

/**
 * 播放服务的事件回调
 */
public interface OnPlayerEventListener {

    /** 切换了音频 */
    void onChange(AudioBean music);

    /** 开始(继续)播放 */
    void onPlayerStart();

    /** 暂停 */
    void onPlayerPause();

    /** 播放进度(毫秒) */
    void onUpdateProgress(int progress);

    /** 缓冲进度(百分比) */
    void onBufferingUpdate(int percent);

    /** 定时停止的剩余时间(毫秒) */
    void onTimer(long remain);

    /** 播放完成 */
    void onPlayerFinished(Boolean finished);
}
