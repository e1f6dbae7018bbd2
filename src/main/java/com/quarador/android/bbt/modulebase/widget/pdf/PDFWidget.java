/*
 * Shows a PDF with vertical scrolling, from a URL, a stream or a file. load() runs PDFRunnable on
 * a thread pool, and the fetched stream comes back through PDFHandler to loadStream(). The
 * mAttached flag is set and cleared by the window attach/detach callbacks and cleared by
 * release(). It gates loadStream and loadFile, so results arriving while the view is off the
 * window are ignored.
 */
package com.quarador.android.bbt.modulebase.widget.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.quarador.android.bbt.modulebase.utils.alert.AlertUtil;
import com.quarador.android.loaddata.ThreadPoolUtils;

import java.io.File;
import java.io.InputStream;

public final class PDFWidget extends PDFView implements
        OnLoadCompleteListener,
        OnErrorListener,
        OnPageChangeListener,
        OnRenderListener {
    /**
     * Created together with the view, so it uses the Looper of the constructing thread, and fetch
     * results are handled there.
     */
    private final PDFHandler mHandler = new PDFHandler(this);
    private boolean mAttached;

    public PDFWidget(Context context, AttributeSet set) {
        super(context, set);
    }

    public void load(String url) {
        // Null and empty strings are both rejected with a NullPointerException, before any
        // background work starts.
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("url == null");
        }
        final PDFRunnable task = new PDFRunnable(mHandler, url);
        ThreadPoolUtils.execute(task);
    }

    public void loadStream(InputStream inputStream) {
        if (mAttached) {
            // A null stream is the fetch-failure signal, so only a toast is shown and nothing is
            // loaded.
            if (inputStream == null) {
                AlertUtil.showToast("文件加载失败");
            } else {
                Configurator configurator = fromStream(inputStream);
                initLoad(configurator);
            }
        }
    }

    public void loadFile(File file) {
        if (mAttached) {
            Configurator configurator = fromFile(file);
            initLoad(configurator);
        }
    }

    private void initLoad(Configurator configurator) {
        // Options and all four listener callbacks are applied to the configurator before load()
        // starts rendering with them.
        configurator.swipeHorizontal(false);
        configurator.onLoad(this);
        configurator.onError(this);
        configurator.onPageChange(this);
        configurator.onRender(this);
        configurator.load();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
    }

    @Override
    public void loadComplete(int nbPages) {
    }

    @Override
    public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
    }

    @Override
    public void onError(Throwable t) {
    }

    public final void release() {
        mAttached = false;
        // Removes any queued fetch result. A fetch still running will post later, but loadStream
        // then finds mAttached false and ignores it.
        mHandler.removeCallbacksAndMessages(null);
        recycle();
        final Bitmap bitmap = getDrawingCache();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        mAttached = true;
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAttached = false;
        super.onDetachedFromWindow();
    }

}
