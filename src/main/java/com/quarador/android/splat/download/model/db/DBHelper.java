/*
 * Singleton OrmLite helper for the download database. The DownloadInfo table is created on first
 * open and recreated empty on any version upgrade, and DAOs are cached per class until close.
 */
package com.quarador.android.splat.download.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.quarador.android.bbt.modulebase.appbase.AppContext;
import com.quarador.android.splat.download.view.DownloadInfo;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * 课件缓存数据库（表 download_info）
 */
public class DBHelper extends OrmLiteSqliteOpenHelper {

	private static final String DB_NAME = "splat_download.db";
	/**
	 * Raising this triggers onUpgrade, which drops and recreates the table and loses the stored
	 * rows.
	 */
	private static final int DB_VERSION = 1;

	/**
	 * Volatile so the double-checked creation in getInstance publishes a fully built instance.
	 */
	private static volatile DBHelper sInstance;

	private final Map<String, Dao> mDaos = new HashMap<>();

	private DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public static DBHelper getInstance(Context context) {
		if (sInstance == null) {
			synchronized (DBHelper.class) {
				if (sInstance == null) {
					// A screen's field initializer passes the screen before it is attached: the registered application context first
					sInstance = new DBHelper(AppContext.get() != null ? AppContext.get() : context.getApplicationContext());
				}
			}
		}
		return sInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTableIfNotExists(connectionSource, DownloadInfo.class);
		} catch (SQLException e) {
			// Failures are only printed, so the table may then be missing.
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			// true ignores errors such as a missing table, so the recreation below still runs.
			TableUtils.dropTable(connectionSource, DownloadInfo.class, true);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		onCreate(database, connectionSource);
	}

	/**
	 * 取得某个表的 Dao，同一个类只创建一次；创建失败时返回 null
	 */
	@Override
	public synchronized <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) {
		// Keyed by class name; the method is synchronized so two threads do not create two DAOs
		// for one class.
		Dao dao = mDaos.get(clazz.getName());
		if (dao == null) {
			try {
				dao = super.getDao(clazz);
			} catch (SQLException e) {
				e.printStackTrace();
				// A failure is not cached, so a later call tries again.
				return null;
			}
			mDaos.put(clazz.getName(), dao);
		}
		@SuppressWarnings("unchecked")
		D result = (D) dao;
		return result;
	}

	@Override
	public void close() {
		super.close();
		// Clearing the cache makes a later getDao ask the helper again instead of reusing a DAO
		// obtained before close.
		mDaos.clear();
	}
}
