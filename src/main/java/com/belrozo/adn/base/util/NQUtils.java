/*
 * Adds a px-to-dp conversion and loads the ad config JSON into an ADStratifiedModel through
 * AssetsUtils and Gson.
 */
package com.belrozo.adn.base.util;

import android.content.Context;

import com.belrozo.adn.base.model.ADStratifiedModel;
import com.belrozo.game.core.utils.AssetsUtils;
import com.belrozo.game.core.utils.UiUtils;
import com.google.gson.Gson;

/**
 * Screen sizes (from UiUtils) and the ad config asset.
 */
public class NQUtils extends UiUtils {

    public static int px2dp(Context context, int px) {
        // Divides by the display density and adds 0.5 before truncating, which rounds to the
        // nearest dp: 300 px at density 2.75 is 109.09, plus 0.5 gives 109.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Null when the asset is missing; config marks an asset hidden like the other config files.
     */
    public static ADStratifiedModel getAssetsJsonModel(Context context, String assetName, boolean config) {
        return new Gson().fromJson(AssetsUtils.readAssetsString(context, assetName, config), ADStratifiedModel.class);
    }
}
