/*
 * Holds the SQL that creates two SQLite tables for downloaded content, along with the column names
 * used to read and write them. The course table keeps user, course, image path, course name and
 * teacher name. The detail table keeps download progress (URL, cache path, downloaded and total
 * length, position) together with chapter, part, record and timing fields. Both statements use
 * CREATE TABLE IF NOT EXISTS, so running them on a database that already has the tables neither
 * fails nor removes rows, and they never add columns to a table that already exists.
 */
package com.quarador.android.byjk.common;

public interface DownloadConstants {
	public static final String TBNAME_DOWNLOAD_COURSE = "downloaded_course";
	public static final String TBNAME_DOWNLOAD_DETAIL = "downloaded_detail";
	/**
	 * id is an auto-increment key, so each insert gets a new row even for the same userID and
	 * courseID; nothing in this schema makes those pairs unique.
	 */
	public static final String CREATE_DOWNLOAD_COURSE_SQL = "CREATE TABLE IF NOT EXISTS "
			+ TBNAME_DOWNLOAD_COURSE + " (" 
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " 
			+ "userID VARCHAR, " 
			+ "courseID VARCHAR, " 
			+ "imagePath VARCHAR, " 
			+ "courseName VARCHAR, " 
			+ "teacherName VARCHAR)";

	/**
	 * The two length columns are float, effecttime and totaltraintime are double, and isfinished,
	 * videopass and hasqa are integer.
	 */
	public static final String CREATE_DOWNLOAD_DETAIL_SQL = "CREATE TABLE IF NOT EXISTS "
			+ TBNAME_DOWNLOAD_DETAIL + " ("
			+ "id integer primary key autoincrement not null, "
			+ "userID varchar, " + "courseID varchar, "
			+ "courseName varchar, " + "position integer, "
			+ "downloadurl varchar, " + "cachepath varchar, "
			+ "downloadedlength float, " + "totalLength float, "
			+ "chapterName varchar, " + "chapterid varchar, "
			+ "cwName varchar, " + "partpath varchar, " +
			"expiretime varchar, " + "studentno varchar, "
			+ "recordid varchar, " + "effecttime double, "
			+"totaltraintime double, " + "isfinished integer, "
			+"videopass integer, "+"pathno varchar, "+"hasqa integer, "+ "cwID varchar)"; 
	

	public static final String USERID = "userID";
	public static final String COURSEID = "courseID";
	public static final String CHAPTERID = "chapterid";
	public static final String IMAGEPATH = "imagePath";
	public static final String COURSENAME = "courseName";
	public static final String TEACHER = "teacherName";
	public static final String CHAPTERNAME = "chapterName";
	public static final String CWNAME = "cwName";
	public static final String PARTPATH = "partpath";
	public static final String PATHNO = "pathno";
	public static final String EXPIRETIME = "expiretime";
	public static final String STUDENTNO = "studentno";
	/**
	 * ID names the recordid column, not the id primary key.
	 */
	public static final String ID = "recordid";
	public static final String EFFECTTIME = "effecttime";
	public static final String TOTALTRAINTIME = "totaltraintime";
	public static final String ISFINISHED = "isfinished";
	public static final String VIDEOPASS = "videopass";
	public static final String HASQA = "hasqa";
	 
	public static final String CWID = "cwID";// cwID 课件ID

	/**
	 * URL names the downloadurl column.
	 */
	public static final String URL = "downloadurl";

	// 缓存填写
	public static final String POSITION = "position";
	public static final String DOWNLOADEDLENGTH = "downloadedlength";
	public static final String TOTALLENGTH = "totalLength";

	public static final String CACHEPATH = "cachepath";
}
