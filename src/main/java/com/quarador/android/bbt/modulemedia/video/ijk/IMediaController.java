/*
 * Contract for a playback controller that binds to a MediaController.MediaPlayerControl and an
 * anchor view, and can be shown or hidden.
 */
package com.quarador.android.bbt.modulemedia.video.ijk;

import android.view.View;
import android.widget.MediaController;

public interface IMediaController
{

    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    void show(int timeout);

    void show();

    void hide();

    boolean isShowing();

    void showOnce(View view);
}
