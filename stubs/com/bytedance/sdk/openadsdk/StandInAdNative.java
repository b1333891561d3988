package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Stand-in for the CSJ ad SDK (not served by any registry), its ad service (no part of the SDK's
 * API): answers every request on the main thread with plain coloured ads for a numeric code id
 * (else no ad). A click on a creative is an ad click, a click on its corner the skip or the
 * "not interested" choice (the dislike dialog picks its first reason). Full-screen ads play for
 * PLAY_MILLIS in a dialog and then end by themselves, unless the user closes them first. A feed
 * ad's image mode is the code id's last three digits (2 small, 3 large, 4 group, 16 vertical,
 * 5/15/166 video, others text only); its pictures are small PNG files in the cache folder.
 */
public class StandInAdNative implements TTAdNative {

    public static final long PLAY_MILLIS = 3000;
    private static String appId;
    private final Context context;

    StandInAdNative(Context context) {
        this.context = context;
    }

    static void start(String startedAppId) {
        appId = startedAppId;
    }

    /** Answers on the main thread: the ads, or the error when none can be served. */
    private static <T> void load(AdSlot slot, BiConsumer<Integer, String> onError, Supplier<T> ad, Consumer<T> onLoad) {
        post(() -> {
            if (appId == null) {
                onError.accept(40000, "SDK not started");
            } else if (slot.codeId == null || !slot.codeId.matches("\\d+")) {
                onError.accept(40006, "invalid codeId: " + slot.codeId);
            } else {
                onLoad.accept(ad.get());
            }
        }, 0);
    }

    private static <T> List<T> ads(AdSlot slot, Supplier<T> ad) {
        List<T> ads = new ArrayList<>();
        for (int i = 0; i < slot.adCount; i++) ads.add(ad.get());
        return ads;
    }

    @Override
    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        load(slot, listener::onError, () -> ads(slot, () -> new FeedAd(context, slot.codeId)), listener::onFeedAdLoad);
    }

    @Override
    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        // This stub never calls onTimeout; the SDK calls it when a splash ad does not load in
        // time.
        load(slot, listener::onError, () -> new SplashAd(context), listener::onSplashAdLoad);
    }

    @Override
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        load(slot, listener::onError, () -> ads(slot, () -> new ExpressAd(context, Color.rgb(0, 150, 136))), listener::onNativeExpressAdLoad);
    }

    @Override
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        load(slot, listener::onError, () -> ads(slot, () -> new ExpressAd(context, Color.rgb(121, 85, 72))), listener::onNativeExpressAdLoad);
    }

    @Override
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        load(slot, listener::onError, RewardAd::new, ad -> {
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        load(slot, listener::onError, FullScreenAd::new, ad -> {
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    static void post(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    static View creative(Context context, int color, Runnable onClick) {
        View view = new View(context);
        view.setBackgroundColor(color);
        view.setOnClickListener(v -> onClick.run());
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150));
        return view;
    }

    /** An ad view: the creative and its corner. */
    static FrameLayout adView(Context context, int color, Runnable onClick, Runnable onCorner) {
        FrameLayout adView = new FrameLayout(context);
        adView.addView(creative(context, color, onClick));
        View corner = creative(context, Color.GRAY, onCorner);
        corner.setLayoutParams(new FrameLayout.LayoutParams(40, 40, Gravity.END | Gravity.TOP));
        adView.addView(corner);
        return adView;
    }

    /** Shows a full-screen ad in a dialog: onEnd when it has played, onClose when it goes away. */
    static void showFullScreen(Context context, int color, Runnable onClick, Runnable onEnd, Runnable onClose) {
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

    /** A one-colour PNG picture in the cache folder, by its path. */
    static TTImage image(Context context, int color) {
        File file = new File(context.getCacheDir(), "csj-ad-" + Integer.toHexString(color) + ".png");
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                return new TTImage(null);
            }
        }
        return new TTImage(file.getAbsolutePath());
    }

    /** The "not interested" dialog: shown, it picks its first reason. */
    static class Dislike implements TTAdDislike {
        private DislikeInteractionCallback callback;

        @Override
        public void setDislikeInteractionCallback(DislikeInteractionCallback dislikeCallback) {
            callback = dislikeCallback;
        }

        /**
         * No dialog appears: onShow and the first reason follow at once, and onCancel is never
         * called, while the SDK waits for the user's choice.
         */
        @Override
        public void showDislikeDialog() {
            if (callback == null) return;
            callback.onShow();
            callback.onSelected(0, "不感兴趣", false);
        }
    }

    /** A template ad: render fills its view, destroy empties it for good. */
    static class ExpressAd implements TTNativeExpressAd {
        private FrameLayout view;
        private final Dislike dislike = new Dislike();
        private ExpressAdInteractionListener listener;
        private boolean destroyed;

        ExpressAd(Context context, int color) {
            view = adView(context, color, () -> listener.onAdClicked(view, 1), dislike::showDislikeDialog);
        }

        /**
         * Ignored here, so a banner never rotates; the SDK switches carousel ads at this interval.
         */
        @Override
        public void setSlideIntervalTime(int millis) {
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener interactionListener) {
            listener = interactionListener;
        }

        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
            dislike.setDislikeInteractionCallback(callback);
        }

        @Override
        public void render() {
            post(() -> {
                if (destroyed) {
                    listener.onRenderFail(view, "ad destroyed", 40021);
                    return;
                }
                listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
                listener.onAdShow(view, 1);
            }, 0);
        }

        @Override
        public void destroy() {
            destroyed = true;
            view.removeAllViews();
        }
    }

    /** A feed ad: the app builds its views; registered, it is shown unless destroyed. */
    static class FeedAd implements TTFeedAd {
        private final Context context;
        private final String codeId;
        private final int imageMode;
        private final Dislike dislike = new Dislike();
        private View video;
        private boolean destroyed;

        FeedAd(Context context, String codeId) {
            this.context = context;
            this.codeId = codeId;
            // The image mode comes from the last three digits of the code id here, so 901234166
            // gives 166, a video. The SDK takes it from the ad it was served. load accepts only
            // all-digit code ids, so the parse cannot fail.
            imageMode = Integer.parseInt(codeId.substring(Math.max(0, codeId.length() - 3)));
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> images, List<View> clickViews,
                                               List<View> creativeViews, View dislikeView, AdInteractionListener listener) {
            for (List<View> views : Arrays.asList(images, clickViews, creativeViews)) {
                if (views == null) continue;
                for (View view : views) {
                    view.setOnClickListener(v -> {
                        if (views == creativeViews) listener.onAdCreativeClick(v, this);
                        else listener.onAdClicked(v, this);
                    });
                }
            }
            post(() -> {
                if (!destroyed) listener.onAdShow(this);
            }, 0);
        }

        @Override
        public TTAdDislike getDislikeDialog(Activity activity) {
            return dislike;
        }

        @Override
        public void destroy() {
            destroyed = true;
        }

        @Override
        public int getImageMode() {
            return imageMode;
        }

        @Override
        public List<TTImage> getImageList() {
            switch (imageMode) {
                case 2:
                case 3:
                case 16:
                    return Collections.singletonList(image(context, Color.YELLOW));
                case 4:
                    return Arrays.asList(image(context, Color.RED), image(context, Color.GREEN), image(context, Color.BLUE));
                default:
                    return Collections.emptyList();
            }
        }

        @Override
        public String getTitle() {
            return "CSJ ad " + codeId;
        }

        @Override
        public String getDescription() {
            return "a plain coloured ad";
        }

        @Override
        public String getSource() {
            return null;
        }

        @Override
        public TTImage getIcon() {
            return image(context, Color.DKGRAY);
        }

        @Override
        public int getInteractionType() {
            return 3;
        }

        @Override
        public void setActivityForDownloadApp(Activity activity) {
        }

        /**
         * The listener is dropped, so no video event is ever reported, unlike the SDK, which
         * reports a video ad's load, play and completion to it.
         */
        @Override
        public void setVideoAdListener(VideoAdListener listener) {
        }

        @Override
        public View getAdView() {
            if (video == null && getAdViewWidth() > 0) video = creative(context, Color.MAGENTA, () -> {
            });
            return video;
        }

        @Override
        public int getAdViewWidth() {
            return imageMode == 5 || imageMode == 15 || imageMode == 166 ? 1280 : 0;
        }

        @Override
        public int getAdViewHeight() {
            return getAdViewWidth() == 0 ? 0 : 720;
        }
    }

    /** A splash ad: counts down PLAY_MILLIS once its listener is set; its corner skips. */
    static class SplashAd implements TTSplashAd {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private FrameLayout view;
        private AdInteractionListener listener;
        private final Runnable timeOver = () -> listener.onAdTimeOver();

        SplashAd(Context context) {
            view = adView(context, Color.rgb(63, 81, 181), () -> listener.onAdClicked(view, 1), () -> {
                handler.removeCallbacks(timeOver);
                listener.onAdSkip();
            });
        }

        @Override
        public View getSplashView() {
            return view;
        }

        @Override
        public void setSplashInteractionListener(AdInteractionListener interactionListener) {
            listener = interactionListener;
            handler.post(() -> listener.onAdShow(view, 1));
            handler.postDelayed(timeOver, PLAY_MILLIS);
        }
    }

    /** A reward video, shown once: played to the end it completes and rewards before it closes. */
    static class RewardAd implements TTRewardVideoAd {
        private RewardAdInteractionListener listener;
        private boolean shown;

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener interactionListener) {
            listener = interactionListener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            if (shown) {
                listener.onVideoError();
                return;
            }
            shown = true;
            boolean[] ended = {false};
            showFullScreen(activity, Color.rgb(233, 30, 99), listener::onAdVideoBarClick, () -> {
                ended[0] = true;
                listener.onVideoComplete();
                // The reward amount and name are fixed here (1, "reward"); the SDK passes those
                // set for the ad slot.
                listener.onRewardVerify(true, 1, "reward", 0, "");
                listener.onRewardArrived(true, 0, new Bundle());
            }, () -> {
                if (!ended[0]) listener.onSkippedVideo();
                listener.onAdClose();
            });
            listener.onAdShow();
        }
    }

    /** A full-screen video, shown once. */
    static class FullScreenAd implements TTFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener listener;
        private boolean shown;

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener interactionListener) {
            listener = interactionListener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity) {
            if (shown) return;
            shown = true;
            boolean[] ended = {false};
            showFullScreen(activity, Color.rgb(255, 87, 34), listener::onAdVideoBarClick, () -> {
                ended[0] = true;
                listener.onVideoComplete();
            }, () -> {
                if (!ended[0]) listener.onSkippedVideo();
                listener.onAdClose();
            });
            listener.onAdShow();
        }
    }
}
