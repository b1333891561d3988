package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.qq.e.comm.StandInAds;
import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT ad SDK (not served by any registry): a banner view that loads its ad
 * into itself; destroy empties it for good.
 */
public class UnifiedBannerView extends FrameLayout {

    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandInAds.post(() -> {
            if (destroyed) return;
            AdError error = StandInAds.check(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            StandInAds.fill(this, Color.GREEN, () -> {
                listener.onADClicked();
                listener.onADLeftApplication();
            }, listener::onADClosed);
            listener.onADReceive();
            listener.onADExposure();
        }, 0);
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
