/*
 * Checks for a newer resource zip and installs it by building on the update flow of UpdataAPK1.
 * installedVersion supplies the version to compare against. onNewVersion starts the download
 * without a prompt. fetch downloads into the cache, unpacks through unzipReplacing and saves the
 * new version in preferences. onDownloaded then stores the unpack directory in the hosting
 * Activity's intent and calls the refresh listener. The directory is worked out again by
 * getUnZIPDir on each call, which a subclass can override, so unpacking and the RootDir extra use
 * the same path.
 */
package com.quarador.android.checkVersion;

import android.app.Activity;
import android.content.Context;

import com.quarador.android.util.PrefUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Weex 资源包(页面 js 的 zip)更新。向 baseurl 的 methodName 服务查询 parameterName=appName 的最新包版本
 * (appversion)，与已装的版本比较：已装版本记在偏好 "weexZipVersion_" + appName 中，没有记录时就是
 * assets 中那一版(assetsVersion)。有新版本时显示下载进度，下载包(downloadcdn，没有时用
 * baseurl + downloadurl)，有 resourcecode 时校验 MD5，解压到解压目录(整体替换旧内容)，记下新版本，
 * 然后回调 OnStartRefreshListener.onRefresh 让页面重新加载。没有新版本或失败时不回调。
 * 查询与下载沿用 UpdataAPK1。
 * 默认解压目录为外部私有目录 files/Weex/appName；context 是页面(Activity)且其 intent 没有
 * "RootDir" 时把解压目录写入，页面刷新时就从那里读取。
 */
public class UpdataWeexZip extends UpdataAPK1 {

    /**
     * Prefix of the preference key that holds the installed version for each appName; appName
     * "shop" gives the key weexZipVersion_shop.
     */
    static final String VERSION_KEY_PREFIX = "weexZipVersion_";

    private OnStartRefreshListener onStartRefreshListener;
    /**
     * Version bundled in assets, also used as the default when no version has been saved yet.
     */
    private int assetsVersion;

    public UpdataWeexZip(Context context) {
        super(context);
        downloadFailedText = "资源更新失败，请保证网络通畅";
    }

    public void setOnStartRefreshListener(OnStartRefreshListener onStartRefreshListener) {
        this.onStartRefreshListener = onStartRefreshListener;
    }

    public void setAssetsVersion(int assetsVersion) {
        this.assetsVersion = assetsVersion;
    }

    /**
     * 当前已装的资源包版本
     */
    @Override
    protected int installedVersion() {
        // Takes the larger of the bundled and saved versions, so newer bundled assets win over an
        // older saved zip: assets 5 and saved 3 give 5. With nothing saved, both sides are
        // assetsVersion.
        return Math.max(assetsVersion, PrefUtils.getInt(context, VERSION_KEY_PREFIX + appName, assetsVersion));
    }

    /**
     * 解压目录；取不到时返回 null(不更新)
     */
    protected File getUnZIPDir() {
        // Prefers the app-specific external files directory; getExternalFilesDir gives null when
        // external storage is unavailable, and then the same relative path under the internal
        // files directory is used.
        File dir = context.getExternalFilesDir("Weex/" + appName);
        return dir != null ? dir : new File(context.getFilesDir(), "Weex/" + appName);
    }

    /**
     * 资源包不提示，有解压目录就直接下载
     */
    @Override
    protected void onNewVersion(boolean force, String remarks) {
        // A null directory, which UpdataWeexZip1 can return, skips the update; force and remarks
        // are ignored because no prompt is shown.
        if (getUnZIPDir() != null) {
            startDownload();
        }
    }

    @Override
    protected boolean fetch() {
        // Fixed cache file named after appName; it is deleted after the attempt whether unpacking
        // succeeded or not.
        File zipFile = new File(context.getCacheDir(), appName + ".zip");
        File zip = downloadTo(zipFile);
        // A null result from downloadTo skips unpacking and makes the fetch fail.
        boolean ok = zip != null && unzipReplacing(zip, getUnZIPDir());
        zipFile.delete();
        if (ok) {
            // The version is saved only after the new files are in place, so after a failed unpack
            // the old version stays recorded and the next check tries again.
            PrefUtils.setInt(context, VERSION_KEY_PREFIX + appName, newVersion);
        }
        return ok;
    }

    @Override
    protected void onDownloaded() {
        File dir = getUnZIPDir();
        // RootDir is written only when the intent has none, so a directory the caller already
        // supplied is kept.
        if (context instanceof Activity && !((Activity) context).getIntent().hasExtra("RootDir")) {
            ((Activity) context).getIntent().putExtra("RootDir", dir.getPath());
        }
        if (onStartRefreshListener != null) {
            onStartRefreshListener.onRefresh();
        }
    }

    /**
     * 先解压到同级的临时目录，成功后删除旧目录再改名，失败时旧内容不变
     */
    static boolean unzipReplacing(File zip, File target) {
        // Staging directory next to the target, e.g. .../app becomes .../app.tmp; anything left
        // over from an earlier failed run is removed first.
        File tmp = new File(target.getPath() + ".tmp");
        deleteDir(tmp);
        ZipInputStream in = null;
        try {
            // Canonical prefix with a trailing separator for the path check; the separator stops a
            // sibling such as app.tmpX from matching app.tmp.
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
                // An archive may list files without their directory entries, so the parent folders
                // are created for each file.
                out.getParentFile().mkdirs();
                FileOutputStream fos = new FileOutputStream(out);
                try {
                    int len;
                    // ZipInputStream.read returns -1 at the end of the current entry, not at the
                    // end of the whole archive.
                    while ((len = in.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                } finally {
                    fos.close();
                }
            }
        } catch (IOException e) {
            // Any failure, including a rejected entry name, discards the partial staging tree and
            // leaves the target untouched.
            deleteDir(tmp);
            return false;
        } finally {
            closeQuietly(in);
        }
        // The old content is deleted only after the whole archive has been extracted; the rename
        // then moves the staging tree into place, and its result is what is returned.
        deleteDir(target);
        return tmp.renameTo(target);
    }

    /**
     * Deletes children first because File.delete cannot remove a non-empty directory; listFiles
     * returns null for plain files or missing paths, which ends the recursion.
     */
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
