/*
 * Derives the lowercase extension from the path part of a URL, falling back to "res" when there is
 * none.
 */
package com.quarador.android.splat.download.utils;

public final class ResUtil {

    private ResUtil() {
    }

    /**
     * 资源的扩展名（不含点），如 http://a/b/c.mp4?x=1 得到 "mp4"；没有扩展名时返回 "res"
     */
    public static String getResExpandName(String url) {
        if (url == null) {
            return "res";
        }
        String path = url;
        // Query and fragment are cut first, so a dot inside them, as in "c?v=1.2", is never taken
        // as the extension.
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        int slash = path.lastIndexOf('/');
        int point = path.lastIndexOf('.');
        if (point <= slash || point == path.length() - 1) {
            return "res";
        }
        return path.substring(point + 1).toLowerCase();
    }
}
