// Stand-in for AndroidPdfViewer: shows one PDF page at a time (android.graphics.pdf.PdfRenderer), swipe or jumpTo to change page, with the load/page/render/error callbacks.
package com.github.barteksc.pdfviewer;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class PDFView extends RelativeLayout {
    private static final String TAG = "PDFView";

    private final Handler mMain = new Handler(Looper.getMainLooper());
    /** One daemon thread for all views: opening and drawing pages never run at the same time. */
    private static final ExecutorService mWorker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "pdfview");
            t.setDaemon(true);
            return t;
        }
    });
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final GestureDetector mGestures;

    /** Bumped on every load and recycle so late results of an older document are dropped. */
    private int mGeneration;
    private Object mRenderer;
    private ParcelFileDescriptor mFd;
    private File mTempFile;
    private Bitmap mPageBitmap;
    private int mPageCount;
    private int mCurrentPage;
    private boolean mInitiallyRendered;
    private Configurator mConfig;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        setWillNotDraw(false);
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
        if (mRenderer == null || mPageCount == 0) {
            return;
        }
        page = Math.max(0, Math.min(page, mPageCount - 1));
        boolean changed = page != mCurrentPage;
        mCurrentPage = page;
        renderCurrent();
        if (mConfig != null) {
            if (mConfig.onPageScrollListener != null) {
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

    /** Closes the document and frees the page bitmap. */
    public void recycle() {
        mGeneration++;
        final Object renderer = mRenderer;
        final ParcelFileDescriptor fd = mFd;
        final File temp = mTempFile;
        mRenderer = null;
        mFd = null;
        mTempFile = null;
        mPageCount = 0;
        mCurrentPage = 0;
        mInitiallyRendered = false;
        if (mPageBitmap != null) {
            mPageBitmap.recycle();
            mPageBitmap = null;
        }
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                close(renderer, fd, temp);
            }
        });
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap = mPageBitmap;
        if (bitmap == null || bitmap.isRecycled() || getWidth() == 0) {
            return;
        }
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        float left = (getWidth() - w) / 2;
        float top = (getHeight() - h) / 2;
        canvas.drawBitmap(bitmap, null, new RectF(left, top, left + w, top + h), mPaint);
    }

    private void fail(final Configurator config, final Throwable t) {
        Log.w(TAG, "pdf failed", t);
        if (config.onErrorListener != null) {
            config.onErrorListener.onError(t);
        }
    }

    private void startLoad(final Configurator config) {
        recycle();
        mConfig = config;
        final int generation = mGeneration;
        final File cacheDir = getContext().getCacheDir();
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                final Object[] opened = new Object[3];
                Throwable error = null;
                try {
                    open(config, cacheDir, opened);
                } catch (Throwable t) {
                    error = t;
                }
                final Throwable failure = error;
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != mGeneration) {
                            close(opened[0], (ParcelFileDescriptor) opened[1], (File) opened[2]);
                            return;
                        }
                        if (failure != null) {
                            close(opened[0], (ParcelFileDescriptor) opened[1], (File) opened[2]);
                            fail(config, failure);
                            return;
                        }
                        mRenderer = opened[0];
                        mFd = (ParcelFileDescriptor) opened[1];
                        mTempFile = (File) opened[2];
                        mPageCount = pageCount(mRenderer);
                        if (config.onLoadCompleteListener != null) {
                            config.onLoadCompleteListener.loadComplete(mPageCount);
                        }
                        mCurrentPage = -1;
                        jumpTo(config.defaultPage);
                    }
                });
            }
        });
    }

    /** Fills out with {renderer, file descriptor, temp file or null}. */
    private static void open(Configurator config, File cacheDir, Object[] out) throws IOException {
        if (Build.VERSION.SDK_INT < 21) {
            throw new UnsupportedOperationException("PDF rendering needs Android 5.0");
        }
        File file = config.file;
        if (file == null) {
            if (config.stream == null) {
                throw new IOException("no PDF source");
            }
            file = File.createTempFile("pdfview", ".pdf", cacheDir);
            out[2] = file;
            OutputStream os = new FileOutputStream(file);
            try {
                byte[] buf = new byte[16 * 1024];
                int n;
                while ((n = config.stream.read(buf)) != -1) {
                    os.write(buf, 0, n);
                }
            } finally {
                os.close();
                config.stream.close();
            }
        }
        ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        out[1] = fd;
        out[0] = newRenderer(fd);
    }

    @TargetApi(21)
    private static Object newRenderer(ParcelFileDescriptor fd) throws IOException {
        return new PdfRenderer(fd);
    }

    @TargetApi(21)
    private static int pageCount(Object renderer) {
        return ((PdfRenderer) renderer).getPageCount();
    }

    @TargetApi(21)
    private static void close(Object renderer, ParcelFileDescriptor fd, File temp) {
        try {
            if (renderer != null) {
                ((PdfRenderer) renderer).close();
            }
            if (fd != null) {
                fd.close();
            }
        } catch (Exception e) {
            Log.w(TAG, "close failed", e);
        }
        if (temp != null) {
            temp.delete();
        }
    }

    private void renderCurrent() {
        final Object renderer = mRenderer;
        final int page = mCurrentPage;
        final int generation = mGeneration;
        final int targetWidth = Math.max(getWidth(), getResources().getDisplayMetrics().widthPixels);
        final Configurator config = mConfig;
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Throwable error = null;
                try {
                    bitmap = renderPage(renderer, page, targetWidth);
                } catch (Throwable t) {
                    error = t;
                }
                final Bitmap result = bitmap;
                final Throwable failure = error;
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != mGeneration || page != mCurrentPage) {
                            if (result != null) {
                                result.recycle();
                            }
                            return;
                        }
                        if (failure != null) {
                            fail(config, failure);
                            return;
                        }
                        if (mPageBitmap != null) {
                            mPageBitmap.recycle();
                        }
                        mPageBitmap = result;
                        invalidate();
                        if (!mInitiallyRendered) {
                            mInitiallyRendered = true;
                            if (config != null && config.onRenderListener != null) {
                                config.onRenderListener.onInitiallyRendered(mPageCount, result.getWidth(), result.getHeight());
                            }
                        }
                    }
                });
            }
        });
    }

    @TargetApi(21)
    private static Bitmap renderPage(Object renderer, int index, int targetWidth) {
        PdfRenderer.Page page = ((PdfRenderer) renderer).openPage(index);
        try {
            float scale = targetWidth / (float) page.getWidth();
            int w = Math.max(1, (int) (page.getWidth() * scale));
            int h = Math.max(1, (int) (page.getHeight() * scale));
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        } finally {
            page.close();
        }
    }

    /** Collects the options of one load; load() opens the document. */
    public class Configurator {
        private final File file;
        private final InputStream stream;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal = false;
        private boolean enableDoubletap = true;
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

        /** PdfRenderer opens only documents without a password; a password is kept but not used. */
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
