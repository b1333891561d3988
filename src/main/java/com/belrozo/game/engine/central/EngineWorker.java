/*
 * Base class for bridge plugins. initEngine finds the subclass's public @BridgeMethod methods and
 * registers their names with GameEngine.CENTER. The center later calls doing, which runs the
 * matching method by reflection. Failures are logged and answered with a fail result on the task's
 * first callback method.
 */
package com.belrozo.game.engine.central;

import android.app.Application;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.constant.BridgeMethod;
import com.belrozo.game.engine.external.IEngineWorker;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.belrozo.game.engine.model.BridgeCallTask;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 插件基类：注册 @BridgeMethod 方法并通过反射执行交互任务
 */
public class EngineWorker implements IEngineWorker {

    protected Application application;

    // 方法名 -> 桥接方法
    private final Map<String, Method> bridgeMethods = new HashMap<>();

    public EngineWorker() {

    }

    @Override
    public void initEngine(Application application) {
        this.application = application;
        // getMethods returns public methods only, inherited ones included. Keys are plain names,
        // so overloads sharing a name keep only one entry.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(BridgeMethod.class)) {
                bridgeMethods.put(method.getName(), method);
            }
        }
        // initEngine must run before any task for this worker can be dispatched; until then the
        // center has no route to it.
        GameEngine.CENTER.addEngineWorker(this, new ArrayList<>(bridgeMethods.keySet()));
    }

    /**
     * 桥接方法签名为 (String callParams, String|ArrayList<String> callbackMethod, NativeCallbacks callbacks)
     */
    @Override
    public void doing(BridgeCallTask task, NativeCallbacks callbacks) {
        ArrayList<String> callbackMethods = task.nativeCallbackMethod;
        String callbackMethod = callbackMethods == null || callbackMethods.isEmpty() ? null : callbackMethods.get(0);
        try {
            Method method = bridgeMethods.get(task.callNativeMethod);
            String params = task.callParams;
            // URLDecoder also turns "+" into a space; for example, "a%20b+c" becomes "a b c".
            if (task.urlEncoderEnable && params != null) {
                params = URLDecoder.decode(params, "UTF-8");
            }
            // 第二个参数按声明类型传回调方法名或整个回调列表
            Object second = method.getParameterTypes()[1] == String.class ? callbackMethod : callbackMethods;
            // Any other parameter count or type makes invoke throw IllegalArgumentException, which
            // is handled in the general catch below.
            method.invoke(this, params, second, callbacks);
        } catch (InvocationTargetException e) {
            GameCore.LOGGER.error(String.format("交互方法【%s】执行出错：%s", task.callNativeMethod, e.getCause()));
            GameEngine.BRIDGE.nativeCallGame(callbacks, callbackMethod, BridgeCallResult.buildFail(e.getCause()));
        } catch (Exception e) {
            GameCore.LOGGER.error(String.format("交互方法【%s】调用失败：%s", task.callNativeMethod, e));
            GameEngine.BRIDGE.nativeCallGame(callbacks, callbackMethod, BridgeCallResult.buildFail(e));
        }
    }
}
