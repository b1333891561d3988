package com.belrozo.game.engine.utils;

import android.text.TextUtils;

import com.belrozo.game.core.GameCore;
import com.google.gson.Gson;

import java.util.List;

/**
 * 游戏配置获取
 */
public final class GameConfigUtils {
    /**
     * 获取游戏功能链，一般为列表，为防泛型擦除，需要自定义实现
     * @param configKey     配置键
     * @return              返回链表
     * @param <T>           不知道泛型无法占位
     */
    public static <T> List<T> getGameChain(String configKey) {
        // This cast is unchecked. A wrong T is not caught here; it surfaces as ClassCastException
        // where elements are read.
        return (List<T>) GameCore.PARAMS_CENTER.getParam(configKey);
    }

    /**
     * 获取游戏配置文件
     * @param fileName      文件名
     * @param clz           返回类型 Class 对象
     * @return              返回对应类型实例
     * @param <T>           需要解析的类型 <code>来自文件</code>
     */
    public static <T> T getConfig(String fileName, Class<T> clz) {
        String configJson = (String) GameCore.REPOSITORIES.obtain(fileName);
        // Missing or empty content throws instead of returning null, and the message names the
        // file.
        if (TextUtils.isEmpty(configJson)) {
            throw new NullPointerException(String.format("项目缺少【%s】文件", fileName));
        }
        T data = new Gson().fromJson(configJson, clz);
        // Gson yields null for whitespace-only content, which passes the emptiness check above.
        if (data == null) {
            throw new NullPointerException(String.format("解析【%s】文件失败", fileName));
        }
        return data;
    }
}
