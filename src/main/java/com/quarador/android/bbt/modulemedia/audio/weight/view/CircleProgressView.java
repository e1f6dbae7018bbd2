/*
 * Adds no behaviour of its own: both constructors forward to the base module's circle progress
 * view, which supplies all drawing and progress handling.
 */
package com.quarador.android.bbt.modulemedia.audio.weight.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 悬浮音频按钮上的圆形播放进度 (0-100), 绘制见基础组件的圆环进度控件
 */
public class CircleProgressView extends com.quarador.android.bbt.modulebase.widget.view.CircleProgressView {

    public CircleProgressView(Context context) {
        super(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
