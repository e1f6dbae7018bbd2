// Stand-in for AndroidPdfViewer: called when the document cannot be opened or drawn.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
