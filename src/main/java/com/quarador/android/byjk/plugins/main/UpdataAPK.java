/*
 * Checks the server for a newer build of the app, offers it in a dialog, downloads the APK on a
 * background thread and hands it to the system installer. checkVersion sends a request, and its
 * callback posts numbered messages to a Handler created on the constructing thread's Looper;
 * handleMessage turns them into listener flags, the update dialog (message 100) or the install
 * step (message 103). Choosing to update shows a progress dialog whose bar the downloader fills as
 * bytes arrive. _apkurl, _apkfile, _dm, bar and _dialog2 are shared between these stages, so the
 * dialog and URL must be set before the download thread reads them.
 */
package com.quarador.android.byjk.plugins.main;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.Control;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.FolderConstants;
import com.quarador.common.utils.PrintLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class UpdataAPK implements Handler.Callback, DialogInterface.OnKeyListener {
    protected static final String TAG = "UpdataAPK";
    /**
     * Stays null when the constructor gets a null context or an empty name, which makes the whole
     * instance inert.
     */
    private Context context = null;
    /**
     * Also stays null in that case, so every "handler != null" guard then drops the result and no
     * listener is ever called.
     */
    private Handler handler = null;
    private String appName = null;
    /**
     * Written by the version-check callback and read later by the download thread, so it holds the
     * last URL the server returned.
     */
    private String _apkurl = null;
    private File _apkfile = null;
    private Dialog _dialog2;
    private DownLoadManager _dm = null;
    /**
     * Progress view inside the download dialog; it is assigned only by showdownloadDialog, which
     * each confirm button calls before starting the download.
     */
    private DownloadDialog bar;
    /**
     * When false, a found update still reports -1 to the listener, but no dialog is shown.
     */
    private boolean FLAG_CAN_SHOW_DIALOG;
    private CheckVersionListener checkVersionListener;
    /**
     * Runs on the "downloadapkBackground" thread: it clears the previous file, reuses one
     * DownLoadManager across attempts, and posts 103 only when a file came back. A null result, an
     * empty URL or a thrown exception posts nothing, so no install follows.
     */
    private Runnable _doDownLoadApk = new Runnable() {
        @Override
        public void run() {
            try {
                _apkfile = null;
                if (_apkurl != null && !"".equals(_apkurl)) {
                    if (_dm == null)
                        _dm = new DownLoadManager();
                    _apkfile = _dm.getFileFromServer(_apkurl, bar);
                    if (handler != null && _apkfile != null)
                        handler.sendEmptyMessage(103);
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Both a non-null context and a non-empty app name are needed; otherwise the constructor
     * returns early and leaves every field unset.
     */
    public UpdataAPK(Context context, String AppName, boolean flag_can_show_dialog) {
        if (context != null) {
            if (AppName == null || "".equals(AppName) == true)
                return;

            this.context = context;
            this.appName = AppName;
            // The Handler binds to the calling thread's Looper, so handleMessage, the dialogs and
            // installApk all run there even though the network and download work happen elsewhere.
            this.handler = new Handler(this);
            this.FLAG_CAN_SHOW_DIALOG = flag_can_show_dialog;
        }
    }

    public void setCheckVersionListener(CheckVersionListener checkVersionListener) {
        this.checkVersionListener = checkVersionListener;
    }

    /**
     * Maps message codes to outcomes: 100 means an update exists and carries the bundle built in
     * checkVersion, 101 is failure, 102 is up to date, 103 is download finished, and 104 starts a
     * new check. For 100 the listener hears -1 before the dialog is built.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg != null) {
            switch (msg.what) {
                case 100:
                    if (checkVersionListener != null) {
                        checkVersionListener.onCheckVersion(-1);
                    }
                    Bundle b = msg.getData();
                    if (b != null) {
                        String upgrade = b.getString("upgrade");
                        String apkurl = b.getString("apkurl");
                        String remarks = b.getString("remarks");
                        String description = b.getString("description");
                        PrintLog.d(TAG, "apkurl2:" + apkurl);
                        showDialog(upgrade, apkurl, remarks, description);
                    }
                    break;
                case 101:
                    if (checkVersionListener != null) {
                        checkVersionListener.onCheckVersion(-2);
                    }
                    break;
                case 102:
                    if (checkVersionListener != null) {
                        checkVersionListener.onCheckVersion(0);
                    }
                    break;
                case 103:
                    installApk();
                    break;
                case 104:
                    checkVersion();
                    break;
                default:
                    break;
            }
        }
        // Returning false lets the Handler's own handleMessage run as well after this callback.
        return false;
    }

    /**
     * Shows nothing unless upgrade, apkurl and description are all non-empty; remarks may be null
     * and then only the title is filled.
     */
    private void showDialog(String upgrade, String apkurl, String remarks, String description) {
        if (context != null && !TextUtils.isEmpty(upgrade) && !TextUtils.isEmpty(apkurl) && !TextUtils
                .isEmpty(description)) {

            PrintLog.d(TAG, "APKURL::" + _apkurl);


            View view = View.inflate(context, R.layout.dialog_update_tips, null);
            TextView tv_title = (TextView) view.findViewById(R.id.dialog_update_tv_title);
            LinearLayout ll = (LinearLayout) view.findViewById(R.id.dialog_update_ll);
            TextView tv_cancel = (TextView) view.findViewById(R.id.dialog_update_tv_cancel);
            TextView tv_confirm = (TextView) view.findViewById(R.id.dialog_update_tv_confirm);
            TextView tv_confirmonly = (TextView) view.findViewById(R.id.dialog_update_tv_confirm_only);
            LinearLayout rl = (LinearLayout) view.findViewById(R.id.dialog_update_rl);
            tv_title.setText(context.getString(R.string.newversion) + description);
            ArrayList<String> list = new ArrayList<>();
            if (remarks != null) {
                // Remarks are split on the full-width semicolon and all whitespace is stripped
                // from each piece, so "Fix crash；Add  login" becomes two rows, "Fixcrash" and
                // "Addlogin".
                String[] split = remarks.split("；");
                PrintLog.d(TAG, "split:" + split.length);
                for (String s : split) {
                    s = s.replaceAll("\\s+", "");
                    list.add(s);
                    TextView tv = new TextView(context);
                    tv.setText(s);
                    tv.setTextColor(Color.parseColor("#999999"));
                    tv.setTextSize(14);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rl.addView(tv, lp);
                }

            }
            // Cancel reports -2, the same flag a failed check gives.
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.getInstance().dismiss();
                    if (checkVersionListener != null) {
                        checkVersionListener.onCheckVersion(-2);
                    }
                }
            });
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.getInstance().dismiss();
                    showdownloadDialog();
                    // Back stops an optional upgrade's download; a forced one keeps its dialog.
                    if (_dialog2 != null)
                        _dialog2.setOnKeyListener(UpdataAPK.this);
                    Thread _Thread = new Thread(null, _doDownLoadApk, "downloadapkBackground");
                    _Thread.start();
                }
            });
            // The single-button variant is shown only for forced upgrades, and it installs no
            // back-key listener, so its progress dialog cannot be closed.
            tv_confirmonly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.getInstance().dismiss();
                    showdownloadDialog();
                    Thread _Thread = new Thread(null, _doDownLoadApk, "downloadapkBackground");
                    _Thread.start();
                }
            });
            if (FLAG_CAN_SHOW_DIALOG) {
                // An upgrade value of "1" hides the cancel/confirm row, shows the single confirm
                // button and makes the dialog non-cancelable; any other value, including the "0"
                // default from checkVersion, offers both choices.
                if ("1".equals(upgrade)) {
                    ll.setVisibility(View.GONE);
                    tv_confirmonly.setVisibility(View.VISIBLE);
                    Dialog alertDialog = DialogUtil.getInstance().creatAlertDialog(context,
                            view, 266, 200);
                    if (alertDialog != null) {
                        alertDialog.setCancelable(false);
                    }
                } else {
                    ll.setVisibility(View.VISIBLE);
                    tv_confirmonly.setVisibility(View.GONE);
                    DialogUtil.getInstance().creatAlertDialog(context,
                            view, 266, 200);
                }
            }
        }
    }

    /**
     * Takes effect on the next update message, since the flag is read only when the dialog is
     * about to be shown.
     */
    public void setCanShowDialog(boolean flag) {
        this.FLAG_CAN_SHOW_DIALOG = flag;
    }


    /**
     * Creates a new dialog each time and replaces bar, so the download thread started right after
     * must see this bar for progress to appear.
     */
    private void showdownloadDialog() {
        if (context != null) {
            View inflate = View.inflate(context, R.layout.download_dialog_layout, null);
            bar = (DownloadDialog) inflate.findViewById(R.id.download_dialog);
            _dialog2 = new Dialog(context, R.style.dialog_style);
            // Non-cancelable and immune to outside touches; only onKey, when registered, or
            // installApk closes it.
            _dialog2.setCancelable(false);
            _dialog2.setCanceledOnTouchOutside(false);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            _dialog2.setContentView(inflate, lp);
            _dialog2.show();
        }
    }

    /**
     * Sends the app name wrapped as {"bean": {"appname": name}} to the bbt_getAppVersion service;
     * every outcome returns through a handler message rather than a return value.
     */
    public void checkVersion() {
        try {

            if (context != null && appName != null && "".equals(appName) == false) {
                EntityBean _checkVersion_eb = new EntityBean();
                _checkVersion_eb.set("appname", appName);
                PrintLog.d(TAG, "appName:" + appName);
                EntityBean fbean = new EntityBean();
                fbean.set("bean", _checkVersion_eb);
                LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_getAppVersion", fbean, new LoadDataManager.OnRequestCallListener() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        EntityBean _checkVersion_eb = (EntityBean) result;
                        // A null result is treated like any other failure and reported as 101.
                        if (null == _checkVersion_eb) {
                            if (handler != null)
                                handler.sendEmptyMessage(101);
                            return;
                        }
                        Integer resultstate = _checkVersion_eb.getInt("resultstate");
                        EntityBean resultbean = _checkVersion_eb.getBean("result");
                        // Only a resultstate of 1 counts as a valid answer; any other value
                        // reports 101.
                        if (resultstate == 1) {
                            String appversion = resultbean.getString("appversion");
                            if (appversion != null && "".equals(appversion) == false) {
                                // The server version is an integer compared with the installed
                                // version code; for example, server "57" against installed 56
                                // takes the update path, while installed 57 or 58 posts 102.
                                int iappv = Integer.parseInt(appversion);
                                Control.setLatestVersion(iappv);
                                PrintLog.d(TAG, "iappv:" + iappv);
                                PrintLog.d(TAG, "VersionCode:" + AppUtil.getAppVersionCode());
                                if (iappv > AppUtil.getAppVersionCode()) {

                                    String remarks = resultbean.getString("remarks", "");
                                    String description = resultbean.getString("description", "");
                                    Control.setLatestVersionName(description);
                                    String upgrade = resultbean.getString("upgrade", "0");
                                    // prefer the CDN path, fall back to "apk"
                                    _apkurl = resultbean.getString("cdnpath", "");
                                    PrintLog.d(TAG, "_apkurl:" + _apkurl);
                                    if (_apkurl == null || "".equals(_apkurl)) {
                                        _apkurl = resultbean.getString("apk", null);
                                        if (null == _apkurl || "".equals(_apkurl)) {
                                            if (handler != null)
                                                handler.sendEmptyMessage(101);
                                            return;
                                        }
                                    }

                                    // The bundle keys written here must match the ones read in
                                    // handleMessage case 100.
                                    if (handler != null) {
                                        Message message = new Message();
                                        Bundle b = new Bundle();
                                        b.putString("remarks", remarks);
                                        b.putString("description", description);
                                        b.putString("upgrade", upgrade);
                                        b.putString("apkurl", _apkurl);
                                        message.setData(b);
                                        message.what = 100;
                                        handler.sendMessage(message);
                                    }
                                } else {
                                    if (handler != null)
                                        handler.sendEmptyMessage(102);
                                }
                            } else {
                                if (handler != null)
                                    handler.sendEmptyMessage(101);
                            }

                        } else {
                            if (handler != null)
                                handler.sendEmptyMessage(101);
                        }
                    }

                    @Override
                    public void onFinished(String key, String service) {

                    }

                    @Override
                    public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                        handler.sendEmptyMessage(101);
                    }
                });

            } else {
                if (handler != null)
                    handler.sendEmptyMessage(101);
            }
        } catch (Exception e) {
            // Any exception thrown while building or sending the request is reported as a failed
            // check.
            if (handler != null)
                handler.sendEmptyMessage(101);
        }
    }

    /**
     * Registered only from the two-button confirm path. Back while the progress dialog shows sets
     * the downloader's stop flag and closes the dialog; the worker notices the flag at its next
     * chunk and returns null, so no install message follows.
     */
    @Override
    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (_dialog2 != null)
                if (_dialog2.isShowing() == true) {
                    if (_dm != null)
                        _dm.stop();
                    _dialog2.dismiss();
                }
        }
        // Returning false leaves the key event to the dialog's default handling.
        return false;
    }

    /**
     * Runs on the handler thread after message 103, so _apkfile is the file just written by the
     * worker.
     */
    private void installApk() {
        // From API 24 on, file URIs cannot be handed to other apps, so the APK is exposed through
        // a FileProvider content URI with a read grant; older versions pass the file URI directly.
        if (Build.VERSION.SDK_INT >= 24) {
            Uri apkUri = FileProvider.getUriForFile(context, "com.quarador.android.byjk.fileprovider", _apkfile);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            context.startActivity(install);
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(_apkfile),
                    "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        // Closes the progress dialog once the installer has been launched.
        if (_dialog2 != null)
            _dialog2.dismiss();
    }


    public interface CheckVersionListener {
        /**
         * 检查版本之后的回调
         *
         * @param flag <p>-1 去更新</p>
         *             <p>-2 取消更新或检查失败</p>
         *             <p>0  当前已经是最新版本,无需更新</p>
         */
        void onCheckVersion(int flag);
    }

    /**
     * Inner class, so it reads the outer context to look up the target file name.
     */
    class DownLoadManager {
        /**
         * Set by stop() from the UI thread and polled by the download loop; it is reset at the
         * start of each transfer, so an earlier stop does not cancel a new one.
         */
        private boolean isbreak;

        public DownLoadManager() {
            this.isbreak = false;
        }

        /**
         * 下载安装包到本地，失败或中断时返回 null
         */
        public File getFileFromServer(String path, ProgressBar pd) throws Exception {
            // Null is returned for a null path, unmounted external storage, a non-200 response, a
            // stop request or any exception.
            File file = null;
            if (path == null) {
                return file;
            }
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                try {
                    URL url = new URL(path);
                    if (url != null) {
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        if (conn != null) {
                            try {
                            // Only the connect phase is limited to 5 seconds; reads have no
                            // timeout set here.
                            conn.setConnectTimeout(5 * 1000);
                            if (200 == conn.getResponseCode()) {
                                this.isbreak = false;
                                if (pd != null) {
                                    // Bar maximum is the reported byte length, which
                                    // HttpURLConnection gives as -1 when the server omits it.
                                    pd.setMax(conn.getContentLength());
                                }
                                InputStream is = conn.getInputStream();
                                String locDir = FolderConstants.APK_DIR;
                                String updateApk = context.getString(R.string.updateAppFlieName);
                                if (updateApk == null) {
                                    updateApk = "baobao.apk";
                                }

                                File fd = new File(locDir);
                                if (fd != null) {
                                    if (fd.exists() == false)
                                        fd.mkdirs();
                                }

                                if (fd != null) {
                                    // The APK always goes to the same path, APK_DIR plus the
                                    // configured file name, so an older download there is deleted
                                    // first.
                                    file = new File(locDir + "/" + updateApk);
                                    if (file != null) {
                                        if (file.exists()) {
                                            boolean deleteresult = file.delete();
                                            PrintLog.d(TAG, "DELETE:" + deleteresult);
                                        }
                                        FileOutputStream fos = new FileOutputStream(file);
                                        BufferedInputStream bis = new BufferedInputStream(is);
                                        // Reads in 1 KB chunks and sets progress to the running
                                        // total; for example, after three full chunks the bar
                                        // shows 3072.
                                        byte[] buffer = new byte[1024];
                                        int len = 0;
                                        int total = 0;

                                        try {
                                        while ((len = bis.read(buffer)) != -1) {
                                            // On a stop request the method returns null, and the
                                            // partly written file stays on disk until the next
                                            // download deletes it.
                                            if (this.isbreak == true) {
                                                file = null;
                                                break;
                                            }
                                            fos.write(buffer, 0, len);
                                            total += len;
                                            if (pd != null) {
                                                pd.setProgress(total);
                                            }
                                        }
                                        } finally {
                                        // Streams are closed even if a read or write throws, and
                                        // the connection is disconnected in the outer finally
                                        // block.
                                        fos.close();
                                        bis.close();
                                        is.close();
                                        }
                                    }
                                }
                            }
                            } finally {
                                conn.disconnect();
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Failures are not rethrown, so the caller sees only a null file.
                    file = null;
                }
            }
            return file;
        }

        /**
         * Only raises the flag; the transfer ends at the next chunk read, not at once.
         */
        public void stop() {
            this.isbreak = true;
        }
    }
}
