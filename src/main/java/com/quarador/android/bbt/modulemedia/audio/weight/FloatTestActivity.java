/*
 * Displays the float-bubble layout on its own screen and sets its circular progress to 90, so the
 * views can be seen without audio playing.
 */
package com.quarador.android.bbt.modulemedia.audio.weight;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.quarador.android.bbt.modulebase.base.BaseActivity;
import com.quarador.android.bbt.modulemedia.R;
import com.quarador.android.bbt.modulemedia.audio.weight.view.CircleProgressView;

public class FloatTestActivity extends BaseActivity {

    private AudioSlideView mAudioSlideView;

    private SoundChartView mChartView;

    private CircleProgressView mProgressView;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_float_test;
    }

    @Override
    public void initView() {
        mAudioSlideView = (AudioSlideView) findViewById(R.id.audio_slide_view_modulestudy);

        mProgressView = (CircleProgressView) findViewById(R.id.audio_circle_progress_view_modulestudy);
        // A fixed value stands in for playback progress, since no audio drives this screen.
        mProgressView.setProgress(90);
    }
}
