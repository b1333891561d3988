/*
 * Loads a full-screen insert ad by trying the configured insert screen vendor ids until one loads
 * or none remain. loadInsertScreenADAsync asks the strategy for the next ADVendorEntry, and loadAd
 * passes it with its vendor type and position id to the vendor loader. Success carries no payload;
 * a failure while ids remain loops back with the index skipped. Every final outcome resets the
 * strategy index, while retries leave it in place.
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
 * Description: insert full-screen ad
 */
public class ADInsertScreenLoader extends BaseLoader {

    /**
     * The caller's builder, overwritten with the current vendor entry on each attempt.
     */
    private final AdParamsBuilder mAdParamsBuilder;
    private final IADStrategy mStrategy;

    public ADInsertScreenLoader(AdParamsBuilder adParamsBuilder) {
        // The insert screen ids entry is read once, when the loader is built.
        this.mStrategy = new BaseStrategy(InitializeManager.getInstance().getInsertScreenIdsEntry());
        this.mAdParamsBuilder = adParamsBuilder;
    }

    public void loadInsertScreenADAsync(final IADVendorLoader loader, boolean isSkipIndex, final ADInsertCallback callback) {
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
                    // Example: if the first id fails and more remain, the next id is loaded with
                    // isSkipIndex true; only the last failure's code and message reach the caller.
                    if (mStrategy.isTryIdsAvailable()) {
                        loadInsertScreenADAsync(loader, true, callback);
                    } else {
                        if (callback != null) callback.onError(code, msg);
                        mStrategy.resetIndex();
                    }
                }

                @Override
                public void printLog(LogEntry entry) {
                    // The price controller records the shown ad with the builder's current entry
                    // before the log is passed on.
                    InitializeManager.getInstance().getPriceController().recordSucceedShown(entry, mAdParamsBuilder);
                    if (callback != null) callback.printLog(entry);
                }
            });
        } else {
            // A null entry or loader fails at once with CODE_AD_NULL instead of retrying.
            if (callback != null) callback.onError(ErrorCode.CODE_AD_NULL, "fetched ad ids entry is null");
            mStrategy.resetIndex();
            ADLog.e("load insert screen failed, cause ADVendorEntry is null, maybe has not ids configuration");
        }
    }

}
