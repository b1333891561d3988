package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in for the CSJ ad SDK (not served by any registry): a feed ad whose views the app builds.
 */
public interface TTFeedAd extends TTNativeAd {

    void registerViewForInteraction(ViewGroup container, List<View> images, List<View> clickViews,
                                    List<View> creativeViews, View dislikeView, AdInteractionListener listener);

    TTAdDislike getDislikeDialog(Activity activity);

    void destroy();

    int getImageMode();

    List<TTImage> getImageList();

    String getTitle();

    String getDescription();

    String getSource();

    TTImage getIcon();

    int getInteractionType();

    void setActivityForDownloadApp(Activity activity);

    void setVideoAdListener(VideoAdListener listener);

    View getAdView();

    int getAdViewWidth();

    int getAdViewHeight();

    interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }
}
