package com.qq.e.comm.managers.setting;

/**
 * Stand-in for the GDT ad SDK (not served by any registry): global settings.
 */
public final class GlobalSetting {

    private static boolean collectAppInstallStatus = true;

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        collectAppInstallStatus = enable;
    }
}
