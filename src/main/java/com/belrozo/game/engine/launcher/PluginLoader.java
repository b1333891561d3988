/*
 * A singleton that drives framework start-up. It loads app_configs.json into the repository and
 * sets the logger level. It builds configuration links from every GameConfig and plugin links
 * grouped by each GamePlugin's init type. It also runs initEngine's numbered steps in order. A
 * first-install flag in shared preferences reads true until alreadyEnterGame writes false, and
 * while it is true loadAfterAgreePrivacyPlugin does nothing. isPrivacyPluginLoaded keeps
 * PrivacyRulerTask from running again in the same process once it has completed.
 */
package com.belrozo.game.engine.launcher;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.activity.GlobalActivityProxy;
import com.belrozo.game.core.app.CoreApplication;
import com.belrozo.game.core.constant.SPKey;
import com.belrozo.game.core.enums.LoggerLevel;
import com.belrozo.game.core.manager.GlobalManager;
import com.belrozo.game.core.model.AppConfigs;
import com.belrozo.game.core.utils.AssetsUtils;
import com.belrozo.game.core.utils.EnvironmentChecker;
import com.belrozo.game.core.utils.SPUtils;
import com.belrozo.game.engine.chain.GameConfigChain;
import com.belrozo.game.engine.chain.GamePluginChain;
import com.belrozo.game.engine.enums.GameConfig;
import com.belrozo.game.engine.enums.GamePlugin;
import com.belrozo.game.engine.enums.PluginInitType;
import com.belrozo.game.engine.external.IConfigChain;
import com.belrozo.game.engine.external.IPluginChain;
import com.google.gson.Gson;
import com.quaromex.android.core.callback.AppStateChangeListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginLoader {

    private static final String APP_CONFIGURATION_FILE = "app_configs.json";
    /**
     * Set only after PrivacyRulerTask.execute returns. If execute throws, the flag stays false and
     * a later call tries again.
     */
    private boolean isPrivacyPluginLoaded = false;
    /**
     * A snapshot of isFirstInstalledApp taken when initEngine starts, so it keeps the launch-time
     * value even after alreadyEnterGame. It stays false until initEngine runs.
     */
    private boolean isFirstLauncher;

    private PluginLoader() {
        // 禁止外部继承、构造
    }

    /**
     * Holder idiom: the JVM builds INSTANCE once, when SingletonHolder is first initialised by the
     * first getInstance call.
     */
    public static PluginLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void loadAppConfiguration(Context context) {
        String appConfigs = AssetsUtils.readAssetsString(context, APP_CONFIGURATION_FILE, true);
        if (TextUtils.isEmpty(appConfigs)) {
            GameCore.LOGGER.error(String.format("初始化框架失败 : 项目缺少 [%s] 配置文件，请查看文档", APP_CONFIGURATION_FILE));
            // A missing or empty asset logs and throws, which halts ApplicationLauncher.onCreate.
            throw new IllegalArgumentException(String.format("初始化框架失败 : 项目缺少 [%s] 配置文件，请查看文档", APP_CONFIGURATION_FILE));
        }
        // The JSON is stored as a string, read back and parsed. It is then saved again under the
        // same key as an AppConfigs object, replacing the string.
        GameCore.REPOSITORIES.save("app_configs", appConfigs);
        appConfigs = (String) GameCore.REPOSITORIES.obtain("app_configs");
        if (TextUtils.isEmpty(appConfigs)) {
            throw new NullPointerException(String.format("项目缺少【%s】文件", appConfigs));
        }
        AppConfigs appConfigsBean = new Gson().fromJson(appConfigs, AppConfigs.class);
        if (appConfigsBean == null) {
            throw new NullPointerException(String.format("解析【%s】文件失败", appConfigs));
        }
        GameCore.REPOSITORIES.save("app_configs", appConfigsBean);

        // production must be present in the JSON, or this throws NullPointerException.
        boolean logcatEnable = appConfigsBean.production.logcatEnable;
        // This line is logged under the previous level, because setLevel only changes the level
        // after it. A true flag enables every level, and false disables all of them.
        GameCore.LOGGER.debug("当前 LogCat 开关：" + logcatEnable);
        GameCore.LOGGER.setLevel(logcatEnable ? LoggerLevel.ALL : LoggerLevel.NONE);
        GameCore.LOGGER.debug(String.format("初始化框架中... 读取 [%s] 配置文件成功", APP_CONFIGURATION_FILE));
    }

    public void initEngine(Application application, AppStateChangeListener appStateChangeListener) {
        isFirstLauncher = isFirstInstalledApp();
        // The steps run in order from 0 to 6. Step 2 has no case, so that pass of the loop does
        // nothing.
        stepExecute:
        for (int step = 0; step <= 6; step++) {
            switch (step) {
                case 0:
                    // Registers CoreApplication, which holds the foreground listener, as the
                    // activity lifecycle callback and installs the global activity proxy before
                    // any chain runs.
                    CoreApplication coreApplication = new CoreApplication();
                    coreApplication.setAppStateChangeListener(appStateChangeListener);
                    GameCore.getInstance().setCoreApplication(coreApplication);
                    application.registerActivityLifecycleCallbacks(coreApplication);
                    GlobalManager.getInstance().setActivityProxy(new GlobalActivityProxy());
                    break;
                case 1:
                    // 执行配置链
                    new ConfigurationTask(application).execute();
                    break;
                case 3:
                    // 初始化 immediately 类型的插件
                    new ImmediatelyTask(application).execute();
                    break;
                case 4:
                    // 初始化 after_agree_privacy 类型的插件
                    loadAfterAgreePrivacyPlugin(application);
                    break;
                case 5:
                    // 环境检查
                    EnvironmentChecker.envCheckList();
                    break;
                case 6:
                    GameCore.LOGGER.debug(String.format("初始化框架完成 => 游戏引擎 [%s] | 主活动名 [%s] | 方法名 [%s]",
                            GameCore.GLOBAL.getEngine(),
                            GameCore.GLOBAL.getMainActivityName(),
                            GameCore.GLOBAL.getEngineMethod()));
                    // Case 6 is the last one, so this labeled break ends the loop just as the
                    // bound would.
                    break stepExecute;
            }
        }
    }

    // 构建配置链
    @SuppressWarnings("unchecked")
    public ArrayList<IConfigChain> getSDKConfiguration(Application application) {
        // Creates one GameConfigChain per entry of GameConfig.allConfigs(), in array order.
        List<GameConfig> gameConfigs = new ArrayList<>(Arrays.asList(GameConfig.allConfigs()));
        ArrayList<IConfigChain> configChains = new ArrayList<>();
        for (GameConfig gameConfig : gameConfigs) {
            configChains.add(new GameConfigChain(gameConfig, application));
        }
        return configChains;
    }

    // 按初始化类型对插件分组
    @SuppressWarnings("unchecked")
    public Map<PluginInitType, List<GamePlugin>> getPluginConfiguration() {
        // All three used types start with an empty list, so each key is present even when no
        // plugin uses it. DEFAULT plugins are skipped, and any other type missing from the map is
        // dropped by the null check.
        Map<PluginInitType, List<GamePlugin>> pluginLaunchTypes = new HashMap<>();
        pluginLaunchTypes.put(PluginInitType.IMMEDIATELY, new ArrayList<>());
        pluginLaunchTypes.put(PluginInitType.AFTER_AGREE_PRIVACY, new ArrayList<>());
        pluginLaunchTypes.put(PluginInitType.LAZY_USED_INIT, new ArrayList<>());
        for (GamePlugin gamePlugin : GamePlugin.allPlugins()) {
            if (gamePlugin.initType == PluginInitType.DEFAULT) {
                continue;
            }
            List<GamePlugin> list = pluginLaunchTypes.get(gamePlugin.initType);
            if (list != null) {
                list.add(gamePlugin);
            }
        }
        return pluginLaunchTypes;
    }

    public ArrayList<IPluginChain> loadGamePlugin(Application application, PluginInitType launchType, Map<PluginInitType, List<GamePlugin>> pluginLaunchTypes) {
        // Returns null rather than an empty list. For example, with no LAZY_USED_INIT plugins the
        // map still holds an empty list for that type, so this returns null and the Builder skips
        // it.
        if (pluginLaunchTypes == null || pluginLaunchTypes.isEmpty()) {
            return null;
        }
        List<GamePlugin> plugins = pluginLaunchTypes.get(launchType);
        if (plugins == null || plugins.isEmpty()) {
            return null;
        }
        ArrayList<IPluginChain> pluginChains = new ArrayList<>();
        for (GamePlugin plugin : plugins) {
            pluginChains.add(new GamePluginChain(plugin, application));
        }
        return pluginChains;
    }

    public void loadAfterAgreePrivacyPlugin(Application application) {
        // Proceeds only once the first-install flag has been cleared and the task has not yet
        // completed in this process.
        if (isFirstInstalledApp() || isPrivacyPluginLoaded) {
            return;
        }
        new PrivacyRulerTask(application).execute();
        isPrivacyPluginLoaded = true;
    }

    // 是否是首次安装应用
    public boolean isFirstInstalledApp() {
        // Defaults to true when the key has never been written, so a fresh install reads true.
        return SPUtils.getInstance().getBoolean(SPKey.FIRST_INSTALLED_APP, true);
    }

    public boolean isFirstLauncher() {
        return isFirstLauncher;
    }

    // 已经进入了游戏
    public void alreadyEnterGame() {
        // Writing false lets later loadAfterAgreePrivacyPlugin calls proceed, and later launches
        // no longer count as first installs.
        SPUtils.getInstance().putBoolean(SPKey.FIRST_INSTALLED_APP, false);
        GameCore.LOGGER.verbose("进入游戏");
    }

    private static class SingletonHolder {
        private static final PluginLoader INSTANCE = new PluginLoader();
    }
}
