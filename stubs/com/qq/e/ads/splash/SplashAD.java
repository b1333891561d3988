package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.qq.e.comm.StandInAds;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT ad SDK (not served by any registry): a splash ad that counts down
 * PLAY_MILLIS in the container and is then dismissed.
 */
public class SplashAD {

    private final String posId;
    private final SplashADListener listener;
    private final int fetchDelay;
    private DownloadConfirmListener downloadConfirmListener;
    private boolean loaded;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
    }

    /**
     * Here fetchDelay is waited out in full before each load and show, while in the real SDK it
     * caps how long a fetch may take.
     */
    public void fetchAdOnly() {
        StandInAds.post(() -> {
            AdError error = StandInAds.check(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            loaded = true;
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
        }, fetchDelay);
    }

    public void showAd(ViewGroup container) {
        StandInAds.post(() -> {
            if (!loaded) return;
            container.addView(StandInAds.creative(container.getContext(), Color.BLUE, listener::onADClicked));
            listener.onADPresent();
            listener.onADExposure();
            for (long left = StandInAds.PLAY_MILLIS; left > 0; left -= 1000) {
                long tick = left;
                StandInAds.post(() -> listener.onADTick(tick), StandInAds.PLAY_MILLIS - left);
            }
            StandInAds.post(listener::onADDismissed, StandInAds.PLAY_MILLIS);
        }, fetchDelay);
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        downloadConfirmListener = listener;
    }
}
