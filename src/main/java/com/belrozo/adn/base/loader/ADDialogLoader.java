/*
 * Loads a dialog ad by trying the configured dialog vendor ids in turn until one loads or the
 * strategy reports none left. It reuses the banner callback types, so a success carries the
 * ADEntry along with width and height. loadDialogADAsync fetches the next ADVendorEntry from the
 * strategy, loadAd passes it to the vendor loader, and a failure with ids remaining loops back
 * with the index skipped. The strategy index is reset only on final outcomes, never between
 * retries.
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
 * Description: show dialog ad
 */
public class ADDialogLoader extends BaseLoader {

    /**
     * Owned jointly with the caller; each attempt overwrites its vendor entry before loading.
     */
    private final AdParamsBuilder mAdParamsBuilder;
    private final IADStrategy mStrategy;

    public ADDialogLoader(AdParamsBuilder adParamsBuilder) {
        // The dialog ids entry is read once, when this loader is built.
        this.mStrategy = new BaseStrategy(InitializeManager.getInstance().getDialogIdsEntry());
        this.mAdParamsBuilder = adParamsBuilder;
    }

    public void loadDialogADAsync(final IADVendorLoader loader, boolean isSkipIndex, final ADBannerCallback callback) {
        mStrategy.switchNextAsync(isSkipIndex, mAdParamsBuilder, entry -> loadAd(loader, callback, entry));
    }

    private void loadAd(final IADVendorLoader loader, final ADBannerCallback callback, final ADVendorEntry entry) {
        if (entry != null && loader != null) {
            mAdParamsBuilder.setADVendorEntry(entry);
            loader.loadVendorAD(mAdParamsBuilder, entry.getVendorType(), entry.getPosId(), new BannerADCallbackImpl() {

                @Override
                public void onError(int code, String msg) {
                    // Example: when the second of three ids fails, the third is tried next with
                    // isSkipIndex true; only a failure on the last id reaches the caller.
                    if (mStrategy.isTryIdsAvailable()) {
                        loadDialogADAsync(loader, true, callback);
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
                    // The shown ad is recorded through the price controller with the builder's
                    // current entry, before the log is forwarded.
                    InitializeManager.getInstance().getPriceController().recordSucceedShown(entry, mAdParamsBuilder);
                    if (callback != null) callback.printLog(entry);
                }

                @Override
                public void onClickClose() {
                    if (callback != null) callback.onClickClose();
                }
            });
        } else {
            // A missing entry or loader fails at once with CODE_AD_NULL and skips the retry loop.
            if (callback != null) callback.onError(ErrorCode.CODE_AD_NULL, "fetched ad ids entry is null");
            mStrategy.resetIndex();
            ADLog.e("load dialog failed, cause ADVendorEntry is null, maybe has not ids configuration");
        }
    }

}
