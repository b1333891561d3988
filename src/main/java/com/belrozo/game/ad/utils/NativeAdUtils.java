/*
 * Reads ad switches and splash timing from the stratified model held by InitializeManager and from
 * a stored preference, falling back to fixed values when no model is loaded.
 */
package com.belrozo.game.ad.utils;

import com.belrozo.adn.InitializeManager;
import com.belrozo.adn.base.model.ADStratifiedModel;
import com.belrozo.game.core.utils.SPUtils;

public class NativeAdUtils {
    public static long inActivityPauseTime = 0;
    public static long inActivityResumeTime = 0;
    public static boolean skipThisADSplash = false;

    /**
     * Returns false when no model is loaded; only an adClose of 1 yields true.
     */
    public static boolean isADClose() {
        ADStratifiedModel model = InitializeManager.getInstance().getADStratifiedModel();
        return model != null && model.adClose == 1;
    }

    public static boolean isADToggleClose() {
        return SPUtils.getInstance().getBoolean("nq_splash_ad_toggle", false);
    }

    public static boolean isSplashResumeClose() {
        ADStratifiedModel model = InitializeManager.getInstance().getADStratifiedModel();
        return model != null && model.splashResumeShow == 0;
    }

    /**
     * Scales the model value by 1000, so 3 gives 3000; with no model it returns 1000.
     */
    public static int splashPauseTime() {
        ADStratifiedModel model = InitializeManager.getInstance().getADStratifiedModel();
        return model == null ? 1000 : model.splashPauseTime * 1000;
    }

}
