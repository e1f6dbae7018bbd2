package com.quarador.android.bbt.modulebase.common;

/**
 * An empty class with no fields or methods; it holds nothing.
 */
public class ProfileConts {
}
