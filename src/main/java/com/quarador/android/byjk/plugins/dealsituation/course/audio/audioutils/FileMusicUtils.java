/*
 * Joins an artist and an album into one display line, dropping the separator when either part is
 * missing.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.audio.audioutils;

import android.text.TextUtils;

/**
 * 音频信息工具
 */
public class FileMusicUtils {

    /**
     * "作者 - 专辑"; 只有一项时只返回该项, 都没有时返回空串
     */
    public static String getArtistAndAlbum(String artist, String album) {
        if (TextUtils.isEmpty(artist) && TextUtils.isEmpty(album)) {
            return "";
        } else if (!TextUtils.isEmpty(artist) && TextUtils.isEmpty(album)) {
            return artist;
        } else if (TextUtils.isEmpty(artist)) {
            return album;
        }
        return artist + " - " + album;
    }
}
