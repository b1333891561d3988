/*
 * Base for components that follow the main activity's lifecycle. Every instance adds itself to
 * GlobalManager when constructed, and the manager forwards the activity's callbacks to it,
 * including saved state, new intents and activity results.
 */
package com.belrozo.game.core.external;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrozo.game.core.manager.GlobalManager;

/**
 * 主活动生命周期监听。构造即注册到 GlobalManager，所有回调默认空实现。
 */
public abstract class MainActivityLifecycle {

    // 首次 onStart 后为 true，子类据此只做一次初始化
    protected boolean isActivityStarted;

    /**
     * Registration runs in this constructor, before the body of any subclass constructor has run.
     */
    public MainActivityLifecycle() {
        // GlobalManager directly, not GameCore.GLOBAL: SplashActivity is built before initCore
        GlobalManager.getInstance().addActivity(this);
    }

    public void onCreate(Activity activity, Bundle bundle) {
    }

    /**
     * A subclass that overrides onStart must call super.onStart, or isActivityStarted stays false
     * and its one-time setup check never passes.
     */
    public void onStart(Activity activity) {
        isActivityStarted = true;
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onSaveInstanceState(Activity activity, Bundle bundle) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
