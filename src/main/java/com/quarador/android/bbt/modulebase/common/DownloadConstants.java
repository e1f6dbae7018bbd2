/*
 * Holds the SQLite schema for downloads: one table with a row per downloaded item and one with a
 * row per course, plus column-name constants. Code that builds queries uses these names, so each
 * must match its column in the CREATE string exactly.
 */
package com.quarador.android.bbt.modulebase.common;

/**
 * desc   : 下载的常量（表结构和值）
 */

public interface DownloadConstants {

    /**
     * IF NOT EXISTS lets the statement run on every open without failing. The id column is the
     * autoincrement key. Lengths are float and times are double.
     */
    String CREATE_DOWNLOAD_DETAIL_SQL = "CREATE TABLE IF NOT EXISTS downloaded_detail (id integer primary key autoincrement not null, userID varchar, courseID varchar, courseName varchar, position integer, downloadurl varchar, cachepath varchar, downloadedlength float, totalLength float, chapterName varchar, chapterid varchar, cwName varchar, partpath varchar, expiretime varchar, studentno varchar, recordid varchar, effecttime double, totaltraintime double, isfinished integer, videopass integer, pathno varchar, hasqa integer, cwID varchar)";
    String TBNAME_DOWNLOAD_DETAIL = "downloaded_detail";
    String USERID = "userID";
    String COURSEID = "courseID";
    String COURSENAME = "courseName";
    String POSITION = "position";
    String URL = "downloadurl";
    String CACHEPATH = "cachepath";
    String DOWNLOADEDLENGTH = "downloadedlength";
    String TOTALLENGTH = "totalLength";
    String CHAPTERNAME = "chapterName";
    String CHAPTERID = "chapterid";
    String CWNAME = "cwName";
    String CWID = "cwID";
    String PARTPATH = "partpath";
    String EXPIRETIME = "expiretime";
    String STUDENTNO = "studentno";
    /**
     * ID maps to the "recordid" column, not to the autoincrement id key.
     */
    String ID = "recordid";
    String EFFECTTIME = "effecttime";
    String TOTALTRAINTIME = "totaltraintime";
    String ISFINISHED = "isfinished";
    String VIDEOPASS = "videopass";
    String PATHNO = "pathno";
    String HASQA = "hasqa";


    /**
     * Both tables carry userID, so downloads can be filtered per account.
     */
    String CREATE_DOWNLOAD_COURSE_SQL = "CREATE TABLE IF NOT EXISTS downloaded_course (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, userID VARCHAR, courseID VARCHAR, imagePath VARCHAR, courseName VARCHAR, teacherName VARCHAR)";
    String TBNAME_DOWNLOAD_COURSE = "downloaded_course";
    String TEACHER = "teacherName";
    String IMAGEPATH = "imagePath";


}
