/*
 * Logging thresholds ordered by value, from ALL at 0 to NONE at 6, so two levels can be compared
 * numerically.
 */
package com.belrozo.game.core.enums;

/**
 * 日志级别，value 越小输出越多；NONE 关闭全部输出
 */
public enum LoggerLevel {
    ALL(0), VERBOSE(1), DEBUG(2), INFO(3), WARN(4), ERROR(5), NONE(6);

    public final int value;

    LoggerLevel(int value) {
        this.value = value;
    }
}
