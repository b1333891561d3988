/*
 * Gathers app and device details into a Gson-serializable message whose JSON keys are the
 * @SerializedName values. The three field initializers read release, channel and debug flags from
 * GameCore.GLOBAL before the constructor body runs. The constructor then fills the rest from the
 * application context through DeviceUtils and CountryUtils, takes the oaid from the shared
 * repository, and reads the build time from manifest meta-data. Every value is captured once at
 * construction, so a new instance is needed to see changed values.
 */
package com.belrozo.game.core.ai.msg;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.constant.DataType;
import com.belrozo.game.core.utils.CountryUtils;
import com.belrozo.game.core.utils.DeviceUtils;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class AppInfoMsg {

    /**
     * Field initializers run before the constructor body, so these three are set even though the
     * constructor never assigns them.
     */
    @SerializedName("isOnlineServer") public boolean isOnlineServer = GameCore.GLOBAL.isReleaseEnv();
    @SerializedName("channel") public String channel = GameCore.GLOBAL.getChannel();
    @SerializedName("logEnable") public boolean logEnable = GameCore.GLOBAL.isDebug();
    @SerializedName("versionCode") public int versionCode;
    @SerializedName("versionName") public String versionName;
    @SerializedName("signature") public String  signature;
    @SerializedName("deviceId") public String  deviceId;
    @SerializedName("countryCode") public String countryCode;
    @SerializedName("lang") public String lang;
    @SerializedName("applicationId") public String applicationId;
    @SerializedName("applicationName") public String applicationName;
    @SerializedName("imei") public String  imei;
    @SerializedName("androidId") public String androidId;
    @SerializedName("oaid") public String oaid;
    @SerializedName("buildAppTime") public String  buildAppTime;


    public AppInfoMsg (){
        final Context context = GameCore.GLOBAL.obtainApplication();
        this.versionCode = DeviceUtils.getVersionCode(context);
        this.versionName = DeviceUtils.getVersionName(context);
        this.signature = DeviceUtils.getSignature(context);

        this.deviceId = DeviceUtils.getDeviceId(context);
        this.countryCode = CountryUtils.getDeviceCountryCode(context);
        this.lang = DeviceUtils.getSystemLocalLang(context);
        this.applicationId = DeviceUtils.getApplicationId(context);
        this.applicationName = DeviceUtils.getApplicationName(context);
        this.imei = DeviceUtils.getIMEI(context);

        this.androidId = DeviceUtils.getAndroidId(context);
        // The repository entry under device_ids_info is expected to be a string map; when nothing
        // is stored, oaid stays null rather than failing.
        final HashMap<String, String> deviceIds = (HashMap<String, String>) GameCore.REPOSITORIES.obtain(DataType.device_ids_info);
        this.oaid = deviceIds == null ? null : deviceIds.get("oaid");
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // getString yields null when the meta-data bundle exists but lacks BUILD_APP_TIME; a
            // missing bundle throws and lands in the catch as an empty string.
            buildAppTime = applicationInfo.metaData.getString("BUILD_APP_TIME");
        } catch (Exception e) {
            buildAppTime = "";
        }
    }


}
