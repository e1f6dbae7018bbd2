package com.quarador.android.bbt.modulebase.base.assist;

/**
 * Thrown by StrictConsts when strict API checking is switched on and a call breaks the rules.
 */
public class StrictCheckException extends RuntimeException {

    public StrictCheckException(String desc) {
        super(desc);
    }
}
