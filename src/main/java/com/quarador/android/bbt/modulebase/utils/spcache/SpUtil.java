package com.quarador.android.bbt.modulebase.utils.spcache;

public class SpUtil {
    /**
     * 用于获取sp
     * @param fileName sp文件名
     * @return  SpCacheInterface用于做sp对应的缓存对象
     *
     * 将缓存的细节进行了收口，而这里有对应的name，我只需要专注于sp的数据即可
     */
    public static SpCacheInterface getSpCache(String fileName) {
        // fileName must not be empty, or a NullPointerException is thrown.
        return SpCache.getSpCache(fileName);
    }
}
