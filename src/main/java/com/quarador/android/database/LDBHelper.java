/*
 * Static facade over one process-wide ORMLite helper: each call gets the shared instance, asks it
 * for a String-keyed Dao for the entity class and runs one operation. Tables are not made when the
 * database is created, so callers check getTableVision and call createTable before first use.
 * Every SQLException is logged with the operation and class name and becomes null for lookups or
 * -1 for counts, so callers must check results instead of catching.
 */
package com.quarador.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

/**
 * 本地数据库（ORMLite）：表在第一次使用时由调用方 createTable 创建，主键为 String。
 * 所有方法不抛异常：出错时记日志，返回 null、0 或 -1。
 */
public class LDBHelper extends OrmLiteSqliteOpenHelper {

    private static final String TAG = "LDBHelper";
    private static final String DATABASE_NAME = "quarador_local.db";
    /**
     * Schema version passed to SQLite; onUpgrade is empty, so raising this runs no migration.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * 已建表的版本号；getTableVision 返回它表示表已存在
     */
    public static final int TABLE_VERSION = 1;

    /**
     * Lazily created singleton, guarded by the class lock in getHelper.
     */
    private static LDBHelper sInstance;

    private LDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    private static synchronized LDBHelper getHelper(Context context) {
        if (sInstance == null) {
            // Built from the application context so the singleton does not hold on to an Activity.
            sInstance = new LDBHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // 表按需创建，见 createTable
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    /**
     * Every public operation except createTable and deleteAll goes through here, so a failure to
     * build the Dao takes the same logged error path.
     */
    private static <T> Dao<T, String> getDao(Context context, Class<T> clazz) throws SQLException {
        return getHelper(context).getDao(clazz);
    }

    /**
     * 表的版本：表存在时为 TABLE_VERSION，不存在时为 0，出错时为 -1
     */
    public static <T> int getTableVision(Context context, Class<T> clazz) {
        try {
            // Existence maps to TABLE_VERSION (1) or 0, which lets the -1 below tell a database
            // error apart from a missing table.
            return getDao(context, clazz).isTableExists() ? TABLE_VERSION : 0;
        } catch (SQLException e) {
            Log.e(TAG, "getTableVision " + clazz.getSimpleName(), e);
            return -1;
        }
    }

    /**
     * 表不存在时创建，返回创建后的版本（失败时不大于 0）
     */
    public static <T> int createTable(Context context, Class<T> clazz) {
        try {
            // Does nothing when the table already exists, so repeated calls leave it as it is.
            TableUtils.createTableIfNotExists(getHelper(context).getConnectionSource(), clazz);
        } catch (SQLException e) {
            Log.e(TAG, "createTable " + clazz.getSimpleName(), e);
            return -1;
        }
        // Checks existence again instead of assuming success, so the result is TABLE_VERSION, 0 or
        // -1.
        return getTableVision(context, clazz);
    }

    public static <T> QueryBuilder<T, String> getQueryBuilder(Context context, Class<T> clazz) {
        try {
            // Null on failure; the query prepared from this builder can be passed to query or
            // queryForFirst with the same class.
            return getDao(context, clazz).queryBuilder();
        } catch (SQLException e) {
            Log.e(TAG, "getQueryBuilder " + clazz.getSimpleName(), e);
            return null;
        }
    }

    public static <T> List<T> query(Context context, Class<T> clazz, PreparedQuery<T> preparedQuery) {
        try {
            // Null means an error; no matching rows gives an empty list.
            return getDao(context, clazz).query(preparedQuery);
        } catch (SQLException e) {
            Log.e(TAG, "query " + clazz.getSimpleName(), e);
            return null;
        }
    }

    public static <T> T queryForFirst(Context context, Class<T> clazz, PreparedQuery<T> preparedQuery) {
        try {
            // Null here means either that no row matched or that an error occurred; only the log
            // tells them apart.
            return getDao(context, clazz).queryForFirst(preparedQuery);
        } catch (SQLException e) {
            Log.e(TAG, "queryForFirst " + clazz.getSimpleName(), e);
            return null;
        }
    }

    public static <T> T queryForId(Context context, Class<T> clazz, String id) {
        try {
            // Same null rule as queryForFirst: a missing id and an error both give null.
            return getDao(context, clazz).queryForId(id);
        } catch (SQLException e) {
            Log.e(TAG, "queryForId " + clazz.getSimpleName(), e);
            return null;
        }
    }

    public static <T> List<T> queryForAll(Context context, Class<T> clazz) {
        try {
            return getDao(context, clazz).queryForAll();
        } catch (SQLException e) {
            Log.e(TAG, "queryForAll " + clazz.getSimpleName(), e);
            return null;
        }
    }

    /**
     * 插入一行，返回插入的行数
     */
    public static <T> int create(Context context, Class<T> clazz, T data) {
        try {
            // ORMLite returns the number of rows inserted, normally 1; -1 marks an error.
            return getDao(context, clazz).create(data);
        } catch (SQLException e) {
            Log.e(TAG, "create " + clazz.getSimpleName(), e);
            return -1;
        }
    }

    public static <T> int update(Context context, Class<T> clazz, T data) {
        try {
            // update and delete find the row by the entity's id field and return the rows
            // affected, 0 when none matched.
            return getDao(context, clazz).update(data);
        } catch (SQLException e) {
            Log.e(TAG, "update " + clazz.getSimpleName(), e);
            return -1;
        }
    }

    public static <T> int delete(Context context, Class<T> clazz, T data) {
        try {
            return getDao(context, clazz).delete(data);
        } catch (SQLException e) {
            Log.e(TAG, "delete " + clazz.getSimpleName(), e);
            return -1;
        }
    }

    /**
     * 清空表中所有数据，返回删除的行数
     */
    public static <T> int deleteAll(Context context, Class<T> clazz) {
        try {
            // Removes the rows but keeps the table, so getTableVision still returns TABLE_VERSION
            // afterwards.
            return TableUtils.clearTable(getHelper(context).getConnectionSource(), clazz);
        } catch (SQLException e) {
            Log.e(TAG, "deleteAll " + clazz.getSimpleName(), e);
            return -1;
        }
    }
}
