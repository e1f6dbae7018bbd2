/*
 * Runs off the UI thread: it opens the given URL and posts the resulting stream to PDFHandler,
 * which hands it to PDFWidget. If no stream was obtained, it posts a failure code instead.
 */
package com.quarador.android.bbt.modulebase.widget.pdf;

import android.os.Message;

import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class PDFRunnable implements Runnable {
    /**
     * Both the connect and the read timeout, in milliseconds (8 seconds).
     */
    private static final int LOAD_TIME_OUT = 8000;

    private final PDFHandler mHandler;
    private final String mPath;

    PDFRunnable(PDFHandler handler, String path) {
        mHandler = handler;
        mPath = path;
    }

    @Override
    public void run() {
        InputStream inputStream = getPDFResourceInputStream(mPath);
        final Message msg = mHandler.obtainMessage();
        msg.obj = inputStream;
        // A null stream means some step of the fetch failed. The handler then passes null on, and
        // the widget shows a toast for it.
        if (inputStream == null) {
            msg.what = PDFHandler.GET_INPUT_FAILE;
        } else {
            msg.what = PDFHandler.GET_INPUT_SUCCESS;
        }
        msg.sendToTarget();
    }

    private InputStream getPDFResourceInputStream(String path) {
        InputStream inputStream = null;
        try {
            URL url = new URL(path);
            URLConnection connection = url.openConnection();
            connection.setConnectTimeout(LOAD_TIME_OUT);
            connection.setReadTimeout(LOAD_TIME_OUT);
            connection.connect();
            inputStream = connection.getInputStream();
        } catch (Exception e) {
            PrintLog.printStackTrace(e);
        }
        return inputStream;
    }

}
