// Stand-in for AndroidPdfViewer, a renderer stand-in (no PDF renderer runs in this host): reads the document from a file or stream, takes the page count from the PDF itself (its page objects), reports the load/page/render/error callbacks and draws each page as a plain sheet showing its number; swipe or jumpTo changes page.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends RelativeLayout {
    private static final String TAG = "PDFView";
    /** A page object of the document ("/Type /Page", not the "/Type /Pages" tree nodes). */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    /** The width to height ratio of the drawn sheet (A4). */
    private static final float SHEET = 595f / 842f;

    private final Handler mMain = new Handler(Looper.getMainLooper());
    /** One daemon thread for all views reads the documents (a stream may come from the network). */
    private static final ExecutorService mWorker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "pdfview");
            t.setDaemon(true);
            return t;
        }
    });
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestures;

    /** Bumped on every load and recycle so late results of an older document are dropped. */
    private int mGeneration;
    private int mPageCount;
    private int mCurrentPage;
    private Configurator mConfig;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        setWillNotDraw(false);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                performClick();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A swipe of at least 50 px moves exactly one page in this stub, whereas the
                // library scrolls the document along with the finger and flings it.
                if (mConfig == null || !mConfig.enableSwipe || e1 == null) {
                    return false;
                }
                float d = mConfig.swipeHorizontal ? e2.getX() - e1.getX() : e2.getY() - e1.getY();
                if (Math.abs(d) < 50) {
                    return false;
                }
                jumpTo(d < 0 ? mCurrentPage + 1 : mCurrentPage - 1);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file, null);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(null, stream);
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public int getPageCount() {
        return mPageCount;
    }

    public void jumpTo(int page) {
        jumpTo(page, false);
    }

    /** Shows the given 0-based page (clamped to the document). */
    public void jumpTo(int page, boolean withAnimation) {
        if (mPageCount == 0) {
            return;
        }
        page = Math.max(0, Math.min(page, mPageCount - 1));
        boolean changed = page != mCurrentPage;
        mCurrentPage = page;
        invalidate();
        if (mConfig != null) {
            if (mConfig.onPageScrollListener != null) {
                // Fired once per jump with the page's share of the document, e.g. page 2 of 5
                // gives 2 / 4 = 0.5, and not continuously while scrolling as the library does.
                mConfig.onPageScrollListener.onPageScrolled(page, mPageCount > 1 ? page / (float) (mPageCount - 1) : 0f);
            }
            if (mConfig.scrollHandle != null) {
                mConfig.scrollHandle.setPageNum(page + 1);
            }
            if (changed && mConfig.onPageChangeListener != null) {
                mConfig.onPageChangeListener.onPageChanged(page, mPageCount);
            }
        }
    }

    /** No fling animation runs in this view; kept for callers. */
    public void stopFling() {
    }

    /** Closes the document. */
    public void recycle() {
        mGeneration++;
        mPageCount = 0;
        mCurrentPage = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    /** The current page: a white sheet with a grey frame on a grey ground, its number "n / count" in the middle. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPageCount == 0 || getWidth() == 0) {
            return;
        }
        float w = getWidth() * 0.9f, h = w / SHEET;
        if (h > getHeight() * 0.9f) {
            h = getHeight() * 0.9f;
            w = h * SHEET;
        }
        float left = (getWidth() - w) / 2, top = (getHeight() - h) / 2;
        canvas.drawColor(Color.LTGRAY);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(left, top, left + w, top + h, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.DKGRAY);
        canvas.drawRect(left, top, left + w, top + h, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(w / 8);
        canvas.drawText((mCurrentPage + 1) + " / " + mPageCount, getWidth() / 2f, getHeight() / 2f, mPaint);
    }

    private void startLoad(final Configurator config) {
        recycle();
        mConfig = config;
        final int generation = mGeneration;
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                int pages = 0;
                Throwable error = null;
                try {
                    pages = countPages(config);
                } catch (Throwable t) {
                    error = t;
                }
                final int count = pages;
                final Throwable failure = error;
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != mGeneration) {
                            return;
                        }
                        if (failure != null) {
                            Log.w(TAG, "pdf failed", failure);
                            if (config.onErrorListener != null) {
                                config.onErrorListener.onError(failure);
                            }
                            return;
                        }
                        mPageCount = count;
                        if (config.onLoadCompleteListener != null) {
                            config.onLoadCompleteListener.loadComplete(count);
                        }
                        mCurrentPage = -1;
                        jumpTo(config.defaultPage);
                        if (config.onRenderListener != null) {
                            // Passes the view's own width and height, where the library reports
                            // the size of the rendered page.
                            config.onRenderListener.onInitiallyRendered(count, getWidth(), getHeight());
                        }
                    }
                });
            }
        });
    }

    /** Reads the whole document and counts its page objects. */
    private static int countPages(Configurator config) throws IOException {
        // The page count comes from a text match over the raw bytes, unlike the library, which
        // asks its Pdfium engine; page objects inside compressed object streams are not seen here.
        InputStream in = config.file != null ? new FileInputStream(config.file) : config.stream;
        if (in == null) {
            throw new IOException("no PDF source");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[16 * 1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        String text = new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("not a PDF document");
        }
        int pages = 0;
        for (Matcher m = PAGE.matcher(text); m.find(); ) {
            pages++;
        }
        if (pages == 0) {
            throw new IOException("the PDF has no pages");
        }
        return pages;
    }

    /** Collects the options of one load; load() opens the document. */
    public class Configurator {
        private final File file;
        private final InputStream stream;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal = false;
        /**
         * Stored but never read in this stub; the library zooms on a double tap when it is true.
         */
        private boolean enableDoubletap = true;
        /**
         * Stored but never read, as no page content is drawn here; the library renders annotations
         * when it is true.
         */
        private boolean annotationRendering = false;
        private int defaultPage = 0;
        private String password;
        private ScrollHandle scrollHandle;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnErrorListener onErrorListener;
        private OnPageChangeListener onPageChangeListener;
        private OnPageScrollListener onPageScrollListener;
        private OnRenderListener onRenderListener;

        private Configurator(File file, InputStream stream) {
            this.file = file;
            this.stream = stream;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        /** true: swipe left/right to change page; false: up/down. */
        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            this.enableDoubletap = enableDoubletap;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        /** Kept, not used: the pages are not decoded here. */
        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoadCompleteListener = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            this.onErrorListener = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChangeListener = listener;
            return this;
        }

        public Configurator onPageScroll(OnPageScrollListener listener) {
            this.onPageScrollListener = listener;
            return this;
        }

        public Configurator onRender(OnRenderListener listener) {
            this.onRenderListener = listener;
            return this;
        }

        public void load() {
            startLoad(this);
        }
    }
}
