/*
 * Process-wide hub that holds the Application, the current Activity, the activity proxy, the
 * foreground flag and the registered lifecycle listeners, and answers configuration questions.
 * Most getters read the AppConfigs object stored in GameCore.REPOSITORIES under app_configs on
 * every call, so they reflect whatever is stored there at that moment. The obtain methods return
 * null until the matching setter has run. release finishes the activity and tears down the held
 * state.
 */
package com.belrozo.game.core.manager;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.activity.GlobalActivityProxy;
import com.belrozo.game.core.activity.LifecycleObserver;
import com.belrozo.game.core.enums.EngineType;
import com.belrozo.game.core.enums.RomType;
import com.belrozo.game.core.external.IActivityHolder;
import com.belrozo.game.core.external.IGlobalManager;
import com.belrozo.game.core.external.MainActivityLifecycle;
import com.belrozo.game.core.model.AppConfigs;
import com.belrozo.game.core.model.CheckList;
import com.belrozo.game.core.model.Production;
import com.belrozo.game.core.model.SDKInfo;
import com.belrozo.game.core.utils.RomUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GlobalManager implements IGlobalManager {

    /**
     * Both lists are handed out by reference through the getters, so callers change this shared
     * state directly, and nothing here synchronizes access.
     */
    private List<MainActivityLifecycle> mActivityLifecycle = new ArrayList<>();
    private List<LifecycleObserver> mLifecycleSubscribes = new ArrayList<>();
    private String mChannel;
    /**
     * Cache for getEngineType; it stays Unknown until a recognised engine string is seen.
     */
    private EngineType mEngineType = EngineType.Unknown;
    private Application mApplication;
    private Activity mActivity;
    private GlobalActivityProxy mActivityProxy;
    /**
     * Treated as foreground until setAppForeground says otherwise.
     */
    private boolean mIsAppForeground = true;

    /**
     * Holder-class idiom: the instance is created on the first getInstance call, and JVM class
     * initialization makes that creation happen once.
     */
    private static class SingletonHolder {
        private static final GlobalManager INSTANCE = new GlobalManager();
    }

    public static GlobalManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private GlobalManager() {
    }

    public void setAppForeground(boolean appForeground) {
        mIsAppForeground = appForeground;
    }

    @Override
    public boolean isAppForeground() {
        return mIsAppForeground;
    }

    public void setApplication(Application application) {
        mApplication = application;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setActivityProxy(GlobalActivityProxy activityProxy) {
        mActivityProxy = activityProxy;
    }

    public List<MainActivityLifecycle> getActivities() {
        return mActivityLifecycle;
    }

    public List<LifecycleObserver> getLifecycleSubscribes() {
        return mLifecycleSubscribes;
    }

    public void setChannel(String channel){
        mChannel = channel;
    }

    /**
     * Finishes the activity if one is set, then empties and nulls both lists and drops the context
     * references. Afterwards getActivities and getLifecycleSubscribes return null, while the
     * channel, the engine cache and the foreground flag keep their values.
     */
    public void release() {
        if (mActivity != null) {
            mActivity.finish();
        }
        mActivityLifecycle.clear();
        mLifecycleSubscribes.clear();
        mActivityLifecycle = null;
        mLifecycleSubscribes = null;
        mActivity = null;
        mApplication = null;
        mActivityProxy = null;
    }

    @Override
    public Application obtainApplication() {
        return mApplication;
    }

    @Override
    public Activity obtainActivity() {
        return mActivity;
    }

    @Override
    public GlobalActivityProxy obtainActivityProxy() {
        return mActivityProxy;
    }

    @Override
    public String getMainActivityName() {
        return getAppConfigs().bridge.activity;
    }

    @Override
    public String getEngineMethod() {
        return getAppConfigs().bridge.engineMethod;
    }

    @Override
    public void addActivity(MainActivityLifecycle activity) {
        mActivityLifecycle.add(activity);
    }

    @Override
    public void removeActivity(MainActivityLifecycle activity) {
        // Exceptions from removal are caught and ignored, including the NullPointerException
        // raised once release has nulled the list.
        try {
            mActivityLifecycle.remove(activity);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isDebug() {
        return getAppConfigs().production.logcatEnable;
    }

    @Override
    public boolean isReleaseEnv() {
        return getAppConfigs().production.isRelease;
    }

    @Override
    public boolean isDebugChannelLog() {
        return getAppConfigs().production.debugChannelLog;
    }

    @Override
    public String getChannel() {
        // With forceChannel set, the configured channel always wins. Otherwise a non-empty value
        // from setChannel wins: setChannel("x") with configured "y" gives "x", while a null or
        // empty value falls back to "y".
        Production production = getAppConfigs().production;
        if (production.forceChannel) {
            return getChannelDefault();
        }
        return !TextUtils.isEmpty(mChannel) ? mChannel : production.channel;
    }

    @Override
    public String getChannelDefault() {
        return getAppConfigs().production.channel;
    }

    @Override
    public boolean isForceChannel() {
        return getAppConfigs().production.forceChannel;
    }

    @Override
    public String getEngine() {
        return getAppConfigs().bridge.engine;
    }

    @Override
    public EngineType getEngineType() {
        // Returns the cached type once one has been resolved. A null or unrecognised engine string
        // is not cached, so the comparisons run again on each call.
        if (mEngineType != EngineType.Unknown) {
            return mEngineType;
        }
        // TextUtils.equals makes matching exact and case-sensitive, so "Unity" resolves to
        // Unknown.
        if (TextUtils.equals(getEngine(), "cocos")) {
            return mEngineType = EngineType.Cocos;
        }
        if (TextUtils.equals(getEngine(), "unity")) {
            return mEngineType = EngineType.Unity;
        }
        if (TextUtils.equals(getEngine(), "flutter")) {
            return mEngineType = EngineType.Flutter;
        }
        if (TextUtils.equals(getEngine(), "uniapp")) {
            return mEngineType = EngineType.UniApp;
        }
        return EngineType.Unknown;
    }

    @Override
    public CheckList obtainCheckList() {
        return getAppConfigs().checkList;
    }

    @Override
    public boolean isScreenVertical() {
        // Any value other than exactly vertical, including null, counts as not vertical.
        return TextUtils.equals(getAppConfigs().production.screenOrientation, "vertical");
    }
    
    @Override
    public boolean enableFoldingScreen() {
        return getAppConfigs().production.enableFoldingScreen;
    }

    @Override
    public boolean isHwApp() {
        return getAppConfigs().production.isHWApp;
    }

    @Override
    public HashMap<String, SDKInfo> getSDKConfigs() {
        // Unchecked cast of whatever is stored under sdk_configs; a value of another type throws
        // ClassCastException when it is used as a map.
        return (HashMap<String, SDKInfo>) GameCore.REPOSITORIES.obtain("sdk_configs");
    }

    @Override
    public IActivityHolder obtainHolderActivity() {
        // Returns the HolderActivityManager singleton rather than a field, so release does not
        // affect it.
        return HolderActivityManager.getInstance();
    }

    @Override
    public RomType getRomType() {
        // The checks run in this order and the first match wins, so a device that matches several
        // reports the earliest; when none match, the result is OTHER.
        if (RomUtils.isHuawei()) {
            return RomType.HUAWEI;
        } else if (RomUtils.isVivo()) {
            return RomType.VIVO;
        } else if (RomUtils.isOppo()) {
            return RomType.OPPO;
        } else if (RomUtils.isXiaomi()) {
            return RomType.XIAOMI;
        } else if (RomUtils.is360()) {
            return RomType.ROM_360;
        } else if (RomUtils.isGoogle()) {
            return RomType.GOOGLE;
        } else if (RomUtils.isSamsung()) {
            return RomType.SAMSUNG;
        } else if (RomUtils.isMeizu()) {
            return RomType.MEIZU;
        } else if (RomUtils.isLenovo()) {
            return RomType.LENOVO;
        } else if (RomUtils.isOneplus()) {
            return RomType.ONE_PLUS;
        }
        return RomType.OTHER;
    }

    @Override
    public void subscribeLifecycle(LifecycleObserver observer) {
        mLifecycleSubscribes.add(observer);
    }

    @Override
    public AppConfigs getAppConfigs() {
        // Looked up again on each call rather than cached, so a replaced entry is seen at once.
        return (AppConfigs) GameCore.REPOSITORIES.obtain("app_configs");
    }

}
