/*
 * Closes any number of streams in one call.
 */
package com.belrozo.game.core.utils;

import java.io.Closeable;

public class CloseUtils {

    // 逐个关闭，忽略 null 与关闭异常
    public static void closeIO(Closeable... closeables) {
        if (closeables == null) return;
        for (Closeable closeable : closeables) {
            if (closeable == null) continue;
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
