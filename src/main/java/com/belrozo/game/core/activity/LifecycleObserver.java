/*
 * Base class for lifecycle subscribers: a subclass overrides only the steps it needs. Unlike
 * MainActivityLifecycle, it keeps no state and does not register itself.
 */
package com.belrozo.game.core.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 主活动生命周期订阅者，通过 GameCore.GLOBAL.subscribeLifecycle 注册；回调默认空实现
 */
public abstract class LifecycleObserver {

    public void onCreate(Activity activity, Bundle bundle) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }
}
