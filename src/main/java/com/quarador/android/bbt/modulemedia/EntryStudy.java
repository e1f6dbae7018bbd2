/*
 * Maps the courseware type code in VideoParams.mCwidStyle to the Activity that plays it, and
 * starts that Activity with the params attached. toStudy asks findStudyTarget for the class. If no
 * class matches, it shows a toast and stops; otherwise it launches the Activity from the given
 * Context.
 */
package com.quarador.android.bbt.modulemedia;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.quarador.android.bbt.modulebase.utils.alert.AlertUtil;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;
import com.quarador.android.bbt.modulemedia.audio.AudioActivity;
import com.quarador.android.bbt.modulemedia.params.VideoParams;
import com.quarador.android.bbt.modulemedia.pdf.PDFViewActivity;
import com.quarador.android.bbt.modulemedia.video.VideoActivity;
import com.quarador.android.bbt.modulemedia.video.VideoWebActivity;

/** 根据课件类型跳转对应学习页面 */

final class EntryStudy
{
    private static final String TAG = "EntryStudy";

    // 视频
    private static final String VIDEO = "0";
    // pdf
    private static final String PDF   = "7";
    // 音频
    private static final String AUDIO = "15";
    // web视频
    private static final String VIDEO_WEB = "16";
    /**
     * 跳转学习页
     */
    public static void toStudy(@NonNull Context context, @NonNull VideoParams params) {

        Class<?> target = findStudyTarget(params.mCwidStyle);

        // A null target covers both an empty code and an unknown code, so both end at the toast
        // and no Activity starts.
        if (target == null) {
            AlertUtil.showToast("未找到cwtype对应学习类型");
            return;

        }Intent data = new Intent(context, target);
        // AudioActivity reads the params back under this same key in getExtraData and
        // onSaveInstanceState, so the key must stay in step.
        data.putExtra("video_extra_params", params);

        context.startActivity(data);

    }

    /**
     * 允许空
     */
    private static Class<?> findStudyTarget(String cwstyle) {
        // Null or empty codes return early, so they skip the log line.
        if (TextUtils.isEmpty(cwstyle)) return null;

        PrintLog.e(TAG, "cwstyle: " + cwstyle);

        Class<?> target = null;

        // Codes outside the four constants leave target null; e.g. "7" gives PDFViewActivity,
        // while "8" gives null.
        switch (cwstyle) {

            case VIDEO:
                target = VideoActivity.class; break;

            case PDF:
                target = PDFViewActivity.class; break;

            case AUDIO:
                target = AudioActivity.class; break;

            case VIDEO_WEB:
                target = VideoWebActivity.class; break;
        }
        return target;
    }

}
