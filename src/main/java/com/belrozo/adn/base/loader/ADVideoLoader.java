/*
 * Runs the reward video waterfall. The strategy hands over the next vendor entry asynchronously;
 * it is written into the shared request and sent to the vendor loader, and each vendor error moves
 * on until the strategy has no entries left. Every outcome resets the index, and the game's
 * callback can stop an attempt through abortAD.
 */
package com.belrozo.adn.base.loader;

import com.belrozo.adn.InitializeManager;
import com.belrozo.adn.base.callback.ADVideoCallback;
import com.belrozo.adn.base.callback.VideoADCallbackImpl;
import com.belrozo.adn.base.constant.ErrorCode;
import com.belrozo.adn.base.model.ADVendorEntry;
import com.belrozo.adn.base.model.AdParamsBuilder;
import com.belrozo.adn.base.model.LogEntry;
import com.belrozo.adn.base.strategy.BaseStrategy;
import com.belrozo.adn.base.strategy.IADStrategy;
import com.belrozo.adn.base.util.ADLog;

/**
 * Description: reward video ad
 */
public class ADVideoLoader extends BaseLoader {

    private final AdParamsBuilder mAdParamsBuilder;
    private final IADStrategy mStrategy;

    public ADVideoLoader(AdParamsBuilder adParamsBuilder) {
        this.mStrategy = new BaseStrategy(InitializeManager.getInstance().getVideoIdsEntry());
        this.mAdParamsBuilder = adParamsBuilder;
    }

    public void loadVideoADAsync(final IADVendorLoader loader, boolean isSkipIndex, final ADVideoCallback callback) {
        mStrategy.switchNextAsync(isSkipIndex, mAdParamsBuilder, entry -> loadAd(loader, callback, entry));
    }

    private void loadAd(final IADVendorLoader loader, final ADVideoCallback callback, final ADVendorEntry entry) {
        if (entry != null && loader != null) {
            mAdParamsBuilder.setADVendorEntry(entry);
            loader.loadVendorAD(mAdParamsBuilder, entry.getVendorType(), entry.getPosId(), new VideoADCallbackImpl() {
                @Override
                public void onSuccess(boolean alreadyRewarded) {
                    // The game's callback runs before the index is reset, and alreadyRewarded is
                    // passed through unchanged from the vendor.
                    if (callback != null) callback.onSuccess(alreadyRewarded);
                    mStrategy.resetIndex();
                }

                @Override
                public void onError(int code, String msg) {
                    // Errors stay hidden from the game while ids remain; the retry skips the
                    // current index, and only the final failure's code and message reach the
                    // callback.
                    if (mStrategy.isTryIdsAvailable()) {
                        loadVideoADAsync(loader, true, callback);
                    } else {
                        if (callback != null) callback.onError(code, msg);
                        mStrategy.resetIndex();
                    }
                }

                @Override
                public void printLog(LogEntry entry) {
                    InitializeManager.getInstance().getPriceController().recordSucceedShown(entry, mAdParamsBuilder);
                    if (callback != null) callback.printLog(entry);
                }

                @Override
                public boolean abortAD(AdParamsBuilder builder) {
                    // With no game callback nothing is aborted; otherwise the game decides, given
                    // the builder the vendor passes.
                    return callback != null && callback.abortAD(builder);
                }
            });
        } else {
            // Reached when the strategy finds no entry or there is no vendor loader; the index is
            // reset so a later call starts over.
            if (callback != null) callback.onError(ErrorCode.CODE_AD_NULL, "fetched ad ids entry is null");
            mStrategy.resetIndex();
            ADLog.e("load video failed, cause ADVendorEntry is null, maybe has not ids configuration");
        }
    }

}
