/*
 * Provides file system helpers for folders, sizes and free storage, plus a check that a downloaded
 * course video is complete. Folder removal and folder sizing recurse through subfolders.
 * FormetFileSize turns byte counts into short unit strings for display. isHasDownloaded combines a
 * downloaded_detail row, the download manager's expected size and the cached file's length.
 */
package com.quarador.android.byjk.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.quarador.android.upload_offline.DBHelper;
import com.quarador.common.utils.PrintLog;
import com.quarador.filedownloader.DownloadManager;
import com.quarador.filedownloader.DownloadService;

import java.io.File;

public class FileUtil {
    private static final String TAG = "FileUtil";

    /**
     * 创建文件夹
     *
     * @param folderName 文件夹名称
     */
    public static void createFolder(String folderName) {
        File file = new File(folderName);
        if (!file.exists() && !file.isDirectory()) {
            // mkdirs also creates any missing parent folders.
            file.mkdirs();
        }
    }

    public static void deleteFolder(String folderName) {
        File file = new File(folderName);
        if (file.exists()) {
            // The contents are removed first because File.delete removes a directory only when it
            // is empty.
            clearFolder(file);
            file.delete();
        }
    }

    /**
     * 判断文件是否存在
     *
     * @param fileName 文件路径名称
     */
    public static boolean isFileExists(String fileName) {
        File file = new File(fileName);
        return file.exists();
    }

    /**
     * 清空文件夹
     */
    public static void clearFolder(File folder) {
        if (folder.exists()) {
            File[] files = folder.listFiles();
            // listFiles returns null for a non-directory or on an I/O error, leaving nothing to
            // clear.
            if (files == null) {
                return;
            }

            for (File file : files) {
                if (file.isDirectory()) {
                    // Each subfolder is emptied before the delete below removes it.
                    clearFolder(file);
                }

                file.delete();
            }
        }
    }

    public static long getFolderSize(File f) throws Exception {
        long size = 0;
        File[] flist = f.listFiles();
        // A plain file or an unreadable folder gives null here, so it counts as 0 rather than as
        // its own length.
        if (flist == null) {
            size = 0;
        } else {
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFolderSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        }

        return size;
    }

    public static String getFileSize(String path){
        File f = new File(path);
        String fileSize = "0";
        if(f != null){
            // File.length returns 0 for a missing path, which formats as "0B".
            long size = f.length();
            fileSize = FormetFileSize(size);
        }
        return fileSize;
    }

    public static String FormetFileSize(long fileS) {

        String fileSizeString = "";

        // The limits are powers of 1024. For example, 1536 is not under 1024 but is under 1048576,
        // so it prints 1536/1024 as "1.50K".
        if (fileS < 1024) {
            fileSizeString = String.format("%.2f", (double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = String.format("%.2f", (double) fileS / 1024) + "K";
        } else if (fileS < 1073741824) {
            fileSizeString = String.format("%.2f", (double) fileS / 1048576) + "M";
        } else {
            fileSizeString = String.format("%.2f", (double) fileS / 1073741824) + "G";

        }
        // Zero bytes formats as "0.00B", which is shortened here to "0B".
        if(fileSizeString.equals("0.00B")){
            fileSizeString = "0B";
        }
        return fileSizeString;
    }

    public static long getSystemAvailableSDCradSize() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize;
        long availableBlocks;
        // The long getters exist only from API 18, so older versions use the int ones. The product
        // is still computed in long because blockSize is a long.
        if (Build.VERSION.SDK_INT >= 18) {
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
        } else {
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
        }
        return blockSize * availableBlocks;
    }

    /**
     * 判断该用户的课件视频是否已完整下载到本地
     */
    public static boolean isHasDownloaded(Context context, String userId, String cwID) {
        DBHelper dbHelper = new DBHelper(context);

        SQLiteDatabase com_dbReader = null;
        Cursor cursor = null;
        boolean result = false;
        // Any exception, such as a failed query or a missing column, is logged and leaves the
        // result false.
        try {
            com_dbReader = dbHelper.getWritableDatabase();
            String s = "select * from downloaded_detail where userID = ? and cwID = ? ";
            cursor = com_dbReader.rawQuery(s, new String[]{userId, cwID});
            // Only the first matching row is read.
            if (cursor.moveToNext()) {
                //下载视频的唯一路径
                String downloadurl = cursor.getString(cursor.getColumnIndex("downloadurl"));
                //视频要保存的路径
                String cachefilepath = cursor.getString(cursor.getColumnIndex("cachepath"));
                PrintLog.d(TAG, "downloadurl:" + downloadurl);

                DownloadManager downloadManager = DownloadService.getDownloadManager();
                // The expected size comes from DownloadService's manager, looked up by the stored
                // download URL.
                long totalLength = downloadManager.getFileSize(downloadurl);
                File file = new File(cachefilepath);
                if (file.exists()) {//包含文件是否存在的判断
                    long length = file.length();
                    PrintLog.d(TAG, "totalLength:" + totalLength);
                    PrintLog.d(TAG, "length:" + length);
                    // A total of 0 never counts as complete, so two zero sizes never mark a
                    // download as finished.
                    if (length == totalLength && totalLength != 0) {//文件不为空并且总文件大小与length相同，意味着之前已下载完成
                        result = true;
                    }
                }
            }
        } catch (Exception e) {
            PrintLog.d(TAG, "exception:" + e.toString());
            e.printStackTrace();
        } finally {
            // The cursor and the database are closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
            if (com_dbReader != null) {
                com_dbReader.close();
            }
        }
        return result;
    }
}
