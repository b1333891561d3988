/*
 * Sends native messages to the game by reflection on the configured host class, inside a task
 * posted to GameCore.HANDLER. It builds one instance with the no-argument constructor and resolves
 * the configured two-string engine method. It caches both, then invokes the method and logs the
 * call. nativeCallOther is empty.
 */
package com.belrozo.game.engine.platform;

import android.text.TextUtils;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.engine.callback.NativeCallbacks;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.commons.text.StringEscapeUtils;

/**
 * UniApp 引擎交互
 */
public class UniAppEngine implements IEnginePlatform {

    private Object mInstance;
    private Method mMethod;

    public void nativeCallGame(String method, String gameParams, boolean isFromGameCall, NativeCallbacks callbacks) {
        if (TextUtils.isEmpty(method)) {
            return;
        }

        GameCore.HANDLER.post(() -> {
            try {
                // Lookup is gated on mInstance being null; once an instance exists, the cached
                // mMethod is reused.
                if (mInstance == null) {
                    Class<?> mainActivityClass = Class.forName(GameCore.GLOBAL.getMainActivityName());

                    // The host class needs an accessible no-argument constructor for newInstance.
                    mInstance = mainActivityClass.newInstance();
                    mMethod = mainActivityClass.getMethod(GameCore.GLOBAL.getEngineMethod(), String.class, String.class);
                    mMethod.setAccessible(true);
                }

                mMethod.invoke(mInstance, method, gameParams);

                // The escaped JSON is unescaped for logging only when the debug flag is on.
                String unEscapeGameParams = GameCore.GLOBAL.isDebug() ? StringEscapeUtils.unescapeJson(gameParams) : gameParams;
                String tip = isFromGameCall
                        ? "原生调用游戏: 调用【%s】 | 参数: %s"
                        : "原生回调成功: 回调【%s】 | 回调结果: %s";

                GameCore.LOGGER.info(String.format(tip, method, unEscapeGameParams));
            } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException | NoSuchMethodException e) {
                e.printStackTrace();
                GameCore.LOGGER.error(String.format("原生回调失败: 无法找到宿主【%s】的方法【%s】，请查看文档", GameCore.GLOBAL.getMainActivityName(), GameCore.GLOBAL.getEngineMethod()));
            }
        });
    }

    public void nativeCallOther(String method, String gameParams, boolean isFromGameCall, NativeCallbacks callbacks) {

    }
}
