/*
 * Connects game calls to the WeChat OpenSDK for login, sharing, payment and mini programs.
 * initEngine finishes base setup only when the WeChat SDK config passes
 * EnvironmentChecker.checkPluginAppId. Each bridge method builds an OpenSDK request and hands it,
 * with a listener bound to params, methodName and callbacks, to requestWeChatApi. That helper
 * launches a holder activity: when it starts, an IWXAPI is created, registered and sent the
 * request; when a result arrives, the intent is handed to the listener. The two steps share the
 * mWXApi field, so a start must come before its result, and a new start replaces any earlier
 * instance.
 */
package com.xl;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.callback.OnHolderActivityResult;
import com.belrozo.game.core.model.SDKInfo;
import com.belrozo.game.core.utils.EnvironmentChecker;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.central.EngineWorker;
import com.belrozo.game.engine.constant.BridgeMethod;
import com.belrozo.game.engine.enums.GamePlugin;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.belrozo.game.plugin.wechat.api.WeChatApi;
import com.belrozo.game.plugin.wechat.callback.BaseListener;
import com.belrozo.game.plugin.wechat.callback.LoginListener;
import com.belrozo.game.plugin.wechat.callback.MiniProgramListener;
import com.belrozo.game.plugin.wechat.callback.PayListener;
import com.belrozo.game.plugin.wechat.callback.ShareListener;
import com.belrozo.game.plugin.wechat.enums.ShareType;
import com.belrozo.game.plugin.wechat.model.MiniProgramParams;
import com.belrozo.game.plugin.wechat.model.WeChatPayParams;
import com.belrozo.game.plugin.wechat.utils.ShareMediaUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Objects;

public class WeChatPlugin extends EngineWorker implements WeChatApi {

    /**
     * Assigned in onActivityStarted and reset to null after onActivityResult hands over the
     * intent; a result seen while it is null is reported as a failure.
     */
    private IWXAPI mWXApi;

    @Override
    public void initEngine(Application application) {
        // The simple class name, here "WeChatPlugin", is passed to the checker together with the
        // config entry.
        final String pluginName = this.getClass().getSimpleName();
        SDKInfo info = GameCore.GLOBAL.getSDKConfigs().get(GamePlugin.GAME_PLUGIN_WECHAT.name);
        // On a failed check the method returns before super.initEngine, so base setup and the
        // success log are both skipped.
        if (!EnvironmentChecker.checkPluginAppId(info, pluginName)) {
            return;
        }
        super.initEngine(application);
        GameCore.LOGGER.debug(String.format("加载插件中... 加载 [%s] 插件成功", GamePlugin.GAME_PLUGIN_WECHAT.name));
    }

    /**
     * 微信登录
     */
    @Override
    @BridgeMethod
    public void loginWeChat(String params, String methodName, NativeCallbacks callbacks) {
        SendAuth.Req req = new SendAuth.Req();
        // Requests the user-info authorization scope; the outcome reaches LoginListener through
        // requestWeChatApi.
        req.scope = "snsapi_userinfo";
        requestWeChatApi(req, methodName, callbacks, new LoginListener(params, methodName, callbacks));
    }

    /**
     * 微信分享到好友
     */
    @Override
    @BridgeMethod
    public void shareWeChatFriend(String params, String methodName, NativeCallbacks callbacks) {
        WXMediaMessage shareMedia = ShareMediaUtils.getShareMedia(params, methodName, callbacks);
        // The builder receives the callbacks; a null message means no request is sent from here.
        if (shareMedia == null) return;
        requestWeChatApi(getShareRequest(shareMedia, ShareType.WX_FRIEND), methodName, callbacks, new ShareListener(params, methodName, callbacks));
    }

    /**
     * 微信分享到朋友圈
     */
    @Override
    @BridgeMethod
    public void shareWeChatComment(String params, String methodName, NativeCallbacks callbacks) {
        WXMediaMessage shareMedia = ShareMediaUtils.getShareMedia(params, methodName, callbacks);
        if (shareMedia == null) return;
        // Same flow as the friend share, differing only in the ShareType that selects the scene.
        requestWeChatApi(getShareRequest(shareMedia, ShareType.WX_COMMENT), methodName, callbacks, new ShareListener(params, methodName, callbacks));
    }

    /**
     * 微信分享到微信收藏
     */
    @Override
    @BridgeMethod
    public void shareWeChatFavorite(String params, String methodName, NativeCallbacks callbacks) {
        WXMediaMessage shareMedia = ShareMediaUtils.getShareMedia(params, methodName, callbacks);
        if (shareMedia == null) return;
        requestWeChatApi(getShareRequest(shareMedia, ShareType.WX_FAVORITE), methodName, callbacks, new ShareListener(params, methodName, callbacks));
    }

    /**
     * 唤起微信支付
     */
    @Override
    @BridgeMethod
    public void payWeChat(String params, String methodName, NativeCallbacks callbacks) {
        WeChatPayParams payParams;
        // Malformed JSON is caught and treated like a null result, so empty, null and unparsable
        // params all produce the one parse-failure reply below.
        try {
            payParams = new Gson().fromJson(params, WeChatPayParams.class);
        } catch (JsonSyntaxException e) {
            payParams = null;
        }
        if (payParams == null) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, methodName, BridgeCallResult.buildParseDataFail());
            return;
        }
        PayReq req = new PayReq();
        // The app id comes from the WeChat SDK config, not from params. That config entry must
        // exist, or the lookup gives null and this line throws.
        req.appId = GameCore.GLOBAL.getSDKConfigs().get(GamePlugin.GAME_PLUGIN_WECHAT.name).appId;
        // The remaining fields are copied one to one; note packageValue comes from getPackageName
        // and timeStamp from getTimestamp.
        req.partnerId = payParams.getPartnerId();
        req.prepayId = payParams.getPrepayId();
        req.packageValue = payParams.getPackageName();
        req.nonceStr = payParams.getNonceStr();
        req.timeStamp = payParams.getTimestamp();
        req.sign = payParams.getSign();
        requestWeChatApi(req, methodName, callbacks, new PayListener(params, methodName, callbacks));
    }

    /**
     * 微信小程序跳转
     */
    @Override
    @BridgeMethod
    public void openWeChatMiniProgram(String params, String methodName, NativeCallbacks callbacks) {
        MiniProgramParams miniProgramParams;
        try {
            miniProgramParams = new Gson().fromJson(params, MiniProgramParams.class);
        } catch (JsonSyntaxException e) {
            miniProgramParams = null;
        }
        if (miniProgramParams == null) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, methodName, BridgeCallResult.buildParseDataFail());
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // The mini program id goes into the request's userName field.
        req.userName = miniProgramParams.programId;
        req.path = miniProgramParams.path;
        req.miniprogramType = miniProgramParams.miniProgramType;
        requestWeChatApi(req, methodName, callbacks, new MiniProgramListener(params, methodName, callbacks));
    }

    /**
     * 微信分享小程序
     */
    @Override
    @BridgeMethod
    public void shareWeChatMiniProgram(String params, String methodName, NativeCallbacks callbacks) {
        // Mini-program shares use getShareMiniProgram, while the other shares use getShareMedia.
        final WXMediaMessage shareMiniProgram = ShareMediaUtils.getShareMiniProgram(params, methodName, callbacks);
        if (shareMiniProgram == null)
            return;
        requestWeChatApi(getShareRequest(shareMiniProgram, ShareType.WX_MINI_PROGRAM), methodName, callbacks, new ShareListener(params, methodName, callbacks));
    }

    /**
     * 微信分享表情包
     */
    @Override
    @BridgeMethod
    public void shareWeChatEmoji(String params, String methodName, NativeCallbacks callbacks) {
        final WXMediaMessage shareMedia = ShareMediaUtils.getShareMedia(params, methodName, callbacks);
        if (shareMedia == null)
            return;
        requestWeChatApi(getShareRequest(shareMedia, ShareType.WX_EMOJI), methodName, callbacks, new ShareListener(params, methodName, callbacks));
    }

    /**
     * 微信分享请求
     */
    private SendMessageToWX.Req getShareRequest(WXMediaMessage shareWxMediaMessage, ShareType shareType) {
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Default transaction is the current time in milliseconds as a decimal string; the emoji
        // case below replaces it.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = shareWxMediaMessage;
        // Timeline for WX_COMMENT, favorites for WX_FAVORITE, and the chat session for WX_FRIEND,
        // WX_MINI_PROGRAM and WX_EMOJI.
        switch (shareType) {
            case WX_COMMENT:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            case WX_FRIEND:
            case WX_MINI_PROGRAM:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case WX_FAVORITE:
                req.scene = SendMessageToWX.Req.WXSceneFavorite;
                break;
            case WX_EMOJI:
                // Emoji shares get an "emoji" prefix before the millisecond value, e.g. "emoji"
                // followed by the digits.
                req.transaction = "emoji" + System.currentTimeMillis();
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
        }
        return req;
    }

    /**
     * 调起微信
     */
    private void requestWeChatApi(BaseReq req, String methodName, NativeCallbacks callbacks, BaseListener baseListener) {
        // All SDK work happens inside the holder activity callbacks, so this method returns before
        // WeChat is opened.
        GameCore.GLOBAL.obtainHolderActivity().launch(GameCore.GLOBAL.obtainActivity(), new OnHolderActivityResult() {
            @Override
            public void onActivityStarted(Activity activity) {
                final SDKInfo sdkInfo = GameCore.GLOBAL.getSDKConfigs().get(GamePlugin.GAME_PLUGIN_WECHAT.name);
                // requireNonNull throws if the WeChat config entry is missing, so no request is
                // sent in that case.
                final String APP_ID = Objects.requireNonNull(sdkInfo).appId;
                // The third argument asks the SDK to check the app signature.
                mWXApi = WXAPIFactory.createWXAPI(activity, APP_ID, true);
                mWXApi.registerApp(APP_ID);
                // When WeChat is missing, the holder closes and a not-installed failure is
                // replied; mWXApi stays assigned on this path.
                if (!mWXApi.isWXAppInstalled()) {
                    GameCore.GLOBAL.obtainHolderActivity().shutdown();
                    GameEngine.BRIDGE.nativeCallGame(callbacks, methodName, BridgeCallResult.buildNotInstalledFail());
                    return;
                }
                // The answer comes later through onActivityResult, not as a return value.
                mWXApi.sendReq(req);
            }

            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                // Covers a result that arrives with no prior start, or after the field was already
                // cleared; the holder closes and a failure is replied.
                if (mWXApi == null) {
                    GameCore.GLOBAL.obtainHolderActivity().shutdown();
                    GameEngine.BRIDGE.nativeCallGame(callbacks, methodName, BridgeCallResult.buildFail("IWXAPI NULL"));
                    return;
                }
                // handleIntent passes the returned data to the listener, which holds params,
                // methodName and callbacks from its constructor for replying.
                mWXApi.handleIntent(data, baseListener);
                // Cleared so that a later result without a new start takes the null branch above.
                mWXApi = null;
            }
        });
    }

}
