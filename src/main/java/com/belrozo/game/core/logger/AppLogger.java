/*
 * Base logger preset to the APP_LOGGER type, whose value becomes its default tag; LoggerFactory
 * hands out instances of it.
 */
package com.belrozo.game.core.logger;

import com.belrozo.game.core.enums.LoggerLevel;
import com.belrozo.game.core.enums.LoggerType;

public class AppLogger extends BaseLogger {
    public AppLogger(LoggerLevel level) {
        super(LoggerType.APP_LOGGER, level);
    }
}
