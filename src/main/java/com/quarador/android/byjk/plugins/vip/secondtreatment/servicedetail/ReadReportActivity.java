/*
 * Shows an interpretation report whose address arrives in the "unscramblereport" intent extra,
 * choosing by file extension between an image view filled by Glide and a PDF viewer fed from an
 * HTTP stream. initView picks the branch, then shows only the matching download button and routes
 * its clicks through onClick. The image button hands the address to DownloadImageUtil. The PDF
 * button runs savePDF, which downloads the file on a worker thread, writes it into the report
 * folder under the last URL segment's name and posts a success or failure toast back to the UI
 * thread. The url field is set only in initView and is then read by the loaders, the click handler
 * and the saver.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment.servicedetail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.utils.DownloadImageUtil;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.FolderConstants;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

/**
 * The activity is its own click listener, so both download buttons share onClick and are told
 * apart there by view id.
 */
public class ReadReportActivity extends BaseActivity2 implements View.OnClickListener {
    private static final String TAG = "ReadReportActivity";
    private ImageView mIvReport;
    private PDFView mPdfView;
    private String imageurl = "http://203.0.113.10:21980/INSHWEBSYSTEST/LEAP/Download/default/2018/11/20/9231e6411fcd4db9b6330ff54d897961.png";
    private String pdfurl = "http://203.0.113.10:21980/INSHWEBSYSTEST/LEAP/Download/default/2018/11/20/b1f78b21ce264579975a6fe2bcdbf8e3.pdf";
    private String url;
    private Button mBtnDownloadImage;
    private Button mBtnDownloadPDF;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_read_report;
    }

    @Override
    public void initView() {
        setToolbarTitle("解读报告");
        mIvReport = (ImageView) findViewById(R.id.iv_report);
        mPdfView = (PDFView) findViewById(R.id.pdfView);
        mBtnDownloadImage = (Button) findViewById(R.id.btn_download_image);
        mBtnDownloadPDF = (Button) findViewById(R.id.btn_download_pdf);


        String status = getIntent().getStringExtra("status");
        // The extension test below is a case-sensitive suffix match: "report.PNG", or a link with
        // a query string after ".pdf", matches neither branch and leaves both views and both
        // buttons as the layout defines them.
        url = getIntent().getStringExtra("unscramblereport");
        // Image branch: the PDF view is hidden before Glide starts loading, and only the image
        // download button is made visible and clickable.
        if (url.endsWith(".jpg") || url.endsWith(".png")) {
            mPdfView.setVisibility(View.GONE);
            mIvReport.setVisibility(View.VISIBLE);
            initImage();
            downloadImage();
        } else if (url.endsWith(".pdf")) {
            mIvReport.setVisibility(View.GONE);
            mPdfView.setVisibility(View.VISIBLE);
            initPDF();
            downloadPDF();
        }

    }

    private void downloadPDF() {
        mBtnDownloadImage.setVisibility(View.GONE);
        mBtnDownloadPDF.setVisibility(View.VISIBLE);
        mBtnDownloadPDF.setOnClickListener(this);
    }

    private void downloadImage() {
        mBtnDownloadPDF.setVisibility(View.GONE);
        mBtnDownloadImage.setVisibility(View.VISIBLE);
        mBtnDownloadImage.setOnClickListener(this);
    }

    private void initImage() {
        // Glide loads asynchronously and center-crops the picture into the report image view.
        Glide.with((Context) mContext).load(url).centerCrop().into(mIvReport);
    }

    private void initPDF() {
        // Opening the connection runs in doInBackground off the main thread, and onPostExecute
        // runs on the main thread, where the PDF view may be touched. The report address is passed
        // in through execute.
        new AsyncTask<String, Void, InputStream>() {

            @Override
            protected InputStream doInBackground(String... strings) {


                try {
                    URL url = new URL(strings[0]);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setRequestMethod("GET");
                    httpURLConnection.setDoInput(true);
                    // The connect and read timeouts are both 3000 ms. A slower server ends in the
                    // IOException branch, returns null, and the user gets the failure toast.
                    httpURLConnection.setReadTimeout(3000);
                    httpURLConnection.setConnectTimeout(3000);
                    httpURLConnection.connect();
                    int responseCode = httpURLConnection.getResponseCode();
                    // Any response code other than 200, redirects included, falls through to
                    // return null.
                    if (responseCode == 200) {
                        InputStream inputStream = httpURLConnection.getInputStream();
                        // The stream is returned still open so the PDF view can read it. The
                        // connection is not disconnected on this path.
                        return inputStream;
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(InputStream inputStream) {
                super.onPostExecute(inputStream);
                // Null covers every failure above: a bad URL, a timeout or a non-200 reply.
                if (inputStream == null) {
                    showToast("加载失败");
                    return;
                }
                // Configures vertical swiping, double-tap zoom, the first page as start page, and
                // no password or scroll handle. A document that fails to render reaches onError
                // and shows the same toast as a failed download.
                mPdfView.fromStream(inputStream)
                        .enableSwipe(true)
                        .swipeHorizontal(false)
                        .enableDoubletap(true)
                        .defaultPage(0)
                        .onPageScroll(new OnPageScrollListener() {
                            @Override
                            public void onPageScrolled(int page, float positionOffset) {
                            }
                        })
                        .onError(new OnErrorListener() {
                            @Override
                            public void onError(Throwable t) {
                                showToast("加载失败");
                            }
                        })
                        .enableAnnotationRendering(false)
                        .password(null)
                        .scrollHandle(null)
                        .load();
            }
        }.execute(url);
    }

    @Override
    public void onClick(View v) {
        // The view id selects the download action for whichever of the two buttons was tapped.
        switch (v.getId()) {
            case R.id.btn_download_image:
                // Saving an image is left entirely to DownloadImageUtil with the same address that
                // Glide displayed.
                DownloadImageUtil.donwloadImg(mContext, url);
                break;
            case R.id.btn_download_pdf:
                savePDF();

                break;
        }
    }

    private void savePDF() {

        // Network I/O cannot run on the main thread, so the download runs on a plain thread. Every
        // UI update from it goes through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection httpURLConnection = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    URL u = new URL(url);
                    httpURLConnection = (HttpURLConnection) u.openConnection();
                    httpURLConnection.setRequestMethod("GET");
                    httpURLConnection.setDoInput(true);
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setUseCaches(false);
                    // The timeouts here are 5000 ms, longer than the 3000 ms used for viewing.
                    httpURLConnection.setConnectTimeout(5000);
                    httpURLConnection.setReadTimeout(5000);
                    httpURLConnection.connect();
                    is = httpURLConnection.getInputStream();
                    // With a one-byte buffer each read returns 1 or -1, so the loop copies the
                    // body byte by byte into memory and stops at end of stream. The whole file is
                    // held in memory before anything is written to disk.
                    byte[] arr = new byte[1];
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(bos);
                    int n = is.read(arr);
                    while (n > 0) {
                        bufferedOutputStream.write(arr);
                        n = is.read(arr);
                    }
                    // Closing the buffered wrapper flushes its pending bytes into bos. Without it,
                    // toByteArray could miss the tail of the file.
                    bufferedOutputStream.close();
                    // The folder is created when missing. If mkdirs fails, the failure only shows
                    // up when FileOutputStream throws, which leads to the failure toast.
                    File fileDir = new File(FolderConstants.READ_REPORT_DIR);
                    if (!fileDir.exists()) {
                        fileDir.mkdirs();
                    }
                    // The file name is the last path segment: a link ending in "/abc.pdf" saves as
                    // "abc.pdf". An earlier file with that name is overwritten.
                    String[] split = url.split("/");
                    String name = split[split.length - 1];
                    File file = new File(fileDir, name);
                    fos = new FileOutputStream(file);
                    byte[] writeArr = bos.toByteArray();
                    fos.write(writeArr);
                    fos.close();
                    httpURLConnection.disconnect();
                    // The success toast is posted to the UI thread only after the bytes are
                    // written and the stream is closed.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("保存本地成功");
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    // I/O failures (connection, read or file write) all end in the same failure
                    // toast.
                    showSaveFailed();
                } catch (Exception e) {
                    e.printStackTrace();
                    showSaveFailed();
                } finally {
                    // This block runs on success and failure alike. Closing a stream a second time
                    // is harmless here, and any IOException it raises is swallowed.
                    closeQuietly(is);
                    closeQuietly(fos);
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * It is called from the worker thread's catch blocks, so the toast is posted to the UI thread
     * rather than shown directly.
     */
    private void showSaveFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast("保存失败");
            }
        });
    }

    /**
     * Swallowing the IOException keeps cleanup in finally from throwing out of run. A null
     * argument means the resource was never opened.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void onToolbarBackClick() {
        // The toolbar back arrow simply closes this screen.
        finish();
    }

    /**
     * Hands an existing file to whichever installed app handles the PDF MIME type. It does nothing
     * when the file is missing, and shows a failure toast when the launch throws.
     */
    private void openPDF(File file) {
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.setDataAndType(uri, "application/pdf");
            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                startActivity(pdfIntent);
            } catch (Exception e) {
                showToast("打开失败");
            }
        }
    }
}
