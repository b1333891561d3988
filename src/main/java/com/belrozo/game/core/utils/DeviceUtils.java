/*
 * Static lookups of process, package, signature, locale and device identifiers. Each method
 * catches its own errors. getDeviceId builds on getAndroidId, and getSignature delegates to
 * AppSigningUtils.
 */
package com.belrozo.game.core.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.FileInputStream;
import java.util.Locale;
import java.util.UUID;

/**
 * 设备与应用信息。所有方法都不抛异常，失败时返回 null（版本号返回 0）。
 */
public class DeviceUtils {

    // 当前进程名：API 28+ 用 Application.getProcessName()，否则读 /proc/self/cmdline
    public static String getProcessName() {
        // From API 28 the platform supplies the name directly, without reading the file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int len = 0, b;
            // cmdline holds NUL-separated arguments, so reading stops at the first 0 byte and
            // keeps only the process name, up to 256 bytes.
            while ((b = in.read()) > 0 && len < buffer.length) {
                buffer[len++] = (byte) b;
            }
            return new String(buffer, 0, len);
        } catch (Exception e) {
            return null;
        }
    }

    private static PackageInfo getPackageInfo(Context context) throws Exception {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static int getVersionCode(Context context) {
        try {
            // versionCode is the int field; it falls back to 0 when the package lookup fails.
            return getPackageInfo(context).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return getPackageInfo(context).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    // 签名证书的 MD5
    public static String getSignature(Context context) {
        return AppSigningUtils.getMD5(context);
    }

    // 由 ANDROID_ID 派生的稳定 UUID
    public static String getDeviceId(Context context) {
        String androidId = getAndroidId(context);
        // nameUUIDFromBytes builds a name-based (MD5) UUID, so the same ANDROID_ID always maps to
        // the same UUID string. A null id gives null.
        return androidId == null ? null : UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
    }

    // 系统语言代码，例如 "zh"、"en"
    public static String getSystemLocalLang(Context context) {
        // The context is not used; the value comes from the default Locale.
        return Locale.getDefault().getLanguage();
    }

    public static String getApplicationId(Context context) {
        // A null context gives null instead of throwing.
        return context == null ? null : context.getPackageName();
    }

    public static String getApplicationName(Context context) {
        try {
            // String.valueOf turns the CharSequence label into a String; a label set by resource
            // ID comes back as its loaded text.
            return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
        } catch (Exception e) {
            return null;
        }
    }

    // 需要 READ_PHONE_STATE，API 29+ 普通应用拿不到
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Security and other errors are caught as Throwable, so a missing permission returns
            // null instead of crashing.
            return tm.getDeviceId();
        } catch (Throwable e) {
            return null;
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }
    }
}
