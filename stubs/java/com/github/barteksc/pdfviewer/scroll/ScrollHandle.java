// Stand-in for AndroidPdfViewer: page indicator that the PDFView tells the current page number (1-based).
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
    void setPageNum(int pageNum);
}
