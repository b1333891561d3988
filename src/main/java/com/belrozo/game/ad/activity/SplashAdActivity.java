/*
 * Shows a splash ad in its own activity and reports the result back to the game. onCreate reads a
 * JSON request string and a list of bridge callback names from the launching intent and passes
 * them to showSplashAd. showSplashAd parses the JSON, builds splash ad parameters aimed at the
 * layout container, and loads the ad asynchronously. The first callback name receives the
 * parse-failure, error or success result, and the second receives delayed log reports.
 */
package com.belrozo.game.ad.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.belrozo.adn.base.callback.ADSplashCallback;
import com.belrozo.adn.base.loader.ADLoader;
import com.belrozo.adn.base.model.AdParamsBuilder;
import com.belrozo.adn.base.model.LogEntry;
import com.belrozo.adn.base.type.ADType;
import com.belrozo.game.ad.model.ADParams;
import com.belrozo.game.ad.utils.ADLogUtils;
import com.belrozo.game.core.GameCore;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.google.gson.Gson;
import com.xl.adn.loader.R;

import java.util.ArrayList;

/**
 * 启动页广告展示页
 */
public class SplashAdActivity extends AppCompatActivity {

    /**
     * Container from the layout that the ad loader renders into, and that is hidden and emptied
     * when the splash closes.
     */
    private ViewGroup splashContainer;

    /**
     * 方法调用的入口
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ad);
        splashContainer = findViewById(R.id.fl_ad_container);
        Intent intent = getIntent();
        String reqAdParams = intent.getStringExtra("callParams");
        // Index 0 is used for the result callback and index 1 for log reports, so this list needs
        // at least two entries.
        ArrayList<String> resultCbMethods = intent.getStringArrayListExtra("callbackMethods");
        showSplashAd(reqAdParams, resultCbMethods);
    }

    /**
     * 展示开屏广告
     *
     * @param reqAdParams      开屏广告的请求参数
     * @param resultCbMethods  桥接回调的方法名称
     */
    private void showSplashAd(String reqAdParams, final ArrayList<String> resultCbMethods) {
        // 1、解析广告参数
        ADParams adParams = new Gson().fromJson(reqAdParams, ADParams.class);
        // Gson returns null for null or empty input, so a missing extra ends up on this path.
        if (adParams == null) {
            // 请求参数 解析失败
            GameEngine.BRIDGE.nativeCallGame(null, resultCbMethods.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }
        // 创建启动页的广告参数构造器
        final AdParamsBuilder adParamsBuilder = AdParamsBuilder.createAdType(GameCore.GLOBAL.obtainActivity(), ADType.SPLASH)
                .setContainer(splashContainer).setSlotId(adParams.slot);

        // 2、请求广告
        ADLoader.getInstance().loadADAsync(adParamsBuilder, new ADSplashCallback() {
            @Override
            public void onError(int code, String msg) {
                // Closing before notifying means the activity is already finishing when the game
                // receives the failure.
                closeSplashView();
                // 已经关闭启动页，回调失败结果
                GameEngine.BRIDGE.nativeCallGame(null, resultCbMethods.get(0), BridgeCallResult.buildFail(msg));
            }

            @Override
            public void onSuccess() {
                closeSplashView();
                // 完成展示
                GameEngine.BRIDGE.nativeCallGame(null, resultCbMethods.get(0), BridgeCallResult.buildSuc());
            }

            // Each log entry is reported 5000 ms later on the shared handler, sent to callback
            // name index 1 together with the same parameter builder.
            @Override
            public void printLog(LogEntry entry) {
                // 延迟5秒上报广告日志
                GameCore.HANDLER.postDelayed(() -> ADLogUtils.reportADLog(entry, adParamsBuilder, resultCbMethods.get(1), null), 5 * 1000);
            }

            /**
             * 关闭启动页
             */
            private void closeSplashView() {
                if (splashContainer != null) {
                    splashContainer.setVisibility(View.GONE);
                    splashContainer.removeAllViews();
                }
                // Finishes even when the container is null, so the splash never stays open after a
                // result.
                SplashAdActivity.this.finish();
            }
        });
    }
}
