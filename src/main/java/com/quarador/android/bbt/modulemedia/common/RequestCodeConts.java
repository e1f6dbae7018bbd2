/*
 * Holds five distinct integer request codes, 100 to 104, so that code which receives a result can
 * tell which screen or request it came from.
 */
package com.quarador.android.bbt.modulemedia.common;

public class RequestCodeConts {
    public static final int REQUEST_CODE_SCORE_ACTIVITY = 100;
    public static final int REQUEST_CODE_CATALOG_DETAIL_ACTIVITY = 101;
    public static final int REQUEST_CODE_VIDEO_PLAY = 102;
    public static final int REQUEST_CODE_COURSE_DETAIL3 = 103;
    public static final int REQUEST_CODE_PROTOCOL = 104;
}
