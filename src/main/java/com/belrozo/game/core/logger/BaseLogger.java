/*
 * Filters messages against a changeable minimum level and writes those that pass to Android
 * logcat. Each severity has a one-argument form that supplies the type's tag and a two-argument
 * form that does the level check and the write, so subclasses only choose the type.
 */
package com.belrozo.game.core.logger;

import android.util.Log;

import com.belrozo.game.core.enums.LoggerLevel;
import com.belrozo.game.core.enums.LoggerType;

public abstract class BaseLogger implements ILogger{

    public LoggerType type;
    public String TAG;
    public LoggerLevel level;

    public BaseLogger(LoggerType type, LoggerLevel level) {
        this.type = type;
        this.level = level;
        // TAG is copied from the type once, here; assigning a different type afterwards leaves TAG
        // unchanged.
        TAG = type.value;
    }

    @Override
    public void setLevel(LoggerLevel level) {
        // Takes effect on the next call, because every check reads level afresh.
        this.level = level;
    }

    @Override
    public void verbose(String msg) {
        verbose(TAG, msg);
    }

    @Override
    public void verbose(String tag, String msg) {
        // A message passes when the configured level's value is at or below this call's level
        // value; a logger set to VERBOSE therefore writes this call, since the two values are
        // equal.
        if (level.value <= LoggerLevel.VERBOSE.value) {
            Log.v(tag, msg);
        }
    }

    @Override
    public void debug(String msg) {
        debug(TAG, msg);
    }

    @Override
    public void debug(String tag, String msg) {
        // Same test against DEBUG; a configured level whose value is above DEBUG's drops both
        // verbose and debug calls whenever VERBOSE's value is not above DEBUG's.
        if (level.value <= LoggerLevel.DEBUG.value) {
            Log.d(tag, msg);
        }
    }

    @Override
    public void info(String msg) {
        info(TAG, msg);
    }

    @Override
    public void info(String tag, String msg) {
        if (level.value <= LoggerLevel.INFO.value) {
            Log.i(tag, msg);
        }
    }

    @Override
    public void warn(String msg) {
        warn(TAG, msg);
    }

    @Override
    public void warn(String tag, String msg) {
        if (level.value <= LoggerLevel.WARN.value) {
            Log.w(tag, msg);
        }
    }

    @Override
    public void error(String msg) {
        error(TAG, msg);
    }

    @Override
    public void error(String tag, String msg) {
        if (level.value <= LoggerLevel.ERROR.value) {
            // For error output, the configured level must have a value at or below ERROR's, or
            // nothing reaches logcat.
            Log.e(tag, msg);
        }
    }
}
