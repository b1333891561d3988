/*
 * Routes bridge calls from the game to the worker that registered the called method name. Workers
 * register their method names through addEngineWorker. dispatcherTask looks up the task's
 * callNativeMethod and passes the task and callbacks on. An unknown method is answered right away
 * through GameEngine.BRIDGE with a not-found result.
 */
package com.belrozo.game.engine.central;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.external.IEngineCenter;
import com.belrozo.game.engine.external.IEngineWorker;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.belrozo.game.engine.model.BridgeCallTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交互方法分发中心
 */
public class EngineCenter implements IEngineCenter {

    // 方法名 -> 处理插件，同名方法后注册的覆盖先注册的
    private final Map<String, IEngineWorker> workers = new HashMap<>();

    private EngineCenter() {

    }

    private static class SingletonHolder {
        private final static EngineCenter INSTANCE = new EngineCenter();
    }

    /**
     * Singleton created once, through class initialization, on first access.
     */
    public static EngineCenter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void addEngineWorker(IEngineWorker engineWorker, List<String> methods) {
        for (String method : methods) {
            // Every name in the list maps to the same worker; an empty list registers nothing.
            workers.put(method, engineWorker);
        }
    }

    @Override
    public void dispatcherTask(BridgeCallTask task, NativeCallbacks callbacks) {
        // Without a task or method name there is nothing to route, so the call is only logged and
        // the game gets no reply.
        if (task == null || task.callNativeMethod == null) {
            GameCore.LOGGER.error("交互任务缺少调用方法");
            return;
        }
        IEngineWorker worker = workers.get(task.callNativeMethod);
        if (worker == null) {
            GameCore.LOGGER.error(String.format("没有找到该交互方法：【%s】", task.callNativeMethod));
            // The not-found reply goes to the first callback method, or to null when the task
            // lists none.
            String callbackMethod = task.nativeCallbackMethod == null || task.nativeCallbackMethod.isEmpty() ?
                    null : task.nativeCallbackMethod.get(0);
            GameEngine.BRIDGE.nativeCallGame(callbacks, callbackMethod, BridgeCallResult.buildNotMethodFail());
            return;
        }
        // The worker is responsible for replying from here on; the center keeps no record of the
        // task.
        worker.doing(task, callbacks);
    }

    @Override
    public void clearTemps() {
        // 不缓存任何临时任务，无需清理
    }
}
