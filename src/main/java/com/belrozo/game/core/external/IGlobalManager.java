/*
 * Central access point for process-wide state. It holds the Application and the current main
 * activity, the app configuration (channel, engine, orientation, SDK settings), and two listener
 * registries.
 */
package com.belrozo.game.core.external;

import android.app.Activity;
import android.app.Application;

import com.belrozo.game.core.activity.GlobalActivityProxy;
import com.belrozo.game.core.activity.LifecycleObserver;
import com.belrozo.game.core.enums.EngineType;
import com.belrozo.game.core.enums.RomType;
import com.belrozo.game.core.model.AppConfigs;
import com.belrozo.game.core.model.CheckList;
import com.belrozo.game.core.model.SDKInfo;

import java.util.HashMap;

/**
 * 全局管理接口，由 GlobalManager 实现
 */
public interface IGlobalManager {

    boolean isAppForeground();

    Application obtainApplication();

    Activity obtainActivity();

    GlobalActivityProxy obtainActivityProxy();

    String getMainActivityName();

    String getEngineMethod();

    /**
     * Called from the MainActivityLifecycle constructor, so every instance is registered as soon
     * as it is built; removeActivity takes it back out.
     */
    void addActivity(MainActivityLifecycle activity);

    void removeActivity(MainActivityLifecycle activity);

    boolean isDebug();

    boolean isReleaseEnv();

    boolean isDebugChannelLog();

    String getChannel();

    String getChannelDefault();

    boolean isForceChannel();

    String getEngine();

    /**
     * Typed form of getEngine, which is the raw engine name from configuration.
     */
    EngineType getEngineType();

    CheckList obtainCheckList();

    boolean isScreenVertical();

    boolean enableFoldingScreen();

    boolean isHwApp();

    HashMap<String, SDKInfo> getSDKConfigs();

    IActivityHolder obtainHolderActivity();

    RomType getRomType();

    /**
     * Second listener kind: LifecycleObserver does not register itself, so it must be passed in
     * here.
     */
    void subscribeLifecycle(LifecycleObserver observer);

    AppConfigs getAppConfigs();
}
