package com.quarador.android.byjk.event;

/**
 * 主要功能：首页广告事件传递事件
 */

public class HomeAdEvent {
}
