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
     * @param viewId
     * @param call
     * @param callback
     */
    void adjustADDialogView(String viewId, String call, NativeCallbacks callback);

    /**
     * 检测插屏是否正常
     *
     * @param viewId
     * @param call
     * @param callback
     */
    void checkADInterstitialAvailable(String viewId, String call, NativeCallbacks callback);

    /**
     * 检测激励是否正常
     *
     * @param viewId
     * @param call
     * @param callback
     */
    void checkADRewardVideoAvailable(String viewId, String call, NativeCallbacks callback);

    /**
     * Like the other config and query calls, this takes a single call string rather than a slot
     * list. Every method here is void, so the callback is the only way back to the caller.
     */
    void fetchLocalRemoteADConfig(String viewId, String call, NativeCallbacks callback);

    /**
     * Counterpart of showADBannerView. It takes a call string, not the slot list used when
     * showing.
     */
    void hideADBannerView(String viewId, String call, NativeCallbacks callback);

    /**
     * Counterpart of showADDialogView. Like hideADBannerView, it takes no slot list.
     */
    void hideADDialogView(String viewId, String call, NativeCallbacks callback);

    /**
     * Takes a slot list just as showADSplashView does. Both are declared here, so every
     * implementer must provide each one.
     */
    void nativeShowSplashAD(String viewId, ArrayList<String> slots, NativeCallbacks callback);

    /**
     * 预加载banner
     *
     * @param viewId
     * @param slots
     * @param callback
     */
    void preloadADBannerView(String viewId, ArrayList<String> slots, NativeCallbacks callback);

    /**
     * 预加载对话框
     *
     * @param viewId
     * @param slots
     * @param callback
     */
    void preloadADDialogView(String viewId, ArrayList<String> slots, NativeCallbacks callback);

    /**
     * 预加载插屏视频
     *
     * @param viewId
     * @param slots
     * @param callback
     */
    void preloadADInterstitialVideo(String viewId, ArrayList<String> slots, NativeCallbacks callback);

    /**
     * 预加载激励视频
     *
     * @param viewId
     * @param slots
     * @param callback
     */
    void preloadADRewardVideo(String viewId, ArrayList<String> slots, NativeCallbacks callback);

    /**
     * 广告相关配置，有远端下发
     *
     * @param viewId
     * @param call
     * @param callback
     */
    void setServerADConfig(String viewId, String call, NativeCallbacks callback);

    /**
     * 调起banner视图
     *
     * @param viewId
     * @param slots
     * @param callback
     */
    void showADBannerView(String viewId, ArrayList<String> slots, NativeCallbacks callback);

    /**
     * 调起对话框
     *
     * @param viewId
     * @param slots
     * @param callback
     */
    void showADDialogView(String viewId, ArrayList<String> slots, NativeCallbacks callback);

    /**
     * 调起插屏视频
     *
     * @param viewId
     * @param slots
     * @param callback
     */
    void showADInterstitialVideo(String viewId, ArrayList<String> slots, NativeCallbacks callback);

    /**
     * 调起激励视频
     *
     * @param viewId
     * @param slots
     * @param callback
     */
    void showADRewardVideo(String viewId, ArrayList<String> slots, NativeCallbacks callback);

    /**
     * 调起开屏视频
     *
     * @param viewId
     * @param slots
     * @param callback
     */
    void showADSplashView(String viewId, ArrayList<String> slots, NativeCallbacks callback);

    /**
     * 对开屏广告进行开关控制
     *
     * @param viewId
     * @param call
     * @param callback
     */
    void splashADToggle(String viewId, String call, NativeCallbacks callback);
}
