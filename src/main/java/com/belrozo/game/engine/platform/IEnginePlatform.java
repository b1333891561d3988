/*
 * Common entry for sending a method name and a result string from native code to the running game
 * engine, plus a second, separately routed call.
 */
package com.belrozo.game.engine.platform;

import com.belrozo.game.engine.callback.NativeCallbacks;

/**
 * 原生调用游戏
 */
public interface IEnginePlatform {
    void nativeCallGame(String method, String paramsResult, boolean isFromGameCall, NativeCallbacks callback);

    void nativeCallOther(String method, String paramsResult, boolean isFromGameCall, NativeCallbacks callback);
}
