/*
 * Empty ADBannerCallback whose methods all do nothing; the banner and dialog loaders subclass it
 * anonymously to wrap and forward a caller's callback.
 */
package com.belrozo.adn.base.callback;

import com.belrozo.adn.base.model.ADEntry;
import com.belrozo.adn.base.model.LogEntry;

public class BannerADCallbackImpl implements ADBannerCallback {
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
