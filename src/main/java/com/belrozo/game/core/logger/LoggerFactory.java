/*
 * Both factory methods build a new AppLogger set to level ALL, so each call returns a separate
 * instance.
 */
package com.belrozo.game.core.logger;

import com.belrozo.game.core.enums.LoggerLevel;
import com.belrozo.game.core.enums.LoggerType;

public final class LoggerFactory {

    public static ILogger obtainDebugLogger(LoggerType type) {
        return new AppLogger(LoggerLevel.ALL);
    }

    public static ILogger obtainReleaseLogger(LoggerType type) {
        return new AppLogger(LoggerLevel.ALL);
    }
}
