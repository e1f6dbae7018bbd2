/*
 * Marks one courseware as watched inside the cached catalog. The catalog is read from
 * CatalogCache, the matching node in its top-level node list is changed in memory, and the whole
 * bean is serialized back with Gson. The catalog is written back only when a node was actually
 * changed.
 */
package com.quarador.android.bbt.modulemedia.video.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;
import com.quarador.android.bbt.modulemedia.model.CataLogTrainDirBean;

import java.util.List;

/**
 * 缓存相关辅助类
 */

public class AssistCache {
    private static final String TAG = "AssistCache";

    /**
     * 更新目录内部数据状态信息
     *
     * @param cwid 课件id
     *             {@link CatalogCache#cacheToLocal(String)} 配套使用
     * @return
     */
    public static boolean updateCwidStateInCache(String catalogCacheKey, String cwid) {

        // Reads under the caller's key; the result is null when nothing is stored or the JSON
        // fails to parse.
        CataLogTrainDirBean dirBean = CatalogCache.getCatalog(catalogCacheKey);

        // A null dirBean or result throws here and ends as false. A changed bean is written back
        // through CatalogCache.cacheToLocal, the only writer of the catalog read here.
        try {
            CataLogTrainDirBean.Traindirstruct traindirstruct = dirBean.result.traindirstruct;

            boolean updateCwidStateInMemory = updateCwidStateInMemory(traindirstruct, cwid);
            if (updateCwidStateInMemory) {
                CatalogCache.cacheToLocal(new Gson().toJson(dirBean));
                return true;
            }

        } catch (Exception e) {
            PrintLog.printStackTrace(e);
        }
        return false;
    }


    /**
     * 更新目录内部数据信息
     *
     * @param traindirstruct
     * @param cwid
     * @return
     */
    private static boolean updateCwidStateInMemory(CataLogTrainDirBean.Traindirstruct traindirstruct, String cwid) {
        if (null == traindirstruct || null == traindirstruct.nextnodeinfo || TextUtils.isEmpty(cwid)) {
            return false;
        }

        List<CataLogTrainDirBean.Nextnodeinfo> nextnodeinfos = traindirstruct.nextnodeinfo;
        int size = nextnodeinfos.size();
        for (CataLogTrainDirBean.Nextnodeinfo nextnodeinfo : nextnodeinfos) {
            if (nextnodeinfo == null) continue;

            String flag = nextnodeinfo.flag;
            // Nodes whose flag is "2" or "3" are never matched, even when their cwid equals the
            // one given.
            if ("2".equals(flag) || "3".equals(flag)) {
                continue;
            }

            if (TextUtils.equals(cwid, nextnodeinfo.cwid)) {
                // A courseware with a quiz (hasqa) only gets videopass, so its isfinish keeps its
                // previous value; without a quiz, watching the video also sets isfinish.
                if (nextnodeinfo.hasqa) {
                    nextnodeinfo.videopass = true;
                } else {
                    nextnodeinfo.videopass = true;
                    nextnodeinfo.isfinish = true;
                }
                // Only the first matching node is changed; later nodes with the same cwid are left
                // as they are.
                return true;
            }
        }
        return false;
    }


}
