/*
 * Overlays a splash layout on the activity's content view when the splash starts, and removes it
 * when hideSplashView is called. splashContainer holds the inflated view between these two calls.
 */
package com.welbedor.android;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.plugin.common.base.BaseSplashActivity;

public class SplashActivity extends BaseSplashActivity {

    private ViewGroup splashContainer;

    @Override
    public void onStart(Activity activity) {
        // Returning early keeps a repeated start from adding a second overlay.
        if (isActivityStarted) return;
        super.onStart(activity);
        ViewGroup rootView = activity.findViewById(android.R.id.content);
        // The layout is inflated against rootView with attachToRoot false, so it gets that
        // parent's layout params before addView attaches it.
        rootView.addView(splashContainer = (ViewGroup) LayoutInflater.from(activity)
                .inflate(com.welbedor.android.entry.R.layout.layout_splash, rootView, false));
    }

    @Override
    public void hideSplashView() {
        if (splashContainer != null) {
            // Removal uses the activity that GameCore supplies, not the one passed to onStart.
            ViewGroup rootView = GameCore.GLOBAL.obtainActivity().findViewById(android.R.id.content);
            rootView.removeView(splashContainer);
            // Clearing the field makes later hide calls only log.
            splashContainer = null;
        }
        GameCore.LOGGER.debug("==========hideSplashView==========>");
    }
}
