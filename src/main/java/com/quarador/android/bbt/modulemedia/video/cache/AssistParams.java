/*
 * Copies the fields of one catalog node into a VideoParams so that the chosen courseware can be
 * played.
 */
package com.quarador.android.bbt.modulemedia.video.cache;

import android.text.TextUtils;

import com.quarador.android.bbt.modulemedia.model.CataLogTrainDirBean;
import com.quarador.android.bbt.modulemedia.params.VideoParams;

public class AssistParams {


    /**
     * 生产播放参数
     *
     * @param params
     * @param nextnodeinfo 生成参数资源
     * @return
     */
    public static VideoParams generatorVideoParams(VideoParams params, CataLogTrainDirBean.Nextnodeinfo nextnodeinfo) {
        // The passed params object is changed in place and returned, so the caller's instance and
        // the result are the same object, and fields not set here keep their old values.
        params.mPathNo = nextnodeinfo.pathno;
        params.mCwid = nextnodeinfo.cwid;
        params.mCwidName = nextnodeinfo.name;
        params.mHasqa = nextnodeinfo.hasqa;
        params.mFinish = nextnodeinfo.isfinish;
        params.mVideopass = nextnodeinfo.videopass;
        // Style falls back to cwtype when cwstyle is null or empty, e.g. cwstyle "" with cwtype
        // "x" gives "x".
        params.mCwidStyle = TextUtils.isEmpty(nextnodeinfo.cwstyle) ? nextnodeinfo.cwtype : nextnodeinfo.cwstyle;
        params.recordid = nextnodeinfo.recordid;
        return params;
    }

}
