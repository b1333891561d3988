/*
 * Collects device, locale, screen and ROM details into a Gson-serializable object. Build fields
 * come from initializers, and the locale fields are always attempted. Everything else is gathered
 * only when isDebug is true. Each group of lookups has its own try block, so a failure leaves the
 * rest of that group at defaults without stopping later groups.
 */
package com.belrozo.game.plugin.common.model;

import android.content.Context;
import android.os.Build;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.device.notch.NotchTools;
import com.belrozo.game.core.utils.CountryUtils;
import com.belrozo.game.core.utils.DeviceUtils;
import com.belrozo.game.core.utils.RomUtils;
import com.belrozo.game.core.utils.StatusBarUtils;
import com.belrozo.game.core.utils.UiUtils;
import com.google.gson.annotations.SerializedName;

public class DeviceInfo {

    @SerializedName("deviceId")
    public String deviceId;

    @SerializedName("countryCode")
    public String countryCode;

    @SerializedName("lang")
    public String lang;

    @SerializedName("localeDisplay")
    public LocaleDisplay localeDisplay;

    @SerializedName("androidSDKVersion")
    public int androidSDKVersion = Build.VERSION.SDK_INT;

    @SerializedName("sysVersion")
    public String sysVersion = Build.VERSION.RELEASE;

    @SerializedName("manufacturer")
    public String manufacturer = Build.MANUFACTURER;

    @SerializedName("phoneModel")
    public String phoneModel = Build.MODEL;

    @SerializedName("density")
    public float density;

    @SerializedName("rom")
    public String rom;

    @SerializedName("romVersion")
    public String romVersion;

    @SerializedName("screenWidth")
    public int screenWidth;

    @SerializedName("screenHeight")
    public int screenHeight;

    @SerializedName("statusBarHeight")
    public int statusBarHeight;

    @SerializedName("isNotchScreen")
    public boolean isNotchScreen = false;

    public DeviceInfo(Context context, boolean isDebug) {
        // Runs before the isDebug check, so release objects still report locale data. If
        // LocaleDisplay throws, lang is already set but localeDisplay stays null.
        try {
            lang = DeviceUtils.getSystemLocalLang(context);
            localeDisplay = new LocaleDisplay(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!isDebug) return;
        // These three lookups sit outside any try, so an exception here propagates out of the
        // constructor.
        deviceId = DeviceUtils.getDeviceId(context);
        countryCode = CountryUtils.getDeviceCountryCode(context);
        density = context.getResources().getDisplayMetrics().density;

        try {
            // A throw partway through leaves the later fields at 0 or null. For example, if
            // getScreenWidth fails, screenHeight and statusBarHeight are never set.
            rom = RomUtils.getRomInfo().getName();
            romVersion = RomUtils.getRomInfo().getVersion();
            screenWidth = UiUtils.getScreenWidth(context);
            screenHeight = UiUtils.getScreenHeight(context);
            // Measured on the Application object rather than the passed context.
            statusBarHeight = StatusBarUtils.getStatusBarHeight(GameCore.GLOBAL.obtainApplication());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Needs a current activity window from GameCore.GLOBAL; any failure leaves
            // isNotchScreen false.
            isNotchScreen = NotchTools.getFullScreenTools().isNotchScreen(GameCore.GLOBAL.obtainActivity().getWindow());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
