package com.quarador.android.bbt.modulebase.base.assist;

import android.content.Intent;

/**
 * description: Put some strict API use standards to intercept the problems prone to occur.
 */

public final class StrictConsts {

    //Switch for the strict API checks.
    public static boolean OPENED_STRICT = false;

    //Turn on strict standard, interrupt the app process, easy to fix problems.
    //If you want to open, modify the STRICT field manually to true.
    private static final boolean STRICT = false;
    /*
    * Check the use of startActivity.
    * */
    public static void checkStartActivity(Intent intent) {
        // When checks are on, intent must be non-null, and it passes only with the "JumpRouter2"
        // extra set to true.
        if (OPENED_STRICT && !intent.getBooleanExtra("JumpRouter2", false)) {
            throwStrictAPIStandard("please use 'JumpRouter2' jump startActivity");
        }
    }

    /**
     * Any direct call is flagged while checks are on.
     */
    public static void checkRegisterReceiver() {
        if (OPENED_STRICT) {
            throwStrictAPIStandard("please use ReceiverUtil 'registerReceiver'");
        }
    }

    public static void checkUnregisterReceiver() {
        if (OPENED_STRICT){
            throwStrictAPIStandard("please use ReceiverUtil 'unregisterReceiver'");
        }
    }

    private static void throwStrictAPIStandard(String desc) {
        // STRICT is a compile-time false, so nothing is thrown until it is edited to true, even
        // when OPENED_STRICT is on.
        if (STRICT) {
            throw new StrictCheckException(desc);
        }
    }

    public static void releaseExceptionCatch(Exception e) {

    }
}
