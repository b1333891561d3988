package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.graphics.Color;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.StandInAds;
import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT ad SDK (not served by any registry): an interstitial (half or full
 * screen), shown once per load; it closes after PLAY_MILLIS or when the user closes it.
 */
public class UnifiedInterstitialAD {

    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private VideoOption videoOption;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
        videoOption = option;
    }

    public void loadAD() {
        StandInAds.post(() -> {
            AdError error = StandInAds.check(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            loaded = true;
            listener.onADReceive();
            listener.onRenderSuccess();
            listener.onVideoCached();
        }, 0);
    }

    /**
     * Same load as loadAD here; the real SDK loads a full-screen ad at this call.
     */
    public void loadFullScreenAD() {
        loadAD();
    }

    /**
     * Always a full-screen dialog here, while the real show opens a half-screen popup.
     */
    public void show(Activity activity) {
        if (!loaded) {
            listener.onNoAD(new AdError(4014, "ad not loaded or already shown"));
            return;
        }
        loaded = false;
        StandInAds.showFullScreen(activity, Color.CYAN, () -> {
            listener.onADClicked();
            listener.onADLeftApplication();
        }, () -> {
        }, listener::onADClosed);
        listener.onADOpened();
        listener.onADExposure();
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }
}
