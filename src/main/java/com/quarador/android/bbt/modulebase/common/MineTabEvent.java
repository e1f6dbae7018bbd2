package com.quarador.android.bbt.modulebase.common;

/**
 * An empty class with no fields or methods; it carries no data.
 */
public class MineTabEvent {
}
