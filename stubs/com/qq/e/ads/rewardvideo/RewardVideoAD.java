package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.qq.e.comm.StandInAds;
import com.qq.e.comm.util.AdError;

import java.util.Collections;

/**
 * Stand-in for the GDT ad SDK (not served by any registry): a reward video, shown once per load;
 * played to the end it completes and rewards before it closes.
 */
public class RewardVideoAD {

    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandInAds.post(() -> {
            AdError error = StandInAds.check(posId);
            if (error != null) {
                listener.onError(error);
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        }, 0);
    }

    public void showAD() {
        showAD((Activity) context);
    }

    public void showAD(Activity activity) {
        if (!loaded) {
            listener.onError(new AdError(4014, "ad not loaded or already shown"));
            return;
        }
        loaded = false;
        // Unlike the GDT SDK, which plays the video it was served, this stub shows a plain magenta
        // screen and builds transId from posId and the clock.
        StandInAds.showFullScreen(activity, Color.MAGENTA, listener::onADClick, () -> {
            listener.onVideoComplete();
            listener.onReward(Collections.singletonMap("transId", posId + "-" + System.currentTimeMillis()));
        }, listener::onADClose);
        listener.onADShow();
        listener.onADExpose();
    }
}
