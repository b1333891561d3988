/*
 * Splash ad result hooks: a bare success signal, or an error code with a message.
 */
package com.belrozo.adn.base.callback;

public interface ADSplashCallback extends BaseADCallback {

    void onSuccess();

    void onError(int code, String msg);

}
