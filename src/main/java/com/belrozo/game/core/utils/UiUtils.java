/*
 * Screen size in pixels from the context's DisplayMetrics; width and height follow the current
 * orientation.
 */
package com.belrozo.game.core.utils;

import android.content.Context;

public class UiUtils {

    // 屏幕宽度（px）
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    // 屏幕高度（px）
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
