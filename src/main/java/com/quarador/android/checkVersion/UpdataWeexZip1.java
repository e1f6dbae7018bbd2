/*
 * Variant of UpdataWeexZip whose unpack directory is a path set by the caller; with no path set,
 * getUnZIPDir returns null and onNewVersion skips the download.
 */
package com.quarador.android.checkVersion;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * 与 UpdataWeexZip 相同的资源包更新，解压目录由调用方指定(setUnZIPDic，页面已把它作为 "RootDir"
 * 读取)。没有指定目录时不更新。
 */
public class UpdataWeexZip1 extends UpdataWeexZip {

    private String unZIPDic;

    public UpdataWeexZip1(Context context) {
        super(context);
    }

    public void setUnZIPDic(String unZIPDic) {
        this.unZIPDic = unZIPDic;
    }

    @Override
    protected File getUnZIPDir() {
        return TextUtils.isEmpty(unZIPDic) ? null : new File(unZIPDic);
    }
}
