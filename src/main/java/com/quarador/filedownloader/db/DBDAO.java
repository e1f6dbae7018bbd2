/*
 * Persists download progress in an SQLite table, one row per pair of user id and url, through a
 * single helper that every instance shares and that is built from the application context when one
 * exists. saveNewDownloadBean replaces a pair's row, while saveDownloadInf updates it in place and
 * inserts only when nothing matched. Reads go through the private find, which returns the first
 * matching row, and the getters turn a missing row into null or 0. Null user ids and urls are
 * bound as empty strings, so null and "" address the same row. Database errors are printed and
 * become false, an empty list or a default instead of being thrown.
 */
package com.quarador.filedownloader.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Stores the download rows of the file downloader, one row per user and url, in its own
 * database. All instances share one helper.
 */
public class DBDAO {

	private static final String DB_NAME = "filedownloader.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "download_info";
	/**
	 * Selection for every single-row read, update and delete; its arguments must be passed user id
	 * first, then url.
	 */
	private static final String WHERE_USER_URL = "userId = ? and url = ?";

	/**
	 * Static so that all DBDAO objects go through one helper and one database; it is assigned
	 * once, under the class lock in the constructor.
	 */
	private static DBHelper sHelper;

	public DBDAO(Context context) {
		synchronized (DBDAO.class) {
			if (sHelper == null) {
				// The application context keeps the shared helper from holding an activity alive;
				// a context that returns none is used as it is.
				Context app = context.getApplicationContext();
				sHelper = new DBHelper(app != null ? app : context);
			}
		}
	}

	/**
	 * Inserts a new row for the bean's user and url, replacing a row stored before for both.
	 */
	public synchronized boolean saveNewDownloadBean(SqlDownloadBean bean) {
		try {
			SQLiteDatabase db = sHelper.getWritableDatabase();
			// Deleting first keeps at most one row per user and url, because the table declares no
			// unique constraint on them. The new row gets a fresh _id, so it sorts after older
			// rows that have the same position.
			db.delete(TABLE, WHERE_USER_URL, new String[]{str(bean.getUserId()), str(bean.getUrl())});
			return db.insert(TABLE, null, toValues(bean)) != -1;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Updates sizes, status and paths of the stored row; inserts it when there is none.
	 */
	public synchronized void saveDownloadInf(SqlDownloadBean bean) {
		try {
			SQLiteDatabase db = sHelper.getWritableDatabase();
			int rows = db.update(TABLE, toValues(bean), WHERE_USER_URL,
					new String[]{str(bean.getUserId()), str(bean.getUrl())});
			// update returns the number of rows it changed, so 0 means the pair had no row yet.
			if (rows == 0) {
				db.insert(TABLE, null, toValues(bean));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * All rows of the user in the order they were added (position, then insertion).
	 */
	public synchronized ArrayList<SqlDownloadBean> getAllDownloadBeans(String userId) {
		ArrayList<SqlDownloadBean> list = new ArrayList<SqlDownloadBean>();
		Cursor cursor = null;
		try {
			cursor = sHelper.getReadableDatabase().query(TABLE, null, "userId = ?",
					new String[]{str(userId)}, null, null, "position asc, _id asc");
			while (cursor.moveToNext()) {
				list.add(fromCursor(cursor));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	public synchronized boolean deleteFile(String userId, String url) {
		try {
			return sHelper.getWritableDatabase().delete(TABLE, WHERE_USER_URL,
					new String[]{str(userId), str(url)}) > 0;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Takes url before userId, the reverse of the other lookups, and swaps them when it calls
	 * find.
	 */
	public boolean isHasAddedTask(String url, String userId) {
		return find(userId, url) != null;
	}

	public String getFileName(String userId, String url) {
		SqlDownloadBean bean = find(userId, url);
		return bean == null ? null : bean.getFileName();
	}

	public long getFileSize(String userId, String url) {
		SqlDownloadBean bean = find(userId, url);
		// An unknown pair reads as 0, the same value as a stored size of 0.
		return bean == null ? 0 : bean.getFileSize();
	}

	public long getFileDownloadedSize(String userId, String url) {
		SqlDownloadBean bean = find(userId, url);
		return bean == null ? 0 : bean.getDownloadSize();
	}

	/**
	 * Stored status code, 0 when the url is unknown.
	 */
	public int getFileStatus(String userId, String url) {
		SqlDownloadBean bean = find(userId, url);
		return bean == null ? 0 : bean.getDownloadStatus();
	}

	private synchronized SqlDownloadBean find(String userId, String url) {
		Cursor cursor = null;
		try {
			cursor = sHelper.getReadableDatabase().query(TABLE, null, WHERE_USER_URL,
					new String[]{str(userId), str(url)}, null, null, null);
			if (cursor.moveToFirst()) {
				return fromCursor(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	private static String str(String s) {
		// SQLiteDatabase rejects null bind arguments, so null is bound as an empty string, both
		// here and in the stored values.
		return s == null ? "" : s;
	}

	private static ContentValues toValues(SqlDownloadBean bean) {
		ContentValues values = new ContentValues();
		values.put("userId", str(bean.getUserId()));
		values.put("url", str(bean.getUrl()));
		values.put("fileName", bean.getFileName());
		values.put("filePath", bean.getFilePath());
		values.put("tempFilePath", bean.getTempFilePath());
		values.put("fileSize", bean.getFileSize());
		values.put("downloadSize", bean.getDownloadSize());
		values.put("downloadStatus", bean.getDownloadStatus());
		values.put("position", bean.getPosition());
		return values;
	}

	private static SqlDownloadBean fromCursor(Cursor c) {
		SqlDownloadBean bean = new SqlDownloadBean();
		bean.setUserId(c.getString(c.getColumnIndex("userId")));
		bean.setUrl(c.getString(c.getColumnIndex("url")));
		bean.setFileName(c.getString(c.getColumnIndex("fileName")));
		bean.setFilePath(c.getString(c.getColumnIndex("filePath")));
		bean.setTempFilePath(c.getString(c.getColumnIndex("tempFilePath")));
		bean.setFileSize(c.getLong(c.getColumnIndex("fileSize")));
		bean.setDownloadSize(c.getLong(c.getColumnIndex("downloadSize")));
		bean.setDownloadStatus(c.getInt(c.getColumnIndex("downloadStatus")));
		bean.setPosition(c.getInt(c.getColumnIndex("position")));
		return bean;
	}

	private static class DBHelper extends SQLiteOpenHelper {

		DBHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// IF NOT EXISTS lets a database that already holds the table open without an error.
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "userId VARCHAR, url VARCHAR, fileName VARCHAR, filePath VARCHAR, tempFilePath VARCHAR, "
					+ "fileSize INTEGER, downloadSize INTEGER, downloadStatus INTEGER, position INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
