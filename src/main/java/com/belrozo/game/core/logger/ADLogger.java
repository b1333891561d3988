/*
 * Base logger preset to the AD_LOGGER type, whose value becomes its default tag.
 */
package com.belrozo.game.core.logger;

import com.belrozo.game.core.enums.LoggerLevel;
import com.belrozo.game.core.enums.LoggerType;

public class ADLogger extends BaseLogger {
    public ADLogger(LoggerLevel level) {
        super(LoggerType.AD_LOGGER, level);
    }
}
