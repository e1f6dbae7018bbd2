/*
 * Stores, changes, reads and removes DownloadInfo rows through an ORMLite Dao taken from the
 * shared DBHelper. One instance is built lazily by a holder class and then reused. Every method
 * catches SQLException, prints it, and reports the failure as false or null instead of throwing.
 */
package com.quarador.android.splat.download.model.dao;

import android.content.Context;

import com.quarador.android.splat.download.model.db.DBHelper;
import com.quarador.android.splat.download.view.DownloadInfo;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class DownloadInfoDao {

    /**
     * Raw Dao type, so query results need a cast to DownloadInfo.
     */
    private final Dao mDao;
    private final DBHelper mDbHelper;

    public DownloadInfoDao(Context context) {

        mDbHelper = DBHelper.getInstance(context);
        mDao = mDbHelper.getDao(DownloadInfo.class);
    }

    private static Context mContext;

    private static class SingletonHolder {

        /**
         * The holder class is initialised on the first getInstance call, so only the context
         * stored by that call builds the instance; contexts passed later are stored but not used.
         */
        private static DownloadInfoDao instance = new DownloadInfoDao(mContext);
    }

    public static DownloadInfoDao getInstance(Context context) {
        mContext = context;
        return SingletonHolder.instance;
    }

    /**
     * 添加一条信息
     */
    public void createInfo(DownloadInfo mDownloadInfo) {

        try {
            mDao.create(mDownloadInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除一条信息
     */
    public boolean deleteInfo(DownloadInfo mDownloadInfo) {
        boolean flag = false;
        try {
            mDao.delete(mDownloadInfo);
            // True means only that delete threw no SQLException; it stays true when no row
            // matched.
            flag = true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 更新一条信息
     */
    public void updateInfo(DownloadInfo mDownloadInfo) {
        try {
            mDao.update(mDownloadInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询所有信息
     */
    public List<DownloadInfo> queryAllInfo() {

        // Stays null when the query fails, so callers get null rather than an empty list.
        List<DownloadInfo> mInfoList = null;
        try {
            mInfoList = mDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return mInfoList;
    }

    /**
     * 通过id查询唯一一条信息
     */
    public DownloadInfo queryById(int mId) {
        // Stays null both when no row has this id and when the query fails.
        DownloadInfo downloadInfo = null;
        try {
            downloadInfo = (DownloadInfo) mDao.queryForId(mId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return downloadInfo;
    }

    /**
     * 清除数据库
     */
    public boolean deleteAllInfo() {
        boolean flag = false;
        try {
            // Reads every row first and deletes that list in one call, so only rows in
            // queryAllInfo's result are removed.
            mDao.delete(queryAllInfo());
            flag = true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return flag;
    }

}
