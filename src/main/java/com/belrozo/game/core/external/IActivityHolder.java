/*
 * Contract for a transparent helper activity that runs activity-result and permission requests for
 * a calling activity and returns their outcomes through callbacks.
 */
package com.belrozo.game.core.external;

import android.app.Activity;

import androidx.activity.result.ActivityResultCallback;

import com.belrozo.game.core.callback.OnHolderActivityResult;
import com.belrozo.game.core.callback.OnHolderPermissionResult;

/**
 * 透明承载页面接口，由 HolderActivityManager 实现
 */
public interface IActivityHolder {

    void launch(Activity ctx, OnHolderActivityResult callback);

    void launchPermission(Activity ctx, OnHolderPermissionResult callback);

    /**
     * Asks for a single permission and reports the outcome through the AndroidX
     * ActivityResultCallback as a Boolean.
     */
    void launchActivityResultForPermission(Activity ctx, String permission, ActivityResultCallback<Boolean> callback);

    /**
     * Closes the permission flow opened for that activity; shutdown closes the general flow
     * started by launch.
     */
    void shutdownPermission(Activity activity);

    void shutdown();
}
