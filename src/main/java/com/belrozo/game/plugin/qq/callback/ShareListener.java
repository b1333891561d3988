/*
 * Turns the QQ SDK's share callbacks into one bridge result, using the callback name and native
 * callbacks captured when the share started. Unlike login, a successful share carries no data back
 * to the game.
 */
package com.belrozo.game.plugin.qq.callback;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Handles the QQ share result. Each outcome closes the holder activity, then sends one result to
 * callbackMethod.
 */
public class ShareListener implements IUiListener {
    private final String callParams;
    private final String callbackMethod;
    private final NativeCallbacks nativeCallbacks;

    public ShareListener(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        this.callParams = callParams;
        this.callbackMethod = callbackMethod;
        this.nativeCallbacks = nativeCallbacks;
    }

    @Override
    public void onComplete(Object response) {
        GameCore.GLOBAL.obtainHolderActivity().shutdown();
        // Success has no payload because the response object is not read.
        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildSuc());
    }

    @Override
    public void onError(UiError uiError) {
        GameCore.GLOBAL.obtainHolderActivity().shutdown();
        // The SDK's code and message are passed through unchanged.
        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildCodeMsg(uiError.errorCode, uiError.errorMessage));
    }

    @Override
    public void onCancel() {
        GameCore.GLOBAL.obtainHolderActivity().shutdown();
        // Cancellation is reported with buildCancelFail instead of as an error.
        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildCancelFail());
    }
}
