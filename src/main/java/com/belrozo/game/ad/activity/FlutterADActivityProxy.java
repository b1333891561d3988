/*
 * Connects the game's ad requests to the ad SDK loader and reports the results back to the game.
 * Most request methods parse the JSON params into ADParams, build an AdParamsBuilder for one
 * ADType, start ADLoader.loadADAsync and answer through GameEngine.BRIDGE.nativeCallGame. The
 * answer goes to the callback names the game passed in argList: index 0 for the result, index 1
 * for ad logs, and index 2 for a user close on rendered banners and dialogs. Lifecycle hooks stamp
 * pause and resume times into static NativeAdUtils fields. Those times, the saved toggle and the
 * skipThisADSplash flag decide whether a splash is shown on start or on return to the foreground.
 */
package com.belrozo.game.ad.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belrozo.adn.InitializeManager;
import com.belrozo.adn.base.callback.ADBannerCallback;
import com.belrozo.adn.base.callback.ADInsertCallback;
import com.belrozo.adn.base.callback.ADSplashCallback;
import com.belrozo.adn.base.callback.ADVideoCallback;
import com.belrozo.adn.base.loader.ADLoader;
import com.belrozo.adn.base.model.ADEntry;
import com.belrozo.adn.base.model.ADStratifiedModel;
import com.belrozo.adn.base.model.AdParamsBuilder;
import com.belrozo.adn.base.model.LogEntry;
import com.belrozo.adn.base.type.ADType;
import com.belrozo.game.ad.apis.ADApi;
import com.belrozo.game.ad.manager.FlutterAdViewManager;
import com.belrozo.game.ad.model.ADParams;
import com.belrozo.game.ad.model.ADSplashToggle;
import com.belrozo.game.ad.utils.ADLogUtils;
import com.belrozo.game.ad.utils.NativeAdUtils;
import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.external.MainActivityLifecycle;
import com.belrozo.game.core.utils.SPUtils;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.constant.GameMethodApi;
import com.belrozo.game.engine.launcher.PluginLoader;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.belrozo.game.engine.utils.ParamsParser;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements ADApi on top of the main-activity lifecycle. The same instance both receives the
 * bridge calls and sees onStart, onResume and onPause, which the splash rules depend on.
 */
public class FlutterADActivityProxy extends MainActivityLifecycle implements ADApi {

    /**
     * 以下为API实现的方法
     **/
    @Override
    public void splashADToggle(String json, String callbackMethod, NativeCallbacks callback) {
        // A null result from Gson makes the method log and return without saving anything, so the
        // previously stored toggle stays in force. No answer is sent to the game on either path.
        ADSplashToggle model = new Gson().fromJson(json, ADSplashToggle.class);
        if (model == null) {
            GameCore.LOGGER.error("设置开屏广告开关失败!!!");
            return;
        }
        /** 开关保存后，回到前台和之后的冷启动都按它决定是否展示开屏 **/
        SPUtils.getInstance().putBoolean("nq_splash_ad_toggle", model.toggle);
    }

    /**
     * Builds the game callback names itself: the splash result name at index 0 and the log name at
     * index 1. The NativeCallbacks is null, so results reach the game only through these named
     * methods. The slot is fixed to "splash" and serialised to JSON so it goes through the same
     * parsing path as a request from the game.
     */
    private void showSplashAd() {
        ArrayList<String> argList = new ArrayList<>();
        argList.add(GameMethodApi.SHOW_AD_SPLASH_VIEW_CALLBACK.value);
        argList.add(GameMethodApi.SHOW_AD_SPLASH_VIEW_LOG_CALLBACK.value);
        ADParams params = new ADParams();
        params.slot = "splash";
        String json = new Gson().toJson(params);
        showADSplashView(json, argList, null);
    }

    @Override
    public void nativeShowSplashAD(String params, ArrayList<String> argList, NativeCallbacks callback) {
        // The splash is skipped if either ad switch reports closed, so one off switch is enough to
        // stop it.
        boolean close = NativeAdUtils.isADClose();
        boolean toggleClose = NativeAdUtils.isADToggleClose();
        if (close || toggleClose) {
            GameCore.LOGGER.error("广告开关被关闭，不调用开屏广告，ad_close = " + close + " ，toggleClose = " + toggleClose);
            return;
        }

        // Both stamps come from System.currentTimeMillis, so their difference is in milliseconds
        // and the splashPauseTime value is compared as milliseconds. Example: paused at 10000 and
        // resumed at 12000 gives 2000; against a threshold of 3000 the splash is skipped. This
        // relies on onResume having already stamped this return, otherwise the times from the
        // previous cycle are compared.
        long time = NativeAdUtils.splashPauseTime();
        if (NativeAdUtils.inActivityResumeTime - NativeAdUtils.inActivityPauseTime < time) {
            GameCore.LOGGER.info("在后台时间过短（小于" + time + "秒），不显示本次开屏");
            return;
        }

        // The flag is set by a cold-start splash, a reward video or an interstitial. It blocks
        // exactly one later request and is cleared here, so the request after that can show a
        // splash again.
        if (NativeAdUtils.skipThisADSplash) {
            GameCore.LOGGER.error("冷启动已经展示过广告，本次不展示");
            NativeAdUtils.skipThisADSplash = false;
            return;
        }

        showSplashAd();
    }

    @Override
    public void onStart(Activity activity) {
        GameCore.LOGGER.debug("FlutterADActivityProxy => onStart");
        if (isActivityStarted || GameCore.GLOBAL.isHwApp()) {
            return;
        }

        super.onStart(activity);

        boolean close = NativeAdUtils.isADClose();
        boolean toggleClose = NativeAdUtils.isADToggleClose();
        // The first launch of the plugin never gets a splash, and neither does a launch with
        // either ad switch closed.
        if (PluginLoader.getInstance().isFirstLauncher() || close || toggleClose) {
            GameCore.LOGGER.error("开屏广告第一次启动或者广告开关被关闭，不调用开屏广告，ad_close = " + close + " ，toggleClose = " + toggleClose);
            return;
        }

        showSplashAd();
        // Set after requesting the splash so the nativeShowSplashAD call that follows this same
        // launch does not show a second one.
        NativeAdUtils.skipThisADSplash = true;
    }

    @Override
    public void onResume(Activity activity) {
        GameCore.LOGGER.debug("FlutterADActivityProxy => onResume");
        /** 记录应用回到前台的时间 **/
        NativeAdUtils.inActivityResumeTime = System.currentTimeMillis();
    }

    @Override
    public void onPause(Activity activity) {
        // The pause stamp is taken after the parent's handling. Together with the resume stamp it
        // gives the time spent in the background.
        super.onPause(activity);
        GameCore.LOGGER.debug("FlutterADActivityProxy => onPause");
        /** 记录应用进入后台的时间 **/
        NativeAdUtils.inActivityPauseTime = System.currentTimeMillis();
    }

    @Override
    public void showADSplashView(String params, ArrayList<String> argList, NativeCallbacks callback) {
        // The container is fetched and null-checked before parsing, so a missing container is
        // reported as a failure even when the params are also bad.
        ViewGroup container = GameCore.GLOBAL.obtainActivityProxy().getADSplashContainer();
        if (checkADContainerNull(container, argList.get(0), callback)) {
            return;
        }

        /** 解析增加slot **/
        ADParams adParams = new Gson().fromJson(params, ADParams.class);
        if (adParams == null) {
            GameEngine.BRIDGE.nativeCallGame(callback, argList.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }

        AdParamsBuilder adParamsBuilder = AdParamsBuilder.createAdType(GameCore.GLOBAL.obtainActivity(), ADType.SPLASH)
                .setContainer(container)
                .setSlotId(adParams.slot);

        // Leftover views from an earlier splash are removed, and the container is made visible
        // before the load starts, so the SDK can render into it.
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);
        ADLoader.getInstance().loadADAsync(adParamsBuilder,
                new ADSplashCallback() {
                    // Runs on both error and success, so the splash container is hidden and
                    // emptied whatever the outcome and does not stay over the game.
                    private void closeSplashView() {
                        if (container != null) {
                            container.setVisibility(View.GONE);
                            container.removeAllViews();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        closeSplashView();
                        GameEngine.BRIDGE.nativeCallGame(callback, argList.get(0), BridgeCallResult.buildFail(msg));
                    }

                    @Override
                    public void onSuccess() {
                        closeSplashView();
                        GameEngine.BRIDGE.nativeCallGame(callback, argList.get(0), BridgeCallResult.buildSuc());
                    }

                    @Override
                    public void printLog(LogEntry entry) {
                        /** 开屏的日志发送延迟2秒 **/
                        GameCore.HANDLER.postDelayed(() -> adLogger(entry, adParamsBuilder, argList.get(1), callback), 2000);
                    }
                });
    }

    @Override
    public void showADBannerView(String params, ArrayList<String> argList, NativeCallbacks callback) {
        /** 解析增加viewId **/
        ADParams adParams = new Gson().fromJson(params, ADParams.class);
        // Parse failure is answered on the result callback (argList index 0) before the container
        // is looked at.
        if (adParams == null) {
            GameEngine.BRIDGE.nativeCallGame(callback, argList.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }

        // The banner renders into the activity's banner container, the one hideADBannerView
        // hides, and is shown again here. The viewId the game sent registers the loaded entry.
        ViewGroup container = GameCore.GLOBAL.obtainActivityProxy().getADBannerContainer();
        if (checkADContainerNull(container, argList.get(0), callback)) {
            return;
        }
        // Made visible before the load, because hideADBannerView leaves the container GONE.
        container.setVisibility(View.VISIBLE);

        AdParamsBuilder adParamsBuilder =
                AdParamsBuilder.createAdType(GameCore.GLOBAL.obtainActivity(), ADType.RENDER_BANNER)
                        .setContainer(container)
                        .setWidthAndHeight(adParams.width, adParams.height)
                        .setSlotId(adParams.slot);

        // Returned widths and heights come from the SDK's callback rather than from the requested
        // values, so the game learns the size actually rendered.
        ADLoader.getInstance().loadADAsync(adParamsBuilder,
                new ADBannerCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        GameEngine.BRIDGE.nativeCallGame(callback, argList.get(0), BridgeCallResult.buildFail(msg));
                    }

                    @Override
                    public void onSuccess(ADEntry adEntry, int width, int height) {
                        // Registration by the game's viewId happens before the game is told of
                        // success, so the entry is already stored when the game reacts to the
                        // answer.
                        FlutterAdViewManager.getInstance().addViewEntity(adParams.viewId, adEntry);
                        /** 需要回调给game 广告的宽高 **/
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("width", width);
                        params.put("height", height);
                        GameEngine.BRIDGE.nativeCallGame(callback, argList.get(0), BridgeCallResult.buildSuc(params));
                    }

                    @Override
                    public void onClickClose() {
                        // A user close is reported on the third callback name. The game must
                        // therefore pass at least three names when it requests a rendered banner.
                        GameEngine.BRIDGE.nativeCallGame(callback, argList.get(2), BridgeCallResult.buildSuc());
                    }

                    @Override
                    public void printLog(LogEntry entry) {
                        adLogger(entry, adParamsBuilder, argList.get(1), callback);
                    }
                });
    }

    @Override
    public void preloadADBannerView(String params, ArrayList<String> argList, NativeCallbacks callback) {
        /** 解析增加slot **/
        ADParams adParams = new Gson().fromJson(params, ADParams.class);
        if (adParams == null) {
            GameEngine.BRIDGE.nativeCallGame(callback, argList.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }

        // A preload carries only the slot, with no container and no size, so nothing is drawn. On
        // success the game receives the size and no entry is registered under a viewId.
        AdParamsBuilder adParamsBuilder =
                AdParamsBuilder.createAdType(GameCore.GLOBAL.obtainActivity(), ADType.PRELOAD_BANNER)
                        .setSlotId(adParams.slot);

        ADLoader.getInstance().loadADAsync(adParamsBuilder,
                new ADBannerCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        GameEngine.BRIDGE.nativeCallGame(callback, argList.get(0), BridgeCallResult.buildFail(msg));
                    }

                    @Override
                    public void onSuccess(ADEntry adEntry, int width, int height) {
                        /** 需要回调给game 广告的宽高 **/
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("width", width);
                        params.put("height", height);
                        GameEngine.BRIDGE.nativeCallGame(callback, argList.get(0), BridgeCallResult.buildSuc(params));

                    }

                    @Override
                    public void onClickClose() {
                    }

                    @Override
                    public void printLog(LogEntry entry) {
                        adLogger(entry, adParamsBuilder, argList.get(1), callback);
                    }
                });
    }

    @Override
    public void hideADBannerView(String params, String callbackMethod, NativeCallbacks callback) {
        ViewGroup container = GameCore.GLOBAL.obtainActivityProxy().getADBannerContainer();
        if (container == null) {
            return;
        }
        container.setVisibility(View.GONE);
        container.removeAllViews();
    }

    @Override
    public void showADDialogView(String params, ArrayList<String> argList, NativeCallbacks callback) {
        /** 解析增加viewId **/
        ADParams adParams = new Gson().fromJson(params, ADParams.class);
        if (adParams == null) {
            GameEngine.BRIDGE.nativeCallGame(callback, argList.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }

        // The dialog renders into the activity's dialog view, the one the preload names and
        // hideADDialogView clears; adjustADDialogView then places and shows it.
        ViewGroup container = GameCore.GLOBAL.obtainActivityProxy().getADDialogView();
        // Unlike the banner path, the dialog view is not made visible here. It is shown only later
        // by adjustADDialogView once its position is set.
        if (checkADContainerNull(container, argList.get(0), callback)) {
            return;
        }

        AdParamsBuilder adParamsBuilder =
                AdParamsBuilder.createAdType(GameCore.GLOBAL.obtainActivity(), ADType.RENDER_DIALOG)
                        .setContainer(container)
                        .setSlotId(adParams.slot);

        // Dialogs reuse ADBannerCallback. Success therefore also reports width and height, and a
        // close goes to argList index 2.
        ADLoader.getInstance().loadADAsync(adParamsBuilder,
                new ADBannerCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        GameEngine.BRIDGE.nativeCallGame(callback, argList.get(0), BridgeCallResult.buildFail(msg));
                    }

                    @Override
                    public void onSuccess(ADEntry adEntry, int width, int height) {
                        FlutterAdViewManager.getInstance().addViewEntity(adParams.viewId, adEntry);
                        /** 需要回调给game 广告的宽高 **/
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("width", width);
                        params.put("height", height);
                        GameEngine.BRIDGE.nativeCallGame(callback, argList.get(0), BridgeCallResult.buildSuc(params));
                    }

                    @Override
                    public void onClickClose() {
                        GameEngine.BRIDGE.nativeCallGame(callback, argList.get(2), BridgeCallResult.buildSuc());
                    }

                    @Override
                    public void printLog(LogEntry entry) {
                        adLogger(entry, adParamsBuilder, argList.get(1), callback);
                    }
                });
    }

    @Override
    public void preloadADDialogView(String params, ArrayList<String> argList, NativeCallbacks callback) {
        /** 解析增加slot **/
        ADParams adParams = new Gson().fromJson(params, ADParams.class);
        if (adParams == null) {
            GameEngine.BRIDGE.nativeCallGame(callback, argList.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }

        // The preload is given the same dialog view that the render call uses, so the SDK has the
        // target view at preload time. Success is reported without a size.
        ViewGroup container = GameCore.GLOBAL.obtainActivityProxy().getADDialogView();
        AdParamsBuilder adParamsBuilder =
                AdParamsBuilder.createAdType(GameCore.GLOBAL.obtainActivity(), ADType.PRELOAD_DIALOG)
                        .setContainer(container)
                        .setSlotId(adParams.slot);

        ADLoader.getInstance().loadADAsync(adParamsBuilder,
                new ADBannerCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        GameEngine.BRIDGE.nativeCallGame(callback, argList.get(0), BridgeCallResult.buildFail(msg));
                    }

                    @Override
                    public void onSuccess(ADEntry adEntry, int width, int height) {
                        GameEngine.BRIDGE.nativeCallGame(callback, argList.get(0), BridgeCallResult.buildSuc());
                    }

                    @Override
                    public void onClickClose() {
                    }

                    @Override
                    public void printLog(LogEntry entry) {
                        adLogger(entry, adParamsBuilder, argList.get(1), callback);
                    }
                });
    }

    @Override
    public void hideADDialogView(String params, String callbackMethod, NativeCallbacks callback) {
        ViewGroup container = GameCore.GLOBAL.obtainActivityProxy().getADDialogView();
        if (container == null) {
            return;
        }
        container.setVisibility(View.GONE);
        container.removeAllViews();
    }

    @Override
    public void adjustADDialogView(String params, String callbackMethod, NativeCallbacks callback) {
        // container is the dialog view that the ad is rendered into. adContainer is the inner
        // container that is moved. Only adContainer is null-checked.
        ViewGroup container = GameCore.GLOBAL.obtainActivityProxy().getADDialogView();
        ViewGroup adContainer = GameCore.GLOBAL.obtainActivityProxy().getADDialogContainer();
        if (adContainer == null) {
            return;
        }

        // ParamsParser handles the parse failure itself and returns null, in which case nothing is
        // moved.
        HashMap<String, Object> parseDataMap = ParamsParser.parseToMap(params, callbackMethod, callback);
        if (parseDataMap == null) {
            return;
        }

        /** 获取centerY 设置translationY 到adContainer上 （anchor 为 center）**/
        float centerY = Float.parseFloat(String.valueOf(parseDataMap.get("centerY")));
        // Integer division: a height of 301 gives 150. Example: centerY 600 and height 300 give
        // translationY 450, which puts the container's centre at 600 when it is laid out at the
        // top.
        int halfHeight = adContainer.getHeight() / 2;
        adContainer.animate().translationY(centerY - halfHeight)
                .setDuration(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        adContainer.setVisibility(View.VISIBLE);
                        container.setVisibility(View.VISIBLE);
                        // requestLayout makes the dialog view lay itself out again now that it has
                        // become visible.
                        container.requestLayout();
                        GameCore.LOGGER.verbose("设置弹框广告位置 -> centerY : " + (centerY - halfHeight));
                    }
                }).start();
    }

    @Override
    public void showADRewardVideo(String params, ArrayList<String> argList, NativeCallbacks callback) {
        /** 解析增加slot **/
        ADParams adParams = new Gson().fromJson(params, ADParams.class);
        if (adParams == null) {
            GameEngine.BRIDGE.nativeCallGame(callback, argList.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }

        /** 跳过下一次开屏广告展示 **/
        NativeAdUtils.skipThisADSplash = true;

        AdParamsBuilder adParamsBuilder =
                AdParamsBuilder.createAdType(GameCore.GLOBAL.obtainActivity(), ADType.RENDER_REWARD_VIDEO)
                        .setSlotId(adParams.slot);

        ADLoader.getInstance().loadADAsync(adParamsBuilder,
                new ADVideoCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // Failure is reported with code -1 and complete=false, so the game finds
                        // the complete key on both outcomes.
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("complete", false);
                        GameEngine.BRIDGE.nativeCallGame(callback, argList.get(0), BridgeCallResult.buildCodeMsg(-1, msg, params));
                    }

                    @Override
                    public void onSuccess(boolean complete) {
                        HashMap<String, Object> params = new HashMap<>();
                        // complete is passed through from the SDK, so success with complete=false
                        // means the video ended without its completion flag.
                        params.put("complete", complete);
                        GameEngine.BRIDGE.nativeCallGame(callback, argList.get(0), BridgeCallResult.buildSuc(params));
                    }

                    @Override
                    public boolean abortAD(AdParamsBuilder builder) {
                        // Answers false for every builder passed in.
                        return false;
                    }

                    @Override
                    public void printLog(LogEntry entry) {
                        adLogger(entry, adParamsBuilder, argList.get(1), callback);
                    }
                });
    }

    @Override
    public void preloadADRewardVideo(String params, ArrayList<String> argList, NativeCallbacks callback) {
        /** 解析增加slot **/
        ADParams adParams = new Gson().fromJson(params, ADParams.class);
        if (adParams == null) {
            GameEngine.BRIDGE.nativeCallGame(callback, argList.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }

        AdParamsBuilder adParamsBuilder =
                AdParamsBuilder.createAdType(GameCore.GLOBAL.obtainActivity(), ADType.PRELOAD_REWARD_VIDEO)
                        .setSlotId(adParams.slot);

        // A preload answers only with success or failure and sends no complete value. The
        // onSuccess flag is ignored.
        ADLoader.getInstance().loadADAsync(adParamsBuilder, new ADVideoCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        GameEngine.BRIDGE.nativeCallGame(callback, argList.get(0), BridgeCallResult.buildFail(msg));
                    }

                    @Override
                    public void onSuccess(boolean complete) {
                        GameEngine.BRIDGE.nativeCallGame(callback, argList.get(0), BridgeCallResult.buildSuc());
                    }

                    @Override
                    public boolean abortAD(AdParamsBuilder builder) {
                        return false;
                    }

                    @Override
                    public void printLog(LogEntry entry) {
                        adLogger(entry, adParamsBuilder, argList.get(1), callback);
                    }
                });
    }

    @Override
    public void checkADRewardVideoAvailable(String params, String callbackMethod, NativeCallbacks callback) {
        AdParamsBuilder adParamsBuilder =
                AdParamsBuilder.createAdType(GameCore.GLOBAL.obtainActivity(), ADType.REWARD_VIDEO);

        ADLoader.getInstance().checkADAvailable(adParamsBuilder,
                (available) -> GameEngine.BRIDGE.nativeCallGame(callback, callbackMethod, BridgeCallResult.buildBoolean(available)));
    }

    @Override
    public void showADInterstitialVideo(String params, ArrayList<String> argList, NativeCallbacks callback) {
        /** 解析增加slot **/
        ADParams adParams = new Gson().fromJson(params, ADParams.class);
        if (adParams == null) {
            GameEngine.BRIDGE.nativeCallGame(callback, argList.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }

        /** 跳过下一次开屏广告展示 **/
        NativeAdUtils.skipThisADSplash = true;

        AdParamsBuilder adParamsBuilder =
                AdParamsBuilder.createAdType(GameCore.GLOBAL.obtainActivity(), ADType.RENDER_INSERT_SCREEN)
                        .setSlotId(adParams.slot);

        // The interstitial result carries no data, only success or the SDK's error message.
        ADLoader.getInstance().loadADAsync(adParamsBuilder, new ADInsertCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        GameEngine.BRIDGE.nativeCallGame(callback, argList.get(0), BridgeCallResult.buildFail(msg));
                    }

                    @Override
                    public void onSuccess() {
                        GameEngine.BRIDGE.nativeCallGame(callback, argList.get(0), BridgeCallResult.buildSuc());
                    }

                    @Override
                    public void printLog(LogEntry entry) {
                        adLogger(entry, adParamsBuilder, argList.get(1), callback);
                    }
                });
    }

    @Override
    public void preloadADInterstitialVideo(String params, ArrayList<String> argList, NativeCallbacks callback) {
        /** 解析增加slot **/
        ADParams adParams = new Gson().fromJson(params, ADParams.class);
        if (adParams == null) {
            GameEngine.BRIDGE.nativeCallGame(callback, argList.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }

        // Preloads by slot only. The interstitial is rendered later by showADInterstitialVideo.
        AdParamsBuilder adParamsBuilder =
                AdParamsBuilder.createAdType(GameCore.GLOBAL.obtainActivity(), ADType.PRELOAD_INSERT_SCREEN)
                        .setSlotId(adParams.slot);

        ADLoader.getInstance().loadADAsync(adParamsBuilder, new ADInsertCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        GameEngine.BRIDGE.nativeCallGame(callback, argList.get(0), BridgeCallResult.buildFail(msg));
                    }

                    @Override
                    public void onSuccess() {
                        GameEngine.BRIDGE.nativeCallGame(callback, argList.get(0), BridgeCallResult.buildSuc());
                    }

                    @Override
                    public void printLog(LogEntry entry) {
                        adLogger(entry, adParamsBuilder, argList.get(1), callback);
                    }
                });
    }

    @Override
    public void checkADInterstitialAvailable(String params, String callbackMethod, NativeCallbacks callback) {
        AdParamsBuilder adParamsBuilder =
                AdParamsBuilder.createAdType(GameCore.GLOBAL.obtainActivity(), ADType.INSERT_SCREEN);

        ADLoader.getInstance().checkADAvailable(adParamsBuilder,
                (available) -> GameEngine.BRIDGE.nativeCallGame(callback, callbackMethod, BridgeCallResult.buildBoolean(available)));
    }

    @Override
    public void setServerADConfig(String params, String callbackMethod, NativeCallbacks callback) {
        ADStratifiedModel model = new Gson().fromJson(params, ADStratifiedModel.class);
        if (model == null) {
            GameCore.LOGGER.error("设置分层广告配置失败!!!");
            Toast.makeText(GameCore.GLOBAL.obtainActivity(), "设置分层广告配置失败!!! 请注意检查数据格式", Toast.LENGTH_LONG).show();
            return;
        }

        GameCore.LOGGER.debug("设置分层广告配置成功 是否是海外配置: " + GameCore.GLOBAL.isHwApp());
        InitializeManager.getInstance().setStratifiedStrategy(GameCore.GLOBAL.obtainApplication(), model);
    }

    @Override
    public void fetchLocalRemoteADConfig(String params, String callbackMethod, NativeCallbacks callback) {
        /** 读取本地保存的远程广告配置 **/
        String json = (String) GameCore.REPOSITORIES.obtain("ad_remote_config");
        // Parsing into Object yields generic maps and lists that the bridge can pass on. If
        // nothing is stored, Gson returns null and that null is sent as the success payload.
        Object object = new Gson().fromJson(json, Object.class);
        GameEngine.BRIDGE.nativeCallGame(callback, callbackMethod, BridgeCallResult.buildSuc(object));
    }

    /**
     * 以下为自定义方法
     **/
    private boolean checkADContainerNull(ViewGroup container, String callback, NativeCallbacks gameCallback) {
        if (container == null) {
            GameEngine.BRIDGE.nativeCallGame(gameCallback, callback, BridgeCallResult.buildFail("广告容器为空，不予展示"));
            return true;
        }
        return false;
    }

    /**
     * Every ad type routes its log entries through here. The builder is passed along so ADLogUtils
     * can report which request the entry belongs to.
     */
    private void adLogger(LogEntry entry, AdParamsBuilder paramsBuilder, String callback, NativeCallbacks gameCallback) {
        ADLogUtils.reportADLog(entry, paramsBuilder, callback, gameCallback);
    }

}
