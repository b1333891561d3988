/*
 * Forwards native messages to the game by reflection on the host class named in global config.
 * Both methods ignore an empty method name and post the work to GameCore.HANDLER. Inside, they
 * load the class, create an instance with its no-argument constructor and look up a method taking
 * two strings. They cache the instance and method, invoke it, and log the call. nativeCallGame
 * uses the configured engine method name, while nativeCallOther uses a method named
 * nativeCallOther. Reflection failures are logged and not rethrown, and the callbacks argument is
 * not used.
 */
package com.belrozo.game.engine.platform;

import android.text.TextUtils;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.engine.callback.NativeCallbacks;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.commons.text.StringEscapeUtils;

/**
 * Cocos 引擎交互
 */
public class CocosEngine implements IEnginePlatform {

    /**
     * Game calls and other calls each keep their own instance and method pair, resolved on each
     * use until the host method is found and then reused.
     */
    private Object mInstance;
    private Object mInstanceOther;
    private Method mMethod;
    private Method mMethodOther;

    public void nativeCallGame(String method, String gameParams, boolean isFromGameCall, NativeCallbacks callbacks) {
        if (TextUtils.isEmpty(method)) {
            return;
        }

        // The work is deferred to the handler, so the caller returns before the game is invoked
        // and any failure reaches only the log.
        GameCore.HANDLER.post(() -> {
            try {
                // Lookup repeats on each post until getMethod succeeds; after that, the cached
                // instance and method are reused.
                if (mMethod == null) {
                    Class<?> mainActivityClass = Class.forName(GameCore.GLOBAL.getMainActivityName());

                    // The target runs on a newly constructed object, which needs an accessible
                    // no-argument constructor.
                    mInstance = mainActivityClass.newInstance();
                    mMethod = mainActivityClass.getMethod(GameCore.GLOBAL.getEngineMethod(), String.class, String.class);
                    mMethod.setAccessible(true);
                }

                mMethod.invoke(mInstance, method, gameParams);

                // The parameters are unescaped only when the debug flag is on, so logs show
                // readable JSON; otherwise the escaped text is logged.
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
        if (TextUtils.isEmpty(method)) {
            return;
        }

        GameCore.HANDLER.post(() -> {
            try {
                if (mMethodOther == null) {
                    Class<?> mainActivityClass = Class.forName(GameCore.GLOBAL.getMainActivityName());

                    mInstanceOther = mainActivityClass.newInstance();
                    // The name is fixed here rather than read from config, so the host class must
                    // declare nativeCallOther(String, String).
                    mMethodOther = mainActivityClass.getMethod("nativeCallOther", String.class, String.class);
                    mMethodOther.setAccessible(true);
                }

                mMethodOther.invoke(mInstanceOther, method, gameParams);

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
}
