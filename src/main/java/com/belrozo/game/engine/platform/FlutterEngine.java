/*
 * Delivers native messages to the game by invoking, on GameCore.HANDLER, a method of the
 * configured host class that takes a method name and a parameter string. nativeCallOther does
 * nothing.
 */
package com.belrozo.game.engine.platform;

import android.text.TextUtils;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.engine.callback.NativeCallbacks;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.commons.text.StringEscapeUtils;

/**
 * Flutter 引擎交互
 */
public class FlutterEngine implements IEnginePlatform {

    public void nativeCallGame(String method, String gameParams, boolean isFromGameCall, NativeCallbacks callback) {
        if (TextUtils.isEmpty(method)) {
            return;
        }

        GameCore.HANDLER.post(() -> {
            try {
                // The class and method are looked up again on every call; nothing is cached.
                Class<?> mainActivityClass = Class.forName(GameCore.GLOBAL.getMainActivityName());

                Method methodObj = mainActivityClass.getMethod(GameCore.GLOBAL.getEngineMethod(), String.class, String.class);

                // A null receiver means the host method must be static.
                methodObj.invoke(null, method, gameParams);

                // When the debug flag is on, the escaped parameters are unescaped for a readable
                // log line.
                String unEscapeGameParams = GameCore.GLOBAL.isDebug() ? StringEscapeUtils.unescapeJson(gameParams) : gameParams;
                String tip = isFromGameCall
                        ? "原生调用游戏: 调用【%s】 | 参数: %s"
                        : "原生回调成功: 回调【%s】 | 回调结果: %s";

                GameCore.LOGGER.info(String.format(tip, method, unEscapeGameParams));
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException | ClassNotFoundException e) {
                e.printStackTrace();
                GameCore.LOGGER.error(String.format("原生回调失败: 无法找到宿主【%s】的方法【%s】，请查看文档", GameCore.GLOBAL.getMainActivityName(), GameCore.GLOBAL.getEngineMethod()));
            }
        });
    }

    public void nativeCallOther(String method, String gameParams, boolean isFromGameCall, NativeCallbacks callback) {

    }
}
