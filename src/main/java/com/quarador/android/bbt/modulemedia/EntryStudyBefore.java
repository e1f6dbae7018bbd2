/*
 * Entry point other modules call to open a study page, given either a JSON string or an already
 * built VideoParams. Both paths refuse to open non-audio courseware while AudioFloatManager
 * reports background audio playing, and show a toast instead. Otherwise they pass the params to
 * EntryStudy, using the top Activity of AppStack as the Context. The instance methods delegate to
 * CatalogCache to check, store or clear catalog JSON.
 */
package com.quarador.android.bbt.modulemedia;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quarador.android.bbt.modulebase.utils.AppStack;
import com.quarador.android.bbt.modulebase.utils.JsonUtil;
import com.quarador.android.bbt.modulebase.utils.alert.AlertUtil;
import com.quarador.android.bbt.modulemedia.audio.weight.AudioFloatManager;
import com.quarador.android.bbt.modulemedia.params.VideoParams;
import com.quarador.android.bbt.modulemedia.video.cache.CatalogCache;

import java.lang.reflect.Type;

/** 外部调用者以及判断使用该入口范式 */

public class EntryStudyBefore
{
    private static final String TAG = "EntryStudyBefore";

    /**
     * 音频课件类型
     */
    private static final String CWTYPE_AUDIO = "15";
    public boolean isCachedCurrentCataLogData() {
        return CatalogCache.isCachedCataLog();
    }

    public void cacheCurrentCataLogData(String json) {
        CatalogCache.cacheToLocal(json);
    }

    public void clearCurrentCataLogData() {
        CatalogCache.clear();
    }

    /**
     * 入口1: 传入json参数
     */
    public static void entryStudy(String params)
    {
        // Null or empty JSON returns silently, with no toast.
        if (TextUtils.isEmpty(params)) return;

        // The anonymous TypeToken subclass captures VideoParams as the Gson target type; a null
        // parse result leads to the toast below.
        Type type = new TypeToken<VideoParams>() {}.getType();
        VideoParams video = (VideoParams) JsonUtil.fromJson(params, type);

        if (video == null) {
            AlertUtil.showToast("VideoParams转换失败");
            return;
        }

        // 背景音频是否正在播放
        boolean bgPlayer = !TextUtils.equals(video.mCwidStyle, CWTYPE_AUDIO)
                && AudioFloatManager.currentBackgroungAudioPlayer();
        // 后台播放组件正在播放点击提示
        if (bgPlayer) {
            // Audio courseware ("15") never reaches this branch, so an audio page can still open
            // while background audio plays.
            AlertUtil.showToast("当前正在学习音频课件，请稍后再试...");
            return;
        }

        // If AppStack has no Activity on top, nothing opens and no message is shown.
        Activity top = AppStack.getInstance().getStackTop();
        if (top != null) {
            EntryStudy.toStudy(top, video);
        }

    }

    /**
     * 入口2: 传入VideoParams
     */
    public static void entryStudy(VideoParams video)
    {
        // video must be non-null here, because its mCwidStyle is read directly; this check has the
        // same rule as the JSON entry.
        boolean bgPlayer = !TextUtils.equals(video.mCwidStyle, CWTYPE_AUDIO)
                && AudioFloatManager.currentBackgroungAudioPlayer();

        if (bgPlayer) {
            AlertUtil.showToast("当前正在学习音频课件，请稍后再试...");
            return;
        }

        Activity top = AppStack.getInstance().getStackTop();
        if (top != null) {
            EntryStudy.toStudy(top, video);
        }
    }

}
