/*
 * Empty ADInsertCallback whose methods all do nothing; the insert pop and insert screen loaders
 * subclass it anonymously to wrap and forward a caller's callback.
 */
package com.belrozo.adn.base.callback;

import com.belrozo.adn.base.model.LogEntry;

public class InsertADCallbackImpl implements ADInsertCallback {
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
