/*
 * Opens a URL connection on whatever thread runs it and sends its handler a message: what 0 with
 * the InputStream in obj, or what -1 when the connection or stream failed. The receiver gets the
 * open stream and is left to read and close it.
 */
package com.quarador.android.bbt.modulemedia.pdf.loadpdf;

import android.os.Handler;
import android.os.Message;

import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class LoadPDFStream implements Runnable {
    private Handler mUIHandler;
    private String mPath;
    /**
     * Milliseconds, so 8 seconds, used for both the connect and the read timeout.
     */
    private static final int LOAD_TIME_OUT = 8 * 1000;
    public LoadPDFStream(Handler handler , String path) {
        this.mUIHandler = handler;
        this.mPath = path;
    }

    @Override
    public void run() {
        InputStream stream = getPDFResourceInputStream(mPath);
        Message msg = null;
        if(stream == null) {
            msg = mUIHandler.obtainMessage(-1);
        } else {
            msg = mUIHandler.obtainMessage(0);
            msg.obj = stream;
        }
        msg.sendToTarget();
    }
    private InputStream getPDFResourceInputStream(String url) {
        InputStream stream = null;
        URL dUrl = null;
        try {
            dUrl = new URL(url);
            URLConnection con = dUrl.openConnection();
            con.setConnectTimeout(LOAD_TIME_OUT);
            con.setReadTimeout(LOAD_TIME_OUT);
            con.connect();
            stream = con.getInputStream();
        } catch (Exception e) {
            PrintLog.printStackTrace(e);
        }
        return stream;
    }
}
