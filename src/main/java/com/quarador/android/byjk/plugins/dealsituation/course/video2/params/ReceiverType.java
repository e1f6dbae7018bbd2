/*
 * Holds the extra key under which a broadcast carries its action code, the distinct int codes 100
 * to 102 sent under that key, and a separate key for a cwid index.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.video2.params;

/**
 * 广播的接受类型
 */

public class ReceiverType {
    /**
     * 接收广播的键
     */
    public static final String RECEIVER_KEY = "receiver_type";

    /**
     * 更新本地的完成状态
     */
    public static final int LOCAL_UPDATE = 100;
    public static final String RESULT_CWID_INDEX = "cwid_index";
    /**
     * 刷新听课的数据
     */
    public static final int REFRESH_DETIAL = 101;
    /**
     * 申请报名后,报名成功
     */
    public static final int PAY_SUCESS = 102;
}
