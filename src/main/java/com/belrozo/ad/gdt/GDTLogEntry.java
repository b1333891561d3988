/*
 * Factory methods that build LogEntry records for GDT events, each tagged with the vendor name and
 * the position id; the error variants also carry the SDK's code and message.
 */
package com.belrozo.ad.gdt;

import com.belrozo.adn.base.model.LogEntry;
import com.belrozo.adn.base.model.LogKey;
import com.belrozo.adn.base.type.ADVendorType;

/**
 * GDT's ad events.
 */
public class GDTLogEntry {

    /**
     * Resolved once at class load, so every entry here carries the same vendor string, which
     * LogEntry also uses to look up the platform app id.
     */
    private static final String VENDOR = ADVendorType.GDT.getVendor();

    public static LogEntry showSuccess(String posId) {
        return LogEntry.newInstance(LogKey.SHOW_SUCCESS, VENDOR).setPosId(posId);
    }

    public static LogEntry showError(String posId, int code, String msg) {
        return LogEntry.newInstance(LogKey.SHOW_FAIL, VENDOR).setPosId(posId).setCode(code).setMsg(msg);
    }

    public static LogEntry click(String posId) {
        return LogEntry.newInstance(LogKey.CLICK_AD, VENDOR).setPosId(posId);
    }

    public static LogEntry cacheSuccess(String posId) {
        return LogEntry.newInstance(LogKey.CACHE_AD_SUC, VENDOR).setPosId(posId);
    }

    public static LogEntry cacheError(String posId, int code, String msg) {
        return LogEntry.newInstance(LogKey.CACHE_AD_FAIL, VENDOR).setPosId(posId).setCode(code).setMsg(msg);
    }
}
