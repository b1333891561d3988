/*
 * Static wrappers over android.util.Log that drop every message while logToggle is false, its
 * default. The one-argument forms log under the NQ-AD tag; the toggle should be set before logging
 * starts.
 */
package com.belrozo.adn.base.util;

import android.util.Log;

/**
 * The ad SDK's logger: writes to logcat only while the toggle is on (debug builds).
 */
public class ADLog {

    private static final String TAG = "NQ-AD";
    private static boolean logToggle;

    public static void setLogToggle(boolean toggle) {
        logToggle = toggle;
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        if (logToggle) Log.v(tag, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (logToggle) Log.d(tag, msg);
    }

    /**
     * Unlike the others, i has no tag overload and logs under the fixed tag directly.
     */
    public static void i(String msg) {
        if (logToggle) Log.i(TAG, msg);
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (logToggle) Log.w(tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (logToggle) Log.e(tag, msg);
    }
}
