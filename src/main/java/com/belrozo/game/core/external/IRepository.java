/*
 * Object store addressed by string keys, with save, read and remove.
 */
package com.belrozo.game.core.external;

/**
 * 仓库接口
 */
public interface IRepository {

    void save(String key, Object value);

    Object obtain(String key);

    void remove(String key);
}
