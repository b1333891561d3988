/*
 * Tracks, per placement group, the vendor entry of the last ad that showed or cached successfully,
 * and persists that history as JSON in shared preferences. The constructor restores the history
 * saved under AD_SHOW_HISTORY. recordSucceedShown filters events by log key and by the price flags
 * of the current stratified model from InitializeManager. Each record method then overwrites one
 * slot and rewrites the whole history. Ad types fold into five slots: splash, banner, dialog
 * (which also takes offer-wall types), reward video and pop (insert screen and insert pop), and
 * the lookup and flag methods use the same grouping.
 */
package com.belrozo.adn.base.bidding;

import android.text.TextUtils;

import com.belrozo.adn.InitializeManager;
import com.belrozo.adn.base.model.ADPriceFlag;
import com.belrozo.adn.base.model.ADStratifiedModel;
import com.belrozo.adn.base.model.ADVendorEntry;
import com.belrozo.adn.base.model.AdParamsBuilder;
import com.belrozo.adn.base.model.AdShownEntry;
import com.belrozo.adn.base.model.LogEntry;
import com.belrozo.adn.base.model.LogKey;
import com.belrozo.adn.base.type.ADType;
import com.belrozo.adn.base.util.ADLog;
import com.belrozo.game.core.utils.SPUtils;
import com.google.gson.Gson;

public class AdPriceController {

    /**
     * Preference key under which the whole AdShownEntry is stored as one JSON string.
     */
    private final static String AD_SHOW_HISTORY = "nq_ad_shown_history";

    /**
     * Single in-memory history; every record method writes into it and then saves it whole.
     */
    private final AdShownEntry mAdShownEntry;

    public AdPriceController() {
        // No saved string means nothing was recorded yet, so an empty entry is used; otherwise the
        // last saved JSON is restored with Gson.
        String adHistory = SPUtils.getInstance().getString(AD_SHOW_HISTORY);
        if (TextUtils.isEmpty(adHistory)) {
            mAdShownEntry = new AdShownEntry();
        } else {
            Gson gson = new Gson();
            mAdShownEntry = gson.fromJson(adHistory, AdShownEntry.class);
        }
    }

    /**
     * Only SHOW_SUCCESS and CACHE_AD_SUC events are recorded; any other log key leaves the history
     * unchanged.
     */
    public void recordSucceedShown(LogEntry logEntry, AdParamsBuilder builder) {
        LogKey logKey = logEntry.getLogKey();
        if (logKey == LogKey.SHOW_SUCCESS || logKey == LogKey.CACHE_AD_SUC) {
            //  只允许配置过的价格型记录信息
            if (!canRecordShown(builder.getAdType())) {
                return;
            }
            // This grouping must stay in line with getShownEntryByAdType, getConfigPriceFlag and
            // canRecordShown, or a recorded entry would be read back from a different slot.
            switch (builder.getAdType()) {
                case SPLASH:
                    recordSplashShown(builder.getAdVendorEntry());
                    break;

                case BANNER:
                case PRELOAD_BANNER:
                case RENDER_BANNER:
                    recordBannerShown(builder.getAdVendorEntry());
                    break;

                case DIALOG_BANNER:
                case PRELOAD_DIALOG:
                case RENDER_DIALOG:
                case OFFERWALL_BANNER:
                case PRELOAD_OFFERWALL_BANNER:
                case RENDER_OFFERWALL_BANNER:
                    recordDialogShown(builder.getAdVendorEntry());
                    break;

                case REWARD_VIDEO:
                case PRELOAD_REWARD_VIDEO:
                case RENDER_REWARD_VIDEO:
                    recordRewardVideoShown(builder.getAdVendorEntry());
                    break;

                case INSERT_SCREEN:
                case PRELOAD_INSERT_SCREEN:
                case RENDER_INSERT_SCREEN:
                case INSERT_POP:
                    recordInterstitialShown(builder.getAdVendorEntry());
                    break;
            }
        }

    }

    /**
     * Each slot holds only the latest success; a later success in the same group replaces it
     * before the whole history is saved.
     */
    private void recordSplashShown(ADVendorEntry vendorEntry) {
        mAdShownEntry.splash = vendorEntry;
        recordShown();
        ADLog.i("<Bidding：记录【splash】成功的广告信息：id = " + vendorEntry.getPosId() +
                " v = " + vendorEntry.getV() + " vendor = " + vendorEntry.getVendorType().getVendor() + ">");
    }

    private void recordBannerShown(ADVendorEntry vendorEntry) {
        mAdShownEntry.banner = vendorEntry;
        recordShown();
        ADLog.i("<Bidding：记录【banner】成功的广告信息：id = " + vendorEntry.getPosId() +
                " v = " + vendorEntry.getV() + " vendor = " + vendorEntry.getVendorType().getVendor() + ">");
    }

    private void recordDialogShown(ADVendorEntry vendorEntry) {
        mAdShownEntry.dialog = vendorEntry;
        recordShown();
        ADLog.i("<Bidding：记录【dialog】成功的广告信息：id = " + vendorEntry.getPosId() +
                " v = " + vendorEntry.getV() + " vendor = " + vendorEntry.getVendorType().getVendor() + ">");
    }

    private void recordRewardVideoShown(ADVendorEntry vendorEntry) {
        mAdShownEntry.rv = vendorEntry;
        recordShown();
        ADLog.i("<Bidding：记录【rv】成功的广告信息：id = " + vendorEntry.getPosId() +
                " v = " + vendorEntry.getV() + " vendor = " + vendorEntry.getVendorType().getVendor() + ">");
    }

    private void recordInterstitialShown(ADVendorEntry vendorEntry) {
        mAdShownEntry.pop = vendorEntry;
        recordShown();
        ADLog.i("<Bidding：记录【pop】成功的广告信息：id = " + vendorEntry.getPosId() +
                " v = " + vendorEntry.getV() + " vendor = " + vendorEntry.getVendorType().getVendor() + ">");
    }

    public AdShownEntry getAdShownEntry() {
        return mAdShownEntry;
    }

    /**
     * Returns null for a slot nothing has been recorded into yet, and for types outside the five
     * groups.
     */
    public ADVendorEntry getShownEntryByAdType(ADType type) {
        if (mAdShownEntry == null) {
            return null;
        }

        switch (type) {
            case SPLASH:
                return mAdShownEntry.splash;
            case BANNER:
            case PRELOAD_BANNER:
            case RENDER_BANNER:
                return mAdShownEntry.banner;

            case DIALOG_BANNER:
            case PRELOAD_DIALOG:
            case RENDER_DIALOG:
            case OFFERWALL_BANNER:
            case PRELOAD_OFFERWALL_BANNER:
            case RENDER_OFFERWALL_BANNER:
                return mAdShownEntry.dialog;

            case REWARD_VIDEO:
            case PRELOAD_REWARD_VIDEO:
            case RENDER_REWARD_VIDEO:
                return mAdShownEntry.rv;

            case INSERT_SCREEN:
            case PRELOAD_INSERT_SCREEN:
            case RENDER_INSERT_SCREEN:
            case INSERT_POP:
                return mAdShownEntry.pop;

            default:
                return null;
        }
    }

    /**
     * Needs InitializeManager to hold a model whose priceFlag is set, as both are dereferenced
     * directly; canRecordShown performs those null checks. Returns 0.0 for ungrouped types.
     */
    public float getConfigPriceFlag(ADType type) {
        ADPriceFlag adPriceFlag = InitializeManager.getInstance().getADStratifiedModel().priceFlag;

        switch (type) {
            case SPLASH:
                return adPriceFlag.splashFlag;
            case BANNER:
            case PRELOAD_BANNER:
            case RENDER_BANNER:
                return adPriceFlag.nativeFlag;

            case DIALOG_BANNER:
            case PRELOAD_DIALOG:
            case RENDER_DIALOG:
            case OFFERWALL_BANNER:
            case PRELOAD_OFFERWALL_BANNER:
            case RENDER_OFFERWALL_BANNER:
                return adPriceFlag.dialogFlag;

            case REWARD_VIDEO:
            case PRELOAD_REWARD_VIDEO:
            case RENDER_REWARD_VIDEO:
                return adPriceFlag.videoFlag;

            case INSERT_SCREEN:
            case PRELOAD_INSERT_SCREEN:
            case RENDER_INSERT_SCREEN:
            case INSERT_POP:
                return adPriceFlag.popFlag;

            default:
                return 0.0f;
        }
    }

    /**
     * A flag above zero enables recording for its group; e.g. nativeFlag 1.5 lets a RENDER_BANNER
     * success be stored in the banner slot, while nativeFlag 0.0 or a missing priceFlag blocks it.
     */
    public boolean canRecordShown(ADType type) {
        ADStratifiedModel adStratifiedModel = InitializeManager.getInstance().getADStratifiedModel();
        if (adStratifiedModel == null || adStratifiedModel.priceFlag == null) {
            return false;
        }

        switch (type) {
            case SPLASH:
                return adStratifiedModel.priceFlag.splashFlag > 0.0f;
            case BANNER:
            case PRELOAD_BANNER:
            case RENDER_BANNER:
                return adStratifiedModel.priceFlag.nativeFlag > 0.0f;

            case DIALOG_BANNER:
            case PRELOAD_DIALOG:
            case RENDER_DIALOG:
            case OFFERWALL_BANNER:
            case PRELOAD_OFFERWALL_BANNER:
            case RENDER_OFFERWALL_BANNER:
                return adStratifiedModel.priceFlag.dialogFlag > 0.0f;

            case REWARD_VIDEO:
            case PRELOAD_REWARD_VIDEO:
            case RENDER_REWARD_VIDEO:
                return adStratifiedModel.priceFlag.videoFlag > 0.0f;

            case INSERT_SCREEN:
            case PRELOAD_INSERT_SCREEN:
            case RENDER_INSERT_SCREEN:
            case INSERT_POP:
                return adStratifiedModel.priceFlag.popFlag > 0.0f;

            default:
                return false;
        }
    }

    /**
     * Rewrites the full history JSON on every record, so what the constructor restores reflects
     * all five slots.
     */
    private void recordShown() {
        SPUtils.getInstance().putString(AD_SHOW_HISTORY, new Gson().toJson(mAdShownEntry));
    }

}
