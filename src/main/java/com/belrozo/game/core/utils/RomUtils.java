/*
 * Identifies the phone vendor by matching lowercase keywords against Build.MANUFACTURER and
 * Build.BRAND. It also reports the ROM's name and display build.
 */
package com.belrozo.game.core.utils;

import android.os.Build;

import java.util.Locale;

/**
 * 按 Build.MANUFACTURER / Build.BRAND 判断手机厂商 ROM
 */
public class RomUtils {

    /**
     * Match is by substring on either field. For example, a brand of "HONOR" becomes "honor" and
     * satisfies isHuawei. Each check is separate, so a device can match more than one.
     */
    private static boolean is(String... names) {
        // String.valueOf turns a null build field into "null" rather than throwing.
        String manufacturer = String.valueOf(Build.MANUFACTURER).toLowerCase(Locale.ROOT);
        String brand = String.valueOf(Build.BRAND).toLowerCase(Locale.ROOT);
        for (String name : names) {
            if (manufacturer.contains(name) || brand.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHuawei() {
        return is("huawei", "honor");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    public static boolean isOppo() {
        return is("oppo", "realme");
    }

    public static boolean isXiaomi() {
        return is("xiaomi", "redmi");
    }

    public static boolean is360() {
        // "360" is matched as a substring, so any manufacturer or brand containing those digits
        // counts.
        return is("360", "qiku");
    }

    public static boolean isGoogle() {
        return is("google");
    }

    public static boolean isSamsung() {
        return is("samsung");
    }

    public static boolean isMeizu() {
        return is("meizu");
    }

    public static boolean isLenovo() {
        return is("lenovo", "zuk");
    }

    public static boolean isOneplus() {
        return is("oneplus");
    }

    public static boolean isLeeco() {
        return is("leeco", "letv");
    }

    public static boolean isSmartisan() {
        return is("smartisan");
    }

    // 名称取厂商名，版本取 Build.DISPLAY
    public static RomInfo getRomInfo() {
        // Name and version are raw build strings, not lowercased like the checks above.
        return new RomInfo(Build.MANUFACTURER, Build.DISPLAY);
    }

    public static class RomInfo {
        private final String name;
        private final String version;

        RomInfo(String name, String version) {
            this.name = name;
            this.version = version;
        }

        public String getName() {
            return name;
        }

        public String getVersion() {
            return version;
        }
    }
}
