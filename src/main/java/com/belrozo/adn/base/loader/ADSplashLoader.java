/*
 * Walks the splash ids one entry at a time. The strategy hands over the next vendor entry
 * asynchronously; the entry is stamped on the request and passed to the vendor loader. A vendor
 * error retries with the next entry while the strategy still has ids to try. Success, the final
 * failure and a missing entry each reset the strategy's index.
 */
package com.belrozo.adn.base.loader;

import com.belrozo.adn.InitializeManager;
import com.belrozo.adn.base.callback.ADSplashCallback;
import com.belrozo.adn.base.callback.SplashADCallbackImpl;
import com.belrozo.adn.base.constant.ErrorCode;
import com.belrozo.adn.base.model.ADVendorEntry;
import com.belrozo.adn.base.model.AdParamsBuilder;
import com.belrozo.adn.base.model.LogEntry;
import com.belrozo.adn.base.strategy.BaseStrategy;
import com.belrozo.adn.base.strategy.IADStrategy;
import com.belrozo.adn.base.util.ADLog;

/**
 * Description: splash ad
 */
public class ADSplashLoader extends BaseLoader {

    private final AdParamsBuilder mAdParamsBuilder;
    private final IADStrategy mStrategy;

    public ADSplashLoader(AdParamsBuilder adParamsBuilder) {
        // Each loader builds its own strategy over the splash ids entry, so its index is not moved
        // by other requests' loaders.
        this.mStrategy = new BaseStrategy(InitializeManager.getInstance().getSplashIdsEntry());
        this.mAdParamsBuilder = adParamsBuilder;
    }

    public void loadSplashADAsync(final IADVendorLoader loader, boolean isSkipIndex, final ADSplashCallback callback) {
        mStrategy.switchNextAsync(isSkipIndex, mAdParamsBuilder, entry -> loadAd(loader, callback, entry));
    }

    private void loadAd(final IADVendorLoader loader, final ADSplashCallback callback, final ADVendorEntry entry) {
        if (entry != null && loader != null) {
            mAdParamsBuilder.setADVendorEntry(entry);
            // The same request object is reused across retries, so the entry set here replaces the
            // one from the failed attempt.
            loader.loadVendorAD(mAdParamsBuilder, entry.getVendorType(), entry.getPosId(), new SplashADCallbackImpl() {
                @Override
                public void onSuccess() {
                    if (callback != null) callback.onSuccess();
                    mStrategy.resetIndex();
                }

                @Override
                public void onError(int code, String msg) {
                    // A retry passes isSkipIndex true, and the game sees no error until the
                    // strategy reports no ids left; then the last vendor's code and message are
                    // passed on.
                    if (mStrategy.isTryIdsAvailable()) {
                        loadSplashADAsync(loader, true, callback);
                    } else {
                        if (callback != null) callback.onError(code, msg);
                        mStrategy.resetIndex();
                    }
                }

                @Override
                public void printLog(LogEntry entry) {
                    // Runs for every log event of the attempt; the price controller gets the
                    // request, whose vendor entry is the one being tried.
                    InitializeManager.getInstance().getPriceController().recordSucceedShown(entry, mAdParamsBuilder);
                    if (callback != null) callback.printLog(entry);
                }
            });
        } else {
            if (callback != null) callback.onError(ErrorCode.CODE_AD_NULL, "fetched ad ids entry is null");
            mStrategy.resetIndex();
            ADLog.e("load splash failed, cause ADVendorEntry is null, maybe has not ids configuration");
        }
    }

}
