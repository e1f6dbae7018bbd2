/*
 * Opens the offline_sync SQLite database at version 1 and creates its schema on first use.
 * onCreate builds three tables: offline, whose sutdentno column name DBSQL repeats as spelled;
 * downloaded_course, for per-user course summaries; and downloaded_detail, for per-courseware
 * download, cache and progress data that DBDAO reads. onUpgrade does nothing, so raising the
 * version leaves existing tables unchanged.
 */
package com.quarador.android.upload_offline;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    private static final String TAG = "DBHelper";

    private static final String DATABASE_NAME = "offline_sync";

    /**
     * Passed to SQLiteOpenHelper, which calls onCreate for a new database file and onUpgrade when
     * this number is higher than the stored version.
     */
    private static int DATABASE_VERSION = 1;


    public DBHelper(Context context) {
        super(context,DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //离线学习表
        db.execSQL("create table if not exists offline(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,expiretime string,studyrecords string,id string,sutdentno string,effecttime string)");

        //下载课程表
        StringBuilder builder_course = new StringBuilder();
        // Every table uses IF NOT EXISTS, so running onCreate against an existing table leaves
        // that table as it is.
        builder_course.append("CREATE TABLE IF NOT EXISTS ");
        builder_course.append("downloaded_course");
        builder_course.append(" (");
        builder_course.append("id").append(" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ");
        builder_course.append("userID").append(" VARCHAR, ");
        builder_course.append("courseID").append(" VARCHAR, ");
        builder_course.append("imagePath").append(" VARCHAR, ");
        builder_course.append("courseName").append(" VARCHAR, ");
        builder_course.append("teacherName").append(" VARCHAR)");
        db.execSQL(builder_course.toString());


        //下载课程详细内容表

        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ");
        builder.append("downloaded_detail");
        builder.append(" (");
        // DBDAO looks up several of these columns by name (cachepath, cwName, expiretime,
        // studentno, recordid, totaltraintime, isfinished), so renaming one breaks those
        // getColumnIndex lookups.
        builder.append("id").append(" integer primary key autoincrement not null, ");
        builder.append("userID").append(" varchar, ");
        builder.append("courseID").append(" varchar, ");
        builder.append("courseName").append(" varchar, ");
        builder.append("position").append(" integer, ");
        builder.append("downloadurl").append(" varchar, ");
        builder.append("cachepath").append(" varchar, ");
        builder.append("downloadedlength").append(" float, ");
        builder.append("totalLength").append(" float, ");
        builder.append("chapterName").append(" varchar, ");
        builder.append("chapterid").append(" varchar, ");
        builder.append("cwName").append(" varchar, ");
        builder.append("partpath").append(" varchar, ");
        builder.append("expiretime").append(" varchar, ");
        builder.append("studentno").append(" varchar, ");
        builder.append("recordid").append(" varchar, ");
        // effecttime and totaltraintime are doubles; query_study reads totaltraintime with
        // getDouble.
        builder.append("effecttime").append(" double, ");
        builder.append("totaltraintime").append(" double, ");
        builder.append("isfinished").append(" integer, ");
        builder.append("videopass").append(" integer, ");
        builder.append("pathno").append(" varchar, ");
        builder.append("hasqa").append(" integer, ");
        builder.append("cwID").append(" varchar)");

        db.execSQL(builder.toString());
    }


    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }
}
