/*
 * Maps a WeChat payment response to a game callback. Only pay-by-WeChat responses are handled;
 * others are ignored without shutdown or callback. The holder activity is shut down, then the
 * error code selects one of four results sent to the stored handler.
 */
package com.belrozo.game.plugin.wechat.callback;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayListener extends BaseListener {

    public PayListener(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        super(callParams, callbackMethod, nativeCallbacks);
    }

    @Override
    protected void onSuccess(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            GameCore.GLOBAL.obtainHolderActivity().shutdown();

            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // Success carries no data, so the game learns only that the payment went
                    // through.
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
                // A general error is reported with its own code and a fixed payment-failed message
                // instead of WeChat's errStr.
                case BaseResp.ErrCode.ERR_COMM:
                    GameEngine.BRIDGE.nativeCallGame(
                            nativeCallbacks,
                            callbackMethod,
                            BridgeCallResult.buildCodeMsg(BaseResp.ErrCode.ERR_COMM, "支付失败")
                    );
                    break;
                // Every other code, including ERR_AUTH_DENIED, is collapsed to code -999 with a
                // fixed unknown-failure message, so WeChat's own code and text do not reach the
                // game.
                default:
                    GameEngine.BRIDGE.nativeCallGame(
                            nativeCallbacks,
                            callbackMethod,
                            BridgeCallResult.buildCodeMsg(-999, "未知失败")
                    );
                    break;
            }
        }
    }
}
