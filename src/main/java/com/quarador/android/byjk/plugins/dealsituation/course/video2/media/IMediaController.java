package com.quarador.android.byjk.plugins.dealsituation.course.video2.media;

import android.view.View;
import android.widget.MediaController;

/**
 * Playback control surface. The player is the platform MediaController.MediaPlayerControl, so any
 * implementation of that interface can be attached.
 */
public interface IMediaController {

    /**
     * 设置是否可用
     * @param enabled
     */
    void setEnabled(boolean enabled);

    /**
     * 是否显示
     * @return
     */
    boolean isShowing();

    /**
     * 显示
     * @param timeout
     */
    void show(int timeout);

    /**
     * 显示
     */
    void show();

    /**
     * 只显示一次
     * @param float_title
     */
    void showOnce(View float_title);

    /**
     * 隐藏
     */
    void hide();

    /**
     * 设置锚点
     * @param view
     */
    void setAnchorView(View view);

    /**
     * 设置播放器
     * @param player
     */
    void setMediaPlayer(MediaController.MediaPlayerControl player);
}
