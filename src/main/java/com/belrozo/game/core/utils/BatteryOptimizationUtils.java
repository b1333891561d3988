/*
 * Checks whether the app is exempt from the system's battery optimizations, and sends the user to
 * a settings screen to grant that exemption. joinBatteryOptimization picks the screen by device
 * vendor. Most vendors get the standard exemption request dialog, one gets the app's settings
 * page, and one tries a chain of vendor screens until one opens. Every launcher reports only
 * whether startActivity threw, never whether the user granted the exemption.
 */
package com.belrozo.game.core.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

/**
 * 加入电池优化工具类
 */
public class BatteryOptimizationUtils {

    /**
     * 检查是否加入电池优化
     */
    public static boolean checkBatteryOptimizationPermission(Context context){
        // Stays false below API 23, where the exemption check is not called, and also on any
        // exception.
        boolean check = false;
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                check = powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return check;
    }

    /**
     * 加入电池优化白名单
     */
    public static boolean joinBatteryOptimizationDefault(Context context) {
        return launchSystemDefault(context);
    }

    /**
     * 加入电池优化白名单
     * @param context 上下文
     * @return 是否成功跳转问题的设置界面
     */
    public static boolean joinBatteryOptimization(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        if (RomUtils.isHuawei()) {
            return joinBatteryOptimizationDefault(context);
        } else if (RomUtils.isXiaomi()) {
            return joinBatteryOptimizationDefault(context);
        } else if (RomUtils.isOppo()) {
            // Always reports true, because the outcome of goToSetting is not checked.
            AppPermissionTools.goToSetting(context);
            return true;
        } else if (RomUtils.isVivo()) {
            // Candidates are tried in order, and the first that starts without an exception wins;
            // the last candidate is a bare package name.
            if (launchBatterySetting(context, "com.android.settings/.Settings$HighPowerApplicationsActivity")){
                return true;
            } else if (launchBatterySetting(context, "com.iqoo.powersaving/.PowerSavingManagerActivity")){
                return true;
            } else if (launchBatterySetting(context, "com.vivo.abe", "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity")){
                return true;
            } else {
                return launchBatterySetting(context, "com.iqoo.secure");
            }
        } else if (RomUtils.isMeizu()) {
            return joinBatteryOptimizationDefault(context);
        } else if (RomUtils.isSamsung()) {
            return joinBatteryOptimizationDefault(context);
        } else if (RomUtils.isLeeco()) {
            return joinBatteryOptimizationDefault(context);
        } else if (RomUtils.isSmartisan()) {
            return joinBatteryOptimizationDefault(context);
        } else {
            return joinBatteryOptimizationDefault(context);
        }
    }

    /**
     * 加入电池优化管理器
     */
    private static boolean launchSystemDefault(Context c) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                // The "package:" URI names this app, so the dialog asks to exempt exactly the
                // calling package.
                intent.setData(Uri.parse("package:" + c.getPackageName()));
                c.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * 启动电池权限管理
     */
    private static boolean launchBatterySetting(Context c, String settingPkg) {
        return launchBatterySetting(c, settingPkg, null);
    }

    /**
     * 启动电池权限管理
     */
    private static boolean launchBatterySetting(Context c, String settingPkg, String cls) {
        try {
            Intent intent;
            if (cls == null) {
                intent = new Intent();
                // unflattenFromString reads the "package/class" form, in which a class starting
                // with "." is relative to the package; for example, "a.b/.C" gives class a.b.C.
                intent.setComponent(ComponentName.unflattenFromString(settingPkg));
            } else {
                intent = new Intent();
                intent.setComponent(new ComponentName(settingPkg, cls));
            }
            // Any failure, such as no activity matching the component, is caught and turned into
            // false, so the caller can try the next candidate.
            c.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
