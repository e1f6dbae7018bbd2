/*
 * ORMLite entity for one downloaded file, stored in a table named after the class's full name,
 * with id as its only key. It holds the source url, the display and path names, the local path,
 * the file's MD5 and a time, and checks none of them itself.
 */
package com.solmera.app;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * 已下载文件记录：下载地址、本地路径和文件 MD5（用来判断文件是否被修改）
 */
@DatabaseTable(tableName = "com.solmera.app.FileDownLoadTable")
public class FileDownLoadTable {

    /**
     * Not generated: callers must set it before saving, and it is the value a row is found and
     * replaced by.
     */
    @DatabaseField(id = true, unique = true)
    private String id;
    @DatabaseField
    private String url;
    @DatabaseField
    private String name;
    @DatabaseField
    private String showname;
    @DatabaseField
    private String namepath;
    @DatabaseField
    private String localpath;
    /**
     * Only stored here; working out the digest and comparing it is left to the callers.
     */
    @DatabaseField
    private String md5;
    /**
     * Stored by ORMLite in its default Date format; null is allowed.
     */
    @DatabaseField
    private Date time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShowname() {
        return showname;
    }

    public void setShowname(String showname) {
        this.showname = showname;
    }

    public String getNamepath() {
        return namepath;
    }

    public void setNamepath(String namepath) {
        this.namepath = namepath;
    }

    public String getLocalpath() {
        return localpath;
    }

    public void setLocalpath(String localpath) {
        this.localpath = localpath;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
