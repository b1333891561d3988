/*
 * Delivers a result back to the game by callback method name and parameter string.
 */
package com.belrozo.game.engine.callback;

/**
 * 游戏侧回调(Unity 通过 AndroidJavaProxy 实现)
 */
public interface NativeCallback {

    void onResponse(String method, String params);
}
