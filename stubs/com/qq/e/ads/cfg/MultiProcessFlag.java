package com.qq.e.ads.cfg;

/**
 * Stand-in for the GDT ad SDK (not served by any registry): whether the app runs ads in several
 * processes.
 */
public final class MultiProcessFlag {

    private static boolean multiProcess;

    public static void setMultiProcess(boolean enable) {
        multiProcess = enable;
    }
}
