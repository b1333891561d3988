/*
 * Result callback for HttpHelper; exactly one of the two methods is called per request.
 */
package com.belrozo.game.core.net.conn.callback;

/**
 * 网络请求回调（主线程）
 */
public interface INetCallback<T> {

    void onSuccess(T value);

    void onFailure(int errorCode, String errorMsg);
}
