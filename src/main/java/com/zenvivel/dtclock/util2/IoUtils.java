/*
 * Any Exception thrown by close, not only IOException, is swallowed. Errors still propagate.
 */
package com.zenvivel.dtclock.util2;

import java.io.Closeable;

public class IoUtils {

    /** Closes if not null; errors on close are ignored. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
