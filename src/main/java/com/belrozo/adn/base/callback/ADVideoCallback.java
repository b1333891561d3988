/*
 * Video ad hooks: success carries an alreadyRewarded flag, and abortAD returns a boolean for the
 * given request parameters.
 */
package com.belrozo.adn.base.callback;

import com.belrozo.adn.base.model.AdParamsBuilder;

public interface ADVideoCallback extends BaseADCallback {

    void onSuccess(boolean alreadyRewarded);

    void onError(int code, String msg);

    boolean abortAD(AdParamsBuilder builder);

}
