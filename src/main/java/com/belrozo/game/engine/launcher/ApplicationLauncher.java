/*
 * Runs app start-up in a fixed order. It tries to construct a splash activity class, reads the app
 * configuration, groups plugins by init type, and packs the configuration chain and the three
 * plugin chain lists into a parameter map through GameLauncherBuilder. That map goes to
 * GameCore.initCore before PluginLoader.initEngine runs the start-up steps, and the timer
 * scheduler starts last. The listener passed to initEngine records each foreground change in
 * GlobalManager and forwards it to the game bridge as a success result.
 */
package com.belrozo.game.engine.launcher;

import android.app.Application;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.manager.GlobalManager;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.constant.GameMethodApi;
import com.belrozo.game.engine.enums.GamePlugin;
import com.belrozo.game.engine.enums.PluginInitType;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.belrozo.game.engine.timer.TimeScheduler;

import java.util.List;
import java.util.Map;

public final class ApplicationLauncher {

    public static void onCreate(Application application) {
        // 展示游戏启动界面
        showSplashActivity();

        PluginLoader pluginLoader = PluginLoader.getInstance();
        // 读取 APP 配置文件
        pluginLoader.loadAppConfiguration(application);
        // 读取插件数据
        Map<PluginInitType, List<GamePlugin>> pluginInitTypeListMap = pluginLoader.getPluginConfiguration();

        // The addXChains methods skip null lists, and loadGamePlugin returns null when an init
        // type has no plugins.
        GameLauncherBuilder gameLauncherBuilder = new GameLauncherBuilder.Builder()
                .addConfigurationChains(pluginLoader.getSDKConfiguration(application))
                .addImmediatelyChains(pluginLoader.loadGamePlugin(application, PluginInitType.IMMEDIATELY, pluginInitTypeListMap))
                .addAfterAgreePrivacyChains(pluginLoader.loadGamePlugin(application, PluginInitType.AFTER_AGREE_PRIVACY, pluginInitTypeListMap))
                .addLazyUsedInitChains(pluginLoader.loadGamePlugin(application, PluginInitType.LAZY_USED_INIT, pluginInitTypeListMap))
                .build();

        // 初始化核心代码
        GameCore.getInstance().initCore(application, gameLauncherBuilder.getParams());
        // 完成剩余初始化流程
        PluginLoader.getInstance().initEngine(application,foreground -> {
            // Called with the new foreground state each time CoreApplication reports a change.
            GlobalManager.getInstance().setAppForeground(foreground);
            GameEngine.BRIDGE.nativeCallGame(null,
                    GameMethodApi.CHANGE_FOREGROUND_BACKGROUND.value,
                    BridgeCallResult.buildSuc(foreground), true);
        });
        // 启动调度器
        TimeScheduler.getInstance().launchScheduler();
    }

    /**
     * Tries the first splash class, and tries the second only when constructing the first one
     * throws; a failure on the second is just printed. newInstance only constructs the object and
     * does not start it as an activity.
     */
    private static void showSplashActivity() {
        boolean executeFailed = false;
        try {
            Class.forName("com.welbedor.android.SplashActivity").newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            executeFailed = true;
        }
        if (!executeFailed) {
            return;
        }
        try {
            Class.forName("com.flutter.app.SplashActivity").newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
