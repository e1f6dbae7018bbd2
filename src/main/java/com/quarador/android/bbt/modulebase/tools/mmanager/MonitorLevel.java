package com.quarador.android.bbt.modulebase.tools.mmanager;

/**
 * 内存使用率回调
 */
public class MonitorLevel {

    /**
     * 使用量没到指定阈值
     */
    public static final int MORE_NORMAL = -1;

    /**
     * 使用量达到指定值
     */
    public static final int MORE_THAN_THRESHOLD = 0;

}
