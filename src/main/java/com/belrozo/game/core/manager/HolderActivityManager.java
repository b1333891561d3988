/*
 * Coordinates the helper activities HolderActivity, PermissionActivity and OnePixelActivity. A
 * launch method stores the caller's callback and starts the activity; onCreate, onActivityResult
 * and onRegisterActivityForResult forward to that callback when one is set. shutdown and
 * shutdownPermission finish the activity and drop the stored callbacks. A second launch before
 * shutdown replaces the first callback.
 */
package com.belrozo.game.core.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.belrozo.game.core.callback.OnHolderActivityResult;
import com.belrozo.game.core.callback.OnHolderPermissionResult;
import com.belrozo.game.core.external.IActivityHolder;
import com.quaromex.android.core.activity.HolderActivity;
import com.quaromex.android.core.activity.OnePixelActivity;
import com.quaromex.android.core.activity.PermissionActivity;

public class HolderActivityManager implements IActivityHolder {

    private final static class SingletonHolder {
        private final static HolderActivityManager INSTANCE = new HolderActivityManager();
    }

    /**
     * Main-thread handler used only for the close delay; shutdown clears all of its pending work.
     */
    private final Handler HANDLER = new Handler(Looper.getMainLooper());
    private OnHolderPermissionResult mHolderPermissionResult;
    private OnHolderActivityResult mActivityResultCallback;
    /**
     * canShutdown gates touch-to-close, and isResumed mirrors onResume and onPause of the holder
     * activity.
     */
    private boolean canShutdown;
    private boolean isResumed;
    private ActivityResultCallback<Boolean> onActivityResultPermissionCallback;

    public static HolderActivityManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Set in onCreate and cleared in shutdown; the permission paths never touch it.
     */
    private HolderActivity mHolderActivity;

    /**
     * Handles the HolderActivity launch: it records the activity, tells the callback the activity
     * started, and re-arms the close delay.
     */
    public void onCreate(ViewGroup container, HolderActivity activity) {
        mHolderActivity = activity;
        if (mActivityResultCallback != null) {
            mActivityResultCallback.onActivityStarted(activity);
        }
        // Reset so that a touch right after creation cannot close the new holder, even if an
        // earlier one had set the flag.
        canShutdown = false;

        // A touch closes the holder activity, but only after the delay below and while resumed
        container.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (canShutdown && isResumed) {
                    shutdown();
                }
            }
            // Returning false leaves the event unconsumed, so the container and its children still
            // handle the touch.
            return false;
        });
        // After 5000 ms, touches may close the holder; shutdown removes this callback if it runs
        // first. Each onCreate posts another one without removing earlier ones.
        HANDLER.postDelayed(() -> canShutdown = true, 5000);
    }

    /**
     * Overload for PermissionActivity's creation, forwarded to the permission callback if one is
     * set.
     */
    public void onCreate(AppCompatActivity activity) {
        if (mHolderPermissionResult != null) {
            mHolderPermissionResult.onCreate(activity);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mActivityResultCallback != null) {
            mActivityResultCallback.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onRegisterActivityForResult(Activity activity, boolean isGranted) {
        if (onActivityResultPermissionCallback != null) {
            onActivityResultPermissionCallback.onActivityResult(isGranted);
        }
        // Then finishes the activity and clears both permission callbacks, so a second result for
        // the same launch finds no callback.
        shutdownPermission(activity);
    }

    public void onResume() {
        isResumed = true;
    }

    public void onPause() {
        isResumed = false;
    }

    @Override
    public void launch(Activity ctx, OnHolderActivityResult callback) {
        // Overwrites any earlier callback, so only the latest launch receives events.
        mActivityResultCallback = callback;
        ctx.startActivity(new Intent(ctx, HolderActivity.class));
    }

    @Override
    public void launchPermission(Activity ctx, OnHolderPermissionResult callback) {
        mHolderPermissionResult = callback;
        ctx.startActivity(new Intent(ctx, PermissionActivity.class));
    }


    @Override
    public void launchActivityResultForPermission(Activity ctx, String permission, ActivityResultCallback<Boolean> callback) {
        onActivityResultPermissionCallback = callback;
        Intent intent = new Intent(ctx, OnePixelActivity.class);
        // The permission name travels in the permission extra for OnePixelActivity to read.
        intent.putExtra("permission", permission);
        ctx.startActivity(intent);
    }

    @Override
    public void shutdownPermission(Activity activity) {
        // Skips finish for a null or already finishing activity, so repeated calls do not finish
        // twice.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        mHolderPermissionResult = null;
        onActivityResultPermissionCallback = null;
    }

    @Override
    public void shutdown() {
        canShutdown = false;
        isResumed = false;
        // A null token removes every pending callback and message, including the delayed
        // canShutdown = true.
        HANDLER.removeCallbacksAndMessages(null);

        if (mHolderActivity != null) {
            mHolderActivity.finish();
        }
        mHolderActivity = null;
        // With mHolderActivity cleared, a later shutdown call skips finish.
        mActivityResultCallback = null;
    }

}
