/*
 * Records uptime, memory and time-zone details for Gson. Uptime is always set; memory and time
 * zone are filled only when isDebug is true.
 */
package com.belrozo.game.plugin.common.model;

import android.content.Context;
import android.os.SystemClock;

import com.belrozo.game.core.model.MemoryInfo;
import com.google.gson.annotations.SerializedName;

import java.util.TimeZone;

public class SystemInfo {

    @SerializedName("systemRuntime")
    public long systemRuntime = SystemClock.elapsedRealtime() / 1000;

    @SerializedName("memoryInfo")
    public MemoryInfo memoryInfo;

    @SerializedName("sysTimeZoneId")
    public String sysTimeZoneId;

    @SerializedName("sysTimeZoneName")
    public String sysTimeZoneName;

    public SystemInfo(Context context,boolean isDebug) {
        if (!isDebug) return;
        memoryInfo = MemoryInfo.newInstance(context);
        try {
            TimeZone timeZone = TimeZone.getDefault();
            // Passing false asks for the standard-time name even while daylight saving is in
            // effect.
            sysTimeZoneName = timeZone.getDisplayName(false, TimeZone.SHORT);
            sysTimeZoneId = timeZone.getID();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
