/*
 * Turns a WeChat auth response into a result for the game. Only SendAuth responses of the
 * send-auth command are handled; after the holder activity is shut down, the error code picks one
 * of four bridge results, each sent to the stored handler through NativeCallbacks.
 */
package com.belrozo.game.plugin.wechat.callback;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;

public class LoginListener extends BaseListener {

    public LoginListener(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        super(callParams, callbackMethod, nativeCallbacks);
    }

    @Override
    protected void onSuccess(BaseResp baseResp) {
        // Both the class check and the command check must pass; any other response is dropped with
        // no callback and no shutdown.
        if (baseResp instanceof SendAuth.Resp) {
            if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                // Shutdown runs before the switch, so it happens for success and for every failure
                // alike.
                GameCore.GLOBAL.obtainHolderActivity().shutdown();

                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        HashMap<String, String> result = new HashMap<>();
                        SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                        // The auth code returned by WeChat reaches the game under the key
                        // accessToken; the other fields are copied as they are, and a null field
                        // is stored as a null map value.
                        result.put("accessToken", resp.code);
                        result.put("state", resp.state);
                        // authResult is a boolean, so the game receives the string true or false.
                        result.put("authResult", String.valueOf(resp.authResult));
                        result.put("url", resp.url);
                        result.put("lang", resp.lang);
                        result.put("country", resp.country);
                        GameEngine.BRIDGE.nativeCallGame(
                                nativeCallbacks,
                                callbackMethod,
                                BridgeCallResult.buildSuc(result)
                        );
                        break;
                    // Denied auth keeps WeChat's code but replaces its text with a fixed message.
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        GameEngine.BRIDGE.nativeCallGame(
                                nativeCallbacks,
                                callbackMethod,
                                BridgeCallResult.buildCodeMsg(
                                        baseResp.errCode,
                                        "Auth Denied"
                                )
                        );
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        GameEngine.BRIDGE.nativeCallGame(
                                nativeCallbacks,
                                callbackMethod,
                                BridgeCallResult.buildCancelFail()
                        );
                        break;
                    // Any other code, for example ERR_SENT_FAILED, is passed on with WeChat's own
                    // code and errStr.
                    default:
                        GameEngine.BRIDGE.nativeCallGame(
                                nativeCallbacks,
                                callbackMethod,
                                BridgeCallResult.buildCodeMsg(
                                        baseResp.errCode,
                                        baseResp.errStr
                                )
                        );
                        break;
                }
            }
        }
    }
}
