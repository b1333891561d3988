package com.belrozo.game.engine.enums;

/**
 * In GamePlugin, DEFAULT appears only on entries with an empty class name.
 */
public enum PluginInitType {
    //立即启动
    IMMEDIATELY,
    //同意隐私协议之后启动
    AFTER_AGREE_PRIVACY,
    //懒加载，被使用到的时候启动
    LAZY_USED_INIT,
    //默认类型
    DEFAULT
}
