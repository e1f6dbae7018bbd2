/*
 * ORMLite entity mapped to table download_info, one row per cached item, with persisted ids, URL,
 * status, progress and byte counts.
 */
package com.quarador.android.splat.download.view;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 一个课件的缓存记录
 */
@DatabaseTable(tableName = "download_info")
public class DownloadInfo {

    /**
     * Filled in by the database when the row is created, so new objects need not set it.
     */
    @DatabaseField(generatedId = true)
    public int id;

    /** 课程 id */
    @DatabaseField
    public String courseid;

    /** 课件 id */
    @DatabaseField
    public String cwid;

    /** 课件名称 */
    @DatabaseField
    public String label;

    /** 课件地址 */
    @DatabaseField
    public String cwurl;

    /** 状态，见 DownloadManager.STATE_* */
    @DatabaseField
    public int downloadStatus;

    /** 进度 0-100 */
    @DatabaseField
    public int progress;

    /** 已下载字节数 */
    @DatabaseField
    public int position;

    /** 总字节数 */
    @DatabaseField
    public int cwsize;

    /** 只在内存中使用：单例中的对象在数据库中已有记录 */
    public boolean isExist;

    /**
     * No-argument constructor, which ORMLite needs in order to build objects when it reads rows.
     */
    public DownloadInfo() {
    }
}
