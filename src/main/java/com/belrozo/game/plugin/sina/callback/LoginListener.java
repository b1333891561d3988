/*
 * Receives the Weibo SDK's authorization outcome and reports it to the game through
 * GameEngine.BRIDGE, addressed by the stored callback name and callbacks handle. Each of the three
 * outcomes first calls shutdown on the holder activity from GameCore and only then answers the
 * game. A valid session yields a success result carrying uid, access token and expiry time. An
 * invalid session, an SDK error or a cancel each yield a failure result.
 */
package com.belrozo.game.plugin.sina.callback;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;

import java.util.HashMap;

public class LoginListener implements WbAuthListener {
    private final String callParams;
    private final String callbackMethod;
    private final NativeCallbacks nativeCallbacks;

    public LoginListener(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        this.callParams = callParams;
        this.callbackMethod = callbackMethod;
        this.nativeCallbacks = nativeCallbacks;
    }

    @Override
    public void onComplete(Oauth2AccessToken token) {
        // A completed authorization is not enough on its own: if the token reports no valid
        // session, the game gets a failure with the message Session Invalid.
        if (token.isSessionValid()) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("uid", token.getUid());
            params.put("accessToken", token.getAccessToken());
            params.put("expireTime", token.getExpiresTime());
            GameCore.GLOBAL.obtainHolderActivity().shutdown();
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildSuc(params));
        } else {
            GameCore.GLOBAL.obtainHolderActivity().shutdown();
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildFail("Session Invalid"));
        }
    }

    @Override
    public void onError(UiError uiError) {
        GameCore.GLOBAL.obtainHolderActivity().shutdown();
        // The SDK's error code and message are passed through as they are, so the game can tell
        // error causes apart.
        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildCodeMsg(uiError.errorCode, uiError.errorMessage));
    }

    @Override
    public void onCancel() {
        GameCore.GLOBAL.obtainHolderActivity().shutdown();
        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildCancelFail());
    }
}
