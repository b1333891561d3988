package com.qq.e.comm.managers.status;

/**
 * Stand-in for the GDT ad SDK (not served by any registry): the SDK's version.
 */
public final class SDKStatus {

    /**
     * Fixed string here; the real SDK returns its version.
     */
    public static String getIntegrationSDKVersion() {
        return "stand-in";
    }
}
