/*
 * Framework error codes, all negative so they stay apart from HTTP statuses; each carries a
 * numeric code and a readable message.
 */
package com.belrozo.game.core.enums;

/**
 * 框架内部错误码
 */
public enum ErrorResult {
    ERROR_JSON_PARSE(-1001, "数据解析失败"),
    ERROR_NET_NOT_CONNECTION(-1002, "网络未连接");

    public final int code;
    public final String msg;

    ErrorResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
