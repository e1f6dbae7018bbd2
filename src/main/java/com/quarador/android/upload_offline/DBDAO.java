/*
 * Shared access layer for the SQLite database built by DBHelper, covering the offline table and
 * lookups in downloaded_detail. One lazily created instance holds a single SQLiteDatabase handle.
 * Each public method first calls isOpen, which reopens the handle in writable mode if it is null
 * or closed. Most methods close it again when done, so the handle is reopened for each operation.
 * query and ID_Query instead return open cursors and leave them to the caller.
 */
package com.quarador.android.upload_offline;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.common.utils.AppUtil;

public class DBDAO {

    private static final String READ = "READ";
    private static final String WRITE = "WRITE";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile DBDAO mDAO = null;
    public static String DATABASE_STATUS = WRITE;


    private DBHelper mDBHelper = null;
    private SQLiteDatabase mDataBase = null;

    /**
     * Opens writable at once. A failure is only printed and leaves mDataBase null, and isOpen
     * retries later.
     */
    private DBDAO() {
        this.mDBHelper = new DBHelper(AppUtil.getContext());
        openWrite();
    }

    private void openRead() {
         try {
             mDataBase = mDBHelper.getReadableDatabase();
         } catch (Exception e) {
             e.printStackTrace();
         }
    }

    private void openWrite() {
        try {
            mDataBase = mDBHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first, unsynchronized check skips the lock once the instance exists. The second check
     * inside the lock stops two threads from both constructing it.
     */
    public static DBDAO getInstance() {
        if (mDAO == null) {
            synchronized (DBDAO.class) {
                if (mDAO == null) {
                    mDAO = new DBDAO();
                }
            }
        }
        return mDAO;
    }

    public void close() {
        try {

            if ((mDataBase != null) && (mDataBase.isOpen())) {
                mDataBase.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Despite its name this returns nothing. It reopens the database in writable mode when the
     * handle is null or closed, so each operation starts with a usable handle if opening succeeds.
     */
    private void isOpen() {
        try {
            if (mDataBase != null) {
                if (!mDataBase.isOpen()) {
                    openWrite();
                }
            } else {
                openWrite();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insert(String expiretime,String id, String studentno, String effecttime)
    {
        try {
            isOpen();
            if (this.mDataBase != null) {
                // Argument order must match the column list in DBSQL.INSERT: expiretime, id,
                // studentno into the sutdentno column, then effecttime.
                this.mDataBase.execSQL(DBSQL.INSERT, new Object[]{expiretime,id, studentno, effecttime});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // Runs even after a failed insert, so the database is closed after every call.
            close();
        }
    }

    public void delete_All() throws Exception {
        try {
            isOpen();
            if (this.mDataBase != null) {
                this.mDataBase.execSQL(DBSQL.DELETE_ALL);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike insert and the other delete, this rethrows failures to the caller after
            // printing them; the finally block still closes the database.
            throw e;
        } finally {
            close();
        }
    }
    public void deleteWhere_StudyrecordId(String studentno)
    {
        try {
            isOpen();
            if (this.mDataBase != null) {
                // Matches rows by the sutdentno column, that is, by student number.
                this.mDataBase.execSQL(DBSQL.DELETE, new String[]{studentno});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            close();
        }
    }

    /**
     * Returns an open cursor over every offline row, or null when opening or querying fails. The
     * database is not closed here, and the caller must close the cursor.
     */
    public Cursor query() {
        Cursor cursor = null;
        try {
            isOpen();
            if (this.mDataBase != null) {
                cursor = this.mDataBase.rawQuery(DBSQL.QUERY, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * 查询ID
     */
    public Cursor ID_Query(String id) throws Exception
    {

        // No try block here: open or query errors propagate to the caller, who also owns the
        // returned cursor.
        isOpen();
        Cursor cursor = null;
        if (this.mDataBase != null) {
            cursor = this.mDataBase.rawQuery(DBSQL.ID_QUERY,new String[]{id});
        }
        return cursor;
    }

    /**
     * 查询课程播放进度
     * @param args 课程id, 课件id
     */
    public EntityBean query_study(String... args) {
        EntityBean ret = null;

        // Needs at least two arguments, course id then courseware id. Fewer arguments throw before
        // the try, and an empty value in either returns null without touching the database.
        if(TextUtils.isEmpty(args[0]) || TextUtils.isEmpty(args[1])){
            return ret;
        }
        isOpen();
        Cursor cursor = null;
        try {
            if (this.mDataBase != null) {
                cursor = this.mDataBase.rawQuery("select * from downloaded_detail where userID = ? and courseID = ? and cwID = ?",
                        new String[]{UserInfor.getInstance().getUserid(), args[0], args[1]});
                if (cursor != null && cursor.getCount() != 0) {
                    ret = new EntityBean();
                    cursor.moveToFirst();
                    // moveToFirst, moveToPrevious and moveToNext together leave the cursor on the
                    // first row, so only the first match is read.
                    cursor.moveToPrevious();
                    cursor.moveToNext();
                    String expiretiem = cursor.getString(cursor.getColumnIndex("expiretime"));
                    String student = cursor.getString(cursor.getColumnIndex("studentno"));
                    // Values are stored under keys that differ from the columns: totaltraintime
                    // goes out as "effecttime" and isfinished as "isfinish".
                    double effecttime = cursor.getDouble(cursor.getColumnIndex("totaltraintime"));
                    String id = cursor.getString(cursor.getColumnIndex("recordid"));
                    int isfinish = cursor.getInt(cursor.getColumnIndex("isfinished"));
                    ret.set("expiretime",expiretiem);
                    ret.set("studentno",student);
                    ret.set("effecttime",effecttime);
                    ret.set("id",id);
                    ret.set("isfinish",isfinish);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            close();
        }
        return ret;
    }

    /**
     * 获取课程的播放地址
     * @param courseid
     * @param cwID
     */
    public EntityBean getLocalVideoCachePath(String courseid, String cwID) {
        EntityBean ret = null;
        isOpen();
        Cursor cursor = null;
        try {
            if (this.mDataBase != null) {
                cursor = this.mDataBase.rawQuery(DBSQL.QUERY_QUERY_CACHEPATH, new String[]{UserInfor.getInstance().getUserid(),courseid, cwID});
                // Rows come back ordered by position ascending and each loop pass overwrites the
                // same keys, so the result holds the last row's values. For example, positions 1,
                // 2 and 3 yield the cachepath and cwName of position 3. No rows returns null.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    cursor.moveToPrevious();
                    ret = new EntityBean();
                    while (cursor.moveToNext()) {
                        String cachepath = cursor.getString(cursor.getColumnIndex("cachepath"));
                        String cwName = cursor.getString(cursor.getColumnIndex("cwName"));
                        ret.set("cachepath",cachepath);
                        ret.set("cwName",cwName);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            close();
        }
        return ret;
    }

    public void insertVideopass(String courseID, String cwID)
    {
        isOpen();
        ContentValues valuse = new ContentValues();
        valuse.put("videopass", 1);
        Cursor cursor = null;
        try {
            if (this.mDataBase != null) {
                // Not filtered by user, so rows of every user with this course and courseware are
                // affected.
                cursor = this.mDataBase.rawQuery("select * from downloaded_detail where courseID = ? and cwID = ? ", new String[]{courseID, cwID});
                // Each matching row triggers one update that sets videopass to 1 on all matching
                // rows; with no matches nothing is updated. A null cursor throws here and is
                // caught below.
                while (cursor.moveToNext())
                {
                    //更新数据表
                    this.mDataBase.update("downloaded_detail", valuse, " courseID = ? and cwID = ? ", new String[]{courseID, cwID});
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            close();
        }
    }
}
