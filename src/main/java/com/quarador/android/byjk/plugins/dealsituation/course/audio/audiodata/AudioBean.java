/*
 * Holds one audio lesson as a serializable record. PlayService passes getPath() to MediaPlayer as
 * the data source, and CoverLoader reads the two public cover fields directly, with no accessors.
 * A bean that was never filled holds null strings and a duration of 0.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.audio.audiodata;

import java.io.Serializable;

/**
 * 一个音频课件: 标题/专辑/作者/地址/时长(毫秒), 以及封面、文稿地址和学习记录ID
 */
public class AudioBean implements Serializable {

    private String title;
    private String artist;
    private String album;
    private String path;
    /**
     * Milliseconds as set by the caller. Nothing in this class checks or derives it.
     */
    private long duration;

    /** 小封面(播放条) */
    public String audiosmallurl;
    /** 大封面(播放页/通知栏) */
    public String audiobigurl;
    /** 文稿地址 */
    public String audiotexturl;
    /** 学习记录ID */
    public String recordid;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        // Only title, path, duration and recordid are printed. Artist, album and the three URL
        // fields are left out, so two beans can print the same text.
        return "AudioBean{title=" + title + ", path=" + path + ", duration=" + duration + ", recordid=" + recordid + "}";
    }
}
