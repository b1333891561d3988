/*
 * Parses a JSON parameter string with Gson into a string-keyed map and requires a non-empty url
 * entry. Any failure is reported to the caller's callback through the game bridge, and null is
 * returned so callers only need to stop.
 */
package com.belrozo.game.plugin.common.utils;

import android.text.TextUtils;

import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * 通用参数校验工具
 */
@SuppressWarnings({"rawtypes", "WeakerAccess", "unchecked"})
public class CommonChecker {

    //解析并校验Http请求参数
    public static HashMap<String, Object> parseAndCheckHttpParams(String params, String callback, NativeCallbacks
            nativeCallbacks) {
        //解析数据
        Gson gson = new Gson();
        HashMap<String, Object> map = gson.fromJson(params, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        //校验数据
        if (map == null || map.isEmpty()) {
            // A null result and an empty JSON object both end here; the null return means the
            // failure callback has already been sent.
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callback, BridgeCallResult.buildParseDataFail());
            return null;
        }
        //url参数
        String url = (String) map.get("url");
        // A missing url and an empty one are treated alike.
        if (TextUtils.isEmpty(url)) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callback, BridgeCallResult.buildFail("网络请求 Url 参数为空"));
            return null;
        }
        return map;
    }
}
