/*
 * Serializes objects to JSON with one shared Gson and stores the text through SPUtils. getInstance
 * ignores its Context and always returns the same instance.
 */
package com.belrozo.adn.base.util;

import android.content.Context;

import com.belrozo.game.core.utils.SPUtils;
import com.google.gson.Gson;

/**
 * Objects kept as JSON in the app's preferences.
 */
public class ADSPUtils {

    private static final ADSPUtils INSTANCE = new ADSPUtils();
    private final Gson gson = new Gson();

    public static ADSPUtils getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Gson writes a null value as the text null.
     */
    public void putObject(String key, Object value) {
        SPUtils.getInstance().putString(key, gson.toJson(value));
    }

    /**
     * Null when nothing is stored under the key.
     */
    public <T> T getObject(String key, Class<T> cls) {
        return gson.fromJson(SPUtils.getInstance().getString(key), cls);
    }
}
