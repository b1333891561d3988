/*
 * Connects the game engine and native code in both directions. gameCallNative parses a JSON task
 * on the UI thread of the activity held by GameCore.GLOBAL and dispatches it through
 * GameEngine.CENTER. Only for Unity are the supplied callbacks bound to the task's callback method
 * names. The nativeCall methods go the other way, forwarding to the IEnginePlatform from
 * EngineFactory, or logging an error when there is none. A single lazily built instance holds the
 * IJunkCode caller used before and after each gameCallNative call.
 */
package com.quaromex.android.engine;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.enums.EngineType;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallback;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.external.IBridge;
import com.belrozo.game.engine.external.IJunkCode;
import com.belrozo.game.engine.junk.JunkCodeCaller;
import com.belrozo.game.engine.model.BridgeCallTask;
import com.belrozo.game.engine.platform.EngineFactory;
import com.belrozo.game.engine.platform.IEnginePlatform;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;

/**
 * 调用引擎接口(接口调用桥梁)
 */
public class EngineBridge implements IBridge {

    private final IJunkCode iJunkCode;

    private EngineBridge() {
        this.iJunkCode = new JunkCodeCaller();
    }

    /**
     * 单例模式
     */
    private static class SingletonHolder {
        /**
         * Created on the first getInstance call through the holder-class idiom, whose class
         * initialisation the JVM makes thread-safe.
         */
        private final static EngineBridge INSTANCE = new EngineBridge();
    }

    /**
     * 获所属类的单例
     */
    public static EngineBridge getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The shorter overloads fill in null for the callbacks they omit; bindCallbacks counts array
     * slots, not non-null callbacks, so those nulls still get mapped to method names.
     */
    public static void gameCallNative(String task) {
        gameCallNative(task, null);
    }

    public static void gameCallNative(String task, NativeCallback nativeCallback) {
        gameCallNative(task, nativeCallback, null);
    }

    public static void gameCallNative(String task, NativeCallback nativeCallback1, NativeCallback nativeCallback2) {
        // 调用垃圾代码
        EngineBridge.getInstance().iJunkCode.callJunk();

        try {
            // If the caller is already on the UI thread, runOnUiThread runs the lambda at once and
            // its exceptions reach the catch below. Otherwise the lambda is queued, and this
            // method returns before the task is parsed.
            GameCore.GLOBAL.obtainActivity().runOnUiThread(() -> {
                // 解析数据
                BridgeCallTask bridgeCallTask;
                try {
                    bridgeCallTask = new Gson().fromJson(task, BridgeCallTask.class);
                } catch (JsonParseException e) {
                    bridgeCallTask = null;
                }
                // A null or malformed task string gives null, so the call is logged and dropped.
                if (bridgeCallTask == null) {
                    GameCore.LOGGER.error(String.format("交互解析失败，请查看文档：【%s】", task));
                    return;
                }

                // Callbacks are bound only for Unity. Cocos, Flutter and UniApp dispatch with null
                // callbacks, and any other engine type drops the task without logging.
                if (GameCore.GLOBAL.getEngineType() == EngineType.Unity) {

                    // 注册多个回调
                    NativeCallbacks nativeCallbacks = EngineBridge.bindCallbacks(bridgeCallTask.nativeCallbackMethod, nativeCallback1, nativeCallback2);
                    // 调用任务
                    GameEngine.CENTER.dispatcherTask(bridgeCallTask, nativeCallbacks);

                } else if (GameCore.GLOBAL.getEngineType() == EngineType.Cocos) {

                    // 调用任务
                    GameEngine.CENTER.dispatcherTask(bridgeCallTask, null);

                } else if (GameCore.GLOBAL.getEngineType() == EngineType.Flutter) {

                    // 调用任务
                    GameEngine.CENTER.dispatcherTask(bridgeCallTask, null);

                } else if (GameCore.GLOBAL.getEngineType() == EngineType.UniApp) {

                    // 调用任务
                    GameEngine.CENTER.dispatcherTask(bridgeCallTask, null);

                }
            });

        } catch (Exception e) {
            // 错误信息
            String message = e.getCause() == null ?
                    e.getMessage() :
                    e.getCause().getMessage();

            // The cause's message is preferred, so a wrapped exception reports the inner reason; a
            // null message is printed as "null".
            GameCore.LOGGER.error("游戏调用 gameCallNative 出错 : " + message);
        }

        // 调用垃圾代码
        EngineBridge.getInstance().iJunkCode.callJunk();
    }

    /**
     * 绑定多个回调方法
     */
    public static NativeCallbacks bindCallbacks(ArrayList<String> methodList, NativeCallback... callbacks) {
        // Returns null, not an empty holder, when either the method list or the callbacks are null
        // or empty. Example: methods [a, b, c] with callbacks (x, y) bind a to x and b to y, and c
        // stays unbound.
        NativeCallbacks nativeCallbacks = null;
        if (methodList != null && !methodList.isEmpty() && callbacks != null && callbacks.length != 0) {
            nativeCallbacks = new NativeCallbacks();
            // 方法名多于回调时只绑定已有的回调
            int count = Math.min(methodList.size(), callbacks.length);
            String methodName;
            for (int i = 0; i < count; i++) {
                methodName = methodList.get(i);
                nativeCallbacks.callbackMapping.put(methodName, callbacks[i]);
            }
        }
        return nativeCallbacks;
    }

    @Override
    public void nativeCallGame(NativeCallbacks nativeCallbacks, String method, String params) {
        // Same call with isCallService set to false.
        this.nativeCallGame(nativeCallbacks, method, params, false);
    }

    @Override
    public void nativeCallGame(NativeCallbacks nativeCallbacks, String method, String params, boolean isCallService) {
        // The platform is fetched from EngineFactory on every call; if it is null, the call is
        // only logged and no callback runs.
        IEnginePlatform engine = EngineFactory.getEngine();
        if (engine != null) {
            engine.nativeCallGame(method, params, isCallService, nativeCallbacks);
        } else {
            GameCore.LOGGER.error("未定义的引擎平台");
        }
    }

    @Override
    public void nativeCallOther(NativeCallbacks nativeCallbacks, String method, String params) {
        // Like nativeCallGame, but routed to the platform's nativeCallOther, with isCallService
        // defaulting to false.
        this.nativeCallOther(nativeCallbacks, method, params, false);
    }

    @Override
    public void nativeCallOther(NativeCallbacks nativeCallbacks, String method, String params, boolean isCallService) {
        IEnginePlatform engine = EngineFactory.getEngine();
        if (engine != null) {
            engine.nativeCallOther(method, params, isCallService, nativeCallbacks);
        } else {
            GameCore.LOGGER.error("未定义的引擎平台");
        }
    }
}
