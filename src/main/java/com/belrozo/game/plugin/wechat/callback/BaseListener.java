/*
 * Base for the WeChat SDK event handlers: it keeps the call parameters, the game handler name and
 * NativeCallbacks for subclasses, ignores incoming requests, and hands each response to onSuccess.
 */
package com.belrozo.game.plugin.wechat.callback;

import com.belrozo.game.engine.callback.NativeCallbacks;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public abstract class BaseListener implements IWXAPIEventHandler {
    protected final String callParams;
    protected final String callbackMethod;
    protected final NativeCallbacks nativeCallbacks;

    public BaseListener(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        this.callParams = callParams;
        this.callbackMethod = callbackMethod;
        this.nativeCallbacks = nativeCallbacks;
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Every response goes to onSuccess whatever its errCode, so each subclass must check the
        // type and error code itself.
        onSuccess(baseResp);
    }

    protected abstract void onSuccess(BaseResp baseResp);
}
