/*
 * Reads string meta-data from the application manifest entry, returning the caller's default for
 * every missing or failing case.
 */
package com.belrozo.game.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取 AndroidManifest 中 application 的 meta-data
 */
public class MetaDataUtils {

    public static String getStringData(Context context, String key, String defValue) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString gives null for a value that is not a String, such as an integer
            // meta-data, so that case also falls back to defValue.
            String value = info.metaData == null ? null : info.metaData.getString(key);
            return value == null ? defValue : value;
        } catch (Exception e) {
            return defValue;
        }
    }
}
