/*
 * Tells whether the window's display has a cutout, using the platform DisplayCutout only. One
 * shared instance is handed out through getFullScreenTools.
 */
package com.belrozo.game.core.device.notch;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

/**
 * 刘海屏检测，仅支持 API 28+ 的系统 DisplayCutout
 */
public class NotchTools {

    private static final NotchTools FULL_SCREEN_TOOLS = new NotchTools();

    public static NotchTools getFullScreenTools() {
        return FULL_SCREEN_TOOLS;
    }

    // 窗口需已 attach，否则取不到 insets，返回 false
    public boolean isNotchScreen(Window window) {
        // Below API 28, WindowInsets has no getDisplayCutout, so older systems always report no
        // notch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || window == null) {
            return false;
        }
        View decorView = window.getDecorView();
        WindowInsets insets = decorView.getRootWindowInsets();
        // getRootWindowInsets is null before the decor view is attached, and getDisplayCutout is
        // null on screens without a cutout.
        return insets != null && insets.getDisplayCutout() != null;
    }
}
