package com.qq.e.comm;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

/**
 * The GDT stand-in's own ad service (no part of the SDK's API): answers every request on the main
 * thread with one ad, a plain coloured creative. A click on the creative is an ad click, a click
 * on its corner a close. Full-screen ads play for PLAY_MILLIS and then end by themselves, unless
 * the user closes them first.
 */
public final class StandInAds {

    public static final long PLAY_MILLIS = 3000;
    private static String appId;

    private StandInAds() {
    }

    public static void start(String startedAppId) {
        appId = startedAppId;
    }

    /** Null when an ad can be served: the SDK has started and the position id is a number. */
    public static AdError check(String posId) {
        // Only these two cases refuse an ad here; the real SDK can also answer with no fill or a
        // network error.
        if (appId == null) return new AdError(2001, "SDK not started");
        if (posId == null || !posId.matches("\\d+")) return new AdError(4001, "invalid posId: " + posId);
        return null;
    }

    public static void post(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    public static View creative(Context context, int color, Runnable onClick) {
        View view = new View(context);
        view.setBackgroundColor(color);
        view.setOnClickListener(v -> onClick.run());
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150));
        return view;
    }

    /** Puts the creative and its close corner into an ad view. */
    public static void fill(FrameLayout adView, int color, Runnable onClick, Runnable onClose) {
        adView.addView(creative(adView.getContext(), color, onClick));
        View close = creative(adView.getContext(), Color.GRAY, onClose);
        close.setLayoutParams(new FrameLayout.LayoutParams(40, 40, Gravity.END | Gravity.TOP));
        adView.addView(close);
    }

    /** Shows a full-screen ad in a dialog: onEnd when it has played, onClose when it goes away. */
    public static void showFullScreen(Context context, int color, Runnable onClick, Runnable onEnd, Runnable onClose) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(creative(context, color, onClick));
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable end = () -> {
            onEnd.run();
            dialog.dismiss();
        };
        dialog.setOnDismissListener(d -> {
            handler.removeCallbacks(end);
            onClose.run();
        });
        dialog.show();
        handler.postDelayed(end, PLAY_MILLIS);
    }
}
