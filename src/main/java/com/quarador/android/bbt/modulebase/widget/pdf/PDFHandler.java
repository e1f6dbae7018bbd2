/*
 * Delivers the result of a background PDF fetch to its widget on the handler's thread. It holds
 * the widget only weakly, so a queued message does not keep the view alive.
 */
package com.quarador.android.bbt.modulebase.widget.pdf;

import android.os.Handler;
import android.os.Message;

import java.io.InputStream;
import java.lang.ref.WeakReference;

class PDFHandler extends Handler {
    /**
     * Codes set by PDFRunnable; the failure code makes the widget receive a null stream.
     */
    static final int GET_INPUT_SUCCESS = 0;
    static final int GET_INPUT_FAILE = -1;

    private final WeakReference<PDFWidget> mRef;

    PDFHandler(PDFWidget widget) {
        mRef = new WeakReference<>(widget);
    }

    @Override
    public void handleMessage(Message msg) {
        // If the widget has already been collected, the result is dropped.
        final PDFWidget widget = mRef.get();
        if (widget != null) {
            switch (msg.what) {
                case GET_INPUT_SUCCESS:
                    widget.loadStream((InputStream) msg.obj);
                    break;
                case GET_INPUT_FAILE:
                    widget.loadStream(null);
                    break;
                default:
                    break;
            }
        }
    }
}
