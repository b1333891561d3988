/*
 * Builds the JSON text returned to the game for a native call. Each builder fills a code, a
 * message and optional data. buildCodeMsg serializes that with Gson, then escapes the result as a
 * JSON string body. Success uses code 1, generic failure -1 and cancel -110011; missing install,
 * missing SDK support and unknown method use fixed negative codes.
 */
package com.belrozo.game.engine.model;

import android.text.TextUtils;

import com.belrozo.game.core.enums.ErrorResult;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.text.StringEscapeUtils;

/**
 * 原生端回调结果
 */
public class BridgeCallResult {

    @SerializedName("code")
    public String code;

    @SerializedName("msg")
    public String msg;

    /* 返回的结果数据 */
    @SerializedName("data")
    public Object data;

    /**
     * No builder in this class sets this flag, so it always serializes as false.
     */
    @SerializedName("urlEncoder")
    public boolean urlEncoder;

    // 简单的 boolean 快捷调用
    public static String buildBoolean(boolean success) {
        return success ? buildSuc() : buildFail();
    }

    // 快捷构建成功返回
    public static String buildSuc() {
        return buildSuc(null);
    }

    public static String buildSuc(Object data) {
        return BridgeCallResult.buildCodeMsg("1", "success", data);
    }

    // 快捷构建失败返回
    public static String buildFail() {
        return buildFail("fail");
    }

    public static String buildFail(String reason) {
        // The reason is passed through as the message; a null reason leaves msg null, which Gson
        // omits from the output by default.
        return buildCodeMsg(-1, reason);
    }

    public static String buildFail(Throwable error) {
        if (error == null) {
            return buildFail();
        }

        // Prefers the cause's message when it is non-empty, so a wrapped exception reports the
        // inner text; otherwise it uses the error's own message, which may be null.
        if (error.getCause() != null && !TextUtils.isEmpty(error.getCause().getMessage())) {
            return buildFail(error.getCause().getMessage());
        }

        return buildFail(error.getMessage());
    }

    // 缺少交互参数字段错误
    public static String buildLackParamFail(String paramName) {
        return buildFail(String.format("交互参数缺失错误：缺少必要的【%s】字段，请补充完整", paramName));
    }

    // 取消回调
    public static String buildCancelFail() {
        return buildCodeMsg(-110011, "cancel");
    }

    // 解析为 JSON 文本
    public static String buildCodeMsg(String code, String msg) {
        return buildCodeMsg(code, msg, null);
    }

    public static String buildCodeMsg(int code, String msg) {
        return buildCodeMsg(String.valueOf(code), msg);
    }

    public static String buildCodeMsg(int code, String msg, Object data) {
        return buildCodeMsg(String.valueOf(code), msg, data);
    }

    public static String buildCodeMsg(String code, String msg, Object data) {
        BridgeCallResult bridgeCallResult = new BridgeCallResult();

        // The code is already a String here; a null code becomes the text "null" through
        // String.valueOf.
        bridgeCallResult.code = String.valueOf(code);
        bridgeCallResult.msg = msg;

        bridgeCallResult.data = data;

        // A new Gson is created per call, and its output is escaped so quotes become
        // backslash-quote, e.g. {"code":"1"} turns into {\"code\":\"1\"}; readers must unescape it
        // before parsing.
        return StringEscapeUtils.escapeJson(new Gson().toJson(bridgeCallResult));
    }

    public static String buildParseDataFail() {
        return buildCodeMsg(String.valueOf(ErrorResult.ERROR_JSON_PARSE.code), "cocos | unity 传递给原生的交互参数无法解析，请检查参数问题是否正确");
    }

    public static String buildEmptyDataFail() {
        return buildCodeMsg(String.valueOf(ErrorResult.ERROR_JSON_PARSE.code), "cocos | unity 传递给原生的交互参数为空");
    }

    public static String buildNotInstalledFail() {
        return buildCodeMsg("-999", "not installed");
    }

    public static String buildSDKNotSupport() {
        return buildCodeMsg("-777", "android sdk not support");
    }

    public static String buildNotMethodFail() {
        return buildCodeMsg("-888", "没有找到该交互方法");
    }
}
