/*
 * Built with newInstance and the chained setters, then passed to printLog callbacks. The vendor
 * string is kept as given and is also mapped to an ADVendorType to look up that vendor's app id,
 * so the platform id is fixed when the entry is made.
 */
package com.belrozo.adn.base.model;

import com.belrozo.adn.InitializeManager;
import com.belrozo.adn.base.type.ADVendorType;

/**
 * One ad event of a vendor; the platform id is that vendor's app id.
 */
public class LogEntry {

    private final LogKey logKey;
    private final String vendorType;
    private final String platformId;
    private String posId;
    /**
     * Stays 0 for events built without setCode, such as the click and success entries from
     * GDTLogEntry.
     */
    private int code;
    private String msg;
    private ADValue adValue;

    private LogEntry(LogKey logKey, String vendorType) {
        this.logKey = logKey;
        this.vendorType = vendorType;
        this.platformId = InitializeManager.getInstance().getAppId(ADVendorType.getADVendorType(vendorType));
    }

    public static LogEntry newInstance(LogKey logKey, String vendor) {
        return new LogEntry(logKey, vendor);
    }

    public LogEntry setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public LogEntry setCode(int code) {
        this.code = code;
        return this;
    }

    public LogEntry setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public LogKey getLogKey() {
        return logKey;
    }

    public String getVendorType() {
        return vendorType;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getPosId() {
        return posId;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ADValue getAdValue() {
        return adValue;
    }
}
