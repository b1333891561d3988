/*
 * Connects one vendor's ad SDK (TTAdSdk) to the app's IADTypeLoader contract. initSDK configures
 * and starts the SDK, then creates the TTAdNative loader. loadAD then routes each request by
 * ADType to a private load, preload or render method. Load methods request an ad and show it at
 * once; preload methods store the result in a single-slot field; render methods show that stored
 * ad, or make a live load when the slot is empty. Results return through the caller's splash,
 * banner, video or insert callback as onError, onSuccess, onClickClose and printLog events.
 * initSDK must run before loadAD, because the loader, context and configured sizes are all set
 * there.
 */
package com.xl.adn;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.belrozo.ad.csj.FeedAdCompatUtils;
import com.belrozo.ad.csj.model.FeedViewModel;
import com.belrozo.adn.InitializeManager;
import com.belrozo.adn.base.builder.ADSDKBuilder;
import com.belrozo.adn.base.builder.IADTypeLoader;
import com.belrozo.adn.base.builder.IVendor;
import com.belrozo.adn.base.callback.ADBannerCallback;
import com.belrozo.adn.base.callback.ADInsertCallback;
import com.belrozo.adn.base.callback.ADSplashCallback;
import com.belrozo.adn.base.callback.ADVideoCallback;
import com.belrozo.adn.base.constant.ErrorCode;
import com.belrozo.adn.base.model.ADEntry;
import com.belrozo.adn.base.model.ADStratifiedModel;
import com.belrozo.adn.base.model.AdParamsBuilder;
import com.belrozo.adn.base.model.LogEntry;
import com.belrozo.adn.base.model.LogKey;
import com.belrozo.adn.base.type.ADType;
import com.belrozo.adn.base.type.ADVendorType;
import com.belrozo.adn.base.util.ADLog;
import com.belrozo.adn.base.util.MsgUtils;
import com.belrozo.adn.base.util.NQUtils;
import com.belrozo.adn.base.util.PadCheckerUtils;

import java.util.List;

/**
 * Keeps one cached ad per preload kind in instance fields, so a second preload of the same kind
 * replaces the first and a render uses whatever is there. Express and feed ads shown here are
 * released through autoRecycleAD when the user dislikes them or a render fails. They are also
 * released through recycleAD when the outer code passes back their ADEntry.
 */
public class CSJLoaderImpl implements IADTypeLoader {

    public static final String TAG = "NQ-AD-CSJ";
    //广告样式
    private static final String AD_NATIVE_TEMPLATE_STYLE = "1";
    /**
     * Compared with the vendor entry's getStyle() in the three dialog paths; a match sends
     * loadDialogBanner, preloadDialog and renderDialog to the matching offer-wall method, so the
     * dialog is built from a feed ad. AD_NATIVE_TEMPLATE_STYLE only picks loadNativeExpressAd over
     * loadBannerExpressAd; any other style, null included, uses loadBannerExpressAd.
     */
    private static final String AD_FEED_STYLE = "2";
    /**
     * Returned by getDialogPercent when the screen is not vertical; DIALOG_PERCENT (0.7) is
     * returned otherwise.
     */
    private static final float DIALOG_PERCENT_HORIZONTAL = 0.54f;
    /**
     * Express ads stored by preloadDialog for renderDialog; only element 0 is rendered.
     * renderDialog drops the list once a render reports success or failure, so the next
     * renderDialog call without a new preload makes a live load.
     */
    private List<TTNativeExpressAd> adPreloadViews;
    /**
     * Filled by preloadOfferWall, and read and emptied by renderOfferWall.
     */
    private List<TTFeedAd> adPreloadFeedViews;
    /**
     * True only between a successful preloadRewardVideo and the next renderRewardVideo;
     * renderRewardVideo shows mTTRewardVideoAd only while this is true.
     */
    private boolean isRewardCache;
    /**
     * Same role as isRewardCache for mCacheTTFullScreenVideoAd: set by preloadInsertScreen on
     * load, cleared by preloadInsertScreen before a request and by renderInsertScreen before a
     * show.
     */
    private boolean isInterstitialPreload;
    /**
     * Created in initSDK and used by every request method through getTTAdNative; stays null if
     * initSDK returned early or threw before creating it.
     */
    private TTAdNative mTTAdNative;

    /**
     * Last reward ad delivered to preloadRewardVideo; renderRewardVideo reads it only while
     * isRewardCache is true.
     */
    private TTRewardVideoAd mTTRewardVideoAd;
    private TTFullScreenVideoAd mCacheTTFullScreenVideoAd;
    /**
     * Saved by initSDK on API 21 and above; the splash, dialog and insert-screen paths read the
     * screen size through it.
     */
    private Context mContext;
    /**
     * Each of these three arrays is read as {width, height} by loadAD when a request gives no
     * size. They stay null if initSDK did not reach the lookups, and loadAD then falls back to 0.
     */
    private int[] mBannerWH;
    private int[] mDialogWH;
    private int[] mInsertPopWH;
    private static final float DIALOG_PERCENT = .7f;
    /**
     * Orientation snapshot taken in initSDK and used for reward and full-screen requests; it is
     * true until initSDK sets it. The splash and dialog paths instead ask InitializeManager on
     * each call.
     */
    private boolean isVertical = true;
    int vWidth = 0;

    /**
     * Width share of the screen used for portrait dialogs: 0.7 when InitializeManager reports a
     * vertical screen, 0.54 otherwise.
     */
    private float getDialogPercent(boolean needActivityDisplay) {
        return InitializeManager.getInstance().isScreenVertical() ? DIALOG_PERCENT : DIALOG_PERCENT_HORIZONTAL;
    }

    /**
     * Reads the current orientation on every call, unlike the isVertical field, which keeps the
     * value seen by initSDK.
     */
    private boolean isVertical(){
        return InitializeManager.getInstance().isScreenVertical();
    }

    private ADVendorType getADVendorType() {
        return ADVendorType.CSJ;
    }

    /**
     * Both initSDK and loadADSDKSupport test this, so below API 21 no SDK call is made and each
     * request is rejected through its callback.
     */
    private boolean isSupportSDKVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Initializes the SDK with the vendor's appId and the builder's debug flag, starts it, creates
     * the loader, and reads the configured sizes and orientation. Any exception in these steps is
     * logged and swallowed. Fields set after the failing step keep their defaults: null size
     * arrays, a null loader and isVertical true.
     */
    @Override
    public void initSDK(Context context, final ADSDKBuilder sdkBuilder) {
        //穿山甲要求Android系统最低版本为5.0(sdk21)
        if (!isSupportSDKVersion()) {
            ADLog.e("init CSJ sdk failed: Android 系统版本至少需要5.0");
            return;
        }
        // Set before the try block, so the context is kept even when SDK setup throws.
        this.mContext = context;
        try {
            ADVendorType adVendorType = getADVendorType();
            final InitializeManager instance = InitializeManager.getInstance();
            final IVendor vendor = instance.getVendor(adVendorType);
            final String appId = vendor.getAppId();
            // The privacy controller in this config decides, each time the SDK asks, which device
            // data the SDK may read.
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId(appId)
                    .allowShowNotify(true)
                    .titleBarTheme(1)
                    .allowShowNotify(true)
                    .debug(sdkBuilder.isDebug())
                    .directDownloadNetworkType(4, 3)
                    .supportMultiProcess(true)
                    .customController(new TTCustomController() {
                        // Phone state and Android ID are allowed only for channels that
                        // isChannelCommon accepts.
                        @Override
                        public boolean isCanUsePhoneState() {
                            return isChannelCommon(sdkBuilder);
                        }

                        @Override
                        public boolean isCanUseAndroidId() {
                            return isChannelCommon(sdkBuilder);
                        }

                        @Override
                       public boolean alist() {
                           return true;
                        }

						 // Location access is refused whatever the channel.
						 @Override
                        public boolean isCanUseLocation() {
                            return false;
                        }

                    })
                    .build());

            // The start callback only logs. Nothing below waits for it, so the loader is created
            // even if start later fails, and that failure shows only in the log.
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    ADLog.v("init CSJ sdk succeed current version is = " + TTAdSdk.getAdManager().getSDKVersion()
                            + ", appId: " + appId + ", isChannelCommon: " + isChannelCommon(sdkBuilder));
                    // The extra debug line is written only when the builder is in debug mode and
                    // the vendor extras map holds the string "true" under "debug".
                    if (sdkBuilder.isDebug() && "true".equals(vendor.getExtra().get("debug"))) ADLog.v("init CSJ sdk 进入调试");
                }

                @Override
                public void fail(int code, String msg) {
                    ADLog.e("init CSJ sdk failed appId: " + appId + ", code = " + code + ", msg = " + msg);
                }
            });

            mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);

            // Each lookup returns the configured {width, height} pair for one ad type; loadAD uses
            // these when a request's own size is 0 or less.
            mBannerWH = instance.getADTypeWH(adVendorType, ADType.BANNER);
            mDialogWH = instance.getADTypeWH(adVendorType, ADType.DIALOG_BANNER);
            mInsertPopWH = instance.getADTypeWH(adVendorType, ADType.INSERT_POP);
            isVertical = instance.isScreenVertical();
        } catch (Exception e) {
            e.printStackTrace();
            ADLog.e("init CSJ sdk Exception msg = " + MsgUtils.getError(e));
        }
    }

    /**
     * 应用宝、头条联运、小米渠道返回false，其他渠道返回true
     */
    private boolean isChannelCommon(ADSDKBuilder sdkBuilder) {
        // A null channel matches none of the three strings, so it counts as common and the method
        // returns true.
        return !"yingyongbao".equals(sdkBuilder.getApkChannel())
                && !"toutiao".equals(sdkBuilder.getApkChannel())
                && !"xiaomi".equals(sdkBuilder.getApkChannel());
    }

    /**
     * Below API 21, returns false and reports CODE_SDK_INIT_ERROR. The error goes to whichever of
     * the four callback interfaces cb implements, checked in the order splash, banner, video,
     * insert. A null cb, or one implementing none of them, is told nothing, but false is still
     * returned.
     */
    private <Callback> boolean loadADSDKSupport(Callback cb) {
        if (!isSupportSDKVersion()) {
            ADLog.e("加载穿山甲广告失败： 当前AndroidSDK版本小于5.0");
            int errorCode = ErrorCode.CODE_SDK_INIT_ERROR;
            if (cb instanceof ADSplashCallback) {
                ((ADSplashCallback) cb).onError(errorCode, "android system sdk only support 5.0 and more");
            } else if (cb instanceof ADBannerCallback) {
                ((ADBannerCallback) cb).onError(errorCode, "android system sdk only support 5.0 and more");
            } else if (cb instanceof ADVideoCallback) {
                ((ADVideoCallback) cb).onError(errorCode, "android system sdk only support 5.0 and more");
            } else if (cb instanceof ADInsertCallback) {
                ((ADInsertCallback) cb).onError(errorCode, "android system sdk only support 5.0 and more");
            }
            return false;
        }
        return true;
    }

    /**
     * Dispatches by ad type. cb must be the callback interface for that type, or the cast throws
     * ClassCastException. A type without a case returns with no callback. A width or height ≤ 0
     * takes the configured size for the type, or 0 when none is set; e.g. getWidth() = 0 with
     * mBannerWH = {320, 50} gives bannerWidth = 320.
     */
    @Override
    public <Callback> void loadAD(AdParamsBuilder adParamsBuilder, String adId, Callback cb) {
        // On an unsupported Android version the callback has already received the error, so
        // dispatch stops here.
        if (!loadADSDKSupport(cb)) return;
        ADType adType = adParamsBuilder.getAdType();
        // The activity may be null. loadBanner, loadDialogBanner, renderDialog, renderOfferWall,
        // loadRewardVideo and the insert methods check it and report CODE_PARAMS_NULL.
        Activity activity = adParamsBuilder.getActivityRef().get();
        int bannerWidth = 0;
        int bannerHeight;
        int dialogWidth;
        int dialogHeight;
        int insertWidth;
        int insertHeight;
        switch (adType) {
            case SPLASH:
                // A splash needs only the container; loadSplash takes its size from the screen.
                ViewGroup container = adParamsBuilder.getContainerRef().get();
                loadSplash(container, adId, (ADSplashCallback) cb);
                break;

            case BANNER:
            case RENDER_BANNER:
                if (adParamsBuilder.getWidth() <= 0) {
                    bannerWidth = mBannerWH != null && mBannerWH.length != 0 ? mBannerWH[0] : 0;
                } else {
                    bannerWidth = adParamsBuilder.getWidth();
                }
                if (adParamsBuilder.getHeight() <= 0) {
                    // The height falls back to element 1 of the same array; e.g. mBannerWH = {320,
                    // 50} with getHeight() = -1 gives bannerHeight = 50.
                    bannerHeight = mBannerWH != null && mBannerWH.length != 0 ? mBannerWH[1] : 0;
                } else {
                    bannerHeight = adParamsBuilder.getHeight();
                }
                container = adParamsBuilder.getContainerRef().get();
                loadBanner(activity, adParamsBuilder, adId, bannerWidth, bannerHeight, container, (ADBannerCallback) cb);
                break;

            case DIALOG_BANNER:
                // Dialog sizes follow the same fallback with mDialogWH. In portrait,
                // loadDialogBanner replaces them with a share of the screen width and height 0, so
                // these values are used as they are only in landscape.
                if (adParamsBuilder.getWidth() <= 0) {
                    dialogWidth = mDialogWH != null && mDialogWH.length != 0 ? mDialogWH[0] : 0;
                } else {
                    dialogWidth = adParamsBuilder.getWidth();
                }
                if (adParamsBuilder.getHeight() <= 0) {
                    dialogHeight = mDialogWH != null && mDialogWH.length != 0 ? mDialogWH[1] : 0;
                } else {
                    dialogHeight = adParamsBuilder.getHeight();
                }

                container = adParamsBuilder.getContainerRef().get();
                loadDialogBanner(activity, adParamsBuilder, adId, dialogWidth, dialogHeight, container, (ADBannerCallback) cb);
                break;

            case PRELOAD_DIALOG:
                if (adParamsBuilder.getWidth() <= 0) {
                    dialogWidth = mDialogWH != null && mDialogWH.length != 0 ? mDialogWH[0] : 0;

                } else {
                    dialogWidth = adParamsBuilder.getWidth();
                }
                if (adParamsBuilder.getHeight() <= 0) {
                    dialogHeight = mDialogWH != null && mDialogWH.length != 0 ? mDialogWH[1] : 0;
                } else {
                    dialogHeight = adParamsBuilder.getHeight();
                }
                // A preload needs neither activity nor container, because the ad is only stored
                // and not shown.
                preloadDialog(adParamsBuilder, adId, dialogWidth, dialogHeight, (ADBannerCallback) cb);
                break;

            case RENDER_DIALOG:
                if (adParamsBuilder.getWidth() <= 0) {
                    dialogWidth = mDialogWH != null && mDialogWH.length != 0 ? mDialogWH[0] : 0;
                } else {
                    dialogWidth = adParamsBuilder.getWidth();
                }
                if (adParamsBuilder.getHeight() <= 0) {
                    dialogHeight = mDialogWH != null && mDialogWH.length != 0 ? mDialogWH[1] : 0;
                } else {
                    dialogHeight = adParamsBuilder.getHeight();
                }

                container = adParamsBuilder.getContainerRef().get();
                renderDialog(activity, adParamsBuilder, adId, container, dialogWidth, dialogHeight, (ADBannerCallback) cb);
                break;

            case REWARD_VIDEO:
                // Reward videos have fixed request sizes inside the loaders, so no size lookup is
                // done.
                loadRewardVideo(adParamsBuilder, activity, adId, (ADVideoCallback) cb);
                break;

            case PRELOAD_REWARD_VIDEO:
                // The preload stores one ad for a later RENDER_REWARD_VIDEO request; a render with
                // nothing stored makes a live load, just as REWARD_VIDEO does.
                preloadRewardVideo(adId, (ADVideoCallback) cb);
                break;

            case RENDER_REWARD_VIDEO:
                renderRewardVideo(activity, adParamsBuilder, adId, (ADVideoCallback) cb);
                break;

            case INSERT_SCREEN:
                // Insert-screen requests take the screen size, while INSERT_POP below uses the
                // requested or configured INSERT_POP size.
                loadInsertScreen(adId, activity, (ADInsertCallback) cb);
                break;

            case PRELOAD_INSERT_SCREEN:
                preloadInsertScreen(adId, activity, (ADInsertCallback) cb);
                break;

            case RENDER_INSERT_SCREEN:
                renderInsertScreen(adId, activity, (ADInsertCallback) cb);
                break;

            case INSERT_POP:
                if (adParamsBuilder.getWidth() <= 0) {
                    insertWidth = mInsertPopWH != null && mInsertPopWH.length != 0 ? mInsertPopWH[0] : 0;
                } else {
                    insertWidth = adParamsBuilder.getWidth();
                }
                if (adParamsBuilder.getHeight() <= 0) {
                    insertHeight = mInsertPopWH != null && mInsertPopWH.length != 0 ? mInsertPopWH[1] : 0;
                } else {
                    insertHeight = adParamsBuilder.getHeight();
                }
                loadInsertPop(adId, activity, insertWidth, insertHeight, (ADInsertCallback) cb);
                break;

            // Offer-wall requests take their fallback size from the dialog configuration, since no
            // separate offer-wall size is read in initSDK.
            case OFFERWALL_BANNER:
                if (adParamsBuilder.getWidth() <= 0) {
                    dialogWidth = mDialogWH == null ? 0 : mDialogWH[0];
                } else {
                    dialogWidth = adParamsBuilder.getWidth();
                }
                if (adParamsBuilder.getHeight() <= 0) {
                    dialogHeight = mDialogWH == null ? 0 : mDialogWH[1];
                } else {
                    dialogHeight = adParamsBuilder.getHeight();
                }
                container = adParamsBuilder.getContainerRef().get();
                loadOfferWall(activity, container, adId, dialogWidth, dialogHeight, (ADBannerCallback) cb);
                break;

            case PRELOAD_OFFERWALL_BANNER:
                if (adParamsBuilder.getWidth() <= 0) {
                    dialogWidth = mDialogWH == null ? 0 : mDialogWH[0];
                } else {
                    dialogWidth = adParamsBuilder.getWidth();
                }
                if (adParamsBuilder.getHeight() <= 0) {
                    dialogHeight = mDialogWH == null ? 0 : mDialogWH[1];
                } else {
                    dialogHeight = adParamsBuilder.getHeight();
                }
                preloadOfferWall(adId, dialogWidth, dialogHeight, (ADBannerCallback) cb);
                break;

            case RENDER_OFFERWALL_BANNER:
                if (adParamsBuilder.getWidth() <= 0) {
                    dialogWidth = mDialogWH == null ? 0 : mDialogWH[0];
                } else {
                    dialogWidth = adParamsBuilder.getWidth();
                }
                if (adParamsBuilder.getHeight() <= 0) {
                    dialogHeight = mDialogWH == null ? 0 : mDialogWH[1];
                } else {
                    dialogHeight = adParamsBuilder.getHeight();
                }
                container = adParamsBuilder.getContainerRef().get();
                renderOfferWall(activity, container, adId, dialogWidth, dialogHeight, (ADBannerCallback) cb);
                break;

            // No banner preload here: rejected so the caller can move on to another vendor.
            case PRELOAD_BANNER:
                ((ADBannerCallback) cb).onError(ErrorCode.CODE_NOT_SUPPORT, "not support");
                break;
        }
    }

    /**
     * Shows the feed ad stored by preloadOfferWall in container, building its view through
     * FeedAdCompatUtils and registering it with the SDK for clicks and show events. width and
     * height are only logged here, and passed on to loadOfferWall when that fallback runs.
     */
    private void renderOfferWall(Activity activity, ViewGroup container, final String id, int width, int height, final ADBannerCallback cb) {
        ADLog.d(TAG, "renderOfferWall id = " + id
                + ", width = " + width + ", height = " + height);
        if (null == activity) {
            ADLog.e(TAG, "renderOfferWall params error !!! activity must be not null");
            cb.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
            return;
        }
        if (null == container) {
            ADLog.e(TAG, "renderOfferWall error !!! container must be not null");
            cb.onError(ErrorCode.CODE_PARAMS_NULL, "container is null");
            return;
        }

        // Falls back to a live loadOfferWall when nothing usable is cached. The cached ad is
        // taken out, so a destroyed one is never shown again.
        if (adPreloadFeedViews == null || adPreloadFeedViews.isEmpty() || adPreloadFeedViews.get(0) == null) {
            ADLog.e(TAG, "renderOfferWall preload is null, reload new ad");
            loadOfferWall(activity, container, id, width, height, cb);
            return;
        }
        // Only the first ad of the preloaded list is shown.
        final TTFeedAd feedAd = adPreloadFeedViews.get(0);
        adPreloadFeedViews = null;
        // createFeedView builds the ad layout with the activity. Its parentView is appended to
        // container without removing existing children, unlike the express paths, which go through
        // addADToContainer.
        FeedViewModel feedViewModel = FeedAdCompatUtils.createFeedView(activity, feedAd);
        container.addView(feedViewModel.parentView);
        List<View> images = feedViewModel.images;
        List<View> clickViews = feedViewModel.clickViews;
        List<View> creativeViewList = feedViewModel.creativeViewList;
        View dislikeView = feedViewModel.dislikeView;
        // Registering ties the SDK's click and show events to the views in the model. The listener
        // below turns clicks into CLICK_AD logs and the show event into the success callback.
        feedAd.registerViewForInteraction(container,
                images,
                clickViews,
                creativeViewList,
                dislikeView,
                new TTNativeAd.AdInteractionListener() {
                    // Both click kinds, the plain click and the creative click, write the same
                    // CLICK_AD entry.
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        ADLog.d(TAG, "renderOfferWall onAdClicked() id = " + id);
                        if (cb != null) cb.printLog(LogEntry.newInstance(LogKey.CLICK_AD, getADVendorType().getVendor()).setPosId(id));
                    }
                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        ADLog.d(TAG, "renderOfferWall onAdCreativeClick()");
                        if (cb != null) cb.printLog(LogEntry.newInstance(LogKey.CLICK_AD, getADVendorType().getVendor()).setPosId(id));
                    }

                    @Override
                    public void onAdShow(final TTNativeAd ad) {
                         // Success is reported on onAdShow, not on load. It is posted to the
                         // container so getWidth and getHeight are read in a later main-thread
                         // message, after the newly added view has had a chance to be laid out.
                         // The size reported is the container's, in pixels.
                         container.post(() -> {
                                 ADLog.d(TAG, "renderOfferWall succeed id = " + id
                                         + ", width = " + container.getWidth() + ", height = " + container.getHeight());
                                     if (cb != null) {
                                         cb.printLog(LogEntry.newInstance(LogKey.SHOW_SUCCESS, getADVendorType().getVendor()).setPosId(id));
                                         cb.onSuccess(new ADEntry(getADVendorType(), feedAd), container.getWidth(), container.getHeight());
                                     }
                        });
                    }
                });

        // The dislike callback and the dislike view's click listener are wired only when the ad
        // supplies a dislike dialog. Otherwise the dislike view gets no listener; a text-only
        // item has no dislike view.
        TTAdDislike dislikeDialog = feedAd.getDislikeDialog(activity);
        if (dislikeDialog != null) {
            feedAd.getDislikeDialog(activity).setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {
                    ADLog.d(TAG, "renderOfferWall onShow()");
                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    ADLog.d(TAG, "renderOfferWall onSelected() reason = " + value + ", b = " + position + ", s = " + enforce);
                    // Choosing a dislike reason removes the views from container and destroys this
                    // feed ad, then tells the caller the user closed it.
                    autoRecycleAD(container, feedAd);
                    if (cb != null) cb.onClickClose();
                }

                @Override
                public void onCancel() {
                    ADLog.d(TAG, "renderOfferWall onCancel()");
                }
            });
            if (feedViewModel.dislikeView != null) feedViewModel.dislikeView.setOnClickListener(v -> dislikeDialog.showDislikeDialog());
        }
    }

    /**
     * Requests one feed ad with the PRELOAD load type and, on success, stores the returned list
     * for renderOfferWall; nothing is shown here. Failures are logged as CACHE_AD_FAIL rather than
     * SHOW_FAIL, which keeps cache failures apart from show failures in the caller's logs.
     */
    private void preloadOfferWall(final String id, int width, int height, final ADBannerCallback cb) {
        ADLog.d(TAG, "preloadOfferWall id = " + id + ", width = " + width + ", height = " + height);

        // Same slot as loadOfferWall, including the 320×240 image size; only the load type
        // differs.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(320, 240)
                .setAdCount(1)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        getTTAdNative().loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                ADLog.e(TAG, "preloadOfferWall failed id = " + id + ", code = " + code + ", msg = " + message);
                if (cb != null) {
                    cb.printLog(LogEntry.newInstance(LogKey.CACHE_AD_FAIL, getADVendorType().getVendor()).setPosId(id).setCode(code).setMsg(message));
                    cb.onError(code, message);
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // A null or empty list counts as a failed preload; the previously stored list, if
                // any, is left unchanged.
                if (ads == null || ads.size() == 0) {
                    if (cb != null) {
                        ADLog.e(TAG, "preloadOfferWall ad view is null");
                        cb.onError(ErrorCode.CODE_AD_NULL, "ad view is null");
                    }
                    return;
                }
                ADLog.d(TAG, "preloadOfferWall succeed id = " + id);
                // The whole list is kept, though renderOfferWall shows only element 0. A null
                // element 0 is not checked here; renderOfferWall checks it and loads live instead.
                adPreloadFeedViews = ads;
                if (cb != null) {
                    cb.printLog(LogEntry.newInstance(LogKey.CACHE_AD_SUC, getADVendorType().getVendor()).setPosId(id));
                    // Reports size 0×0 because nothing has been laid out yet. The entry wraps the
                    // same feed ad that renderOfferWall will later show.
                    cb.onSuccess(new ADEntry(getADVendorType(), ads.get(0)), 0, 0);
                }
            }
        });
    }

    /**
     * Live offer wall: requests one feed ad with the LOAD type and, when it arrives, builds,
     * attaches and registers its view the same way renderOfferWall does. Failures here are logged
     * as SHOW_FAIL because the ad was meant to be shown at once.
     */
    private void loadOfferWall(Activity activity, ViewGroup container, final String id, int width, int height, final ADBannerCallback cb) {
        ADLog.d(TAG, "loadOfferWall id = " + id
                + ", w = " + width + ", h = " + height);
        if (null == container) {
            ADLog.e(TAG, "loadOfferWall params error !!! container must be not null");
            cb.onError(ErrorCode.CODE_PARAMS_NULL, "container is null");
            return;
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(320, 240)
                .setAdCount(1)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        getTTAdNative().loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                ADLog.e(TAG, "loadOfferWall failed id = " + id + ", code = " + code + ", msg = " + message);
                if (cb != null) {
                    cb.printLog(LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor()).setPosId(id).setCode(code).setMsg(message));
                    cb.onError(code, message);
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                ADLog.d(TAG, "loadOfferWall onFeedAdLoad()");
                // Unlike preloadOfferWall, a null first element is also rejected here, because it
                // would be rendered right away.
                if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                    if (cb != null) {
                        ADLog.e(TAG, "loadOfferWall ad view is null");
                        cb.onError(ErrorCode.CODE_AD_NULL, "ad view is null");
                    }
                    return;
                }
                final TTFeedAd feedAd = ads.get(0);
                FeedViewModel feedViewModel = FeedAdCompatUtils.createFeedView(activity, feedAd);
                // Appended without clearing container, as in renderOfferWall.
                container.addView(feedViewModel.parentView);
                feedAd.registerViewForInteraction(container,
                        feedViewModel.images,
                        feedViewModel.clickViews,
                        feedViewModel.creativeViewList,
                        feedViewModel.dislikeView,
                        new TTNativeAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, TTNativeAd ad) {
                                ADLog.d(TAG, "loadOfferWall onAdClicked() id = " + id);
                                if (cb != null) cb.printLog(LogEntry.newInstance(LogKey.CLICK_AD, getADVendorType().getVendor()).setPosId(id));
                            }
                            @Override
                            public void onAdCreativeClick(View view, TTNativeAd ad) {
                                ADLog.d(TAG, "loadOfferWall onAdCreativeClick()");
                                if (cb != null) cb.printLog(LogEntry.newInstance(LogKey.CLICK_AD, getADVendorType().getVendor()).setPosId(id));
                            }

                            @Override
                            public void onAdShow(final TTNativeAd ad) {
                                // Same posted success as renderOfferWall, so the caller receives
                                // the container's size after the feed view is attached.
                                container.post(() -> {
                                    ADLog.d(TAG, "loadOfferWall succeed id = " + id
                                            + ", width = " + container.getWidth() + ", height = " + container.getHeight());
                                    if (cb != null) {
                                        cb.printLog(LogEntry.newInstance(LogKey.SHOW_SUCCESS, getADVendorType().getVendor()).setPosId(id));
                                        cb.onSuccess(new ADEntry(getADVendorType(), feedAd), container.getWidth(), container.getHeight());
                                    }
                                });
                            }
                        });

                // The dislike wiring matches renderOfferWall. Only when the ad supplies a dislike
                // dialog does the dislike view open it, and a chosen reason recycles the ad and
                // reports onClickClose.
                TTAdDislike dislikeDialog = feedAd.getDislikeDialog(activity);
                if (dislikeDialog != null) {
                    feedAd.getDislikeDialog(activity).setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onShow() {
                            ADLog.d(TAG, "loadOfferWall onShow()");
                        }

                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            ADLog.d(TAG, "loadOfferWall onSelected() reason = " + value + ", b = " + position + ", s = " + enforce);
                            autoRecycleAD(container, feedAd);
                            if (cb != null) cb.onClickClose();
                        }

                        @Override
                        public void onCancel() {
                            ADLog.d(TAG, "loadOfferWall onCancel()");
                        }
                    });
                    if (feedViewModel.dislikeView != null) feedViewModel.dislikeView.setOnClickListener(v -> dislikeDialog.showDislikeDialog());
                }
            }
        });
    }

    /**
     * Loads a splash ad sized to the whole screen and puts its view in container, replacing what
     * was there. The caller gets onSuccess only when the splash ends by skip or by running out its
     * time; the show event only writes a SHOW_SUCCESS log. Errors and timeouts both end in
     * onError.
     */
    private void loadSplash(final ViewGroup container, final String id, final ADSplashCallback cb) {
        ADLog.d(TAG, "loadSplash id = " + id);

        if (null == container) {
            ADLog.e(TAG, "loadSplash params error ！！！ container must be not null");
            cb.onError(ErrorCode.CODE_PARAMS_NULL, "container is null");
            return;
        }

        // The express and image sizes are both the screen size from NQUtils. The orientation is 1
        // for a vertical screen and 2 otherwise, read from InitializeManager now rather than from
        // the isVertical field.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(NQUtils.getScreenWidth(mContext), NQUtils.getScreenHeight(mContext))
                .setImageAcceptedSize(NQUtils.getScreenWidth(mContext), NQUtils.getScreenHeight(mContext))
                .setAdLoadType(TTAdLoadType.LOAD)
                .setOrientation(InitializeManager.getInstance().isScreenVertical() ? 1 : 2)
                .build();


        getTTAdNative().loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                ADLog.e(TAG, "loadSplash failed id = " + id + ", code = " + code + ", msg = " + message);
                if (cb != null) {
                    cb.printLog(LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor()).setPosId(id).setCode(code).setMsg(message));
                    cb.onError(code, message);
                }
            }

            // A timeout is logged and reported as CODE_TIMEOUT, taking the same path as any other
            // failure.
            @Override
            public void onTimeout() {
                ADLog.e(TAG, "loadSplash failed id = " + id + ", code = " + ErrorCode.CODE_TIMEOUT + ", msg = timeout");
                if (cb != null) {
                    cb.printLog(LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor()).setPosId(id).setCode(ErrorCode.CODE_TIMEOUT).setMsg("load timeout"));
                    cb.onError(ErrorCode.CODE_TIMEOUT, "request timeout");
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                ADLog.d(TAG, "loadSplash onSplashAdLoad() id = " + id);
                // addADToContainer clears container first, so a repeated splash load leaves just
                // one splash view.
                View splashView = ad.getSplashView();
                addADToContainer(container, splashView);

                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    // Declared in the listener object, so each loaded splash ad has its own flag.
                    private boolean hasShowCallback = false;
                    @Override
                    public void onAdClicked(View view, int type) {
                        ADLog.d(TAG, "loadSplash onADClicked() id = " + id);
                        if (cb != null) cb.printLog(LogEntry.newInstance(LogKey.CLICK_AD, getADVendorType().getVendor()).setPosId(id));
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        ADLog.d(TAG, "loadSplash onAdShow()");
                        onShowCallback();
                    }

                    private void onShowCallback() {
                        // hasShowCallback limits SHOW_SUCCESS to one log per splash ad, whichever
                        // of onAdShow, onAdSkip or onAdTimeOver reaches it first.
                        if (cb != null && !hasShowCallback) {
                            hasShowCallback = true;
                            ADLog.d(TAG, "loadSplash onAdShow() callback success");
                            cb.printLog(LogEntry.newInstance(LogKey.SHOW_SUCCESS, getADVendorType().getVendor()).setPosId(id));
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        ADLog.d(TAG, "loadSplash onAdSkip() id = " + id);
                        onShowCallback();
                        if (cb != null) cb.onSuccess();
                    }

                    @Override
                    public void onAdTimeOver() {
                        ADLog.d(TAG, "loadSplash onAdTimeOver() id = " + id);
                        onShowCallback();
                        if (cb != null) cb.onSuccess();
                    }
                });
            }
        });
    }

    /**
     * Loads one express banner and shows it in container; a null activity or container gives
     * CODE_PARAMS_NULL before any request. The accepted width is the container's measured width
     * converted to dp when that width is non-zero, and the width argument otherwise. E.g. a
     * container not yet laid out (width 0) with width = 320 asks for 320.
     */
    private void loadBanner(Activity activity, AdParamsBuilder adParamsBuilder, String id, final int width, int height,
                            ViewGroup container, final ADBannerCallback cb) {
        ADLog.d(TAG, "loadBanner id = " + id + " width = " + width + ", height = " + height);
        if (null == activity) {
            cb.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
            ADLog.e(TAG, "loadBanner params error ！！！ activity must be not null");
            return;
        }
        if (null == container) {
            cb.onError(ErrorCode.CODE_PARAMS_NULL, "container is null");
            ADLog.e(TAG, "loadBanner error ！！！ container must be not null");
            return;
        }

        //setExpressViewAcceptedSize参数：单位dp
        //setImageAcceptedSize参数：单元px
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(container.getWidth() != 0
                        ? NQUtils.px2dp(mContext, container.getWidth()) : width, height)
                .setImageAcceptedSize(600, 150)
                .build();

        // The listener drives the whole show: on load it configures the first ad, attaches the
        // interaction and dislike callbacks, and calls render. Only onRenderSuccess adds the view
        // and reports success.
        TTAdNative.NativeExpressAdListener listener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                ADLog.e(TAG, "loadBanner failed id = " + id + ", code = " + code + ", msg = " + msg);
                if (cb != null) {
                    cb.printLog(LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor()).setPosId(id).setCode(code).setMsg(msg));
                    cb.onError(code, msg);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // For an empty result the caller's onError runs before the SHOW_FAIL log, the
                // reverse of the order used in onError above.
                if (ads == null || ads.isEmpty()) {
                    ADLog.e(TAG, "loadBanner failed id = " + id + ", code = " + ErrorCode.CODE_AD_NULL + ", msg = ad is null");
                    if (cb != null) {
                        cb.onError(ErrorCode.CODE_AD_NULL, "fetched banner is null");
                        cb.printLog(LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor()).setPosId(id).setCode(ErrorCode.CODE_AD_NULL).setMsg("ad null"));
                    }
                    return;
                }

                TTNativeExpressAd ttNativeExpressAd = ads.get(0);
                // The carousel interval comes from the stratified model's dialogSlideTime, in
                // seconds; e.g. 5 becomes setSlideIntervalTime(5000). A missing model, or a value
                // of 0 or less, sets no interval.
                int bannerSlideTime = 0;
                ADStratifiedModel adModel = InitializeManager.getInstance().getADStratifiedModel();
                if (adModel != null) {
                    bannerSlideTime = adModel.dialogSlideTime;
                }
                // 轮播间隔，配置单位为秒
                if (0 < bannerSlideTime) ttNativeExpressAd.setSlideIntervalTime(bannerSlideTime * 1000);
                ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        ADLog.d(TAG, "loadBanner onAdClicked() id = " + id);
                        if (cb != null) cb.printLog(LogEntry.newInstance(LogKey.CLICK_AD, getADVendorType().getVendor()).setPosId(id));
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        ADLog.d(TAG, "loadBanner onAdShow()");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        ADLog.e(TAG, "loadBanner failed id = " + id + ", code = " + code + ", msg = " + msg);
                        if (cb != null) {
                            cb.printLog(LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor()).setPosId(id).setCode(code).setMsg(msg));
                            cb.onError(code, msg);
                        }
                        autoRecycleAD(container, ttNativeExpressAd);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        //渲染成功后添加到会话容器
                        if (null == view) {
                            ADLog.e(TAG, "loadBanner onRenderSuccess() ad view is null" + " id");
                            if (cb != null) cb.onError(ErrorCode.CODE_AD_NULL, "ad view is null");
                            return;
                        }
                        // Replaces anything already in container with the rendered view.
                        addADToContainer(container, view);
                        // Posted so the width and height reported are the container's after the
                        // banner view is added; the rendered width and height passed to this
                        // method are not forwarded.
                        container.post(() -> {
                            ADLog.d(TAG, "loadBanner succeed id = " + id
                                    + ", width = " + container.getWidth() + ", height = " + container.getHeight());
                            if (cb != null) {
                                cb.printLog(LogEntry.newInstance(LogKey.SHOW_SUCCESS, getADVendorType().getVendor()).setPosId(id));
                                cb.onSuccess(new ADEntry(getADVendorType(), ttNativeExpressAd), container.getWidth(), container.getHeight());
						   }
                        });
                    }
                });
                // The dislike callback is bound to activity. Choosing a reason clears container,
                // destroys the ad and reports onClickClose.
                ttNativeExpressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        ADLog.d(TAG, "loadBanner onSelected() reason = " + value + ", b = " + position + ", s = " + value);
                        autoRecycleAD(container, ttNativeExpressAd);
                        if (cb != null) cb.onClickClose();
                    }

                    @Override
                    public void onShow() {
                        ADLog.d(TAG, "loadBanner onShow()");
                    }

                    @Override
                    public void onCancel() {
                        ADLog.d(TAG, "loadBanner onCancel()");
                    }
                });
                // render is called only after the listeners are set, because its outcome arrives
                // only through onRenderSuccess or onRenderFail.
                ttNativeExpressAd.render();
            }
        };

        getTTAdNative().loadBannerExpressAd(adSlot, listener);
    }

    /**
     * Loads a dialog-style express ad and shows it in container; with the feed style the whole
     * request goes to loadOfferWall instead. In portrait it asks for a share of the screen width
     * and height 0. In landscape it asks for the width and height passed in, with a negative
     * height raised to 0. The style also picks the SDK loader: template style uses
     * loadNativeExpressAd, others loadBannerExpressAd.
     */
    private void loadDialogBanner(Activity activity, AdParamsBuilder adParamsBuilder, String id, final int width, final int height, ViewGroup container, final ADBannerCallback cb) {
        String adStyle = adParamsBuilder.getAdVendorEntry().getStyle();
        if (AD_FEED_STYLE.equals(adStyle)) {
            ADLog.w(TAG, "loadDialogBanner because of the style = 1 , show [OfferWall] type right now");
            loadOfferWall(activity, container, id, width, height, cb);
            return;
        }

        int targetWidth;
        int targetHeight = 0;
        // On a screen PadCheckerUtils reports as wide, the base is half the screen width.
        final boolean needActivityDisplay = PadCheckerUtils.isWideScreen(mContext);
        int screenWidth = NQUtils.getScreenWidth(mContext);
        screenWidth = needActivityDisplay ? screenWidth/2 : screenWidth;
        // Portrait example: a screen whose width converts to 400 dp gives (int)(400 × 0.7) = 280.
        // On a wide screen the pixel width is halved first, giving about 200 dp and so about 140.
        targetWidth = (int) (NQUtils.px2dp(mContext, screenWidth) * getDialogPercent(needActivityDisplay));
        boolean vertical = isVertical();
        if (!vertical) {
            targetWidth = width;
            targetHeight = Math.max(0, height);
        }
        ADLog.d(TAG, "loadDialogBanner id = " + id + " width = " + width + ", height = " + height + ", targetWidth=" + targetWidth + ", targetHeight=" + targetHeight);
        // These null checks come after the size calculation, so even a rejected request logs its
        // computed size.
        if (null == activity) {
            ADLog.e(TAG, "loadDialogBanner params error ！！！ activity must be not null");
            cb.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
            return;
        }
        if (null == container) {
            ADLog.e(TAG, "loadDialogBanner error ！！！ container must be not null");
            cb.onError(ErrorCode.CODE_PARAMS_NULL, "container is null");
            return;
        }
        // The LOAD type marks an ad shown at once; preloadDialog builds the same slot with
        // PRELOAD.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(targetWidth, targetHeight)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        TTAdNative.NativeExpressAdListener listener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                ADLog.e(TAG, "loadDialogBanner failed id = " + id + ", code = " + code + ", msg = " + msg);
                if (cb != null) {
                    cb.printLog(LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor()).setPosId(id).setCode(code).setMsg(msg));
                    cb.onError(code, msg);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    ADLog.e(TAG, "loadDialogBanner onNativeExpressAdLoad() id = " + id + ", code = " + ErrorCode.CODE_AD_NULL + ", msg = ad is null");
                    if (cb != null) {
                        cb.onError(ErrorCode.CODE_AD_NULL, "fetched banner is null");
                        cb.printLog(LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor()).setPosId(id).setCode(ErrorCode.CODE_AD_NULL).setMsg("ad null"));
                    }
                    return;
                }
                TTNativeExpressAd ttNativeExpressAd = ads.get(0);
                int bannerSlideTime = 0;
                ADStratifiedModel adModel = InitializeManager.getInstance().getADStratifiedModel();
                if (adModel != null) {
                    bannerSlideTime = adModel.dialogSlideTime;
                }
                // 轮播间隔，配置单位为秒
                if (0 < bannerSlideTime) ttNativeExpressAd.setSlideIntervalTime(bannerSlideTime * 1000);
                ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        ADLog.d(TAG, "loadDialogBanner onAdClicked() id = " + id);
                        if (cb != null) cb.printLog(LogEntry.newInstance(LogKey.CLICK_AD, getADVendorType().getVendor()).setPosId(id));
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        ADLog.d(TAG, "loadDialogBanner onAdShow()");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        if (cb != null) {
                            cb.printLog(LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor()).setPosId(id).setCode(code).setMsg(msg));
                            cb.onError(code, msg);
                        }
                        autoRecycleAD(container, ttNativeExpressAd);
                        ADLog.e(TAG, "loadDialogBanner failed id = " + id + ", code = " + code + ", msg = " + msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        //渲染成功后添加到容器
                        if (null == view) {
                            ADLog.e(TAG, "loadDialogBanner ad view is null id");
                            if (cb != null) cb.onError(ErrorCode.CODE_AD_NULL, "ad view is null");
                            return;
                        }
                        addADToContainer(container, view);
                        container.post(() -> {
                            ADLog.d(TAG, "loadDialogBanner succeed id = " + id
                                    + ", width = " + container.getWidth() + ", height = " + container.getHeight());
                            if (cb != null) {
                                cb.printLog(LogEntry.newInstance(LogKey.SHOW_SUCCESS, getADVendorType().getVendor()).setPosId(id));
                                cb.onSuccess(new ADEntry(getADVendorType(), ttNativeExpressAd), container.getWidth(), container.getHeight());
                            }
                        });
                    }
                });

                ttNativeExpressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        ADLog.d(TAG, "loadDialogBanner onSelected() reason = " + value + ", b = " + position + ", s = " + value);
                        autoRecycleAD(container, ttNativeExpressAd);
                        if (cb != null) cb.onClickClose();
                    }

                    @Override
                    public void onShow() {
                        ADLog.d(TAG, "loadDialogBanner onShow()");
                    }

                    @Override
                    public void onCancel() {
                        ADLog.d(TAG, "loadDialogBanner onCancel()");
                    }
                });
                ttNativeExpressAd.render();
            }
        };
        // The listener is built before the loader is chosen, so both SDK entry points share the
        // same callbacks.
        if (AD_NATIVE_TEMPLATE_STYLE.equals(adStyle)) {
            getTTAdNative().loadNativeExpressAd(adSlot, listener);
        } else {
            getTTAdNative().loadBannerExpressAd(adSlot, listener);
        }
    }

    /**
     * Computes the same accepted size as loadDialogBanner, requests with PRELOAD and stores the
     * result in adPreloadViews for renderDialog; nothing is rendered. With the feed style it
     * stores a feed ad through preloadOfferWall instead. A later renderDialog must then also see
     * the feed style to find that ad.
     */
    private void preloadDialog(AdParamsBuilder adParamsBuilder, String id, final int width, int height, final ADBannerCallback cb) {
        String adStyle = adParamsBuilder.getAdVendorEntry().getStyle();
        if (AD_FEED_STYLE.equals(adStyle)) {
            ADLog.w(TAG, "preloadDialog because of the style = 1 , show [OfferWall] type right now");
            preloadOfferWall(id, width, height, cb);
            return;
        }

        int targetWidth;
        int targetHeight = 0;
        final boolean needActivityDisplay = PadCheckerUtils.isWideScreen(mContext);
        int screenWidth = NQUtils.getScreenWidth(mContext);
        screenWidth = needActivityDisplay ? screenWidth/2 : screenWidth;
        targetWidth = (int) (NQUtils.px2dp(mContext, screenWidth) * getDialogPercent(needActivityDisplay));
        boolean vertical = isVertical();
        if (!vertical) {
            targetWidth = width;
            targetHeight = Math.max(0, height);
        }
        ADLog.d(TAG, "preloadDialog id = " + id + " width = " + width + ", height = " + height + ", targetWidth=" + targetWidth + ", targetHeight=" + targetHeight);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(targetWidth, targetHeight)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();

        TTAdNative.NativeExpressAdListener listener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                ADLog.e(TAG, "preloadDialog failed id = " + id + ", code = " + code + ", msg = " + msg);
                if (cb != null) {
                    cb.printLog(LogEntry.newInstance(LogKey.CACHE_AD_FAIL, getADVendorType().getVendor()).setPosId(id).setCode(code).setMsg(msg));
                    cb.onError(code, msg);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result is reported through onError without a CACHE_AD_FAIL log, and any
                // earlier cache stays in place.
                if (ads == null || ads.isEmpty()) {
                    ADLog.e(TAG, "preloadDialog onNativeExpressAdLoad() id = " + id + ", code = " + ErrorCode.CODE_AD_NULL + ", msg = ad is null");
                    if (cb != null) cb.onError(ErrorCode.CODE_AD_NULL, "fetched banner is null");
                    return;
                }
                // Replaces any earlier cached list. Rendering is left to renderDialog, which sets
                // the listeners before calling render.
                adPreloadViews = ads;
                ADLog.d(TAG, "preloadDialog succeed id = " + id);
                if (cb != null) {
                    cb.printLog(LogEntry.newInstance(LogKey.CACHE_AD_SUC, getADVendorType().getVendor()).setPosId(id));
                    // Reports size 0×0 because the ad has not been rendered; the entry wraps the
                    // first cached ad.
                    cb.onSuccess(new ADEntry(getADVendorType(), ads.get(0)), 0, 0);
                }
            }
        };
        if (AD_NATIVE_TEMPLATE_STYLE.equals(adStyle)) {
            getTTAdNative().loadNativeExpressAd(adSlot, listener);
        } else {
            getTTAdNative().loadBannerExpressAd(adSlot, listener);
        }
    }

    /**
     * Renders the express ad stored by preloadDialog into container, with the same slide interval,
     * click, render and dislike handling as loadDialogBanner. An empty cache falls back to
     * loadDialogBanner with the same arguments, and the feed style hands off to renderOfferWall.
     * width and height are used only on those fallback paths and in the log, because the cached ad
     * was sized when it was preloaded.
     */
    private void renderDialog(Activity activity, AdParamsBuilder adParamsBuilder, String id, ViewGroup container, int width, int height, final ADBannerCallback cb) {
        String adStyle = adParamsBuilder.getAdVendorEntry().getStyle();
        if (AD_FEED_STYLE.equals(adStyle)) {
            ADLog.w(TAG, "renderDialog because of the style = 1 , show [OfferWall] type right now");
            renderOfferWall(activity, container, id, width, height, cb);
            return;
        }
        ADLog.d(TAG, "renderDialog id = " + id + ", width = " + width + ", height = " + height);
        if (null == activity) {
            ADLog.e(TAG, "renderDialog params error ！！！ activity must be not null");
            cb.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
            return;
        }
        if (null == container) {
            ADLog.e(TAG, "renderDialog error ！！！ container must be not null");
            cb.onError(ErrorCode.CODE_PARAMS_NULL, "container is null");
            return;
        }
        // A cache whose first element is null is treated as empty.
        if (adPreloadViews == null || adPreloadViews.isEmpty() || adPreloadViews.get(0) == null) {
            ADLog.e(TAG, "renderDialog preload is null, reload new ad");
            loadDialogBanner(activity, adParamsBuilder, id, width, height, container, cb);
            return;
        }

        // The ad is read without removing it from the cache, so until a render callback clears the
        // field, another renderDialog call finds and renders the same ad again.
        TTNativeExpressAd ttNativeExpressAd = adPreloadViews.get(0);
        int bannerSlideTime = 0;
        ADStratifiedModel adModel = InitializeManager.getInstance().getADStratifiedModel();
        if (adModel != null) {
            bannerSlideTime = adModel.dialogSlideTime;
        }
        // 轮播间隔，配置单位为秒
        if (0 < bannerSlideTime) ttNativeExpressAd.setSlideIntervalTime(bannerSlideTime * 1000);
        ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                ADLog.d(TAG, "renderDialog onAdClicked() id = " + id);
                if (cb != null) cb.printLog(LogEntry.newInstance(LogKey.CLICK_AD, getADVendorType().getVendor()).setPosId(id));
            }

            @Override
            public void onAdShow(View view, int type) {
                ADLog.d(TAG, "renderDialog onAdShow()");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                ADLog.e(TAG, "renderDialog failed id = " + id + ", code = " + code + ", msg = " + msg);
                if (cb != null) {
                    cb.printLog(LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor()).setPosId(id).setCode(code).setMsg(msg));
                    cb.onError(code, msg);
                }
                // The error callback runs first; then the destroyed ad leaves the cache, and the
                // container is cleared.
                adPreloadViews = null;
                autoRecycleAD(container, ttNativeExpressAd);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //渲染成功后添加到容器
                if (null == view) {
                    if (cb != null) cb.onError(ErrorCode.CODE_AD_NULL, "fetched dialog view or container is null");
                    ADLog.e(TAG, "renderDialog onRenderSuccess() ad is null");
                    return;
                }
                addADToContainer(container, view);
                container.post(() -> {
                    ADLog.d(TAG, "renderDialog succeed id = " + id
                            + ", width = " + container.getWidth() + ", height = " + container.getHeight());
                    if (cb != null) {
                        cb.printLog(LogEntry.newInstance(LogKey.SHOW_SUCCESS, getADVendorType().getVendor()).setPosId(id));
                        cb.onSuccess(new ADEntry(getADVendorType(), ttNativeExpressAd), container.getWidth(), container.getHeight());
                    }
                });
                // The cache is emptied after the render, failed or not. After that, the next
                // renderDialog without a fresh preloadDialog falls through to loadDialogBanner.
                if(adPreloadViews != null) {
                    adPreloadViews.clear();
                    adPreloadViews = null;
                }
            }
        });
        ttNativeExpressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                ADLog.d(TAG, "renderDialog onSelected() reason = " + value + ", b = " + position + ", s = " + value);
                autoRecycleAD(container, ttNativeExpressAd);
                if (cb != null) cb.onClickClose();
            }

            @Override
            public void onShow() {
                ADLog.d(TAG, "renderDialog onShow()");
            }

            @Override
            public void onCancel() {
                ADLog.d(TAG, "renderDialog onCancel()");
            }
        });
        // Renders the cached ad; the result comes back through the listener set above.
        ttNativeExpressAd.render();
    }

    /**
     * Loads one reward video and shows it in activity as soon as it arrives, unless the caller's
     * abortAD check rejects it. The caller learns the outcome only when the ad closes, through
     * onSuccess(canReward). Also serves as renderRewardVideo's fallback when no ad is cached.
     */
    private void loadRewardVideo(AdParamsBuilder adParamsBuilder, Activity activity, String id, final ADVideoCallback cb) {
        ADLog.d(TAG, "loadRewardVideo id = " + id);

        if (null == activity) {
            ADLog.d(TAG, "loadRewardVideo params error ！！！ activity must be not null");
            cb.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
            return;
        }
        // The orientation follows the isVertical field taken at init: 1 when vertical, 2
        // otherwise.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1, 1)
                .setUserID("")
                .setOrientation(isVertical ? 1 : 2)
                .setMediaExtra("")
                .build();

        TTAdNative.RewardVideoAdListener listener = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                ADLog.e(TAG, "loadRewardVideo failed id = " + id + ", code = " + code + ", msg = " + msg);
                if (cb != null) {
                    cb.printLog(LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor()).setPosId(id).setCode(code).setMsg(msg));
                    cb.onError(code, msg);
                }
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                ADLog.d(TAG, "loadRewardVideo onRewardVideoAdLoad()");

                // The flag is true while abortAD runs and is reset only when the request goes on.
                // After an abort it stays true, and the loaded ad is neither shown nor reported to
                // the callback.
                adParamsBuilder.setCachedAbort(true);
                if (cb != null) {
                    boolean abort = cb.abortAD(adParamsBuilder);
                    if (abort) {
                        ADLog.w(TAG, "loadRewardVideo abort = " + abort);
                        return;
                    }
                }
                adParamsBuilder.setCachedAbort(false);

                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    // Starts false for each loaded ad and turns true once onVideoComplete or
                    // onRewardVerify fires; onAdClose passes it on. E.g. closing early with
                    // neither event gives onSuccess(false), and a completed video gives
                    // onSuccess(true).
                    private boolean canReward = false;

                    @Override
                    public void onAdShow() {
                        ADLog.d(TAG, "loadRewardVideo succeed id = " + id);
                        if (cb != null) cb.printLog(LogEntry.newInstance(LogKey.SHOW_SUCCESS, getADVendorType().getVendor()).setPosId(id));
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        ADLog.d(TAG, "loadRewardVideo onAdVideoBarClick()  id = " + id);
                        if (cb != null)  cb.printLog(LogEntry.newInstance(LogKey.CLICK_AD, getADVendorType().getVendor()).setPosId(id));
                    }

                    @Override
                    public void onAdClose() {
                        ADLog.d(TAG, "loadRewardVideo onAdClose() id = " + id);
                        if (cb != null) cb.onSuccess(canReward);
                    }

                    @Override
                    public void onVideoComplete() {
                        canReward = true;
                        ADLog.d(TAG, "loadRewardVideo onVideoComplete()");
                    }

                    // A playback error reaches the caller as CODE_AD_NULL with a fixed message.
                    @Override
                    public void onVideoError() {
                        int errorCode = ErrorCode.CODE_AD_NULL;
                        String msg = "fetched video error, sdk callback error";
                        if (cb != null) cb.onError(errorCode, msg);
                        ADLog.d(TAG, "loadRewardVideo failed id = " + id + ", code = " + errorCode + ", msg = " + msg);
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        canReward = true;
                        ADLog.d(TAG, "loadRewardVideo onRewardVerify() reward = " + rewardVerify + ", id = " + id + ", code = " + rewardAmount + ", msg = " + rewardName);
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extra) {
                        ADLog.d(TAG, "loadRewardVideo onRewardArrived()");
                    }

                    @Override
                    public void onSkippedVideo() {
                        ADLog.d(TAG, "loadRewardVideo onSkippedVideo()");
                    }
                });
                // Shown at once in the activity checked at the top of the method.
                ad.showRewardVideoAd(activity);
            }

            @Override
            public void onRewardVideoCached() {
                ADLog.d(TAG, "loadRewardVideo onRewardVideoCached()");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                ADLog.d(TAG, "loadRewardVideo onRewardVideoCached(tt)");
            }
        };

        getTTAdNative().loadRewardVideoAd(adSlot, listener);
    }

    /**
     * Requests a reward video and keeps the one delivered to onRewardVideoAdLoad for
     * renderRewardVideo. The caller gets onSuccess(false) once the ad is stored, before any video
     * plays.
     */
    private void preloadRewardVideo(String id, final ADVideoCallback cb) {
        ADLog.d(TAG, "preloadRewardVideo id = " + id);
        // Cleared before requesting, so a render that runs while this request is pending makes a
        // live load instead of showing the older cached ad.
        isRewardCache = false;
        // Two ads are requested, but the load callback receives a single TTRewardVideoAd, and that
        // one is stored.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setImageAcceptedSize(1, 1)
                .setUserID("")
                .setOrientation(isVertical ? 1 : 2)
                .setMediaExtra("")
                .build();

        TTAdNative.RewardVideoAdListener listener = new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                ADLog.e(TAG, "preloadRewardVideo failed id = " + id + ", code = " + code + ", msg = " + msg);
                if (cb != null) {
                    cb.printLog(LogEntry.newInstance(LogKey.CACHE_AD_FAIL, getADVendorType().getVendor()).setPosId(id).setCode(code).setMsg(msg));
                    cb.onError(code, msg);
                }
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                ADLog.d(TAG, "preloadRewardVideo succeed id = " + id);
                // Overwrites any earlier cached reward ad.
                mTTRewardVideoAd = ad;
                isRewardCache = true;
                if (cb != null) {
                    cb.onSuccess(false);
                    cb.printLog(LogEntry.newInstance(LogKey.CACHE_AD_SUC, getADVendorType().getVendor()).setPosId(id));
                }
            }

            @Override
            public void onRewardVideoCached() {
                ADLog.d(TAG, "preloadRewardVideo onRewardVideoCached()");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                ADLog.d(TAG, "preloadRewardVideo onRewardVideoCached(tt)");
            }
        };

        getTTAdNative().loadRewardVideoAd(adSlot, listener);
    }

    /**
     * Shows the ad stored by preloadRewardVideo in activity, with the same listener logic as
     * loadRewardVideo, or calls loadRewardVideo when no ad is stored.
     */
    private void renderRewardVideo(Activity activity, AdParamsBuilder adParamsBuilder, String id, final ADVideoCallback cb) {
        ADLog.d(TAG, "renderRewardVideo id = " + id);

        if(isRewardCache && mTTRewardVideoAd != null) {
            // The flag is cleared before showing, so each cached ad is shown by at most one
            // render. The object stays in mTTRewardVideoAd, but the cleared flag keeps it from
            // being shown again.
            isRewardCache = false;
            mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                private boolean canReward = false;

                @Override
                public void onAdShow() {
                    ADLog.d(TAG, "renderRewardVideo succeed id = " + id);
                    if (cb != null) cb.printLog(LogEntry.newInstance(LogKey.SHOW_SUCCESS, getADVendorType().getVendor()).setPosId(id));
                }

                @Override
                public void onAdVideoBarClick() {
                    ADLog.d(TAG, "renderRewardVideo onAdVideoBarClick() id = " + id);
                    if (cb != null) cb.printLog(LogEntry.newInstance(LogKey.CLICK_AD, getADVendorType().getVendor()).setPosId(id));
                }

                @Override
                public void onAdClose() {
                    ADLog.d(TAG, "renderRewardVideo onAdClose() id = " + id);
                    if (cb != null) cb.onSuccess(canReward);
                }

                @Override
                public void onVideoComplete() {
                    canReward = true;
                    ADLog.d(TAG, "renderRewardVideo onVideoComplete()");
                }

                @Override
                public void onVideoError() {
                    int errorCode = ErrorCode.CODE_AD_NULL;
                    String msg = "fetched video error, sdk callback error";
                    ADLog.d(TAG, "renderRewardVideo failed id = " + id + ", code = " + errorCode + ", msg = " + msg);
                    if (cb != null) cb.onError(errorCode, msg);
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    canReward = true;
                    ADLog.d(TAG, "renderRewardVideo onRewardVerify() reward = " + rewardVerify + ", id = " + id + ", code = " + rewardAmount + ", msg = " + rewardName);
                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extra) {
                    ADLog.d(TAG, "renderRewardVideo onRewardArrived()");
                }

                @Override
                public void onSkippedVideo() {
                    ADLog.d(TAG, "renderRewardVideo onSkippedVideo()");
                }
            });
            mTTRewardVideoAd.showRewardVideoAd(activity);
        } else {
            ADLog.d(TAG, "renderRewardVideo ad not cache, reload new ad.");
            // The fallback also covers a null activity, through loadRewardVideo's own check.
            loadRewardVideo(adParamsBuilder, activity, id, cb);
        }
    }

    /**
     * Loads one full-screen video sized to the screen and shows it in activity as soon as it
     * arrives. Unlike the reward path, success is reported when the ad is shown, not when it
     * closes; close, completion and skip are only logged.
     */
    private void loadInsertScreen(String id, Activity activity, final ADInsertCallback cb) {
        ADLog.d(TAG, "loadInsertScreen " + " id = " + id);
        if (null == activity) {
            ADLog.e(TAG, "loadInsertScreen params error ！！！ activity must be not null");
            cb.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
            return;
        }
        AdSlot.Builder builder = new AdSlot.Builder();
        builder.setCodeId(id);
        builder.setSupportDeepLink(true);
        builder.setImageAcceptedSize(640, 320);
        builder.setAdCount(1);

        builder.setOrientation(isVertical ? 1 : 2);
        builder.setExpressViewAcceptedSize(NQUtils.getScreenWidth(mContext), NQUtils.getScreenHeight(mContext));
        builder.setAdLoadType(TTAdLoadType.LOAD);
        getTTAdNative().loadFullScreenVideoAd(builder.build(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                ADLog.e(TAG, "loadInsertScreen failed id = " + id + ", code = " + code + ", msg = " + msg);
                if (cb != null) {
                    cb.printLog(LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor()).setPosId(id).setCode(code).setMsg(msg));
                    cb.onError(code, msg);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                ADLog.d(TAG, "loadInsertScreen onFullScreenVideoAdLoad()");
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        ADLog.d(TAG, "loadInsertScreen succeed id = " + id);
                        if (cb != null) {
                            cb.printLog(LogEntry.newInstance(LogKey.SHOW_SUCCESS, getADVendorType().getVendor()).setPosId(id));
                            // onSuccess fires on show, so the caller is not told when the ad
                            // closes.
                            cb.onSuccess();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        ADLog.d(TAG, "loadInsertScreen onAdVideoBarClick() id = " + id);
                        if (cb != null) cb.printLog(LogEntry.newInstance(LogKey.CLICK_AD, getADVendorType().getVendor()).setPosId(id));
                    }

                    @Override
                    public void onAdClose() {
                        ADLog.d(TAG, "loadInsertScreen onAdClose()");
                    }

                    @Override
                    public void onVideoComplete() {
                        ADLog.d(TAG, "loadInsertScreen onVideoComplete()");
                    }

                    @Override
                    public void onSkippedVideo() {
                        ADLog.d(TAG, "loadInsertScreen onSkippedVideo()");
                    }
                });
                ad.showFullScreenVideoAd(activity);
            }

            @Override
            public void onFullScreenVideoCached() {
                ADLog.d(TAG, "loadInsertScreen onFullScreenVideoCached()");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                ADLog.d(TAG, "loadInsertScreen onFullScreenVideoCached(tt)");
            }
        });
    }

    /**
     * Same request as loadInsertScreen but with the PRELOAD type. The loaded ad is stored in
     * mCacheTTFullScreenVideoAd and onSuccess is called at once, with nothing shown.
     */
    private void preloadInsertScreen(String id, Activity activity, final ADInsertCallback cb) {
        ADLog.d(TAG, "preloadInsertScreen id = " + id);
        if (null == activity) {
            ADLog.e(TAG, "preloadInsertScreen params error ！！！ activity must be not null");
            cb.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
            return;
        }
        // Reset before requesting, so a render during the pending request loads live rather than
        // showing the previous ad.
        isInterstitialPreload = false;
        AdSlot.Builder builder = new AdSlot.Builder();
        builder.setCodeId(id);
        builder.setSupportDeepLink(true);
        builder.setImageAcceptedSize(640, 320);
        builder.setAdCount(1);

        builder.setOrientation(isVertical ? 1 : 2);
        builder.setExpressViewAcceptedSize(NQUtils.getScreenWidth(mContext), NQUtils.getScreenHeight(mContext));
        builder.setAdLoadType(TTAdLoadType.PRELOAD);
        getTTAdNative().loadFullScreenVideoAd(builder.build(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                ADLog.e(TAG, "preloadInsertScreen failed id = " + id + ", code = " + code + ", msg = " + msg);
                if (cb != null) {
                    cb.printLog(LogEntry.newInstance(LogKey.CACHE_AD_FAIL, getADVendorType().getVendor()).setPosId(id).setCode(code).setMsg(msg));
                    cb.onError(code, msg);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                ADLog.d(TAG, "preloadInsertScreen succeed id = " + id);
                // The flag and the ad are set together, and renderInsertScreen needs both.
                isInterstitialPreload = true;
                mCacheTTFullScreenVideoAd = ad;
                if (cb != null) {
                    cb.printLog(LogEntry.newInstance(LogKey.CACHE_AD_SUC, getADVendorType().getVendor()).setPosId(id));
                    cb.onSuccess();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                ADLog.d(TAG, "preloadInsertScreen onFullScreenVideoCached()");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                ADLog.d(TAG, "preloadInsertScreen onFullScreenVideoCached(tt)");
            }
        });
    }


    /**
     * Shows the stored full-screen ad with the same listener as loadInsertScreen, clearing
     * isInterstitialPreload first so that one render only can show it. With nothing stored it
     * falls back to loadInsertScreen.
     */
    private void renderInsertScreen(String id, Activity activity, final ADInsertCallback cb) {
        ADLog.d(TAG, "renderInsertScreen " + " id = " + id);
        if (null == activity) {
            ADLog.e(TAG, "renderInsertScreen params error ！！！ activity must be not null");
            cb.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
            return;
        }

        if(isInterstitialPreload && mCacheTTFullScreenVideoAd != null) {
            isInterstitialPreload = false;
            mCacheTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    ADLog.d(TAG, "renderInsertScreen succeed id = " + id);
                    if (cb != null) {
                        cb.printLog(LogEntry.newInstance(LogKey.SHOW_SUCCESS, getADVendorType().getVendor()).setPosId(id));
                        cb.onSuccess();
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    ADLog.d(TAG, "renderInsertScreen onAdVideoBarClick() id = " + id);
                    if (cb != null) cb.printLog(LogEntry.newInstance(LogKey.CLICK_AD, getADVendorType().getVendor()).setPosId(id));
                }

                @Override
                public void onAdClose() {
                    ADLog.d(TAG, "renderInsertScreen onAdClose()");
                }

                @Override
                public void onVideoComplete() {
                    ADLog.d(TAG, "renderInsertScreen onVideoComplete()");
                }

                @Override
                public void onSkippedVideo() {
                    ADLog.d(TAG, "renderInsertScreen onSkippedVideo()");
                }
            });
            mCacheTTFullScreenVideoAd.showFullScreenVideoAd(activity);
        } else {
            ADLog.d(TAG, "renderInsertScreen ad not cache, reload new ad.");
            loadInsertScreen(id, activity, cb);
        }
    }

    /**
     * Loads a full-screen video like loadInsertScreen, but the accepted express size is the width
     * and height loadAD took from the request or the INSERT_POP configuration, and the slot has no
     * load type set. The ad is shown at once and success is reported on show.
     */
    private void loadInsertPop(String id, Activity activity, int width, int height, final ADInsertCallback cb) {
        ADLog.d(TAG, "loadInsertPop " + " id = " + id);

        if (null == activity) {
            ADLog.e(TAG, "loadInsertPop params error ！！！ activity must be not null");
            cb.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
            return;
        }
        AdSlot.Builder builder = new AdSlot.Builder();
        builder.setCodeId(id);
        builder.setSupportDeepLink(true);
        builder.setImageAcceptedSize(640, 320);
        builder.setAdCount(1);

        builder.setOrientation(isVertical ? 1 : 2);
        builder.setExpressViewAcceptedSize(width, height);
        getTTAdNative().loadFullScreenVideoAd(builder.build(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                ADLog.e(TAG, "loadInsertPop failed id = " + id + ", code = " + code + ", msg = " + msg);
                if (cb != null) {
                    cb.printLog(LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor()).setPosId(id).setCode(code).setMsg(msg));
                    cb.onError(code, msg);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                ADLog.d(TAG, "loadInsertPop onFullScreenVideoAdLoad()");
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        ADLog.d(TAG, "loadInsertPop succeed id = " + id);
                        if (cb != null) {
                            cb.printLog(LogEntry.newInstance(LogKey.SHOW_SUCCESS, getADVendorType().getVendor()).setPosId(id));
                            cb.onSuccess();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        ADLog.d(TAG, "loadInsertPop onAdVideoBarClick() id = " + id);
                        if (cb != null) cb.printLog(LogEntry.newInstance(LogKey.CLICK_AD, getADVendorType().getVendor()).setPosId(id));
                    }

                    @Override
                    public void onAdClose() {
                        ADLog.d(TAG, "loadInsertPop onAdClose()");
                    }

                    @Override
                    public void onVideoComplete() {
                        ADLog.d(TAG, "loadInsertPop onVideoComplete()");
                    }

                    @Override
                    public void onSkippedVideo() {
                        ADLog.d(TAG, "loadInsertPop onSkippedVideo()");
                    }
                });
                ad.showFullScreenVideoAd(activity);
            }

            @Override
            public void onFullScreenVideoCached() {
                ADLog.d(TAG, "loadInsertPop onFullScreenVideoCached()");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                ADLog.d(TAG, "loadInsertPop onFullScreenVideoCached(tt)");
            }
        });
    }

    /**
     * Returns the loader created in initSDK, or null until initSDK has created it.
     */
    public TTAdNative getTTAdNative() {
        return mTTAdNative;
    }

    /**
     * Leaves the given view as the only child of container; with a null container the view is not
     * added anywhere.
     */
    private void addADToContainer(ViewGroup container, View view) {
        if (null == container) return;
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        container.addView(view);
    }

    /**
     * Clears the container without destroying any ad.
     */
    private void autoRecycleAD(ViewGroup adContainer) {
        autoRecycleAD(adContainer, null);
    }

    /**
     * 释放广告
     */
    private void autoRecycleAD(ViewGroup parentNode, Object ad) {
        // Views are removed first, so the ad's view is detached before destroy is called on the
        // ad.
        if (null != parentNode && parentNode.getChildCount() > 0) {
            parentNode.removeAllViews();
        }
        // Null, or an ad of any other type, only loses its views; only express and feed ads are
        // destroyed.
        if (null == ad) return;
        if (ad instanceof TTNativeExpressAd) {
            ((TTNativeExpressAd) ad).destroy();
        } else if (ad instanceof TTFeedAd) {
            ((TTFeedAd) ad).destroy();
        }
    }

    /**
     * Destroys the ad inside an ADEntry handed back by the outer code. Every ADEntry built in this
     * class wraps a TTNativeExpressAd or a TTFeedAd, the two types handled here. Container views
     * are left alone, and a null entry or another ad type does nothing.
     */
    @Override
    public void recycleAD(ADEntry entry) {
        if (null == entry) return;
        Object adView = entry.getAdView();
        if (adView instanceof TTNativeExpressAd) {
            ((TTNativeExpressAd) adView).destroy();
            ADLog.d(TAG, "recycle csj banner ad");
        } else if (adView instanceof TTFeedAd) {
            ((TTFeedAd) adView).destroy();
            ADLog.d(TAG, "recycle csj feed ad");
        }
    }
}
