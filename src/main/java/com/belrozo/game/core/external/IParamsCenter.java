/*
 * Key–value store for sharing arbitrary objects between parts of the framework.
 */
package com.belrozo.game.core.external;

/**
 * 参数中心接口
 */
public interface IParamsCenter {

    Object getParam(String key);

    void putParam(String key, Object objValue);

    void removeParam(String key);

    void clearParams();
}
