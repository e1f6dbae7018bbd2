/*
 * Adds nothing to its parent view. Each of the three constructors only forwards its arguments to
 * the parent constructor with the same signature.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.video2.media;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 课件视频播放控件, 播放逻辑见 {@link com.quarador.android.bbt.adplugin.media.IjkVideoView}
 */
public class IjkVideoView extends com.quarador.android.bbt.adplugin.media.IjkVideoView {

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The style attribute is passed on unchanged.
     */
    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
