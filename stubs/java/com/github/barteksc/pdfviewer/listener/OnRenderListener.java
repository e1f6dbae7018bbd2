// Stand-in for AndroidPdfViewer: called after the first page has been drawn, with the page size in pixels.
package com.github.barteksc.pdfviewer.listener;

public interface OnRenderListener {
    void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight);
}
