package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.StandInAds;

/**
 * Stand-in for the GDT ad SDK (not served by any registry): starts the stand-in ad service for
 * the app id; without an app id the start fails.
 */
public final class GDTAdSdk {

    private static String appId;

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String id) {
        appId = id;
    }

    public static void start(OnStartListener listener) {
        if (appId == null || appId.isEmpty()) {
            listener.onStartFailed(new IllegalStateException("GDT app id is empty"));
            return;
        }
        StandInAds.start(appId);
        listener.onStartSuccess();
    }
}
