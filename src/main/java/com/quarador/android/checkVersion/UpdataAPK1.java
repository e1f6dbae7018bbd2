/*
 * Runs the app update flow. checkVersion asks the version service, and onVersion reads the reply.
 * Every outcome is posted as a message to a Handler bound to the constructing thread, where
 * handleMessage shows dialogs, starts the download or tells the listener to carry on. The download
 * runs on its own thread through fetch, downloadTo and the static download, updates the progress
 * bar directly, and ends by posting MSG_DOWNLOADED or MSG_DOWNLOAD_FAILED. The stopped flag is
 * shared between the back-key handler and the download loop.
 */
package com.quarador.android.checkVersion;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.R;
import com.quarador.android.loaddata.newloaddata.LoadDataManager4;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.android.util.Util;
import com.quarador.android.util.ZipUtil;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * APP 版本检查(默认方式)。向 baseurl 的 methodName 服务查询 parameterName=appName 的最新版本，
 * 返回的 appversion 大于 currentVersion 时弹窗提示(isdislist 为 1 时强制更新，不能取消)，
 * 确定后下载安装包(downloadcdn，没有时用 baseurl + downloadurl)，有 resourcecode 时校验 MD5，
 * 然后调起安装(7.0 起经 providerAuthority 的 FileProvider)。
 * 没有新版本、检查失败、取消更新或下载失败时都回调 CheckVersionListener.onNoNewVersion，
 * 调用方据此继续后面的流程；mark 为 0(用户主动检查)时检查失败会提示。
 * 查询、下载进度框与下载由 UpdataWeexZip 沿用，它改写 installedVersion、onNewVersion、fetch、onDownloaded。
 */
public class UpdataAPK1 implements Handler.Callback {

    /**
     * Each result of the check or the download becomes one of these codes and is handled in
     * handleMessage.
     */
    private static final int MSG_NEW_VERSION = 100;
    private static final int MSG_NO_NEW_VERSION = 101;
    private static final int MSG_CHECK_FAILED = 102;
    private static final int MSG_DOWNLOADED = 103;
    private static final int MSG_DOWNLOAD_FAILED = 104;

    protected Context context;
    private Handler handler;
    private CheckVersionListener checkVersionListener;
    protected String appName;
    private String baseurl;
    private String methodName = "studiov2_app_searchLastVersion";
    private String parameterName = "appname";
    private int currentVersion;
    /**
     * -1 by default; only a value of 0 shows a toast when the check fails.
     */
    private int mark = -1;
    private String providerAuthority;

    private String downloadUrl;
    private String resourcecode;
    /** 服务返回的最新版本 */
    protected int newVersion;
    protected String downloadFailedText = "下载失败，请重新启动应用并保证网络通畅";
    private File apkfile;
    private Dialog downloadDialog;
    private DownloadDialog bar;
    /**
     * Set by the back key on the UI thread and read by the download thread between reads, so it
     * has to be atomic.
     */
    private final AtomicBoolean stopped = new AtomicBoolean();

    public UpdataAPK1(Context context) {
        this.context = context;
        // Handler(Callback) binds to the Looper of the constructing thread; handleMessage runs
        // there and shows dialogs and toasts.
        this.handler = new Handler(this);
    }

    public void setCheckVersionListener(CheckVersionListener checkVersionListener) {
        this.checkVersionListener = checkVersionListener;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setBaseurl(String baseurl) {
        this.baseurl = baseurl;
    }

    public void setMethodName(String methodName) {
        // An empty value keeps the default.
        if (!TextUtils.isEmpty(methodName)) {
            this.methodName = methodName;
        }
    }

    public void setParameterName(String parameterName) {
        if (!TextUtils.isEmpty(parameterName)) {
            this.parameterName = parameterName;
        }
    }

    public void setCurrentVersion(int currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public void setProviderAuthority(String providerAuthority) {
        this.providerAuthority = providerAuthority;
    }

    public void checkVersion() {
        // Missing inputs are reported as a check failure through the handler, so the listener
        // still gets onNoNewVersion.
        if (context == null || TextUtils.isEmpty(appName) || TextUtils.isEmpty(baseurl)) {
            handler.sendEmptyMessage(MSG_CHECK_FAILED);
            return;
        }
        EntityBean data = new EntityBean();
        data.set(parameterName, appName);
        try {
            LoadDataManager4.getInstance(context).getVersion(baseurl, methodName, data, new LoadDataManagerFather.OnRequestCompleteListener() {
                @Override
                public void onFinished(String tag, String method) {
                }

                @Override
                public void onError(String tag, String method, LoadDataManagerFather.ResultType resulttype) {
                    handler.sendEmptyMessage(MSG_CHECK_FAILED);
                }

                @Override
                public void onSuccess(String tag, String method, Object result) {
                    onVersion((EntityBean) result);
                }
            });
        } catch (Exception e) {
            // A request that throws immediately is treated the same as onError.
            handler.sendEmptyMessage(MSG_CHECK_FAILED);
        }
    }

    /**
     * 当前已装的版本
     */
    protected int installedVersion() {
        return currentVersion;
    }

    private void onVersion(EntityBean versionData) {
        if (versionData == null) {
            handler.sendEmptyMessage(MSG_CHECK_FAILED);
            return;
        }
        // A reply without appversion reads as 0, so it counts as no update whenever the installed
        // version is 0 or more.
        newVersion = versionData.getInt("appversion", 0);
        if (newVersion <= installedVersion()) {
            handler.sendEmptyMessage(MSG_NO_NEW_VERSION);
            return;
        }
        // The CDN address takes priority; otherwise downloadurl is appended to baseurl, and a
        // reply with neither is treated as having no new version.
        downloadUrl = versionData.getString("downloadcdn", null);
        if (TextUtils.isEmpty(downloadUrl)) {
            String downloadurl = versionData.getString("downloadurl", null);
            if (TextUtils.isEmpty(downloadurl)) {
                handler.sendEmptyMessage(MSG_NO_NEW_VERSION);
                return;
            }
            downloadUrl = baseurl + downloadurl;
        }
        resourcecode = versionData.getString("resourcecode", null);
        Message message = handler.obtainMessage(MSG_NEW_VERSION);
        // arg1 carries the force flag, where 1 means forced, and obj carries the notes shown in
        // the dialog.
        message.arg1 = versionData.getInt("isdislist", 0);
        message.obj = versionData.getString("remarks", "有新的版本");
        handler.sendMessage(message);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_NEW_VERSION:
                onNewVersion(msg.arg1 == 1, (String) msg.obj);
                break;
            case MSG_CHECK_FAILED:
                // The toast appears only for mark 0, but the listener is notified on every
                // failure.
                if (mark == 0 && context != null) {
                    Toast.makeText(context, "检查更新失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
                notifyNoNewVersion();
                break;
            case MSG_NO_NEW_VERSION:
                notifyNoNewVersion();
                break;
            case MSG_DOWNLOADED:
                dismissDownloadDialog();
                onDownloaded();
                break;
            case MSG_DOWNLOAD_FAILED:
                dismissDownloadDialog();
                // No toast appears when the user stopped the download with the back key; the
                // listener is still notified.
                if (!stopped.get()) {
                    Toast.makeText(context, downloadFailedText, Toast.LENGTH_SHORT).show();
                }
                notifyNoNewVersion();
                break;
        }
        return true;
    }

    private void notifyNoNewVersion() {
        if (checkVersionListener != null) {
            checkVersionListener.onNoNewVersion();
        }
    }

    /**
     * 有新版本：提示更新(force 时不能取消)，确定后下载
     */
    protected void onNewVersion(boolean force, String remarks) {
        // The dialog cannot be cancelled, and a forced update gets no negative button, so updating
        // is then the only choice.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("版本更新")
                .setMessage(TextUtils.isEmpty(remarks) ? "有新版本，请及时更新。" : remarks)
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startDownload();
                    }
                });
        if (!force) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    notifyNoNewVersion();
                }
            });
        }
        builder.show();
    }

    protected void startDownload() {
        View view = View.inflate(context, R.layout.checkversion_download_dialog_layout, null);
        // The layout must contain a DownloadDialog with id download_dialog; download reads bar to
        // set its max and progress.
        bar = (DownloadDialog) view.findViewById(R.id.download_dialog);
        downloadDialog = new Dialog(context, R.style.dialog_style);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setCancelable(false);
        // 返回键中止下载
        downloadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Reacts only on key up and consumes the back key; the dialog stays open until the
                // download thread sees stopped and posts a failure, which dismisses it.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    stopped.set(true);
                    return true;
                }
                return false;
            }
        });
        downloadDialog.setContentView(view, new ViewGroup.LayoutParams(
                (int) (Util.getScreenWidth(context) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));
        downloadDialog.show();
        // Cleared before the thread starts, so an earlier abort does not stop this download.
        stopped.set(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The result goes back through the handler, because installing and showing toasts
                // happen on the handler's thread.
                handler.sendEmptyMessage(fetch() ? MSG_DOWNLOADED : MSG_DOWNLOAD_FAILED);
            }
        }, "downloadapkBackground").start();
    }

    /**
     * 在后台线程下载安装包，成功时返回 true
     */
    protected boolean fetch() {
        // getExternalFilesDir returns null when external storage is unavailable; the app's
        // internal files directory is used instead.
        File dir = context.getExternalFilesDir("QuaradorDown");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "QuaradorDown");
        }
        // The fixed name appName.apk means each download replaces the previous file.
        apkfile = downloadTo(new File(dir, appName + ".apk"));
        return apkfile != null;
    }

    /**
     * 把新版本下载到 target，有 resourcecode 时校验 MD5；失败时返回 null
     */
    protected File downloadTo(File target) {
        File file = download(downloadUrl, target, bar, stopped);
        // Without resourcecode any downloaded file is accepted; with it, the MD5 comparison
        // ignores case.
        return file != null && (TextUtils.isEmpty(resourcecode) || resourcecode.equalsIgnoreCase(ZipUtil.getFileMD5(file)))
                ? file : null;
    }

    private void dismissDownloadDialog() {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
    }

    /**
     * 下载完成：调起安装
     */
    protected void onDownloaded() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !TextUtils.isEmpty(providerAuthority)) {
            Uri uri = FileProvider.getUriForFile(context, providerAuthority, apkfile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "无法打开安装程序", Toast.LENGTH_SHORT).show();
            notifyNoNewVersion();
        }
    }

    /**
     * 下载 url 到 target(先删除旧文件)，bar 显示进度；失败或 stop 置位时删除文件并返回 null。
     * 在后台线程调用。
     */
    static File download(String url, File target, ProgressBar bar, AtomicBoolean stop) {
        HttpURLConnection conn = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            if (target.exists()) {
                target.delete();
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(30 * 1000);
            // Any status other than 200 returns null; the finally block still closes the
            // connection.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            if (bar != null) {
                // getContentLength gives -1 when the length is unknown; DownloadDialog shows 0%
                // whenever max is not positive.
                bar.setMax(conn.getContentLength());
            }
            in = new BufferedInputStream(conn.getInputStream());
            out = new FileOutputStream(target);
            byte[] buffer = new byte[4096];
            int len;
            int total = 0;
            boolean aborted = false;
            while ((len = in.read(buffer)) != -1) {
                // The stop flag is checked after each read and before writing; on abort the
                // partial file is deleted.
                if (stop.get()) {
                    aborted = true;
                    break;
                }
                out.write(buffer, 0, len);
                total += len;
                if (bar != null) {
                    bar.setProgress(total);
                }
            }
            // Both streams are closed before the file is returned, so the data is complete on
            // disk; the finally block closes them again through closeQuietly.
            out.close();
            in.close();
            if (aborted) {
                target.delete();
                return null;
            }
            return target;
        } catch (Exception e) {
            // Any exception, including a 5 s connect or 30 s read timeout, deletes the partial
            // file.
            target.delete();
            return null;
        } finally {
            closeQuietly(out);
            closeQuietly(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Errors while closing are ignored.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Called on the handler's thread whenever the flow ends without installing: no update, failed
     * check, "later", failed download or failure to open the installer.
     */
    public interface CheckVersionListener {
        void onNoNewVersion();
    }
}
