/*
 * Logging contract with a settable level and, for each severity, an untagged call plus a variant
 * that takes an explicit tag.
 */
package com.belrozo.game.core.logger;

import com.belrozo.game.core.enums.LoggerLevel;

public interface ILogger {
    void setLevel(LoggerLevel level);
    void verbose(String msg);
    void verbose(String tag, String msg);
    void debug(String msg);
    void debug(String tag, String msg);
    void info(String msg);
    void info(String tag, String msg);
    void warn(String msg);
    void warn(String tag, String msg);
    void error(String msg);
    void error(String tag, String msg);
}
