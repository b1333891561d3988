/*
 * Log-sending hooks: a boolean intercept check, a string parameter map supplier, and keyed data or
 * error-code notifications.
 */
package com.belrozo.adn.base.callback;

import java.util.Map;

public interface OnSendLogListener {

    boolean interceptSend();

    Map<String,String> asyncAllParams();

    void interceptAfter(String key, Map<String, String> data);

    void onErrorListener(int code, String msg);

    void onSuccessListener(String key, Map<String, String> data);

}
