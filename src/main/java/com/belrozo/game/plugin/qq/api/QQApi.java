/*
 * Contract for the QQ plugin's bridge calls: login, sharing to QZone and sharing to a QQ friend.
 * Each call reports back through the named callback method on the given native callbacks.
 */
package com.belrozo.game.plugin.qq.api;

import com.belrozo.game.engine.callback.NativeCallbacks;

/**
 * QQ login and share entry points, each taking a raw params string, a callback name and native
 * callbacks.
 */
public interface QQApi {
    void loginQQ(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks);

    void shareQQZone(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks);

    void shareQQFriend(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks);
}
