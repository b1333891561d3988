/*
 * Reports the outcome of launching a WeChat mini program back to the game. The holder activity is
 * shut down first, then one bridge call is made per response: cancel, error with code and text, or
 * success with the fields returned from the mini program.
 */
package com.belrozo.game.plugin.wechat.callback;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import java.util.HashMap;

public class MiniProgramListener extends BaseListener {
    public MiniProgramListener(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        super(callParams, callbackMethod, nativeCallbacks);
    }

    @Override
    protected void onSuccess(BaseResp baseResp) {
        // Only launch-mini-program responses are handled, and the cast below relies on this type
        // check. A cancel or failure is reported as such; success carries openId, extMsg and
        // transaction.
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // Shutdown happens before the error check, so it runs on failure too.
            GameCore.GLOBAL.obtainHolderActivity().shutdown();
            // Any non-OK code ends here with a single callback; the return keeps the success path
            // from sending a second result.
            if (baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
                GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod,
                        baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL
                                ? BridgeCallResult.buildCancelFail()
                                : BridgeCallResult.buildCodeMsg(baseResp.errCode, baseResp.errStr));
                return;
            }

            WXLaunchMiniProgram.Resp resp = (WXLaunchMiniProgram.Resp) baseResp;
            HashMap<String, String> result = new HashMap<>();
            // Values are copied unchanged; a missing field reaches the game as a null map value.
            result.put("openId", resp.openId);
            result.put("extMsg", resp.extMsg);
            result.put("transaction", resp.transaction);
            GameEngine.BRIDGE.nativeCallGame(
                    nativeCallbacks,
                    callbackMethod,
                    BridgeCallResult.buildSuc(result)
            );
        }
    }
}
