package com.quarador.android.bbt.modulemedia.common;

/**
 * cwid 标识
 */
public class CwidFlag {
    /**
     * DLCHAPTER
     * 目录节点
     */
    public static final String CHAPTER = "2";
    /**
     * TK_CWARE
     * 课程任务课件记录信息
     */
    public static final String NODE = "3";
    /**
     * These codes are strings, so compare them with equals, not as numbers.
     */
    public static final String CWID = "4";
}
