/*
 * Adds a close-click hook to the log hook for banner-style callbacks.
 */
package com.belrozo.adn.base.callback;

public interface BaseBannerCallback extends BaseADCallback {

    void onClickClose();

}
