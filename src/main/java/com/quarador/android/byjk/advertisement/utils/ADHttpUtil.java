/*
 * Resolves a remote file to a local path in the interstitial ad folder and downloads it only when
 * needed. getFilePath stores the request, then looks for a file named by MD5Utils.getVal_UTF8 of
 * the URL; if it exists, onSuccess fires at once on the calling thread. Otherwise a background
 * thread downloads into that name plus ".ad", renames it to the final name, and posts a fresh
 * local lookup to the handler, which then reports the path. Download exceptions are posted to the
 * handler as onFail.
 */
package com.quarador.android.byjk.advertisement.utils;

import android.os.Handler;

import com.quarador.android.splat.download.utils.CloseableUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ADHttpUtil {
    private String mUrl;
    public static final int INTERSTITIAL_DIALOG = 1;
    private ADHttpUtilCallback mCallback;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * this object; that thread must have a Looper, and callbacks after a download run there.
     */
    Handler handler = new Handler();
    String mFileName;
    private int mType;

    /**
     * The download thread reads mUrl, mFileName and mCallback from this instance, so a second call
     * before it finishes changes what it fetches, names and reports.
     */
    public void getFilePath(int type, String url, ADHttpUtilCallback callback){
        this.mType = type;
        this.mUrl = url;
        this.mCallback = callback;
        getFilePathFromLocal();
    }

    private void getFilePathFromLocal() {
        try {
            mFileName = MD5Utils.getVal_UTF8(this.mUrl);
            String path = ADFileUtil.getInterstitialFolderPath();
            File file = new File(path,mFileName);
            if(file.exists()) {
                mCallback.onSuccess(file.getAbsolutePath());
            }else{
                getFilePathFromNet();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getFilePathFromNet() {
        new Thread(){
            private HttpURLConnection urlConn;
            URL url;
            @Override
            public void run() {
                BufferedInputStream bis = null;
                FileOutputStream fos = null;
                try {
                    url = new URL(ADHttpUtil.this.mUrl);
                    urlConn = (HttpURLConnection) url.openConnection();
                    //设置超时时间
                    urlConn.setConnectTimeout(5000);//5s
                    urlConn.setReadTimeout(10000);//10s
                    urlConn.connect();
                    bis = new BufferedInputStream(urlConn.getInputStream());
                    // A partly written download never appears under the final name that
                    // getFilePathFromLocal checks for.
                    File file = new File(ADFileUtil.getInterstitialFolderPath(),mFileName + ".ad");
                    if(file.exists()){
                        file.delete();
                    }
                    fos = new FileOutputStream(file);
                    byte[] buf = new byte[1024];
                    int size = 0;
                    while ((size = bis.read(buf)) != -1) {
                        fos.write(buf, 0, size);
                    }
                    // The streams are closed before renaming so every byte is on disk when the
                    // file takes its final name.
                    fos.close();
                    bis.close();
                    urlConn.disconnect();
                    //下载完成后重命名为正式文件
                    File renameFile = new File(ADFileUtil.getInterstitialFolderPath(),mFileName);
                    boolean renamefile = file.renameTo(renameFile);
                    if (renamefile) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The repeated local lookup finds the renamed file and delivers
                                // its absolute path through onSuccess on the handler's thread.
                                getFilePathFromLocal();
                            }
                        });
                    }
                }catch (final Exception e){
                    e.printStackTrace();
                    // A failed download is reported through the handler, like a finished one.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onFail(String.valueOf(e));
                        }
                    });
                }finally {
                    CloseableUtil.close(fos);
                    CloseableUtil.close(bis);
                    if (urlConn != null) {
                        urlConn.disconnect();
                    }
                }
            }
        }.start();
    }


}
