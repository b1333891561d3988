package com.belrozo.game.engine.utils;

import android.text.TextUtils;

import com.belrozo.game.core.entities.ShareMedia;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

/**
 * Each check reports its own failure to the game. Callers only act on the boolean or null result.
 */
public class ShareChecker {
    /**
     * 分享上游校验
     * @param shareInfo     分享信息字符串
     * @param methodName    游戏传递方法
     * @param callback      Callback caller
     * @return              解析后的分享数据，解析失败返回 null
     */
    public static ShareMedia parseShareMedia(String shareInfo, String methodName, NativeCallbacks callback) {
        // 首先解析传递的分享数据
        ShareMedia shareMedia;
        try {
            shareMedia = new Gson().fromJson(shareInfo, ShareMedia.class);
        } catch (JsonSyntaxException e) {
            shareMedia = null;
        }
        // Gson returns null for null or blank input; malformed JSON is a parse failure too.
        if (shareMedia == null) {
            GameEngine.BRIDGE.nativeCallGame(callback,
                    methodName,
                    BridgeCallResult.buildParseDataFail());
            return null;
        }
        return shareMedia;
    }

    /**
     * 检查 shareMedia 是否为空
     * @param shareMedia    分享数据
     * @param dataKey       可不传
     * @param methodName    js 调取方法
     * @param callback      Callback caller
     * @return              是否为空
     */
    public static boolean checkEmptyMedia(Object shareMedia, String dataKey, String methodName, NativeCallbacks callback) {
        // A return of true means empty, and the failure is already sent.
        if (shareMedia == null) {
            GameEngine.BRIDGE.nativeCallGame(callback,
                    methodName,
                    BridgeCallResult.buildEmptyDataFail());
            return true;
        }
        return false;
    }

    /**
     * 多图检测
     * @param sharePaths    多图对象，取的第一张，用于判断
     * @param dataKey       键名，可不传
     * @param methodName    js 调取方法
     * @param callback      Callback caller
     * @return              是否为空
     */
    public static boolean checkMultiMediaEmpty(List<String> sharePaths, String dataKey, String methodName, NativeCallbacks callback) {
        // Only the first entry is inspected; empty paths later in the list pass.
        if (sharePaths == null || sharePaths.isEmpty() || TextUtils.isEmpty(sharePaths.get(0))) {
            GameEngine.BRIDGE.nativeCallGame(callback,
                    methodName,
                    BridgeCallResult.buildEmptyDataFail());
            return true;
        }
        return false;
    }

    /**
     * 检测本地资源
     * @param sharePath     分享资源路径
     * @param dataKey       可不传
     * @param methodName    js 调取方法
     * @param callback      Callback caller
     * @return              是否为本地资源
     */
    public static boolean checkLocalPath(String sharePath, String dataKey, String methodName, NativeCallbacks callback) {
        // The meaning here is the opposite of the other checks: true means usable. Anything
        // starting with "http", including "https", is rejected. The check is case-sensitive, so
        // "HTTP" passes.
        if (TextUtils.isEmpty(sharePath) || sharePath.startsWith("http")) {
            GameEngine.BRIDGE.nativeCallGame(
                    callback,
                    methodName,
                    BridgeCallResult.buildFail("不支持分享 http 图片资源，请使用本地图片资源")
            );
            return false;
        }
        return true;
    }
}
