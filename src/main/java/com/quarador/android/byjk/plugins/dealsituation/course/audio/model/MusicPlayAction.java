/*
 * Defines string action names for playback commands (start/pause, next, previous, close) and
 * integer playback states numbered one after another from 100 (idle) to 103 (pause).
 */
package com.quarador.android.byjk.plugins.dealsituation.course.audio.model;

public class MusicPlayAction {
    public static final String TYPE_START_PAUSE = "TYPE_START_PAUSE";

    public static final String TYPE_NEXT = "TYPE_NEXT";
    public static final String TYPE_PRE = "TYPE_PRE";
    public static final String TYPE_CLOSE = "TYPE_CLOSE";

    /**
     * 空闲状态
     */
    public static final int STATE_IDLE = 100;
    /**
     * 准备中
     */
    public static final int STATE_PREPARING = STATE_IDLE+1;
    /**
     * 正在播放
     */
    public static final int STATE_PLAYING = STATE_IDLE+2;
    /**
     * 暂停播放
     */
    public static final int STATE_PAUSE = STATE_IDLE+3;
}
