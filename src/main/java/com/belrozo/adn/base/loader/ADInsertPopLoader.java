/*
 * Loads an insert popup ad by trying the configured insert pop vendor ids until one loads or the
 * strategy has none left. loadInsertPopADAsync gets the next ADVendorEntry from the strategy, and
 * loadAd hands it to the vendor loader behind a wrapping callback. Success carries no payload; a
 * failure with ids remaining re-enters loadInsertPopADAsync with the index skipped. The strategy
 * index is reset on each final outcome, not on retries.
 */
package com.belrozo.adn.base.loader;

import com.belrozo.adn.InitializeManager;
import com.belrozo.adn.base.callback.ADInsertCallback;
import com.belrozo.adn.base.callback.InsertADCallbackImpl;
import com.belrozo.adn.base.constant.ErrorCode;
import com.belrozo.adn.base.model.ADVendorEntry;
import com.belrozo.adn.base.model.AdParamsBuilder;
import com.belrozo.adn.base.model.LogEntry;
import com.belrozo.adn.base.strategy.BaseStrategy;
import com.belrozo.adn.base.strategy.IADStrategy;
import com.belrozo.adn.base.util.ADLog;

/**
 * Description: insert ad popup
 */
public class ADInsertPopLoader extends BaseLoader {

    /**
     * Shared with the caller; each attempt overwrites its vendor entry.
     */
    private final AdParamsBuilder mAdParamsBuilder;
    private final IADStrategy mStrategy;

    public ADInsertPopLoader(AdParamsBuilder adParamsBuilder) {
        // The insert pop ids entry is fetched once, at construction.
        this.mStrategy = new BaseStrategy(InitializeManager.getInstance().getInsertPopIdsEntry());
        this.mAdParamsBuilder = adParamsBuilder;
    }

    public void loadInsertPopADAsync(final IADVendorLoader loader, boolean isSkipIndex, final ADInsertCallback callback) {
        mStrategy.switchNextAsync(isSkipIndex, mAdParamsBuilder, entry -> loadAd(loader, callback, entry));
    }

    private void loadAd(final IADVendorLoader loader, final ADInsertCallback callback, final ADVendorEntry entry) {
        if (entry != null && loader != null) {
            mAdParamsBuilder.setADVendorEntry(entry);
            loader.loadVendorAD(mAdParamsBuilder, entry.getVendorType(), entry.getPosId(), new InsertADCallbackImpl() {
                @Override
                public void onSuccess() {
                    if (callback != null) callback.onSuccess();
                    mStrategy.resetIndex();
                }

                @Override
                public void onError(int code, String msg) {
                    // Example: with ids remaining, a failure retries with isSkipIndex true; the
                    // caller's onError fires only once the strategy reports no ids left.
                    if (mStrategy.isTryIdsAvailable()) {
                        loadInsertPopADAsync(loader, true, callback);
                    } else {
                        if (callback != null) callback.onError(code, msg);
                        mStrategy.resetIndex();
                    }
                }

                @Override
                public void printLog(LogEntry entry) {
                    // The shown ad is recorded with the builder's current entry before the caller
                    // receives the log.
                    InitializeManager.getInstance().getPriceController().recordSucceedShown(entry, mAdParamsBuilder);
                    if (callback != null) callback.printLog(entry);
                }
            });
        } else {
            // A null entry or loader reports CODE_AD_NULL immediately, with no retry.
            if (callback != null) callback.onError(ErrorCode.CODE_AD_NULL, "fetched ad ids entry is null");
            mStrategy.resetIndex();
            ADLog.e("load insert pop failed, cause ADVendorEntry is null, maybe has not ids configuration");
        }
    }

}
