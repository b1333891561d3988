/*
 * Delivers native messages through callbacks registered in the given NativeCallbacks mapping
 * rather than by reflection. The method name selects a callback, which receives the method and the
 * result string.
 */
package com.belrozo.game.engine.platform;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.engine.callback.NativeCallback;
import com.belrozo.game.engine.callback.NativeCallbacks;

import java.util.Map;

/**
 * Unity 引擎交互
 */
public class UnityEngine implements IEnginePlatform {

    public void nativeCallGame(String method, String paramsResult, boolean isFromGameCall, NativeCallbacks callback) {
        // Without a callbacks object, nothing is delivered or logged.
        if (callback == null) {
            return;
        }

        Map<String, NativeCallback> mapping = callback.callbackMapping;

        NativeCallback unityWebGLCallback = mapping.get(method);

        String tip = isFromGameCall
                ? "原生调用游戏: 调用【%s】 | 参数: %s"
                : "原生回调成功: 回调【%s】 | 回调结果: %s";

        String formatText = String.format(tip, method, paramsResult);

        // An unmapped method name skips delivery but still reaches the log line below.
        if (unityWebGLCallback != null) {
            unityWebGLCallback.onResponse(method, paramsResult);
        }

        GameCore.LOGGER.info(formatText);
    }

    public void nativeCallOther(String method, String paramsResult, boolean isFromGameCall, NativeCallbacks callback) {

    }
}
