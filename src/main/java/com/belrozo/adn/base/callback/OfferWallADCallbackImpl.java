package com.belrozo.adn.base.callback;

import com.belrozo.adn.base.model.ADEntry;
import com.belrozo.adn.base.model.LogEntry;

/**
 * Same no-op shape as BannerADCallbackImpl and the same ADBannerCallback type, so results carry
 * width and height.
 */
public class OfferWallADCallbackImpl implements ADBannerCallback {
    @Override
    public void onSuccess(ADEntry entry, int width, int height) {

    }

    @Override
    public void onError(int code, String msg) {

    }

    @Override
    public void printLog(LogEntry entry) {

    }

    @Override
    public void onClickClose() {

    }
}
