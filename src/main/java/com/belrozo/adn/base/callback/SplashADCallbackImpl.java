/*
 * Empty ADSplashCallback: every method does nothing, so a subclass overrides only the hooks it
 * handles.
 */
package com.belrozo.adn.base.callback;

import com.belrozo.adn.base.model.LogEntry;

public class SplashADCallbackImpl implements ADSplashCallback {
    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(int code, String msg) {

    }

    @Override
    public void printLog(LogEntry entry) {

    }
}
