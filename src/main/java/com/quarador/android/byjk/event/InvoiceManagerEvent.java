package com.quarador.android.byjk.event;

/**
 * 主要功能：刷新地址列表的事件
 */

public class InvoiceManagerEvent {
}
