/*
 * Describes one background wall category as an id and a display name. Both are kept as plain text
 * and are null until set.
 */
package com.quarador.android.byjk.plugins.tabfourth.personal;

/**
 * 高级背景墙的一个分类(一页):分类id与分类名称。
 */
public class BackGroundWallBean {
    private String id;
    private String areaname;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }
}
