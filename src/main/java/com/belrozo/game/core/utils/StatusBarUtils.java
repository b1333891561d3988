/*
 * Reads the status bar height from the system dimension resource.
 */
package com.belrozo.game.core.utils;

import android.content.Context;
import android.content.res.Resources;

public class StatusBarUtils {

    // 状态栏高度（px），取系统 dimen status_bar_height，取不到返回 0
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource does not exist, which is why only a positive
        // ID is looked up.
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }
}
