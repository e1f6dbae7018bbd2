/*
 * View contract that the audio presenter uses to show data, read playback position and duration,
 * and show pass, upload and Q&A prompts.
 */
package com.quarador.android.bbt.modulemedia.audio;

import com.quarador.android.bbt.modulebase.base.mvp.BaseView;

/**
 * 音频 模块 中View层
 */

public interface AudioViewp extends BaseView {

    void parseAudioData(String audiopath, String content, int position);

    void defendSuccess();

    void createUploadDialog(int count);

    int getCurrentPosition();

    int getDuration();

    void hasqa();
}
