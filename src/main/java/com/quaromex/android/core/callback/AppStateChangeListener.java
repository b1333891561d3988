/*
 * Single-method callback given a flag for the foreground or background switch.
 */
package com.quaromex.android.core.callback;

/**
 * 主活动前后台切换回调
 */
public interface AppStateChangeListener {

    void onAppStateChange(boolean isForeground);
}
