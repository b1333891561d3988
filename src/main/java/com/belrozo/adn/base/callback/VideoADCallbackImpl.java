/*
 * Empty ADVideoCallback: the result and log hooks do nothing, so a subclass overrides only what it
 * handles.
 */
package com.belrozo.adn.base.callback;

import com.belrozo.adn.base.model.AdParamsBuilder;
import com.belrozo.adn.base.model.LogEntry;

public class VideoADCallbackImpl implements ADVideoCallback {
    @Override
    public void onSuccess(boolean alreadyRewarded) {

    }

    @Override
    public void onError(int code, String msg) {

    }

    @Override
    public void printLog(LogEntry entry) {

    }

    @Override
    public boolean abortAD(AdParamsBuilder builder) {
        // abortAD answers false for every builder unless a subclass overrides it.
        return false;
    }
}
