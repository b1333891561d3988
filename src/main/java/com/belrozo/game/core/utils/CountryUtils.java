/*
 * Resolves an uppercase country code for the device from telephony data, with the system locale as
 * the fallback.
 */
package com.belrozo.game.core.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class CountryUtils {

    // 国家码（大写），依次取 SIM 卡、网络、系统区域
    public static String getDeviceCountryCode(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String code = tm.getSimCountryIso();
            // Without a SIM, the registered network's country is tried next.
            if (TextUtils.isEmpty(code)) {
                code = tm.getNetworkCountryIso();
            }
            if (!TextUtils.isEmpty(code)) {
                return code.toUpperCase(Locale.ROOT);
            }
        } catch (Exception ignored) {
        }
        // Reached when both telephony values are empty, or when the lookup throws, for example
        // because the telephony service is missing.
        return Locale.getDefault().getCountry();
    }
}
