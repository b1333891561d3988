/*
 * Receives an event key together with a map of object-valued data.
 */
package com.belrozo.adn.base.callback;

import java.util.Map;

public interface OnSendFirebaseListener {

    void receiveFirebaseEvent(String key, Map<String, Object> data);

}
