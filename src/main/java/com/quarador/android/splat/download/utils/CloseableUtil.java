/*
 * Closes any Closeable quietly: null is ignored, and an IOException is printed instead of thrown.
 */
package com.quarador.android.splat.download.utils;

import java.io.Closeable;
import java.io.IOException;

public final class CloseableUtil {

    private CloseableUtil() {
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
