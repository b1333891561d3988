/*
 * Root of the ad callbacks: each one receives LogEntry records through printLog.
 */
package com.belrozo.adn.base.callback;

import com.belrozo.adn.base.model.LogEntry;

public interface BaseADCallback {

    void printLog(LogEntry entry);

}
