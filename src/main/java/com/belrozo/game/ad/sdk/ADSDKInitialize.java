/*
 * Configures the ad SDK builder from the global game configuration and then builds it. init reads
 * the SDK config map and works out whether the GroMore and GDT group plugins are enabled. It
 * passes those flags, the channel, debug mode, main activity name, vendor order, orientation and
 * folding-screen support to the builder before calling build.
 */
package com.belrozo.game.ad.sdk;

import android.app.Application;

import com.belrozo.adn.base.builder.ADSDKBuilder;
import com.belrozo.adn.base.builder.IADSDKInitial;
import com.belrozo.adn.base.type.ADStrategy;
import com.belrozo.game.ad.utils.ADVendorUtils;
import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.model.SDKInfo;
import com.belrozo.game.engine.enums.GamePlugin;

import java.util.HashMap;

/**
 * 类 名：ADSDKInitialize.java
 * 功 能：聚合广告平台初始化类
 * 描 述：
 */

@SuppressWarnings("unused")
public class ADSDKInitialize implements IADSDKInitial {

    /**
     * 默认初始化为多厂商
     *
     * @param application：app的Application
     * @param builder：广告builder，所有参数将通过这个传递
     */
    @Override
    public void init(Application application, ADSDKBuilder.Builder builder) {
        HashMap<String, SDKInfo> sdkInfos = GameCore.GLOBAL.getSDKConfigs();
        SDKInfo groMore = sdkInfos.get(GamePlugin.GAME_PLUGIN_AD_GROMORE.name);
        // A plugin counts as enabled only if it has an entry in the map and that entry's enable
        // flag is set. A missing entry gives false rather than a NullPointerException.
        boolean isGroMore = groMore != null && groMore.enable;
        SDKInfo gdtGroup = sdkInfos.get(GamePlugin.GAME_PLUGIN_AD_GDT_GROUP.name);
        boolean isGdtGroup = gdtGroup != null && gdtGroup.enable;
        // The process is always reported as the main one and the strategy is fixed to
        // STRATIFIED_PRIORITY. The vendor order is derived from the same config map.
        builder
                .with(application)
                .setApkChannel(GameCore.GLOBAL.getChannel())
                .isDebug(GameCore.GLOBAL.isDebug())
                .isMainProcess(true)
                .isUseGroMoreBuild(isGroMore)
                .isUseGdtGroupBuild(isGdtGroup)
                .setMainActivityName(GameCore.GLOBAL.getMainActivityName())   //应用的主界面
                .setADVendorsOrder(ADVendorUtils.initDynamicVendor(sdkInfos))
                .isScreenVertical(GameCore.GLOBAL.isScreenVertical())
                .enableFoldingScreen(GameCore.GLOBAL.enableFoldingScreen())
                .setADStrategy(ADStrategy.STRATIFIED_PRIORITY)
                .build();
    }
}
