/*
 * Uses smallestScreenWidthDp, which ignores rotation, so a phone in landscape still counts as
 * narrow.
 */
package com.belrozo.adn.base.util;

import android.content.Context;

public class PadCheckerUtils {

    // 平板或折叠屏展开：最小宽度 >= 600dp
    public static boolean isWideScreen(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
