/*
 * Routes each game request, by callback type and then by ad type, to a fresh category loader that
 * always starts with isSkipIndex false and receives the vendor loader held by InitializeManager.
 * It also answers availability checks from the video or insert-screen id entry, and hands loaded
 * ads back to the vendor loader for recycling. No request state lives here; the singleton only
 * forwards.
 */
package com.belrozo.adn.base.loader;

import com.belrozo.adn.InitializeManager;
import com.belrozo.adn.base.callback.ADBannerCallback;
import com.belrozo.adn.base.callback.ADInsertCallback;
import com.belrozo.adn.base.callback.ADSplashCallback;
import com.belrozo.adn.base.callback.ADVideoCallback;
import com.belrozo.adn.base.callback.OnAdCheckerCallback;
import com.belrozo.adn.base.model.ADEntry;
import com.belrozo.adn.base.model.ADStratifiedEntry;
import com.belrozo.adn.base.model.AdParamsBuilder;
import com.belrozo.adn.base.strategy.BaseStrategy;

/**
 * The game-facing entry: each request gets a fresh category loader, so each request walks the
 * category's ids from its own (bidding) start.
 */
public class ADLoader {

    private static final ADLoader INSTANCE = new ADLoader();

    public static ADLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Fetched on every call instead of cached, so a vendor loader set up after this singleton was
     * made is still seen; before setup it may be null, which the splash and video loaders report
     * as CODE_AD_NULL.
     */
    private IADVendorLoader vendorLoader() {
        return InitializeManager.getInstance().getADVendorLoaderImpl();
    }

    public void loadADAsync(AdParamsBuilder builder, ADSplashCallback callback) {
        new ADSplashLoader(builder).loadSplashADAsync(vendorLoader(), false, callback);
    }

    public void loadADAsync(AdParamsBuilder builder, ADBannerCallback callback) {
        // The three dialog types go to the dialog loader; every other type, banner or not, falls
        // to the banner loader.
        switch (builder.getAdType()) {
            case DIALOG_BANNER:
            case PRELOAD_DIALOG:
            case RENDER_DIALOG:
                new ADDialogLoader(builder).loadDialogADAsync(vendorLoader(), false, callback);
                break;
            default:
                new ADBannerLoader(builder).loadBannerADAsync(vendorLoader(), false, callback);
        }
    }

    public void loadADAsync(AdParamsBuilder builder, ADVideoCallback callback) {
        new ADVideoLoader(builder).loadVideoADAsync(vendorLoader(), false, callback);
    }

    public void loadADAsync(AdParamsBuilder builder, ADInsertCallback callback) {
        switch (builder.getAdType()) {
            case INSERT_POP:
                new ADInsertPopLoader(builder).loadInsertPopADAsync(vendorLoader(), false, callback);
                break;
            default:
                new ADInsertScreenLoader(builder).loadInsertScreenADAsync(vendorLoader(), false, callback);
        }
    }

    /**
     * Available when the type's category has ids to load.
     */
    public void checkADAvailable(AdParamsBuilder builder, OnAdCheckerCallback callback) {
        InitializeManager manager = InitializeManager.getInstance();
        ADStratifiedEntry entry;
        // Only the three reward video types check the video ids; every other type, splash and
        // banner included, is checked against the insert-screen ids.
        switch (builder.getAdType()) {
            case REWARD_VIDEO:
            case PRELOAD_REWARD_VIDEO:
            case RENDER_REWARD_VIDEO:
                entry = manager.getVideoIdsEntry();
                break;
            default:
                entry = manager.getInsertScreenIdsEntry();
        }
        callback.onAdAvailable(vendorLoader() != null && new BaseStrategy(entry).isADIdsAvailable());
    }

    public void recycleAD(ADEntry adEntry) {
        if (vendorLoader() != null) vendorLoader().recycleAD(adEntry);
    }
}
