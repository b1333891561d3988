/*
 * Numbers the engine startup events in value: EMPTY_EVENT is 1, INIT_APP_CONFIG is 2 and
 * INIT_SDK_CONFIG is 3.
 */
package com.belrozo.game.engine.enums;

/**
 * @Desc 定义引擎启动时间节点
 */
public enum EventType {

    /**
     * 空事件,处理Engine的附加逻辑
     */
    EMPTY_EVENT(1),

    /**
     * App的配置(DebugConfig)启动
     */
    INIT_APP_CONFIG(2),

    /**
     * SDK 内部使用配置文件srr初始化插件
     */
    INIT_SDK_CONFIG(3);


    public int value;

    EventType(int value) {
        this.value = value;
    }
}
