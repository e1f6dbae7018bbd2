package com.quarador.android.byjk.event;

/**
 * 主要功能：首页广告关闭，刷新Msg
 */

public class HomeAdFinishEvent {
}
