/*
 * Engine kinds the bridge can run under; Unknown covers any engine name that matches none of the
 * others.
 */
package com.belrozo.game.core.enums;

/**
 * 游戏引擎类型，由 app_configs 的 bridge.engine 映射（见 GlobalManager.getEngineType）
 */
public enum EngineType {
    Unknown, Cocos, Unity, Flutter, UniApp
}
