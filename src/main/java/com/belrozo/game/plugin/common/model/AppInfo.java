/*
 * Combines config, device and system snapshots with the app's extraData and the names of the
 * configured SDK plugins into one Gson-serializable object, all built in the constructor.
 */
package com.belrozo.game.plugin.common.model;

import android.content.Context;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.manager.GlobalManager;
import com.google.gson.annotations.SerializedName;

import java.util.Set;

public class AppInfo {

    @SerializedName("configInfo")
    public ConfigInfo configInfo;

    @SerializedName("deviceInfo")
    public DeviceInfo deviceInfo;

    @SerializedName("systemInfo")
    public SystemInfo systemInfo;

    @SerializedName("extraData")
    public Object extraData;

    @SerializedName("plugins")
    public String[] plugins;

    /**
     * isDebug is passed unchanged to the three child snapshots, and each of them skips several
     * lookups when it is false.
     */
    public AppInfo(Context context, boolean isDebug) {
        configInfo = new ConfigInfo(context, isDebug);
        deviceInfo = new DeviceInfo(context, isDebug);
        systemInfo = new SystemInfo(context, isDebug);
        extraData = GameCore.GLOBAL.getAppConfigs().extraData;
        Set<String> set = GlobalManager.getInstance().getSDKConfigs().keySet();
        // The array's order follows the SDK config map's key iteration order.
        plugins = set.toArray(new String[set.size()]);
    }
}
