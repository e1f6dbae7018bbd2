/*
 * A serializable holder of a single chapter title string, which is null until set.
 */
package com.quarador.android.byjk.model;

import java.io.Serializable;

/**
 * 添加下载页面中课程目录(章)的标题，子项为 CurrcluSubTitle
 */
public class CurriclunTitle implements Serializable {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
