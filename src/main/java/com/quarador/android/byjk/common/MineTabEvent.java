package com.quarador.android.byjk.common;

/**
 * 通信 用来通知 MineTabFragment 某些数据改变
 */
public class MineTabEvent {
}
