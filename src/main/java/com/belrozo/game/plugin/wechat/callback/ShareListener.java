/*
 * Delivers the result of sending a message to WeChat back to the game. Responses of other command
 * types are ignored. For a send response the holder activity is shut down and the error code picks
 * one of four bridge results for the stored handler.
 */
package com.belrozo.game.plugin.wechat.callback;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class ShareListener extends BaseListener {

    public ShareListener(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        super(callParams, callbackMethod, nativeCallbacks);
    }

    @Override
    protected void onSuccess(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            GameCore.GLOBAL.obtainHolderActivity().shutdown();

            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // Success sends an empty result, with no field taken from the response.
                    GameEngine.BRIDGE.nativeCallGame(
                            nativeCallbacks,
                            callbackMethod,
                            BridgeCallResult.buildSuc()
                    );
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    GameEngine.BRIDGE.nativeCallGame(
                            nativeCallbacks,
                            callbackMethod,
                            BridgeCallResult.buildCancelFail()
                    );
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    // Unlike login, a denied share uses buildFail with only a message, so WeChat's
                    // error code is not passed on.
                    GameEngine.BRIDGE.nativeCallGame(
                            nativeCallbacks,
                            callbackMethod,
                            BridgeCallResult.buildFail("Auth Denied")
                    );
                    break;
                default:
                    // Other codes, such as ERR_SENT_FAILED, pass through with WeChat's code and
                    // errStr.
                    GameEngine.BRIDGE.nativeCallGame(
                            nativeCallbacks,
                            callbackMethod,
                            BridgeCallResult.buildCodeMsg(baseResp.errCode, baseResp.errStr)
                    );
                    break;
            }
        }
    }
}
