package com.quarador.android.checkVersion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.R;
import com.quarador.android.loaddata.newloaddata.LoadDataManager4;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.android.util.PrefUtils;
import com.quarador.android.util.Util;
import com.quarador.android.util.ZipUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Weex 资源包(页面 js 的 zip)更新。向 baseurl 的 methodName 服务查询 parameterName=appName 的最新包版本
 * (appversion)，与已装的版本比较：已装版本记在偏好 "weexZipVersion_" + appName 中，没有记录时就是
 * assets 中那一版(assetsVersion)。有新版本时显示下载进度，下载包(downloadcdn，没有时用
 * baseurl + downloadurl)，有 resourcecode 时校验 MD5，解压到解压目录(整体替换旧内容)，记下新版本，
 * 然后回调 OnStartRefreshListener.onRefresh 让页面重新加载。没有新版本或失败时不回调。
 * 默认解压目录为外部私有目录 files/Weex/appName；context 是页面(Activity)且其 intent 没有
 * "RootDir" 时把解压目录写入，页面刷新时就从那里读取。
 */
public class UpdataWeexZip implements Handler.Callback {

    static final String VERSION_KEY_PREFIX = "weexZipVersion_";
    private static final int MSG_NEW_VERSION = 100;
    private static final int MSG_REFRESH = 101;
    private static final int MSG_FAILED = 102;

    protected Context context;
    private Handler handler;
    private OnStartRefreshListener onStartRefreshListener;
    protected String appName;
    private String baseurl;
    private String methodName = "studiov2_app_searchLastVersion";
    private String parameterName = "appname";
    private int assetsVersion;

    private String zipurl;
    private String resourcecode;
    private int newVersion;
    private Dialog downloadDialog;
    private DownloadDialog bar;
    private final AtomicBoolean stopped = new AtomicBoolean();

    public UpdataWeexZip(Context context) {
        this.context = context;
        this.handler = new Handler(this);
    }

    public void setOnStartRefreshListener(OnStartRefreshListener onStartRefreshListener) {
        this.onStartRefreshListener = onStartRefreshListener;
    }

    public void setBaseurl(String baseurl) {
        this.baseurl = baseurl;
    }

    public void setMethodName(String methodName) {
        if (!TextUtils.isEmpty(methodName)) {
            this.methodName = methodName;
        }
    }

    public void setParameterName(String parameterName) {
        if (!TextUtils.isEmpty(parameterName)) {
            this.parameterName = parameterName;
        }
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAssetsVersion(int assetsVersion) {
        this.assetsVersion = assetsVersion;
    }

    /**
     * 当前已装的资源包版本
     */
    private int installedVersion() {
        return Math.max(assetsVersion, PrefUtils.getInt(context, VERSION_KEY_PREFIX + appName, assetsVersion));
    }

    /**
     * 解压目录；取不到时返回 null(不更新)
     */
    protected File getUnZIPDir() {
        File dir = context.getExternalFilesDir("Weex/" + appName);
        return dir != null ? dir : new File(context.getFilesDir(), "Weex/" + appName);
    }

    public void checkVersion() {
        if (context == null || TextUtils.isEmpty(appName) || TextUtils.isEmpty(baseurl)) {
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
                }

                @Override
                public void onSuccess(String tag, String method, Object result) {
                    onVersion((EntityBean) result);
                }
            });
        } catch (Exception e) {
            // 检查失败时保持当前资源
        }
    }

    private void onVersion(EntityBean versionData) {
        if (versionData == null) {
            return;
        }
        newVersion = versionData.getInt("appversion", 0);
        if (newVersion <= installedVersion()) {
            return;
        }
        zipurl = versionData.getString("downloadcdn", null);
        if (TextUtils.isEmpty(zipurl)) {
            String downloadurl = versionData.getString("downloadurl", null);
            if (TextUtils.isEmpty(downloadurl)) {
                return;
            }
            zipurl = baseurl + downloadurl;
        }
        resourcecode = versionData.getString("resourcecode", null);
        handler.sendEmptyMessage(MSG_NEW_VERSION);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_NEW_VERSION:
                startDownload();
                break;
            case MSG_REFRESH:
                dismissDownloadDialog();
                File dir = (File) msg.obj;
                if (context instanceof Activity && !((Activity) context).getIntent().hasExtra("RootDir")) {
                    ((Activity) context).getIntent().putExtra("RootDir", dir.getPath());
                }
                if (onStartRefreshListener != null) {
                    onStartRefreshListener.onRefresh();
                }
                break;
            case MSG_FAILED:
                dismissDownloadDialog();
                if (!stopped.get()) {
                    Toast.makeText(context, "资源更新失败，请保证网络通畅", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        return true;
    }

    private void startDownload() {
        final File unzipDir = getUnZIPDir();
        if (unzipDir == null) {
            return;
        }
        View view = View.inflate(context, R.layout.checkversion_download_dialog_layout, null);
        bar = (DownloadDialog) view.findViewById(R.id.download_dialog);
        downloadDialog = new Dialog(context, R.style.dialog_style);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setCancelable(false);
        // 返回键中止下载
        downloadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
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
        stopped.set(false);
        final File zipFile = new File(context.getCacheDir(), appName + ".zip");
        new Thread(new Runnable() {
            @Override
            public void run() {
                File zip = UpdataAPK1.download(zipurl, zipFile, bar, stopped);
                boolean ok = zip != null
                        && (TextUtils.isEmpty(resourcecode) || resourcecode.equalsIgnoreCase(ZipUtil.getFileMD5(zip)))
                        && unzipReplacing(zip, unzipDir);
                zipFile.delete();
                if (ok) {
                    PrefUtils.setInt(context, VERSION_KEY_PREFIX + appName, newVersion);
                    handler.sendMessage(handler.obtainMessage(MSG_REFRESH, unzipDir));
                } else {
                    handler.sendEmptyMessage(MSG_FAILED);
                }
            }
        }, "downloadWeexZip").start();
    }

    private void dismissDownloadDialog() {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
    }

    /**
     * 先解压到同级的临时目录，成功后删除旧目录再改名，失败时旧内容不变
     */
    static boolean unzipReplacing(File zip, File target) {
        File tmp = new File(target.getPath() + ".tmp");
        deleteDir(tmp);
        ZipInputStream in = null;
        try {
            String root = tmp.getCanonicalPath() + File.separator;
            in = new ZipInputStream(new FileInputStream(zip));
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(tmp, entry.getName());
                // 条目名不能跳出解压目录(如 "../x")
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("bad zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                FileOutputStream fos = new FileOutputStream(out);
                int len;
                while ((len = in.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.close();
            }
        } catch (IOException e) {
            deleteDir(tmp);
            return false;
        } finally {
            closeQuietly(in);
        }
        deleteDir(target);
        return tmp.renameTo(target);
    }

    private static void deleteDir(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        file.delete();
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    public interface OnStartRefreshListener {
        /**
         * 新资源已解压，开始刷新页面
         */
        void onRefresh();
    }
}
