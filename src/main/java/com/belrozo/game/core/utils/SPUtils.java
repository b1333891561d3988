/*
 * One shared SharedPreferences file for the framework, accessed through a lazily created
 * singleton.
 */
package com.belrozo.game.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrozo.game.core.GameCore;

/**
 * 框架的 SharedPreferences，使用前 GameCore.initCore 必须已设置 Application
 */
public class SPUtils {

    private static final String SP_NAME = "game_core_sp";

    private static class SingletonHolder {
        private static final SPUtils INSTANCE = new SPUtils();
    }

    public static SPUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private SPUtils() {
    }

    private SharedPreferences sp() {
        // Looked up on every call rather than stored, so SPUtils can be created before the
        // Application is available; only the actual reads and writes need it.
        return GameCore.GLOBAL.obtainApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // Returns null when the key has never been written.
        return sp().getString(key, null);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        sp().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
