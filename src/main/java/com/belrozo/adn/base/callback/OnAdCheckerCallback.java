package com.belrozo.adn.base.callback;

/**
 * Single-result callback: the boolean is the whole answer, with no error path.
 */
public interface OnAdCheckerCallback {

    // if ad is available or not, will return the result of the check.
    void onAdAvailable(boolean isAvailable);

}
