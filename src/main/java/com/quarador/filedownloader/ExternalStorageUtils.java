/*
 * Answers free-space questions about external storage and formats byte counts as text; both space
 * checks return false when storage is not mounted.
 */
package com.quarador.filedownloader;

import android.os.Environment;

import java.io.File;

public class ExternalStorageUtils {
	private static final String TAG = "ExternalStorageUtils";
    public static boolean isCanStore(long length){
    	boolean isCanStore = false;
		/**判断SD卡上是否有足够的空间**/
		String storageState = Environment.getExternalStorageState();
		if(Environment.MEDIA_MOUNTED.equals(storageState)){//注意这里是通过API取得
			File storageDirectory = Environment.getExternalStorageDirectory();
			long usableSpace = storageDirectory.getUsableSpace();
			/**判断SD卡上的空间，预留20M**/
			if (length >= 0) {
				// Keeps a 20 MiB reserve: with 120 MiB usable, a 100 MiB file is refused because
				// 100 MiB is not greater than 100 MiB; a negative length is always refused.
				if(usableSpace -20*1024*1024>length){
					isCanStore = true;
				}
			}
		}
		return isCanStore;	
    }
    
    public static boolean isShouldTips(){
    	boolean shouldTips = false;
		String storageState = Environment.getExternalStorageState();
		if(Environment.MEDIA_MOUNTED.equals(storageState)){//注意这里是通过API取得
			File storageDirectory = Environment.getExternalStorageDirectory();
			long usableSpace = storageDirectory.getUsableSpace();
			/**SD卡可用空间不足100M时需要提示**/
			if (usableSpace < 100*1024*1024) {
				shouldTips = true;
			}
		}
		return shouldTips;	
    }
    
    /**
     * Thresholds are powers of 1024, e.g. 1536 becomes "1.50K". With a dot as the default locale's
     * decimal separator, 0 formats as "0.00B" and is shortened to "0B".
     */
    private static String FormetFileSize(long fileS) {//将文件大小从byte格式转变成带单位(B/K/M/G)的字符串
        String fileSizeString = "";
        if (fileS < 1024) {
            fileSizeString = String.format("%.2f", (double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = String.format("%.2f", (double) fileS / 1024) + "K";
        } else if (fileS < 1073741824) {
            fileSizeString = String.format("%.2f", (double) fileS / 1048576) + "M";
        } else {
            fileSizeString = String.format("%.2f", (double) fileS / 1073741824) + "G";
        }
        if (fileSizeString.equals("0.00B")) {
			fileSizeString = "0B";
		}
        return fileSizeString;
    }
}
