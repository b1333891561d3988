/*
 * Loads a banner ad by trying the configured banner vendor ids one after another until one loads
 * or the strategy reports none left to try. loadBannerADAsync asks the strategy for the next
 * ADVendorEntry, and loadAd passes it to the vendor loader behind a wrapping callback. A failure
 * with ids remaining loops back into loadBannerADAsync with the index skipped. The strategy index
 * is reset on every final outcome (success, last failure or missing entry) but never on a retry.
 */
package com.belrozo.adn.base.loader;

import com.belrozo.adn.InitializeManager;
import com.belrozo.adn.base.callback.ADBannerCallback;
import com.belrozo.adn.base.callback.BannerADCallbackImpl;
import com.belrozo.adn.base.constant.ErrorCode;
import com.belrozo.adn.base.model.ADEntry;
import com.belrozo.adn.base.model.ADVendorEntry;
import com.belrozo.adn.base.model.AdParamsBuilder;
import com.belrozo.adn.base.model.LogEntry;
import com.belrozo.adn.base.strategy.BaseStrategy;
import com.belrozo.adn.base.strategy.IADStrategy;
import com.belrozo.adn.base.util.ADLog;

/**
 * Description: show bottom banner ad
 */
public class ADBannerLoader extends BaseLoader {

    /**
     * Shared with the caller, and overwritten with the current ADVendorEntry on each attempt.
     */
    private final AdParamsBuilder mAdParamsBuilder;
    private final IADStrategy mStrategy;

    public ADBannerLoader(AdParamsBuilder adParamsBuilder) {
        // The banner ids entry is fetched once, when the loader is constructed.
        this.mStrategy = new BaseStrategy(InitializeManager.getInstance().getBannerIdsEntry());
        this.mAdParamsBuilder = adParamsBuilder;
    }

    public void loadBannerADAsync(final IADVendorLoader loader, boolean isSkipIndex, final ADBannerCallback callback) {
        mStrategy.switchNextAsync(isSkipIndex, mAdParamsBuilder, entry -> loadAd(loader, callback, entry));
    }

    private void loadAd(final IADVendorLoader loader, final ADBannerCallback callback, final ADVendorEntry entry) {
        if (entry != null && loader != null) {
            mAdParamsBuilder.setADVendorEntry(entry);
            loader.loadVendorAD(mAdParamsBuilder, entry.getVendorType(), entry.getPosId(), new BannerADCallbackImpl() {
                @Override
                public void onError(int code, String msg) {
                    // Example: if the first id fails and more remain, this retries with
                    // isSkipIndex true; the caller sees only the error from the last id tried.
                    if (mStrategy.isTryIdsAvailable()) {
                        loadBannerADAsync(loader, true, callback);
                    } else {
                        if (callback != null) callback.onError(code, msg);
                        mStrategy.resetIndex();
                    }
                }

                @Override
                public void onSuccess(ADEntry adEntry, int width, int height) {
                    if (callback != null) callback.onSuccess(adEntry, width, height);
                    mStrategy.resetIndex();
                }

                @Override
                public void printLog(LogEntry entry) {
                    // The price controller records the shown ad, using the builder's current
                    // entry, before the caller receives the log.
                    InitializeManager.getInstance().getPriceController().recordSucceedShown(entry, mAdParamsBuilder);
                    if (callback != null) callback.printLog(entry);
                }

                @Override
                public void onClickClose() {
                    if (callback != null) callback.onClickClose();
                }
            });
        } else {
            // A null entry or loader ends the call at once with CODE_AD_NULL, with no retry on
            // this path.
            if (callback != null) callback.onError(ErrorCode.CODE_AD_NULL, "fetched ad ids entry is null");
            mStrategy.resetIndex();
            ADLog.e("load banner failed, cause ADVendorEntry is null, maybe has not ids configuration");
        }
    }

}
