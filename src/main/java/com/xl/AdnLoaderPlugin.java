/*
 * The engine's ad plugin. initEngine starts the ad SDKs once the base worker is set up. Each
 * @BridgeMethod then forwards the game's params, callback name or names, and callbacks unchanged
 * to one FlutterADActivityProxy, so all ad behaviour lives in the proxy. Methods taking one String
 * name answer once. Methods taking an ArrayList get several names; the tests in this document pass
 * them as result, log event and, for banner and dialog shows, close, in that order.
 */
package com.xl;

import android.app.Application;

import com.belrozo.adn.base.builder.ADSDKBuilder;
import com.belrozo.game.ad.activity.FlutterADActivityProxy;
import com.belrozo.game.ad.apis.ADApi;
import com.belrozo.game.ad.sdk.ADSDKInitialize;
import com.belrozo.game.core.GameCore;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.central.EngineWorker;
import com.belrozo.game.engine.constant.BridgeMethod;
import com.belrozo.game.engine.enums.GamePlugin;

import java.util.ArrayList;

/**
 * The ad plugin: starts the ad SDKs and hands each ADApi bridge call to FlutterADActivityProxy,
 * which also follows the main activity's lifecycle for the splash.
 */
public class AdnLoaderPlugin extends EngineWorker implements ADApi {

    /**
     * One proxy per plugin instance gets every call, so anything it keeps between a preload and
     * the matching show lives in this object.
     */
    private final ADApi proxy = new FlutterADActivityProxy();

    @Override
    public void initEngine(Application application) {
        // The base EngineWorker setup runs before the ad SDKs start.
        super.initEngine(application);
        // Starts the SDKs with a freshly built ADSDKBuilder.Builder that this code leaves
        // unconfigured.
        new ADSDKInitialize().init(application, new ADSDKBuilder.Builder());
        // Logged only after init returns; an exception from init skips it.
        GameCore.LOGGER.debug(String.format("加载插件中... 加载 [%s] 插件成功", GamePlugin.GAME_PLUGIN_AD.name));
    }

    @Override @BridgeMethod
    public void adjustADDialogView(String params, String call, NativeCallbacks callback) { proxy.adjustADDialogView(params, call, callback); }

    @Override @BridgeMethod
    public void checkADInterstitialAvailable(String params, String call, NativeCallbacks callback) { proxy.checkADInterstitialAvailable(params, call, callback); }

    @Override @BridgeMethod
    public void checkADRewardVideoAvailable(String params, String call, NativeCallbacks callback) { proxy.checkADRewardVideoAvailable(params, call, callback); }

    @Override @BridgeMethod
    public void fetchLocalRemoteADConfig(String params, String call, NativeCallbacks callback) { proxy.fetchLocalRemoteADConfig(params, call, callback); }

    @Override @BridgeMethod
    public void hideADBannerView(String params, String call, NativeCallbacks callback) { proxy.hideADBannerView(params, call, callback); }

    @Override @BridgeMethod
    public void hideADDialogView(String params, String call, NativeCallbacks callback) { proxy.hideADDialogView(params, call, callback); }

    /**
     * The tests here show the first such call after a cold-start splash is skipped, and a splash
     * follows only while splashADToggle has not set toggle true.
     */
    @Override @BridgeMethod
    public void nativeShowSplashAD(String params, ArrayList<String> calls, NativeCallbacks callback) { proxy.nativeShowSplashAD(params, calls, callback); }

    @Override @BridgeMethod
    public void preloadADBannerView(String params, ArrayList<String> calls, NativeCallbacks callback) { proxy.preloadADBannerView(params, calls, callback); }

    @Override @BridgeMethod
    public void preloadADDialogView(String params, ArrayList<String> calls, NativeCallbacks callback) { proxy.preloadADDialogView(params, calls, callback); }

    @Override @BridgeMethod
    public void preloadADInterstitialVideo(String params, ArrayList<String> calls, NativeCallbacks callback) { proxy.preloadADInterstitialVideo(params, calls, callback); }

    @Override @BridgeMethod
    public void preloadADRewardVideo(String params, ArrayList<String> calls, NativeCallbacks callback) { proxy.preloadADRewardVideo(params, calls, callback); }

    /**
     * The tests expect no reply on its call name; badly formed config shows a toast instead.
     */
    @Override @BridgeMethod
    public void setServerADConfig(String params, String call, NativeCallbacks callback) { proxy.setServerADConfig(params, call, callback); }

    @Override @BridgeMethod
    public void showADBannerView(String params, ArrayList<String> calls, NativeCallbacks callback) { proxy.showADBannerView(params, calls, callback); }

    @Override @BridgeMethod
    public void showADDialogView(String params, ArrayList<String> calls, NativeCallbacks callback) { proxy.showADDialogView(params, calls, callback); }

    @Override @BridgeMethod
    public void showADInterstitialVideo(String params, ArrayList<String> calls, NativeCallbacks callback) { proxy.showADInterstitialVideo(params, calls, callback); }

    @Override @BridgeMethod
    public void showADRewardVideo(String params, ArrayList<String> calls, NativeCallbacks callback) { proxy.showADRewardVideo(params, calls, callback); }

    @Override @BridgeMethod
    public void showADSplashView(String params, ArrayList<String> calls, NativeCallbacks callback) { proxy.showADSplashView(params, calls, callback); }

    /**
     * As tested, toggle true stops splashes on return to the game, toggle false brings them back,
     * and neither gets a reply.
     */
    @Override @BridgeMethod
    public void splashADToggle(String params, String call, NativeCallbacks callback) { proxy.splashADToggle(params, call, callback); }
}
