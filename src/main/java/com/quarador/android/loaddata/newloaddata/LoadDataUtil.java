/*
 * Abstract hook whose one method receives the re-login response bean together with each argument
 * of the request that led to the re-login.
 */
package com.quarador.android.loaddata.newloaddata;

import com.quarador.LEAP.Base.Objects.EntityBean;

import java.io.File;
import java.util.Map;

/**
 * 会话超时后重新登录的结果处理。子类通过完整类名（LoadDataManagerFather.loginAgainClassFullPath）
 * 用无参构造方法创建，在主线程收到重新登录的返回数据和原请求的全部参数。
 */
public abstract class LoadDataUtil {

    /**
     * Must stay public and take no arguments: instances are created by class name through this
     * constructor, and that creation fails otherwise.
     */
    public LoadDataUtil() {
    }

    public abstract void loginFinish(EntityBean loginAgaininfoBean, int type, String key, String serviceUrl, String serviceName, EntityBean tempEntityBean, boolean openCache, String fileKey, File file, String mimeType, Map headMap, LoadDataManagerFather.OnuploadFileLishtener onuploadFileLishtener, LoadDataManagerFather.OnRequestCompleteListener onRequestCompleteListener);
}
