/*
 * Maps play modes to and from the int stored for them. The int lookup never fails.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.audio.model;

/**
 * 播放模式: 列表循环 / 随机播放 / 单曲循环, value 为保存到偏好设置里的值
 */
public enum PlayModeEnum {
    LOOP(0),
    SHUFFLE(1),
    SINGLE(2);

    private final int value;

    PlayModeEnum(int value) {
        this.value = value;
    }

    /** 未知的值按列表循环处理 */
    public static PlayModeEnum valueOf(int value) {
        // Linear search over the three constants. For example, valueOf(5) finds none and returns
        // LOOP. This overload sits beside the enum's own valueOf(String).
        for (PlayModeEnum mode : values()) {
            if (mode.value == value) {
                return mode;
            }
        }
        return LOOP;
    }

    public int value() {
        return value;
    }
}
