/*
 * Holds shared string constants for the web layer: URL schemes, the blank-page address, image and
 * page-resource file extensions, and a page title text that the chrome client checks.
 */
package com.quarador.android.bbt.modulebase.base.web.common;

public final class SchemeConts {

    public static final String HTTP = "http";
    public static final String HTTPS = "https";
    public static final String FILE_PATH = "file";

    public static final String ABOUT_BLANK = "about:blank";

    public static final String PNG = ".png";
    public static final String GIF = ".gif";
    public static final String JPG = ".jpg";
    public static final String JPEG = ".jpeg";
    public static final String WEBP = ".webp";

    public static final String JS = ".js";
    public static final String CSS = ".css";
    public static final String HTML = ".html";
    public static final String PHP = ".php";

    /**
     * When this constant contains the received title, BaseWebChromeClient.onReceivedTitle calls
     * webPageCannotOpen instead of passing the title on.
     */
    public static final String WEB_PAGE_CANNOT_OPEN = "网页无法打开";
}
