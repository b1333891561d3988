/*
 * Log categories; each value is the tag passed to android.util.Log, for example "ADCore" for ad
 * logging.
 */
package com.belrozo.game.core.enums;

/**
 * 日志类型，value 作为 Log 的 tag
 */
public enum LoggerType {
    APP_LOGGER("GameCore"), AD_LOGGER("ADCore");

    public final String value;

    LoggerType(String value) {
        this.value = value;
    }
}
