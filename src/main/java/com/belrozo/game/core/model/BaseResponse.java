/*
 * Common server reply: a business code and message, with the payload in data.
 */
package com.belrozo.game.core.model;

/**
 * 服务端统一返回结构
 */
public class BaseResponse<T> {

    public int code;
    public String msg;
    public T data;
}
