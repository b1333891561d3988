/*
 * Collects ad SDK startup settings through the nested fluent Builder and, as a side effect of
 * construction, passes the finished object to InitializeManager.getInstance().init. Callers set
 * values on a Builder and then call build(); the constructor copies every Builder field into the
 * outer instance and only then starts initialization, so each build() call triggers another init.
 * The getters return stored values as they are, except that the debug device id and the strategy
 * fall back to defaults when unset.
 */
package com.belrozo.adn.base.builder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.belrozo.adn.InitializeManager;
import com.belrozo.adn.base.type.ADStrategy;

import java.util.List;

public class ADSDKBuilder {
    private Context context;
    private Activity activity;
    private Application application;
    private boolean isDebug;
    private boolean useGroMoreBuild;
    private boolean useGdtGroupBuild;
    private String mainActivityName;
    private List<IVendor> vendors;
    private boolean isScreenVertical;
    private boolean enableFoldingScreen;
    private String apkChannel;
    private boolean isMainProcess;
    private ADStrategy strategy;
    private String debugDeviceId;

    /**
     * Blocks no-argument construction, so an instance only comes from a Builder and always runs
     * the init call below.
     */
    private ADSDKBuilder() {
    }

    /**
     * Fields are copied first and init(this) runs last, so the manager reads fully populated
     * settings; calling init before the copies would expose nulls and false values.
     */
    public ADSDKBuilder(Builder builder) {
        this.context = builder.context;
        this.activity = builder.activity;
        this.application = builder.application;
        this.mainActivityName = builder.mainActivityName;
        this.apkChannel = builder.apkChannel;
        this.isDebug = builder.isDebug;
        this.useGroMoreBuild = builder.useGroMoreBuild;
        this.useGdtGroupBuild = builder.useGdtGroupBuild;
        // Stores the caller's list reference as is, so later changes to that list show through
        // getVendors().
        this.vendors = builder.vendors;
        this.strategy = builder.strategy;
        this.isScreenVertical = builder.isScreenVertical;
        this.enableFoldingScreen = builder.enableFoldingScreen;
        this.debugDeviceId = builder.debugDeviceId;
        this.isMainProcess = builder.isMainProcess;

        InitializeManager.getInstance().init(this);
    }

    public static class Builder {
        private Context context;
        private Activity activity;
        private Application application;
        private boolean isDebug;
        private boolean useGroMoreBuild;
        private boolean useGdtGroupBuild;
        private String mainActivityName;
        private List<IVendor> vendors;
        private ADStrategy strategy;
        /**
         * Screen orientation defaults to vertical and folding-screen support to off; the other
         * booleans default to false and the object fields to null until their setters run.
         */
        private boolean isScreenVertical = true;
        private boolean enableFoldingScreen = false;
        private String apkChannel;
        private boolean isMainProcess;
        private String debugDeviceId;

        /**
         * Sets both context and application to the same object; no other setter assigns context,
         * so getContext() returns null unless this was called.
         */
        public Builder with(Application app) {
            this.context = app;
            this.application = app;
            return this;
        }

        /**
         * Optional; getActivity() returns null when this setter was never used.
         */
        public Builder withActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder isDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder isUseGroMoreBuild(boolean useGroMoreBuild) {
            this.useGroMoreBuild = useGroMoreBuild;
            return this;
        }

        public Builder isUseGdtGroupBuild(boolean useGdtGroupBuild) {
            this.useGdtGroupBuild = useGdtGroupBuild;
            return this;
        }

        public Builder setMainActivityName(String mainActivityName) {
            this.mainActivityName = mainActivityName;
            return this;
        }

        public Builder setApkChannel(String apkChannel) {
            this.apkChannel = apkChannel;
            return this;
        }

        public Builder isScreenVertical(boolean isScreenVertical) {
            this.isScreenVertical = isScreenVertical;
            return this;
        }

        public Builder enableFoldingScreen(boolean enableFoldingScreen) {
            this.enableFoldingScreen = enableFoldingScreen;
            return this;
        }

        public Builder isMainProcess(boolean isMainProcess) {
            this.isMainProcess = isMainProcess;
            return this;
        }

        public Builder setADVendorsOrder(List<IVendor> vendors) {
            this.vendors = vendors;
            return this;
        }

        public Builder setADStrategy(ADStrategy strategy) {
            this.strategy = strategy;
            return this;
        }

        public Builder setDebugDeviceId(String debugDeviceId) {
            this.debugDeviceId = debugDeviceId;
            return this;
        }

        /**
         * Each call builds a new instance and so runs InitializeManager init again.
         */
        public ADSDKBuilder build() {
            return new ADSDKBuilder(this);
        }
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public boolean isUseGroMoreBuild() {
        return useGroMoreBuild;
    }

    public boolean isUseGdtGroupBuild() {
        return useGdtGroupBuild;
    }

    public String getMainActivityName() {
        return mainActivityName;
    }

    public List<IVendor> getVendors() {
        return vendors;
    }

    public boolean isScreenVertical() {
        return isScreenVertical;
    }

    public boolean enableFoldingScreen() {
        return enableFoldingScreen;
    }

    public String getApkChannel() {
        return apkChannel;
    }

    public boolean isMainProcess() {
        return isMainProcess;
    }

    /**
     * A null or zero-length id falls back to the fixed "test_debug_device_id", so this never
     * returns null or empty.
     */
    public String getDebugDeviceId() {
        return TextUtils.isEmpty(debugDeviceId) ? "test_debug_device_id" : debugDeviceId;
    }

    /**
     * A missing strategy resolves to STRATIFIED_PRIORITY, so callers never receive null here.
     */
    public ADStrategy getStrategy() {
        return strategy == null ? ADStrategy.STRATIFIED_PRIORITY : strategy;
    }

    public Activity getActivity() {
        return activity;
    }
}
