/*
 * Keeps the video course catalog as a JSON string in a cache file opened through SpUtil, with the
 * static sCached flag tracking whether this process has written it. cacheToLocal always stores
 * under FLAG_FROM_CATALOG_DETAIL, while getCatalog reads whichever key is passed and parses it
 * with Gson. clear removes only the catalog-detail key and resets the flag.
 */
package com.quarador.android.bbt.modulemedia.video.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;
import com.quarador.android.bbt.modulebase.utils.spcache.SpUtil;
import com.quarador.android.bbt.modulemedia.model.CataLogTrainDirBean;

/**
 * 视频课程目录缓存
 */

public class CatalogCache {


    private static final String TAG = "CatalogCache";
    private static final String CATALOG_DETAIL_CACHE_FILE_NAME = "catalog_detail_cache_file_name";
    public static final String FLAG_FROM_CATALOG_DETAIL = "flag_from_catalog_detail"; // 课程目录key
    public static final String FLAG_FROM_DOWNLOAD_DETAIL = "flag_from_download_detail"; // 缓存目录key(主要用于离线播放)

    /**
     * Lives only in memory, so it starts false in a new process even when the file still holds a
     * catalog written earlier.
     */
    private static boolean sCached;

    /**
     * 缓存视频目录信息
     *
     * @param cache
     */
    public static void cacheToLocal(String cache) {
        // A null or empty string is ignored, so it neither overwrites a stored catalog nor sets
        // sCached.
        if (!TextUtils.isEmpty(cache)) {
            SpUtil.getSpCache(CATALOG_DETAIL_CACHE_FILE_NAME)
                    .putString(FLAG_FROM_CATALOG_DETAIL, cache).apply();
            sCached = true;
        }
    }

    /**
     * 获取缓存的视频目录信息
     *
     * @return null : 失败，
     */
    public static CataLogTrainDirBean getCatalog(String flag) {
        return cacheFromLocal(flag);
    }

    /**
     * 是否缓存了目录
     *
     * @return true : 缓存了数据
     */
    public static boolean isCachedCataLog() {
        String string = SpUtil.getSpCache(CATALOG_DETAIL_CACHE_FILE_NAME)
                .getString(FLAG_FROM_CATALOG_DETAIL);
        // Both conditions are needed: data left in the file counts only after cacheToLocal ran in
        // this process, and sCached alone is not enough once the stored entry is gone.
        return (sCached && !TextUtils.isEmpty(string));
    }


    /**
     * 清空缓存目录
     */
    public static void clear() {
        SpUtil.getSpCache(CATALOG_DETAIL_CACHE_FILE_NAME)
                .remove(FLAG_FROM_CATALOG_DETAIL).apply();
        sCached = false;
    }

    /**
     * 从sp文件中获取数据
     *
     * @return 目录Bean
     */
    private static CataLogTrainDirBean cacheFromLocal(String flag) {
        CataLogTrainDirBean dirBean = null;

        // An empty key and unparsable JSON both end as null, so callers must handle a null
        // catalog.
        if (TextUtils.isEmpty(flag))
            return null;

        String catalog = SpUtil.getSpCache(CATALOG_DETAIL_CACHE_FILE_NAME).getString(flag);

        if (!TextUtils.isEmpty(catalog)) {

            Gson gson = new Gson();
            try {
                dirBean = gson.fromJson(catalog, new TypeToken<CataLogTrainDirBean>() {
                }.getType());
            } catch (Exception e) {
                PrintLog.printStackTrace(e);
            }
        }
        return dirBean;
    }

}
