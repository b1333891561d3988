package com.belrozo.game.ad.apis;

import com.belrozo.game.engine.callback.NativeCallbacks;

import java.util.ArrayList;

/**
 * 类 名：ADApi.java
 * 功 能：
 * 描 述：广告接口定义类
 */

public interface ADApi {

    /**
     * 调整对话框
     *
     * @param params
     * @param call
     * @param callback
     */
    void adjustADDialogView(String params, String call, NativeCallbacks callback);

    /**
     * 检测插屏是否正常
     *
     * @param params
     * @param call
     * @param callback
     */
    void checkADInterstitialAvailable(String params, String call, NativeCallbacks callback);

    /**
     * 检测激励是否正常
     *
     * @param params
     * @param call
     * @param callback
     */
    void checkADRewardVideoAvailable(String params, String call, NativeCallbacks callback);

    /**
     * Like the other config and query calls, this takes a single call string rather than a call
     * list. Every method here is void, so the callback is the only way back to the caller.
     */
    void fetchLocalRemoteADConfig(String params, String call, NativeCallbacks callback);

    /**
     * Counterpart of showADBannerView. It takes a call string, not the call list used when
     * showing.
     */
    void hideADBannerView(String params, String call, NativeCallbacks callback);

    /**
     * Counterpart of showADDialogView. Like hideADBannerView, it takes no call list.
     */
    void hideADDialogView(String params, String call, NativeCallbacks callback);

    /**
     * Takes a call list just as showADSplashView does. Both are declared here, so every
     * implementer must provide each one.
     */
    void nativeShowSplashAD(String params, ArrayList<String> calls, NativeCallbacks callback);

    /**
     * 预加载banner
     *
     * @param params
     * @param calls
     * @param callback
     */
    void preloadADBannerView(String params, ArrayList<String> calls, NativeCallbacks callback);

    /**
     * 预加载对话框
     *
     * @param params
     * @param calls
     * @param callback
     */
    void preloadADDialogView(String params, ArrayList<String> calls, NativeCallbacks callback);

    /**
     * 预加载插屏视频
     *
     * @param params
     * @param calls
     * @param callback
     */
    void preloadADInterstitialVideo(String params, ArrayList<String> calls, NativeCallbacks callback);

    /**
     * 预加载激励视频
     *
     * @param params
     * @param calls
     * @param callback
     */
    void preloadADRewardVideo(String params, ArrayList<String> calls, NativeCallbacks callback);

    /**
     * 广告相关配置，有远端下发
     *
     * @param params
     * @param call
     * @param callback
     */
    void setServerADConfig(String params, String call, NativeCallbacks callback);

    /**
     * 调起banner视图
     *
     * @param params
     * @param calls
     * @param callback
     */
    void showADBannerView(String params, ArrayList<String> calls, NativeCallbacks callback);

    /**
     * 调起对话框
     *
     * @param params
     * @param calls
     * @param callback
     */
    void showADDialogView(String params, ArrayList<String> calls, NativeCallbacks callback);

    /**
     * 调起插屏视频
     *
     * @param params
     * @param calls
     * @param callback
     */
    void showADInterstitialVideo(String params, ArrayList<String> calls, NativeCallbacks callback);

    /**
     * 调起激励视频
     *
     * @param params
     * @param calls
     * @param callback
     */
    void showADRewardVideo(String params, ArrayList<String> calls, NativeCallbacks callback);

    /**
     * 调起开屏视频
     *
     * @param params
     * @param calls
     * @param callback
     */
    void showADSplashView(String params, ArrayList<String> calls, NativeCallbacks callback);

    /**
     * 对开屏广告进行开关控制
     *
     * @param params
     * @param call
     * @param callback
     */
    void splashADToggle(String params, String call, NativeCallbacks callback);
}
