/*
 * Holds one process-wide map of named parameters behind a lazily created singleton; initParams
 * seeds it in bulk, and the IParamsCenter methods then read, overwrite, remove or clear single
 * entries.
 */
package com.belrozo.game.core.repositories;

import com.belrozo.game.core.external.IParamsCenter;

import java.util.HashMap;

/**
 * 参数管理中心
 */
public class ParamsCenter implements IParamsCenter {

    private static class SingletonHolder {
        /**
         * The map and the instance both live in the holder, so neither exists until a member first
         * touches SingletonHolder.
         */
        private static final HashMap<String, Object> PARAMS = new HashMap<>();
        private static final ParamsCenter INSTANCE = new ParamsCenter();
    }

    public static ParamsCenter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ParamsCenter() {

    }

    public void initParams(HashMap<String, Object> map) {
        // A null or empty map is ignored; otherwise entries merge in and replace existing values
        // under the same key.
        if (map == null || map.isEmpty()) return;
        SingletonHolder.PARAMS.putAll(map);
    }

    @Override
    public Object getParam(String key) {
        return SingletonHolder.PARAMS.get(key);
    }

    @Override
    public void putParam(String key, Object objValue) {
        SingletonHolder.PARAMS.put(key, objValue);
    }

    @Override
    public void removeParam(String key) {
        SingletonHolder.PARAMS.remove(key);
    }

    @Override
    public void clearParams() {
        SingletonHolder.PARAMS.clear();
    }

}
