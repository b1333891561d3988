/*
 * Snapshot of build and channel configuration for Gson. Field initializers copy flags and channel
 * values from GameCore.GLOBAL on every construction. The values read from the package (version,
 * signature, application id and name, build time) are filled only when isDebug is true.
 */
package com.belrozo.game.plugin.common.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.utils.DeviceUtils;
import com.google.gson.annotations.SerializedName;

public class ConfigInfo {

    @SerializedName("isHW")
    public boolean isHW = GameCore.GLOBAL.isHwApp();

    @SerializedName("isOnlineServer")
    public boolean isOnlineServer = GameCore.GLOBAL.isReleaseEnv();

    @SerializedName("debugChannelLog")
    public boolean debugChannelLog = GameCore.GLOBAL.isDebugChannelLog();

    @SerializedName("versionCode")
    public int versionCode;

    @SerializedName("versionName")
    public String versionName;

    @SerializedName("channel")
    public String channel = GameCore.GLOBAL.getChannel();

    @SerializedName("channelDefault")
    public String channelDefault = GameCore.GLOBAL.getChannelDefault();

    @SerializedName("forceChannel")
    public boolean forceChannel = GameCore.GLOBAL.isForceChannel();

    @SerializedName("signature")
    public String signature;

    @SerializedName("logEnable")
    public boolean logEnable = GameCore.GLOBAL.isDebug();

    @SerializedName("applicationId")
    public String applicationId;

    @SerializedName("applicationName")
    public String applicationName;

    @SerializedName("buildAppTime")
    public String buildAppTime;

    public ConfigInfo(Context context,boolean isDebug) {
        // Initializers have already run before this return, so release objects still carry the
        // GLOBAL flags. versionCode stays 0 and the package strings stay null.
        if (!isDebug) return;
        versionCode = DeviceUtils.getVersionCode(context);
        versionName = DeviceUtils.getVersionName(context);
        signature = DeviceUtils.getSignature(context);
        applicationId = DeviceUtils.getApplicationId(context);
        applicationName = DeviceUtils.getApplicationName(context);

        try {
            // GET_META_DATA is needed for metaData to be filled. A missing package or a null
            // metaData bundle throws, and the catch turns that into an empty buildAppTime.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            // Yields null, not an empty string, when the bundle exists but has no BUILD_APP_TIME
            // key.
            buildAppTime = bundle.getString("BUILD_APP_TIME");
        } catch (Exception e) {
            buildAppTime = "";
        }
    }

}
