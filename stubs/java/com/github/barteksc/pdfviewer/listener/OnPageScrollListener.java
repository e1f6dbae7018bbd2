// Stand-in for AndroidPdfViewer: called as the view moves between pages; positionOffset runs 0..1 over the document.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageScrollListener {
    void onPageScrolled(int page, float positionOffset);
}
