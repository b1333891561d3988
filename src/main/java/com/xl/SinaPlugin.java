/*
 * Connects the game bridge to Weibo login and sharing through the Weibo SDK. initEngine checks the
 * Weibo configuration entry, creates the IWBAPI instance and registers the app, and the outcome of
 * registration is only logged. Both bridge methods first confirm that the Weibo app is installed,
 * replying with a not-installed failure otherwise. They then run the SDK call inside a holder
 * activity and feed that activity's result back to the SDK, which reports through LoginListener or
 * ShareListener.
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
import com.belrozo.game.plugin.sina.api.SinaApi;
import com.belrozo.game.plugin.sina.callback.LoginListener;
import com.belrozo.game.plugin.sina.callback.ShareListener;
import com.belrozo.game.plugin.sina.utils.ShareMediaUtils;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

/**
 * 新浪微博平台授权插件 - Weibo
 */
public class SinaPlugin extends EngineWorker implements SinaApi {

    /**
     * Assigned in initEngine only after the app-id check passes; until then it is null, and
     * isSinaInstalled would throw on it.
     */
    private IWBAPI mIWBApi;

    @Override
    public void initEngine(Application application) {
        String pluginName = getClass().getSimpleName();
        SDKInfo sdkInfo = GameCore.GLOBAL.getSDKConfigs().get(GamePlugin.GAME_PLUGIN_SINA.name);
        if (!EnvironmentChecker.checkPluginAppId(sdkInfo, pluginName)) {
            return;
        }

        super.initEngine(application);

        // Combines the app key from the Weibo configuration with the callback page and the
        // requested scope.
        AuthInfo authInfo = new AuthInfo(application,         // Context
                sdkInfo.appId,                           //应用申请的 APP_KEY
                "https://redirect.example",      //应用的回调页
                "all"                               //应用申请的高级权限
        );
        // 创建微博 SDK 接口实例
        mIWBApi = WBAPIFactory.createWBAPI(application);

        // Registration reports its result asynchronously. Success and failure are only logged, and
        // the bridge methods do not wait for it.
        mIWBApi.registerApp(application, authInfo, new SdkListener() {
            @Override
            public void onInitSuccess() {
                GameCore.LOGGER.verbose("sina init succeed");
            }

            @Override
            public void onInitFailure(Exception e) {
                GameCore.LOGGER.error("sina init failed");
            }
        });

        GameCore.LOGGER.debug(String.format("加载插件中... 加载 [%s] 插件成功", GamePlugin.GAME_PLUGIN_SINA.name));
    }

    @BridgeMethod
    @Override
    public void loginSina(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        // 检查微博是否安装
        if (!isSinaInstalled(callParams, callbackMethod, nativeCallbacks)) {
            return;
        }

        // The holder activity starts authorization once it is running and passes its activity
        // result to authorizeCallback, so the SDK can complete the login and notify the
        // LoginListener.
        GameCore.GLOBAL.obtainHolderActivity().launch(
                GameCore.GLOBAL.obtainActivity(), new OnHolderActivityResult() {
                    @Override
                    public void onActivityStarted(Activity activity) {
                        mIWBApi.authorizeClient(activity, new LoginListener(callParams, callbackMethod, nativeCallbacks));
                    }

                    @Override
                    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                        mIWBApi.authorizeCallback(activity, requestCode, resultCode, data);
                    }
                }
        );
    }

    @BridgeMethod
    @Override
    public void shareSina(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        // 检查微博是否安装
        if (!isSinaInstalled(callParams, callbackMethod, nativeCallbacks)) {
            return;
        }

        // A null message means the share parameters could not be turned into a Weibo message, and
        // nothing is launched.
        final WeiboMultiMessage shareMedia = ShareMediaUtils.getShareMedia(callParams, callbackMethod, nativeCallbacks);
        if (null == shareMedia) return;

        GameCore.GLOBAL.obtainHolderActivity().launch(
                GameCore.GLOBAL.obtainActivity(), new OnHolderActivityResult() {
                    @Override
                    public void onActivityStarted(Activity activity) {
                        mIWBApi.shareMessage(activity, shareMedia, true);
                    }

                    @Override
                    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                        // A new ShareListener is created for each result, bound to this call's
                        // callback method and handler.
                        mIWBApi.doResultIntent(data, new ShareListener(callParams, callbackMethod, nativeCallbacks));
                    }
                }
        );
    }

    /**
     * Replies with a not-installed failure on the game's behalf, so callers only need to return
     * when it yields false.
     */
    private boolean isSinaInstalled(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        boolean installed = mIWBApi.isWBAppInstalled();
        if (!installed) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod,
                    BridgeCallResult.buildNotInstalledFail());
        }
        return installed;
    }

}
