/*
 * Public entry point that forwards a file name to the package-private SpCache lookup.
 */
package com.quarador.common.utils.spcache;

public class SpUtil {

    public static SpCacheInterface getSpCache(String fileName){
        return SpCache.getSpCache(fileName);
    }

}
