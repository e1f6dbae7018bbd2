/*
 * Shows download progress for one remote file, then hands the file to another app to open it.
 * onCreate binds the views and reads the url, file names and FileProvider authority from the
 * launching Intent. It then calls checkDownloadFile, which starts a download at once when the
 * target file is absent, or otherwise looks up the url in a local table on a worker thread and
 * reuses the record if it is under an hour old. Download callbacks and the worker thread post
 * messages to ProgressHandler instead of touching views, and that handler updates the status,
 * saves a record after success and opens the file.
 */
package com.solmera.app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.android.database.LDBHelper;
import com.quarador.android.util.PrefUtils;
import com.quarador.android.util.StringUtils;
import com.quarador.android.util.ZipUtil;
import com.quarador.longriseweexlibrary.R;
import com.j256.ormlite.stmt.QueryBuilder;
import com.solmera.app.FileDownLoadTable;
import com.solmera.app.util.DownloadUtil;
import com.solmera.app.util.Util;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class FileDownLoadActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Message codes handled by ProgressHandler.handleMessage: SUCCESS carries the File, PROGRESS
     * an Integer, FINISH a FileDownLoadTable row, and FAIL and DOWNLOAD carry no payload.
     */
    private static final int MESSAGE_SUCCESS = 100;
    private static final int MESSAGE_FAIL = 101;
    private static final int MESSAGE_PROGRESS = 102;
    private static final int MESSAGE_DOWNLOAD = 103;
    private static final int MESSAGE_FINISH = 104;
    /**
     * Age limit for a cached record: 60 * 60 * 1000 = 3,600,000 ms, so a record saved at 10:00:00
     * is reused until the difference from now exceeds this value just after 11:00:00.
     */
    private static final long EXPIRE_TIME = 60 * 60 * 1000;// 1个小时的毫秒数
    /**
     * FileProvider authority used by openFileWithPath on Android N and later, resolved in
     * initData.
     */
    private String providerString;

    private ProgressHandler mHandler;
    private String url;
    private String showName;
    private String namePath;
    private String fileName;
    /**
     * The downloaded or cached file, set by the download success callback or the FINISH message
     * and read by saveData for its MD5 and by onClick to reopen it.
     */
    private File currentFile;
    private TextView mFileName;
    private TextView mFileNameDesc;
    private CircleProgressBar mCircleProgressBar;
    /**
     * App-specific Downloads directory ending in a slash, so localFilePath + fileName forms the
     * full path used by checkDownloadFile and saveData.
     */
    private String localFilePath;
    /**
     * Gates openFileWithPath so a file is only opened while this flag is set.
     */
    private boolean mIsVisible = true;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quarador_download);

        // Order matters: initData hands the views found by initView to ProgressHandler, and
        // checkDownloadFile needs the fields that initData reads.
        initView();
        initData();
        checkDownloadFile();
    }

    private void initView() {
        mFileName = (TextView) findViewById(R.id.fileName);
        mFileName.setOnClickListener(this);
        mFileNameDesc = (TextView) findViewById(R.id.downLoadDesc);
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.circleProcessBar);
        mCircleProgressBar.setBackgroundColor(Color.WHITE);
        RelativeLayout headBack = (RelativeLayout) findViewById(R.id.head_back);
        headBack.setOnClickListener(this);
    }

    private void initData() {
        // Created on the main thread without a Looper argument, so it binds to the main looper and
        // every message from download callbacks or worker threads is handled on the UI thread.
        mHandler = new ProgressHandler(this, mFileNameDesc, mCircleProgressBar);
        url = getIntent().getStringExtra("url");
        showName = getIntent().getStringExtra("showName");
        namePath= getIntent().getStringExtra("namePath");
        providerString = getIntent().getStringExtra("providerString");
        // A stored preference under this key overrides the Intent extra, which only serves as the
        // default when no preference exists.
        providerString = PrefUtils.getString(this, "weexFileProviderNameKey", providerString);
        fileName = getIntent().getStringExtra("fileName");
        localFilePath = getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS).getPath() + "/";
        // The title shows showName when present and falls back to fileName; without a fileName the
        // layout's own text is kept.
        if (mFileName != null && !StringUtils.isEmpty(fileName)) {
            mFileName.setText(!StringUtils.isEmpty(showName) ? showName : fileName);
        }
    }

    /**
     * Resets status and progress, then starts an asynchronous download to localFilePath +
     * fileName; if the url, path or name is empty or the name resolves outside the download
     * directory, nothing starts and the status keeps the downloading text.
     */
    private void downloadFile() {
        try {
            if (mFileNameDesc != null) {
                mFileNameDesc.setText("正在下载...");
            }

            if (mCircleProgressBar != null) {
                mCircleProgressBar.setProgress(0);
            }
            if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(localFilePath) && !StringUtils.isEmpty(fileName)
                    && isInsideDownloadDir(fileName)) {
                    // The listener only posts messages to mHandler, so it does not matter which
                    // thread DownloadUtil calls it on.
                    DownloadUtil.get().download(url, localFilePath, fileName, new DownloadUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess(File file) {
                            // Set before the SUCCESS message is posted so saveData, started from
                            // the handler, can hash this file.
                            currentFile = file;
                            Message message = new Message();
                            message.obj = file;
                            message.what = MESSAGE_SUCCESS;
                            mHandler.sendMessage(message);
                        }

                        @Override
                        public void onDownloading(int progress) {
                            Message message = mHandler.obtainMessage();
                            message.what = MESSAGE_PROGRESS;
                            message.obj = progress;
                            mHandler.sendMessage(message);
                        }

                        @Override
                        public void onDownloadFailed(Exception e) {
                            mHandler.sendEmptyMessage(MESSAGE_FAIL);
                        }
                    });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Both paths are made canonical so '..' segments are resolved before comparing. With base
     * /data/Download, a.pdf gives /data/Download/a.pdf and passes, ../a.pdf gives /data/a.pdf and
     * fails, and the appended separator also rejects a sibling such as /data/Download2/x. An
     * IOException counts as outside.
     */
    private boolean isInsideDownloadDir(String name) {
        try {
            String base = new File(localFilePath).getCanonicalPath();
            String target = new File(localFilePath, name).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.head_back) {
            finish();
            return;
        }

        // Tapping the file name reopens the file only once currentFile has been set by a finished
        // download or a cached record.
        if (mFileName == v && currentFile != null) {
            openFileWithPath(currentFile);
            return;
        }
    }

    /**
     * 通过文件的地址打开文件
     *
     * @param file
     */
    private void openFileWithPath(File file) {
        // Builds an ACTION_VIEW intent with a MIME type taken from the extension and finishes this
        // activity once the viewer is started; nothing happens when the flag is cleared or file is
        // null, and any exception is only logged.
        try {
            //只有当Activity处于可见状态下才能打开文件
            if (this.mIsVisible && file != null) {
                String filename = file.getName();
                String myMime = "*/*";
                int lastDotIndex = filename.lastIndexOf(".");
                if (lastDotIndex > 0) {
                    String end = filename.substring(lastDotIndex, filename.length()).toLowerCase(Locale.getDefault());
                    if (end != null && !end.isEmpty()) {
                        myMime = Util.getMIME(end);
                    }

                    if (myMime == null || myMime.isEmpty()) {
                        myMime = "*/*";
                    }
                }

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(this, providerString, file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(file);
                }

                intent.setDataAndType(uri, myMime);
                startActivity(intent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查下载文件是否存在
     */
    private void checkDownloadFile() {
        // A missing target file starts the download immediately without consulting the database.
        // If the file exists, or the path or name is empty, the url's database record decides
        // between reusing and downloading.
        if (!StringUtils.isEmpty(localFilePath) && !StringUtils.isEmpty(fileName)) {
            File file = new File(localFilePath + fileName);
            if (!file.exists()) {
                downloadFile();
                return;
            }
        }
        // 根据url检索数据库
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int visibleSuccess = LDBHelper.getTableVision(FileDownLoadActivity.this, FileDownLoadTable.class);
                    // A non-positive table check is handled like a missing record and triggers a
                    // fresh download.
                    if (visibleSuccess <= 0) {
                        mHandler.sendEmptyMessage(MESSAGE_DOWNLOAD);
                    } else {
                        QueryBuilder<FileDownLoadTable, String> queryBuilder = LDBHelper.getQueryBuilder(FileDownLoadActivity.this, FileDownLoadTable.class);
                        if (queryBuilder != null) {
                            // Only the first row whose url column equals the requested url is
                            // considered.
                            queryBuilder.where().eq("url", url);
                            FileDownLoadTable fileDownLoadTable = LDBHelper.queryForFirst(FileDownLoadActivity.this, FileDownLoadTable.class, queryBuilder.prepare());
                            if (fileDownLoadTable != null) {
                                Date date = fileDownLoadTable.getTime(); //数据库存在的文件更新时间

                                if (date != null) {
                                    long now = new Date().getTime(); //当前时间
                                    //下载完成时间离现在时间超过1个小时
                                    if (now - date.getTime() > EXPIRE_TIME) {
                                        //假设超过1个小时则删除数据库资源，重新下载文件
                                        LDBHelper.delete(FileDownLoadActivity.this, FileDownLoadTable.class, fileDownLoadTable);
                                        mHandler.sendEmptyMessage(MESSAGE_DOWNLOAD);
                                    } else {
                                        Message message = mHandler.obtainMessage();
                                        message.what = MESSAGE_FINISH;
                                        message.obj = fileDownLoadTable;
                                        mHandler.sendMessage(message);
                                    }
                                } else {
                                    // A row without a time is handled the same as an expired one.
                                    mHandler.sendEmptyMessage(MESSAGE_DOWNLOAD);
                                }

                            } else {
                                mHandler.sendEmptyMessage(MESSAGE_DOWNLOAD);
                            }
                        } else {
                            mHandler.sendEmptyMessage(MESSAGE_DOWNLOAD);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Replaces the url's database record on a worker thread. The table is created when the check
     * reports none, and if creation also returns a non-positive value no row is written. The first
     * row with the same url is deleted, then a new row is inserted with a random UUID id, the full
     * local path, names, url, the current time and, when it can be computed, the MD5 of
     * currentFile.
     */
    private void saveData() {
        //更新本地资源数据库
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int visibleSuccess = LDBHelper.getTableVision(FileDownLoadActivity.this, FileDownLoadTable.class);
                    if (visibleSuccess <= 0) {
                        visibleSuccess = LDBHelper.createTable(FileDownLoadActivity.this, FileDownLoadTable.class);
                    }

                    if (visibleSuccess > 0) {
                        QueryBuilder<FileDownLoadTable, String> queryBuilder = LDBHelper.getQueryBuilder(FileDownLoadActivity.this, FileDownLoadTable.class);
                        if (queryBuilder != null) {
                            queryBuilder.where().eq("url", url);
                            FileDownLoadTable fileDownLoadTable = LDBHelper.queryForFirst(FileDownLoadActivity.this, FileDownLoadTable.class, queryBuilder.prepare());
                            if (fileDownLoadTable != null) {
                                LDBHelper.delete(FileDownLoadActivity.this, FileDownLoadTable.class, fileDownLoadTable);
                            }
                        }

                        FileDownLoadTable fileDownLoadTable = new FileDownLoadTable();
                        fileDownLoadTable.setId(UUID.randomUUID().toString());
                        fileDownLoadTable.setLocalpath(localFilePath + fileName);
                        fileDownLoadTable.setName(fileName);
                        fileDownLoadTable.setShowname(showName);
                        fileDownLoadTable.setNamepath(namePath);
                        fileDownLoadTable.setUrl(url);
                        fileDownLoadTable.setTime(new Date());
                        if (currentFile != null) {
                            String fileMD5 = ZipUtil.getFileMD5(currentFile);
                            if (!StringUtils.isEmpty(fileMD5)) {
                                fileDownLoadTable.setMd5(fileMD5);
                            }
                        }

                        LDBHelper.create(FileDownLoadActivity.this, FileDownLoadTable.class, fileDownLoadTable);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Runs on the main thread and turns each message code into view updates or follow-up actions;
     * it holds the activity weakly and keeps the two views directly.
     */
    private class ProgressHandler extends Handler {
        private WeakReference<FileDownLoadActivity> mActivity;
        private TextView mFileNameDesc;
        private CircleProgressBar mCircleProgressBar;

        public ProgressHandler(FileDownLoadActivity activity, TextView mFileNameDesc, CircleProgressBar circleProgressBar) {
            mActivity = new WeakReference<FileDownLoadActivity>(activity);
            this.mFileNameDesc = mFileNameDesc;
            this.mCircleProgressBar = circleProgressBar;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The record is saved before the file is opened because opening may finish the
                // activity; a null file shows the failure text instead.
                case MESSAGE_SUCCESS:
                    File file = (File) msg.obj;
                    if (file == null) {
                        if (mFileNameDesc != null) {
                            mFileNameDesc.setText("下载失败");
                        }
                    } else {
                        //下载成功后到本地数据库存条记录
                        saveData();
                        openFileWithPath(file);
                        mFileNameDesc.setText("下载完成");
                    }
                    break;
                case MESSAGE_FAIL:
                    mFileNameDesc.setText("下载失败");
                    break;
                case MESSAGE_PROGRESS:
                    // The progress arrives boxed as an Integer in obj and is unboxed by this cast.
                    int i = (int) msg.obj;
                    mCircleProgressBar.setProgress(i);
                    break;
                case MESSAGE_DOWNLOAD:
                    // Posted by the database thread so that downloadFile, which touches views,
                    // runs on the main thread.
                    mActivity.get().downloadFile();
                    break;
                case MESSAGE_FINISH:
                    // A reused record shows progress 100 and opens the file at its stored
                    // localpath; a record with an empty localpath only updates the status.
                    FileDownLoadTable fileDownLoadTable = (FileDownLoadTable) msg.obj;
                    if (fileDownLoadTable != null) {
                        if (mActivity.get().mFileNameDesc != null) {
                            mActivity.get().mFileNameDesc.setText("下载完成");
                        }

                        if (mActivity.get().mCircleProgressBar != null) {
                            mActivity.get().mCircleProgressBar.setProgress(100);
                        }

                        if (!StringUtils.isEmpty(fileDownLoadTable.getLocalpath())) {
                            mActivity.get().currentFile = new File(fileDownLoadTable.getLocalpath());
                            openFileWithPath(mActivity.get().currentFile);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onStop and onDestroy clear the flag, while onStart, onResume and onPause set it, and
        // openFileWithPath opens nothing while it is cleared.
        this.mIsVisible = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.mIsVisible = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.mIsVisible = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.mIsVisible = true;

    }

    @Override
    protected void onStart() {
        super.onStart();
        this.mIsVisible = true;
    }
}
