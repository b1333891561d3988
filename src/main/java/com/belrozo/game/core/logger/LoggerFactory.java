package com.belrozo.game.core.logger;

import com.belrozo.game.core.enums.LoggerLevel;
import com.belrozo.game.core.enums.LoggerType;

/**
 * Each call builds a new AppLogger that logs at LoggerLevel.ALL and tags with APP_LOGGER.
 */
public final class LoggerFactory {

    public static ILogger obtainDebugFactory(LoggerType type) {
        return new AppLogger(LoggerLevel.ALL);
    }

    public static ILogger obtainReleaseFactory(LoggerType type) {
        return new AppLogger(LoggerLevel.ALL);
    }
}
