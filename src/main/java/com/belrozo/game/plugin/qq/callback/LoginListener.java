/*
 * Turns the QQ SDK's authorization callbacks into one bridge result for the game. The listener
 * keeps the callback name and native callbacks from the call that started the login, so every
 * outcome replies to that caller.
 */
package com.belrozo.game.plugin.qq.callback;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Handles the QQ auth result. Every outcome first shuts down the holder activity, then sends
 * exactly one result to callbackMethod.
 */
public class LoginListener implements IUiListener {
    private final String callParams;
    private final String callbackMethod;
    private final NativeCallbacks nativeCallbacks;

    public LoginListener(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        this.callParams = callParams;
        this.callbackMethod = callbackMethod;
        this.nativeCallbacks = nativeCallbacks;
    }

    @Override
    public void onComplete(Object response) {
        // optString returns an empty string for a missing key, so openId, accessToken and
        // expireTime are always strings and never null.
        JSONObject json = (JSONObject) response;
        HashMap<String, Object> params = new HashMap<>();
        params.put("openId", json.optString("openid"));
        params.put("accessToken", json.optString("access_token"));
        // expires_in is passed on as text and is not converted to a number or a time.
        params.put("expireTime", json.optString("expires_in"));
        // In all three branches the holder activity is shut down first, and only then is the
        // result sent.
        GameCore.GLOBAL.obtainHolderActivity().shutdown();
        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildSuc(params));
    }

    @Override
    public void onError(UiError uiError) {
        GameCore.GLOBAL.obtainHolderActivity().shutdown();
        // The SDK's error code and message reach the game unchanged.
        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildCodeMsg(uiError.errorCode, uiError.errorMessage));
    }

    @Override
    public void onCancel() {
        GameCore.GLOBAL.obtainHolderActivity().shutdown();
        // A cancel by the user gets its own failure result, separate from an SDK error.
        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildCancelFail());
    }
}
