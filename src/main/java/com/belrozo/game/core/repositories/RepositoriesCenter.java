/*
 * Keeps one in-memory key-to-object store reachable through getInstance, so one part of the app
 * can save an object under a string key and another part can later obtain or remove it.
 */
package com.belrozo.game.core.repositories;

import com.belrozo.game.core.external.IRepository;

import java.util.HashMap;

/**
 * 仓库中心
 */
public class RepositoriesCenter implements IRepository{

    private HashMap<String,Object> mRepositories = new HashMap<>();

    private static class SingletonHolder{
        private static final RepositoriesCenter INSTANCE = new RepositoriesCenter();
    }

    public static RepositoriesCenter getInstance(){
        return SingletonHolder.INSTANCE;
    }

    private RepositoriesCenter(){

    }

    @Override
    public void save(String key, Object value) {
        mRepositories.put(key,value);
    }

    @Override
    public Object obtain(String key) {
        // Returns null for a missing key and also for a key that was saved with a null value.
        return mRepositories.get(key);
    }

    @Override
    public void remove(String key) {
        if (!mRepositories.containsKey(key)) return;
        mRepositories.remove(key);
    }

    public void clear() {
        if (mRepositories == null) return;
        mRepositories.clear();
    }
}
