/*
 * Declares the WeChat operations the game can call natively: five kinds of share, launching a mini
 * program, payment and login. Each takes the raw parameter string, the name of the game-side
 * handler to answer, and the NativeCallbacks through which the result is delivered.
 */
package com.belrozo.game.plugin.wechat.api;

import com.belrozo.game.engine.callback.NativeCallbacks;

public interface WeChatApi {
    void shareWeChatFriend(String callParams, String callbackHandler, NativeCallbacks callbacks);

    void shareWeChatComment(String callParams, String callbackHandler, NativeCallbacks callbacks);

    void shareWeChatFavorite(String callParams, String callbackHandler, NativeCallbacks callbacks);

    void shareWeChatMiniProgram(String callParams, String callbackHandler, NativeCallbacks callbacks);

    void shareWeChatEmoji(String callParams, String callbackHandler, NativeCallbacks callbacks);

    void openWeChatMiniProgram(String callParams, String callbackHandler, NativeCallbacks callbacks);

    void payWeChat(String callParams, String callbackHandler, NativeCallbacks callbacks);

    void loginWeChat(String callParams, String callbackHandler, NativeCallbacks callbacks);
}
