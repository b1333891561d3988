/*
 * Adapts the GDT ad SDK to the IADTypeLoader contract. initSDK starts the SDK and caches default
 * banner and dialog sizes. loadAD then sends each ADType to a private method that builds the
 * matching GDT ad object, wires its listener to the caller's callback and starts loading.
 * Banner-like types put the rendered view into a caller container through addADToContainer and
 * clear it through autoRecycleAD. The preload and render pairs for dialogs, reward videos and
 * interstitials share state in fields: a render call shows what the earlier preload cached, or
 * falls back to a fresh load, and the preloaded ad's later events go through callback fields set
 * at render time.
 */
package com.xl.adn;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belrozo.ad.gdt.DownloadConfirmHelper;
import com.belrozo.ad.gdt.callback.RenderDialogADCallback;
import com.belrozo.adn.InitializeManager;
import com.belrozo.adn.base.builder.ADSDKBuilder;
import com.belrozo.adn.base.builder.IADTypeLoader;
import com.belrozo.adn.base.callback.ADBannerCallback;
import com.belrozo.adn.base.callback.ADInsertCallback;
import com.belrozo.adn.base.callback.ADSplashCallback;
import com.belrozo.adn.base.callback.ADVideoCallback;
import com.belrozo.adn.base.constant.ErrorCode;
import com.belrozo.adn.base.constant.SPConstant;
import com.belrozo.adn.base.model.ADEntry;
import com.belrozo.adn.base.model.ADStratifiedModel;
import com.belrozo.adn.base.model.AdParamsBuilder;
import com.belrozo.adn.base.type.ADType;
import com.belrozo.adn.base.type.ADVendorType;
import com.belrozo.adn.base.util.ADLog;
import com.belrozo.adn.base.util.ADSPUtils;
import com.belrozo.adn.base.util.MsgUtils;
import com.belrozo.adn.base.util.NQUtils;
import com.belrozo.adn.base.util.PadCheckerUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.AdError;
import com.xl.adn.gdt.R;

import java.util.List;
import java.util.Map;

import static com.belrozo.ad.gdt.GDTLogEntry.cacheError;
import static com.belrozo.ad.gdt.GDTLogEntry.cacheSuccess;
import static com.belrozo.ad.gdt.GDTLogEntry.click;
import static com.belrozo.ad.gdt.GDTLogEntry.showError;
import static com.belrozo.ad.gdt.GDTLogEntry.showSuccess;

/**
 * 描述：GDT联盟的广告实现
 */
public class GDTLoaderImpl implements IADTypeLoader {

    /**
     * Fraction of the screen width, in dp, given to dialog ads on wide screens. For example, a
     * screen that converts to 1000 dp gives an ad width of (int) (1000 * 0.54) = 540 in
     * loadDialogBanner and preloadDialog.
     */
    private static final float DIALOG_PERCENT_HORIZONTAL = 0.54f;
    private static final String TAG = "NQ-AD-GDT";

    /**
     * Context captured by initSDK. getBannerLayoutParams and the wide-screen width math read it,
     * so those paths need initSDK to have run first.
     */
    private Context mContext;
    /**
     * Latest splash ad. Its own listener's onADLoaded reads this field to attach the download
     * confirm listener to the same object.
     */
    private SplashAD splashAD;
    /**
     * Latest view built by loadBannerReal. Its listener reads this field rather than a local, so
     * exposure and close act on whichever view was assigned here last.
     */
    private UnifiedBannerView unifiedBannerView;
    /**
     * Default banner width and height from InitializeManager, stored only when the SDK reports a
     * successful start. loadAD reads index 0 and index 1 when the caller gives no size, and uses 0
     * while this is null or empty.
     */
    private int[] mBannerWH;
    /**
     * Default dialog width and height, used the same way as mBannerWH by the DIALOG_BANNER,
     * PRELOAD_DIALOG and RENDER_DIALOG branches of loadAD.
     */
    private int[] mDialogWH;
    /**
     * Shared by loadInsertScreen and preloadInsertScreen, and each call replaces it.
     * renderInsertScreen shows the instance left here by a finished preload.
     */
    private UnifiedInterstitialAD unifiedInterstitialAD;
    /**
     * Shared by loadRewardVideo and preloadRewardVideo. renderRewardVideo shows it only when
     * isRewardCache says a preload finished caching.
     */
    private RewardVideoAD rewardVideoAD;
    /**
     * Set true only in preloadRewardVideo's onVideoCached. It is reset at the start of each
     * preload and by renderRewardVideo, so one cached video is shown at most once.
     */
    private boolean isRewardCache;
    /**
     * Reset to false at the start of each preload and again by renderInsertScreen before it shows,
     * so a cached interstitial is shown at most once.
     */
    private boolean isInterstitialPreload; //插屏是否预加载成功
    /**
     * Callback given to renderRewardVideo for a cached video. The preloaded listener sends show,
     * click and close events here, while the preload callback only hears cache success and errors.
     */
    private ADVideoCallback mRewardVideoCallback;
    /**
     * Ads delivered by preloadDialog. renderDialog renders the first entry, then clears the list
     * and sets this field to null.
     */
    private List<NativeExpressADView> adPreloadViews;
    /**
     * Bridge set by renderDialog. preloadDialog's listener is fixed when the ad is built, so it
     * forwards render, click and close events through this field and drops them while it is null.
     */
    private RenderDialogADCallback mRenderDialogADCallback;
    /**
     * Callback given to renderInsertScreen for a cached interstitial. The preloaded listener sends
     * exposure, click and close events here, and drops them while it is null.
     */
    private ADInsertCallback mADInsertCallback;

    /**
     * Stores the context, reads the GDT app id from InitializeManager, then initializes the SDK
     * and starts it. The default sizes arrive only in onStartSuccess, so a loadAD that runs before
     * the start succeeds falls back to width and height 0 unless the caller passes sizes. Any
     * exception thrown during setup is logged and swallowed, and no error reaches the caller.
     */
    @Override
    public void initSDK(final Context context, ADSDKBuilder adsdkBuilder) {
        this.mContext = context;
        try {
            final ADVendorType adVendorType = getADVendorType();
            final InitializeManager initializeManager = InitializeManager.getInstance();
            ADSPUtils.getInstance(context).getObject(SPConstant.KEY_AD_STRATIFIED, ADStratifiedModel.class);
            final String appId = initializeManager.getVendor(adVendorType).getAppId();
            ADLog.d("init GDT localPermission = remove");
            // Applied before initWithoutStart and start run, so the setting is already in place
            // when the SDK comes up.
            GlobalSetting.setEnableCollectAppInstallStatus(false);
            // Setup happens in two steps: initWithoutStart registers the app id, and start does
            // the actual startup and reports the result asynchronously to the listener below.
            GDTAdSdk.initWithoutStart(context, appId);
            GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                @Override
                public void onStartSuccess() {
                    // Set only after a successful start, together with the size defaults. A failed
                    // start leaves mBannerWH and mDialogWH null.
                    MultiProcessFlag.setMultiProcess(true);
                    // Both arrays are taken from the vendor's configuration for this SDK and later
                    // read by loadAD as {width, height}.
                    mBannerWH = initializeManager.getADTypeWH(adVendorType, ADType.BANNER);
                    mDialogWH = initializeManager.getADTypeWH(adVendorType, ADType.DIALOG_BANNER);
                    ADLog.v("init GDT sdk succeed current version is = " + SDKStatus.getIntegrationSDKVersion() + ", appId: " + appId);
                }

                @Override
                public void onStartFailed(Exception e) {
                    // A start failure is only logged, so later loads run against a client that did
                    // not start and report their own errors.
                    ADLog.e("init GDT sdk Exception msg = " + MsgUtils.getError(e));
                }
            });

        } catch (Exception e) {
            // Covers failures before start is called, such as a missing vendor entry when
            // getVendor or getAppId is resolved.
            e.printStackTrace();
            ADLog.e("init GDT sdk Exception msg = " + MsgUtils.getError(e));
        }
    }

    /**
     * Dispatches on the requested ADType. The generic callback is cast to the type each branch
     * expects, so a callback of the wrong interface throws ClassCastException at the cast. The
     * activity comes from a reference that may already be cleared. The interstitial branches
     * reject a null activity with CODE_PARAMS_NULL, and the other branches pass it on as is. Types
     * that are not listed in the switch get no callback.
     */
    @Override
    public <Callback> void loadAD(AdParamsBuilder adParamsBuilder, final String posId, final Callback callback) {
        ADType adType = adParamsBuilder.getAdType();
        Activity activity = adParamsBuilder.getActivityRef().get();
        // Scratch variables shared by the sized branches. Each branch resolves width and height on
        // its own before calling its loader.
        int originWidth, originHeight, width, height;
        switch (adType) {
            case SPLASH:
                loadSplash(activity, adParamsBuilder, posId, (ADSplashCallback) callback);
                break;

            case BANNER:
            case RENDER_BANNER:
                originWidth = adParamsBuilder.getWidth();
                originHeight = adParamsBuilder.getHeight();
                // Caller sizes above 0 win, and each dimension is resolved separately. For
                // example, a caller width 0 and height 50 with defaults {640, 100} gives width 640
                // and height 50. With no defaults both fall back to 0.
                width = originWidth <= 0 ? (mBannerWH != null && mBannerWH.length != 0 ? mBannerWH[0] : 0) : originWidth;
                height = originHeight <= 0 ? (mBannerWH != null && mBannerWH.length != 0 ? mBannerWH[1] : 0) : originHeight;
                // The container reference may be cleared. loadBanner and loadBannerReal both turn
                // a null container into CODE_PARAMS_NULL.
                loadBanner(activity, adParamsBuilder, posId, adParamsBuilder.getContainerRef().get(),
                        width, height, (ADBannerCallback) callback);
                break;

            case DIALOG_BANNER:
                originWidth = adParamsBuilder.getWidth();
                originHeight = adParamsBuilder.getHeight();
                // Same resolution as the banner case, but against the dialog defaults in
                // mDialogWH.
                width = originWidth <= 0 ? (mDialogWH != null && mDialogWH.length != 0 ? mDialogWH[0] : 0) : originWidth;
                height = originHeight <= 0 ? (mDialogWH != null && mDialogWH.length != 0 ? mDialogWH[1] : 0) : originHeight;
                loadDialogBanner(activity, posId, adParamsBuilder.getContainerRef().get(),
                        width, height, (ADBannerCallback) callback);
                break;

            case PRELOAD_DIALOG:
                originWidth = adParamsBuilder.getWidth();
                originHeight = adParamsBuilder.getHeight();
                width = originWidth <= 0 ? (mDialogWH != null && mDialogWH.length != 0 ? mDialogWH[0] : 0) : originWidth;
                height = originHeight <= 0 ? (mDialogWH != null && mDialogWH.length != 0 ? mDialogWH[1] : 0) : originHeight;
                // A preload needs no container. The view is attached later by the RENDER_DIALOG
                // branch through renderDialog.
                preloadDialog(activity, posId, width, height, (ADBannerCallback) callback);
                break;

            case RENDER_DIALOG:
                originWidth = adParamsBuilder.getWidth();
                originHeight = adParamsBuilder.getHeight();
                width = originWidth <= 0 ? (mDialogWH != null && mDialogWH.length != 0 ? mDialogWH[0] : 0) : originWidth;
                height = originHeight <= 0 ? (mDialogWH != null && mDialogWH.length != 0 ? mDialogWH[1] : 0) : originHeight;
                renderDialog(activity, posId, adParamsBuilder.getContainerRef().get(),
                        width, height, (ADBannerCallback) callback);
                break;

            case REWARD_VIDEO:
                loadRewardVideo(adParamsBuilder, activity, posId, (ADVideoCallback) callback);
                break;

            case PRELOAD_REWARD_VIDEO:
                preloadRewardVideo(adParamsBuilder, activity, posId, (ADVideoCallback) callback);
                break;

            case RENDER_REWARD_VIDEO:
                renderRewardVideo(adParamsBuilder, activity, posId, (ADVideoCallback) callback);
                break;

            case INSERT_SCREEN:
                // true asks for the full-screen interstitial. INSERT_POP below passes false for
                // the popup form, and the rest of loadInsertScreen chooses load and show calls to
                // match.
                loadInsertScreen(posId, true, activity, (ADInsertCallback) callback);
                break;

            case PRELOAD_INSERT_SCREEN:
                // Only full-screen interstitials take part in the preload/render pair. Both calls
                // pass true, so the show in renderInsertScreen matches loadFullScreenAD.
                preloadInsertScreen(posId, true, activity, (ADInsertCallback) callback);
                break;

            case RENDER_INSERT_SCREEN:
                renderInsertScreen(posId, true, activity, (ADInsertCallback) callback);
                break;

            case INSERT_POP:
                loadInsertScreen(posId, false, activity, (ADInsertCallback) callback);
                break;

            // These banner types report CODE_NOT_SUPPORT through the callback so the caller can
            // move on to another vendor. The callback must be an ADBannerCallback or the cast
            // throws.
            case PRELOAD_BANNER:
            case OFFERWALL_BANNER:
            case RENDER_OFFERWALL_BANNER:
            case PRELOAD_OFFERWALL_BANNER:
                ((ADBannerCallback) callback).onError(ErrorCode.CODE_NOT_SUPPORT, "not support");
                ADLog.e("this ad type not support , switch other vendor now.");
                break;
        }
    }

    /**
     * Shows a splash ad in the caller's container. A null container ends with CODE_PARAMS_NULL
     * before any SDK object is built. Success is reported on dismissal, not on display: exposure
     * only records the show log, and onADDismissed calls onSuccess once the splash has ended.
     */
    private void loadSplash(Activity activity, AdParamsBuilder adParamsBuilder, final String posId, final ADSplashCallback callback) {
        final ViewGroup container = adParamsBuilder.getContainerRef().get();
        final ADStratifiedModel adStratifiedModel = InitializeManager.getInstance().getADStratifiedModel();
        ADLog.d(TAG, "loadSplash id = " + posId);
        if (container == null) {
            ADLog.e(TAG, "loadSplash params error ！！！ container must be not null");
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "container is null");
            return;
        }
        splashAD = new SplashAD(activity, posId, new SplashADListener() {

            // Guard kept per listener. Both onADExposure and onADDismissed call onShowCallback,
            // and this flag makes showSuccess logged once per splash.
            private boolean hasShowCallback = false;

            // Calls onShowCallback first, so a splash dismissed without an exposure event still
            // logs its show before onSuccess.
            @Override
            public void onADDismissed() {
                ADLog.d(TAG, "loadSplash succeed id = " + posId);
                onShowCallback();
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                ADLog.e(TAG, "loadSplash failed id = " + posId + ", code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
                if (callback != null) {
                    callback.printLog(showError(posId, adError.getErrorCode(), adError.getErrorMsg()));
                    callback.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
            }

            @Override
            public void onADPresent() {
                ADLog.d(TAG, "loadSplash onADPresent()");
            }

            @Override
            public void onADClicked() {
                ADLog.d(TAG, "loadSplash onADClicked() id = " + posId);
                if (callback != null) {
                    callback.printLog(click(posId));
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                ADLog.v(TAG, "loadSplash onADTick() countTime = " + millisUntilFinished + "ms");
            }

            @Override
            public void onADExposure() {
                ADLog.d(TAG, "loadSplash succeed id = " + posId);
                onShowCallback();
            }

            // Records the show at most once. Later calls find hasShowCallback already true and do
            // nothing.
            private void onShowCallback() {
                if (callback != null && !hasShowCallback) {
                    hasShowCallback = true;
                    ADLog.d(TAG, "loadSplash onAdShow() callback success");
                    callback.printLog(showSuccess(posId));
                }
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                ADLog.d(TAG, "loadSplash onADLoaded()");
                if (adStratifiedModel != null && adStratifiedModel.isOpenSplashDialog()) {
                    splashAD.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                }
            }
        }, 0);

        // Clears earlier children so the splash does not land beside a previous ad in the same
        // container.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        // fetchAdOnly starts the request, and showAd binds the container so the SDK can put the
        // splash there.
        splashAD.fetchAdOnly();
        splashAD.showAd(container);
    }

    /**
     * Banner path for style "1", built on UnifiedBannerView. The view is added to the container
     * before loadAD so the SDK fills it in place. Success is reported on exposure with the
     * container's measured size, and close destroys the view and empties the container.
     */
    private void loadBannerReal(Activity activity, final String posId, final ViewGroup container, int width, int height, final ADBannerCallback callback) {
        ADLog.d(TAG, "loadBannerReal id = " + posId + " width = " + width + ", height = " + height);
        if (container == null) {
            ADLog.e(TAG, "loadBannerReal params error ！！！ container must be not null");
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "container is null");
            return;
        }
        // Called without a view, so this only removes leftover children and destroys nothing.
        autoRecycleAD(container);
        unifiedBannerView = new UnifiedBannerView(activity, posId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                ADLog.e(TAG, "loadBannerReal failed id = " + posId + ", code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
                if (callback != null) {
                    // The SDK's own error code is logged above but replaced with CODE_AD_NULL for
                    // the caller.
                    callback.printLog(showError(posId, ErrorCode.CODE_AD_NULL, "ad is null"));
                    callback.onError(ErrorCode.CODE_AD_NULL, "ad is null");
                }
            }

            @Override
            public void onADReceive() {
                ADLog.d(TAG, "loadBannerReal onADReceive()");
            }

            @Override
            public void onADExposure() {
                ADLog.d(TAG, "loadBannerReal onADExposure()");
                // Posted to the container's queue so the width and height are read after the view
                // has had a chance to lay out, instead of the zeros an unmeasured view reports.
                container.post(() -> {
                    if (callback != null) {
                        ADLog.d(TAG, "loadBannerReal succeed id = " + posId + ", width = " + container.getWidth() + ", height = " + container.getHeight());
                        callback.printLog(showSuccess(posId));
                        callback.onSuccess(new ADEntry(getADVendorType(), unifiedBannerView), container.getWidth(), container.getHeight());
                    }
                });
            }

            @Override
            public void onADClosed() {
                ADLog.d(TAG, "loadBannerReal onADClosed()");
                // Destroys the view and removes it before telling the caller, so the callback sees
                // an empty container.
                autoRecycleAD(container, unifiedBannerView);
                if (callback != null) {
                    callback.onClickClose();
                }
            }

            @Override
            public void onADClicked() {
                ADLog.d(TAG, "loadBannerReal onADClicked()");
                if (callback != null) {
                    callback.printLog(click(posId));
                }
            }

            @Override
            public void onADLeftApplication() {
                ADLog.d(TAG, "loadBannerReal onADLeftApplication()");
            }
        });
        // Null layout params add the view with the container's defaults, and isDialog false skips
        // the close-button wrapper.
        addADToContainer(container, unifiedBannerView, null, false, callback);
        unifiedBannerView.loadAD();
    }

    /**
     * A style of "1" hands the request to loadBannerReal. Any other style uses a native express ad
     * in three steps: load, then render the first ad, then add the rendered view to the container
     * and report its size. A failure at any step reports an error, and most of them also clear the
     * container.
     */
    private void loadBanner(Activity activity, AdParamsBuilder adParamsBuilder, final String posId, final ViewGroup container, int width, int height, final ADBannerCallback callback) {
        String style = adParamsBuilder.getAdVendorEntry().getStyle();
        if ("1".equals(style)) {
            loadBannerReal(activity, posId, container, width, height, callback);
            return;
        }
        ADLog.d(TAG, "loadBanner id = " + posId + " width = " + width + ", height = " + height);
        if (container == null) {
            ADLog.e(TAG, "loadBanner params error ！！！ container must be not null");
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "container is null");
            return;
        }
        NativeExpressAD.NativeExpressADListener adListener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                // An empty or null list is treated like a failed request: the caller gets
                // CODE_AD_NULL and the container is cleared.
                if (adList == null || adList.isEmpty()) {
                    ADLog.e(TAG, "loadBanner failed id = " + posId + ", code = " + ErrorCode.CODE_AD_NULL + ", msg = ad is null");
                    if (callback != null) {
                        callback.printLog(showError(posId, ErrorCode.CODE_AD_NULL, "ad is null"));
                        callback.onError(ErrorCode.CODE_AD_NULL, "ad is null");
                    }
                    autoRecycleAD(container);
                } else {
                    // Only the first ad is used, and success is reported later from
                    // onRenderSuccess. A null first entry is skipped without any callback.
                    NativeExpressADView nativeExpressADView = adList.get(0);
                    if (nativeExpressADView != null) {
                        nativeExpressADView.render();
                    }
                    ADLog.d(TAG, "loadBanner onADLoaded()");
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                ADLog.e(TAG, "loadBanner failed id = " + posId + ", code = " + ErrorCode.CODE_AD_NULL + ", msg = ad is null");
                if (callback != null) {
                    callback.printLog(showError(posId, ErrorCode.CODE_AD_NULL, "ad is null"));
                    callback.onError(ErrorCode.CODE_AD_NULL, "ad is null");
                }
                autoRecycleAD(container, nativeExpressADView);
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                if (nativeExpressADView == null) {
                    ADLog.e(TAG, "loadBanner ad is null");
                    if (callback != null) {
                        callback.printLog(showError(posId, ErrorCode.CODE_AD_NULL, "ad is null"));
                        callback.onError(ErrorCode.CODE_AD_NULL, "ad is null");
                    }
                    return;
                }
                // These params are used only when a height was given. Height 0 uses
                // getBannerLayoutParams instead. For example, on a 1080 px screen that is 1080 ×
                // 169.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                addADToContainer(container, nativeExpressADView, height == 0 ? getBannerLayoutParams() : layoutParams, false, callback);
                container.post(() -> {
                    if (callback != null) {
                        ADLog.d(TAG, "loadBanner succeed id = " + posId + ", width = " + container.getWidth() + ", height = " + container.getHeight());
                        callback.printLog(showSuccess(posId));
                        callback.onSuccess(new ADEntry(getADVendorType(), nativeExpressADView), container.getWidth(), container.getHeight());
                    }
                });
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                ADLog.d(TAG, "loadBanner onADExposure()");
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                ADLog.d(TAG, "loadBanner onADClicked() id = " + posId);
                if (callback != null) {
                    callback.printLog(click(posId));
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                ADLog.d(TAG, "loadBanner onADClosed() id = " + posId);
                autoRecycleAD(container, nativeExpressADView);
                if (callback != null) {
                    callback.onClickClose();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                ADLog.d(TAG, "loadBanner onADLeftApplication()");
            }

            @Override
            public void onNoAD(AdError adError) {
                ADLog.e(TAG, "loadBanner failed id = " + posId + ", code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
                if (callback != null) {
                    callback.printLog(showError(posId, adError.getErrorCode(), adError.getErrorMsg()));
                    callback.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
                autoRecycleAD(container);
            }
        };
        // Asks for full-width ads with height set by the content. The resolved width and height
        // only affect layout params in onRenderSuccess.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), posId, adListener);
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build();
        nativeExpressAD.setVideoOption(videoOption);
        // Asks for one ad. onADLoaded uses only the first entry anyway.
        nativeExpressAD.loadAD(1);
    }

    /**
     * Like the native path of loadBanner, but isDialog is true, so addADToContainer may wrap the
     * ad with a close button. On wide screens the ad width is a fraction of the screen instead of
     * full width. The container must be non-null, or the caller gets CODE_PARAMS_NULL.
     */
    private void loadDialogBanner(Activity activity, final String posId, final ViewGroup container, int width, int height, final ADBannerCallback callback) {
        ADLog.d(TAG, "loadDialogBanner id = " + posId + " width = " + width + ", height = " + height);
        if (container == null) {
            ADLog.e(TAG, "loadDialogBanner params error ！！！ container must be not null");
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "container is null");
            return;
        }
        NativeExpressAD.NativeExpressADListener adListener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                if (adList == null || adList.isEmpty()) {
                    ADLog.e(TAG, "loadDialogBanner failed id = " + posId + ", code = " + ErrorCode.CODE_AD_NULL + ", msg = ad is null");
                    if (callback != null) {
                        callback.printLog(showError(posId, ErrorCode.CODE_AD_NULL, "ad is null"));
                        callback.onError(ErrorCode.CODE_AD_NULL, "ad is null");
                    }
                    autoRecycleAD(container);
                } else {
                    NativeExpressADView nativeExpressADView = adList.get(0);
                    if (nativeExpressADView != null) {
                        nativeExpressADView.render();
                    }
                    ADLog.d(TAG, "loadDialogBanner onADLoaded()");
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                ADLog.e(TAG, "loadDialogBanner failed id = " + posId + ", code = " + ErrorCode.CODE_AD_NULL + ", msg = ad is null");
                if (callback != null) {
                    callback.printLog(showError(posId, ErrorCode.CODE_AD_NULL, "ad is null"));
                    callback.onError(ErrorCode.CODE_AD_NULL, "ad is null");
                }
                autoRecycleAD(container, nativeExpressADView);
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                if (nativeExpressADView == null) {
                    ADLog.e(TAG, "loadDialogBanner ad is null id");
                    if (callback != null) {
                        callback.printLog(showError(posId, ErrorCode.CODE_AD_NULL, "ad is null"));
                        callback.onError(ErrorCode.CODE_AD_NULL, "ad is null");
                    }
                    return;
                }
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                addADToContainer(container, nativeExpressADView, height == 0 ? getBannerLayoutParams() : layoutParams, true, callback);
                container.post(() -> {
                    ADLog.d(TAG, "loadDialogBanner succeed id = " + posId + ", width = " + container.getWidth() + ", height = " + container.getHeight());
                    if (callback != null) {
                        callback.printLog(showSuccess(posId));
                        callback.onSuccess(new ADEntry(getADVendorType(), nativeExpressADView), container.getWidth(), container.getHeight());
                    }
                });
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                ADLog.d(TAG, "loadDialogBanner onADExposure()");
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                ADLog.d(TAG, "loadDialogBanner onADClicked() id = " + posId);
                if (callback != null) {
                    callback.printLog(click(posId));
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                // Destroys the view and clears the container before onClickClose, so the callback
                // never sees a live dialog ad.
                autoRecycleAD(container, nativeExpressADView);
                if (callback != null) {
                    callback.onClickClose();
                }
                ADLog.d(TAG, "loadDialogBanner onADClosed() id = " + posId);
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                ADLog.d(TAG, "loadDialogBanner onADLeftApplication()");
            }

            @Override
            public void onNoAD(AdError adError) {
                ADLog.e(TAG, "loadDialogBanner failed id = " + posId + ", code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
                if (callback != null) {
                    callback.printLog(showError(posId, adError.getErrorCode(), adError.getErrorMsg()));
                    callback.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
                autoRecycleAD(container);
            }
        };
        // Narrow screens pass MATCH_PARENT as the ad width. Wide screens convert the pixel width
        // to dp and scale it by DIALOG_PERCENT_HORIZONTAL. For example, 2000 px at a px2dp ratio
        // of 2 gives 1000 dp, and the width becomes 540.
        int adWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        if (PadCheckerUtils.isWideScreen(mContext)) {
            int screenWidth = NQUtils.getScreenWidth(mContext);
            adWidth = (int) (NQUtils.px2dp(mContext, screenWidth) * DIALOG_PERCENT_HORIZONTAL);
        }
        NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, new ADSize(adWidth, ADSize.AUTO_HEIGHT), posId, adListener);

        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build();
        nativeExpressAD.setVideoOption(videoOption);
        nativeExpressAD.loadAD(1);
    }

    /**
     * Loads dialog ads without rendering them or attaching them to a container. On load it keeps
     * the list in adPreloadViews and reports cacheSuccess. The listener is fixed here, but the
     * render and click handling belongs to a later renderDialog call, so those events go through
     * mRenderDialogADCallback.
     */
    private void preloadDialog(Activity activity, final String posId, int width, int height, final ADBannerCallback callback) {
        ADLog.d(TAG, "preloadDialog id = " + posId + " width = " + width + ", height = " + height);
        NativeExpressAD.NativeExpressADListener adListener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                if (adList == null || adList.isEmpty()) {
                    ADLog.e(TAG, "preloadDialog failed id = " + posId + ", code = " + ErrorCode.CODE_AD_NULL + ", ad is null");
                    if (callback != null) {
                        callback.printLog(cacheError(posId, ErrorCode.CODE_AD_NULL, "ad is null"));
                        callback.onError(ErrorCode.CODE_AD_NULL, "ad is null");
                    }
                } else {
                    // Keeps the whole list, and renderDialog later takes entry 0. A newer preload
                    // replaces the previous list.
                    adPreloadViews = adList;
                    ADLog.d(TAG, "preloadDialog succeed id = " + posId);
                    if (callback != null) {
                        callback.printLog(cacheSuccess(posId));
                        // Size 0 × 0 because nothing has been rendered or measured at this point.
                        callback.onSuccess(new ADEntry(getADVendorType(), adPreloadViews), 0, 0);
                    }
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                // Render results come from the render() call in renderDialog and are forwarded to
                // the bridge that renderDialog installed just before it.
                if (mRenderDialogADCallback != null) {
                    mRenderDialogADCallback.onRenderFail(nativeExpressADView);
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                if (mRenderDialogADCallback != null) {
                    mRenderDialogADCallback.onRenderSuccess(nativeExpressADView);
                }
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                ADLog.d(TAG, "preloadDialog onADExposure()");
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                if (mRenderDialogADCallback != null) {
                    mRenderDialogADCallback.onClickAD(nativeExpressADView);
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                if (mRenderDialogADCallback != null) {
                    mRenderDialogADCallback.onADClose(nativeExpressADView);
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                ADLog.d(TAG, "preloadDialog onADLeftApplication()");
            }

            @Override
            public void onNoAD(AdError adError) {
                // Load failures go to the preload callback as cacheError, not to the render-time
                // bridge.
                ADLog.e(TAG, "preloadDialog failed id = " + posId + ", code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
                if (callback != null) {
                    callback.printLog(cacheError(posId, adError.getErrorCode(), adError.getErrorMsg()));
                    callback.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
            }
        };
        // Same width rule as loadDialogBanner, so a preloaded dialog gets the same size as a
        // directly loaded one.
        int adWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        if (PadCheckerUtils.isWideScreen(mContext)) {
            int screenWidth = NQUtils.getScreenWidth(mContext);
            adWidth = (int) (NQUtils.px2dp(mContext, screenWidth) * DIALOG_PERCENT_HORIZONTAL);
        }
        NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, new ADSize(adWidth, ADSize.AUTO_HEIGHT), posId, adListener);

        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build();
        nativeExpressAD.setVideoOption(videoOption);
        nativeExpressAD.loadAD(1);
    }

    /**
     * Shows a dialog loaded earlier by preloadDialog. A null container is rejected. With no
     * preloaded ads it falls back to loadDialogBanner with the same arguments. Otherwise it
     * installs a bridge callback and renders the first preloaded view, and the results come back
     * through preloadDialog's listener into that bridge.
     */
    private void renderDialog(Activity activity, final String posId, final ViewGroup container, int width, int height, final ADBannerCallback callback) {
        ADLog.d(TAG, "renderDialog id = " + posId + " width = " + width + ", height = " + height);
        if (container == null) {
            ADLog.e(TAG, "renderDialog params error ！！！ container must be not null");
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "container is null");
            return;
        }
        if (adPreloadViews == null || adPreloadViews.isEmpty()) {
            ADLog.e(TAG, "renderDialog preload is null, reload new ad");
            loadDialogBanner(activity, posId, container, width, height, callback);
            return;
        }
        // Replaces any earlier bridge, so events from an older preloaded view still alive are also
        // delivered to this call's callback.
        mRenderDialogADCallback = new RenderDialogADCallback() {
            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                // This path always uses MATCH_PARENT width and WRAP_CONTENT height. isDialog true
                // allows the close-button wrapper.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                addADToContainer(container, nativeExpressADView, layoutParams, true, callback);
                container.post(() -> {
                    ADLog.d(TAG, "renderDialog succeed id = " + posId + ", width = " + container.getWidth() + ", height = " + container.getHeight());
                    if (callback != null) {
                        callback.printLog(showSuccess(posId));
                        callback.onSuccess(new ADEntry(getADVendorType(), nativeExpressADView), container.getWidth(), container.getHeight());
                    }
                });
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                ADLog.e(TAG, "renderDialog failed id = " + posId + ", code = " + ErrorCode.CODE_AD_NULL + ", msg = ad is null");
                if (callback != null) {
                    callback.printLog(showError(posId, ErrorCode.CODE_AD_NULL, "ad is null"));
                    callback.onError(ErrorCode.CODE_AD_NULL, "ad is null");
                }
                // A failed render clears the container and destroys the view that failed.
                autoRecycleAD(container, nativeExpressADView);
            }

            @Override
            public void onClickAD(NativeExpressADView nativeExpressADView) {
                ADLog.d(TAG, "renderDialog onADClicked() id = " + posId);
                if (callback != null) {
                    callback.printLog(click(posId));
                }
            }

            @Override
            public void onADClose(NativeExpressADView nativeExpressADView) {
                // Only tells the caller. The view and the container are left as they are.
                ADLog.d(TAG, "renderDialog onADClosed()");
                if (callback != null) {
                    callback.onClickClose();
                }
            }
        };
        NativeExpressADView nativeExpressADView = adPreloadViews.get(0);
        nativeExpressADView.render(); //这行代码一定要放在mRenderDialogADCallback变量赋值之后才能执行，否则会出现异步情况，一些回调会被遗漏。
        // Clearing and nulling the list means a second renderDialog without a new preload falls
        // back to a fresh loadDialogBanner.
        if (adPreloadViews != null) {
            adPreloadViews.clear();
            adPreloadViews = null;
        }
    }

    /**
     * Loads a reward video and shows it as soon as it is cached, unless the callback's abortAD
     * says to stop. When the ad closes, onSuccess reports whether a reward was earned. Errors at
     * any stage are reported as show errors.
     */
    private void loadRewardVideo(final AdParamsBuilder adParamsBuilder, Activity activity, final String posId, final ADVideoCallback callback) {
        ADLog.d(TAG, "loadRewardVideo id = " + posId + " , style = " + adParamsBuilder.getAdVendorEntry().getStyle());
        rewardVideoAD = new RewardVideoAD(activity, posId, new RewardVideoADListener() {

            // Kept per listener instance. Either the reward event or the video finishing sets it.
            private boolean canReward = false;

            @Override
            public void onADLoad() {
                ADLog.d(TAG, "loadRewardVideo onADLoad()");
            }

            @Override
            public void onVideoCached() {
                ADLog.d(TAG, "loadRewardVideo onVideoCached()");
                // The flag is true while abortAD runs. If the callback aborts, the builder keeps
                // true. If not, it goes back to false before the ad is shown.
                adParamsBuilder.setCachedAbort(true);
                boolean abort = callback != null && callback.abortAD(adParamsBuilder);
                if (abort) {
                    ADLog.w(TAG, "loadRewardVideo abort = " + abort);
                } else {
                    adParamsBuilder.setCachedAbort(false);
                    // Shown without an activity argument, unlike renderRewardVideo, which passes
                    // the activity it was given.
                    rewardVideoAD.showAD();
                }
            }

            @Override
            public void onADShow() {
                ADLog.d(TAG, "loadRewardVideo succeed id = " + posId);
                if (callback != null) {
                    callback.printLog(showSuccess(posId));
                }
            }

            @Override
            public void onADExpose() {
                ADLog.d(TAG, "loadRewardVideo onADExpose()");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                canReward = true;
                ADLog.d(TAG, "loadRewardVideo onReward()");
            }

            @Override
            public void onADClick() {
                ADLog.d(TAG, "loadRewardVideo onADClick() id = " + posId);
                if (callback != null) {
                    callback.printLog(click(posId));
                }
            }

            @Override
            public void onVideoComplete() {
                canReward = true;
                ADLog.d(TAG, "loadRewardVideo onVideoComplete()");
            }

            @Override
            public void onADClose() {
                ADLog.d(TAG, "loadRewardVideo onADClose() reward = " + canReward + ", id = " + posId);
                if (callback != null) {
                    // For example, a user who closes before either onReward or onVideoComplete
                    // fires leads to onSuccess(false).
                    callback.onSuccess(canReward);
                }
            }

            @Override
            public void onError(AdError adError) {
                ADLog.e(TAG, "loadRewardVideo failed id = " + posId + ", code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
                if (callback != null) {
                    callback.printLog(showError(posId, adError.getErrorCode(), adError.getErrorMsg()));
                    callback.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
            }
        });
        rewardVideoAD.loadAD();
    }

    /**
     * Loads and caches a reward video without showing it. isRewardCache becomes true when caching
     * finishes, and the preload callback gets onSuccess(false) plus a cacheSuccess log. Show,
     * click and close events happen after renderRewardVideo, so they go to mRewardVideoCallback
     * instead.
     */
    private void preloadRewardVideo(AdParamsBuilder adParamsBuilder, Activity activity, final String posId, final ADVideoCallback callback) {
        ADLog.d(TAG, "preloadRewardVideo id = " + posId + " , style = " + adParamsBuilder.getAdVendorEntry().getStyle());
        // Reset first, so a renderRewardVideo that arrives before this load caches falls back to a
        // fresh load.
        isRewardCache = false;
        rewardVideoAD = new RewardVideoAD(activity, posId, new RewardVideoADListener() {

            private boolean canReward = false;

            @Override
            public void onADLoad() {
                ADLog.d(TAG, "preloadRewardVideo onADLoad()");
            }

            @Override
            public void onVideoCached() {
                ADLog.d(TAG, "preloadRewardVideo onVideoCached()");
                isRewardCache = true;
                if (callback != null) {
                    // onSuccess(false) carries no reward, because nothing has been watched yet. It
                    // marks the end of the preload step.
                    callback.onSuccess(false);
                    callback.printLog(cacheSuccess(posId));
                }
            }

            @Override
            public void onADShow() {
                ADLog.d(TAG, "preloadRewardVideo succeed id = " + posId);
                if (mRewardVideoCallback != null) {
                    mRewardVideoCallback.printLog(showSuccess(posId));
                }
            }

            @Override
            public void onADExpose() {
                ADLog.d(TAG, "preloadRewardVideo onADExpose()");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                canReward = true;
                ADLog.d(TAG, "preloadRewardVideo onReward()");
            }

            @Override
            public void onADClick() {
                ADLog.d(TAG, "preloadRewardVideo onADClick() id = " + posId);
                if (mRewardVideoCallback != null) {
                    mRewardVideoCallback.printLog(click(posId));
                }
            }

            @Override
            public void onVideoComplete() {
                canReward = true;
                ADLog.d(TAG, "preloadRewardVideo onVideoComplete()");
            }

            @Override
            public void onADClose() {
                ADLog.d(TAG, "preloadRewardVideo onADClose() reward = " + canReward + ", id = " + posId);
                if (mRewardVideoCallback != null) {
                    // The reward flag belongs to this listener, so the render callback learns
                    // whether the preloaded video earned a reward.
                    mRewardVideoCallback.onSuccess(canReward);
                }
            }

            @Override
            public void onError(AdError adError) {
                ADLog.e(TAG, "preloadRewardVideo failed id = " + posId + ", code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
                // Errors still go to the preload callback even after renderRewardVideo has taken
                // over showing.
                if (callback != null) {
                    callback.printLog(cacheError(posId, adError.getErrorCode(), adError.getErrorMsg()));
                    callback.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
            }
        });
        rewardVideoAD.loadAD();
    }

    /**
     * When a preloaded video is cached, this registers the render callback, shows the video and
     * clears the cache flag. Otherwise it resets the shared state and calls loadRewardVideo, which
     * shows the new video on its own once cached.
     */
    private void renderRewardVideo(AdParamsBuilder adParamsBuilder, Activity activity, final String posId, ADVideoCallback callback) {
        ADLog.d(TAG, "renderRewardVideo id = " + posId + " , style = " + adParamsBuilder.getAdVendorEntry().getStyle());
        if (isRewardCache && rewardVideoAD != null) {
            // Set before showAD, so the show event fired by the preloaded listener already finds
            // the callback.
            mRewardVideoCallback = callback;
            rewardVideoAD.showAD(activity);
            isRewardCache = false;
            return;
        }
        ADLog.w(TAG, "renderRewardVideo ad not cache, reload new ad.");
        isRewardCache = false;
        // Cleared so a leftover preloaded listener does not report into a callback for an earlier
        // render.
        mRewardVideoCallback = null;
        loadRewardVideo(adParamsBuilder, activity, posId, callback);
    }

    /**
     * Loads an interstitial and shows it as soon as onADReceive fires, using the full-screen or
     * popup show that matches the load call at the end. A null activity ends with
     * CODE_PARAMS_NULL. Exposure logs showSuccess, and closing reports onSuccess.
     */
    private void loadInsertScreen(final String posId, final boolean isFullScreen, final Activity activity, final ADInsertCallback callback) {
        ADLog.d(TAG, "loadInsertScreen is fullscreen = " + isFullScreen + ", GDT id = " + posId);
        if (activity == null) {
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
            ADLog.e(TAG, "loadInsertScreen params error ！！！ activity must be not null");
            return;
        }
        unifiedInterstitialAD = new UnifiedInterstitialAD(activity, posId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // The show must match the load form: showFullScreenAD goes with loadFullScreenAD,
                // and show goes with loadAD.
                if (isFullScreen) {
                    unifiedInterstitialAD.showFullScreenAD(activity);
                } else {
                    unifiedInterstitialAD.show(activity);
                }
                ADLog.d(TAG, "loadInsertScreen onADReceive()");
            }

            @Override
            public void onVideoCached() {
                ADLog.d(TAG, "loadInsertScreen onVideoCached()");
            }

            @Override
            public void onNoAD(AdError adError) {
                ADLog.e(TAG, "loadInsertScreen failed id = " + posId + ", code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
                if (callback != null) {
                    callback.printLog(showError(posId, adError.getErrorCode(), adError.getErrorMsg()));
                    callback.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
            }

            @Override
            public void onADOpened() {
                ADLog.d(TAG, "loadInsertScreen onADOpened()");
            }

            @Override
            public void onADExposure() {
                ADLog.d(TAG, "loadInsertScreen onADExposure() succeed id = " + posId);
                if (callback != null) {
                    callback.printLog(showSuccess(posId));
                }
            }

            @Override
            public void onADClicked() {
                ADLog.d(TAG, "loadInsertScreen onADClicked() id = " + posId);
                if (callback != null) {
                    callback.printLog(click(posId));
                }
            }

            @Override
            public void onADLeftApplication() {
                ADLog.d(TAG, "loadInsertScreen onADLeftApplication()");
            }

            @Override
            public void onADClosed() {
                ADLog.d(TAG, "loadInsertScreen onADClosed() id = " + posId);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onRenderSuccess() {
                ADLog.d(TAG, "loadInsertScreen onRenderSuccess()");
            }

            @Override
            public void onRenderFail() {
                ADLog.d(TAG, "loadInsertScreen onRenderFail()");
            }
        });
        // Video option for both forms: sound on autoplay, with the SDK's autoplay policy set to 1.
        unifiedInterstitialAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .setAutoPlayPolicy(1)
                .build());
        if (isFullScreen) {
            unifiedInterstitialAD.loadFullScreenAD();
        } else {
            unifiedInterstitialAD.loadAD();
        }
    }

    /**
     * Loads an interstitial without showing it. It counts as cached only when onVideoCached fires,
     * which sets isInterstitialPreload and reports cacheSuccess. Show-time events are sent to
     * mADInsertCallback, which renderInsertScreen sets before showing.
     */
    private void preloadInsertScreen(final String posId, final boolean isFullScreen, final Activity activity, final ADInsertCallback callback) {
        ADLog.d(TAG, "preloadInsertScreen is fullscreen = " + isFullScreen + ", GDT id = " + posId);
        if (activity == null) {
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
            ADLog.e(TAG, "preloadInsertScreen params error ！！！ activity must be not null");
            return;
        }
        // Reset before the new ad is built, so a render that comes before caching falls back to
        // loading.
        isInterstitialPreload = false;
        unifiedInterstitialAD = new UnifiedInterstitialAD(activity, posId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // Nothing is shown here, unlike loadInsertScreen. This path waits for the video
                // cache.
                ADLog.d(TAG, "preloadInsertScreen onADReceive()");
            }

            @Override
            public void onVideoCached() {
                ADLog.d(TAG, "preloadInsertScreen onVideoCached()");
                isInterstitialPreload = true;
                if (callback != null) {
                    callback.printLog(cacheSuccess(posId));
                    callback.onSuccess();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                ADLog.e(TAG, "preloadInsertScreen failed id = " + posId + ", code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
                if (callback != null) {
                    callback.printLog(cacheError(posId, adError.getErrorCode(), adError.getErrorMsg()));
                    callback.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
            }

            @Override
            public void onADOpened() {
                ADLog.d(TAG, "renderInsertScreen onADOpened()");
            }

            @Override
            public void onADExposure() {
                ADLog.d(TAG, "renderInsertScreen onADExposure() succeed id = " + posId);
                if (mADInsertCallback != null) {
                    mADInsertCallback.printLog(showSuccess(posId));
                }
            }

            @Override
            public void onADClicked() {
                ADLog.d(TAG, "renderInsertScreen onADClicked() id = " + posId);
                if (mADInsertCallback != null) {
                    mADInsertCallback.printLog(click(posId));
                }
            }

            @Override
            public void onADLeftApplication() {
                ADLog.d(TAG, "renderInsertScreen onADLeftApplication()");
            }

            @Override
            public void onADClosed() {
                // Closing a preloaded interstitial reports onSuccess to the render-time callback,
                // not to the preload callback.
                ADLog.d(TAG, "renderInsertScreen onADClosed() id = " + posId);
                if (mADInsertCallback != null) {
                    mADInsertCallback.onSuccess();
                }
            }

            @Override
            public void onRenderSuccess() {
                ADLog.d(TAG, "preloadInsertScreen onRenderSuccess()");
            }

            @Override
            public void onRenderFail() {
                ADLog.d(TAG, "preloadInsertScreen onRenderFail()");
            }
        });
        unifiedInterstitialAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .setAutoPlayPolicy(1)
                .build());
        if (isFullScreen) {
            unifiedInterstitialAD.loadFullScreenAD();
        } else {
            unifiedInterstitialAD.loadAD();
        }
    }

    /**
     * Shows a cached interstitial if a preload finished. Otherwise it clears the render callback
     * and calls loadInsertScreen, which shows the ad when it arrives. A null activity is rejected
     * first, with the same error code as the other interstitial paths.
     */
    private void renderInsertScreen(String posId, boolean isFullScreen, final Activity activity, final ADInsertCallback callback) {
        ADLog.d(TAG, "renderInsertScreen is fullscreen = " + isFullScreen + ", GDT id = " + posId);
        if (activity == null) {
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
            ADLog.e(TAG, "loadInsertScreen params error ！！！ activity must be not null");
            return;
        }
        if (isInterstitialPreload && unifiedInterstitialAD != null) {
            isInterstitialPreload = false; //渲染的行为跟预加载的回调不是同一次，所以需要显示一次就赋值false
            // Set before the show call, so exposure and click events from the preloaded listener
            // reach this caller.
            mADInsertCallback = callback;
            if (isFullScreen) {
                unifiedInterstitialAD.showFullScreenAD(activity);
            } else {
                unifiedInterstitialAD.show(activity);
            }
            return;
        }
        ADLog.d(TAG, "renderInsertScreen ad not cache, reload new ad.");
        // Cleared so the old preloaded instance, if it still fires events, does not report to a
        // callback for an earlier render.
        mADInsertCallback = null;
        loadInsertScreen(posId, isFullScreen, activity, callback);
    }

    /**
     * Banner size for the case with no height: full screen width in pixels, and a height of the
     * width divided by 6.4, rounded. For example, 1080 px gives round(168.75) = 169 px. Reads
     * mContext, so it needs initSDK first.
     */
    private ViewGroup.LayoutParams getBannerLayoutParams() {
        int screenWidth = NQUtils.getScreenWidth(mContext);
        int bannerHeight = Math.round(screenWidth / 6.4f);
        return new ViewGroup.LayoutParams(screenWidth, bannerHeight);
    }

    /**
     * Puts an ad view into the container after removing any existing children, and does nothing
     * when the container is null. For dialogs, when the stratified model's showGdtDialogCloseBtn
     * equals 1, it first adds an inflated wrapper with a close button and then places the ad
     * inside the wrapper's content area.
     */
    private void addADToContainer(ViewGroup container, View view, ViewGroup.LayoutParams layoutParams, boolean isDialog, ADBannerCallback callback) {
        if (container == null) {
            return;
        }
        //防止重复添加
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        ADStratifiedModel adStratifiedModel = InitializeManager.getInstance().getADStratifiedModel();
        if (isDialog && adStratifiedModel != null && adStratifiedModel.showGdtDialogCloseBtn == 1) {
            // Inflated with attachToRoot false, so the wrapper is added only by the addView calls
            // below, with the same params the ad will use.
            RelativeLayout rootLayout = (RelativeLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.dialog_banner_parent, container, false);
            if (layoutParams == null) {
                container.addView(rootLayout);
            } else {
                container.addView(rootLayout, layoutParams);
            }
            ViewGroup content = rootLayout.findViewById(R.id.rlContent);
            final ViewGroup parent = container;
            // The close button clears the whole outer container, wrapper included, and then calls
            // onClickClose. The ad view is not destroyed here.
            rootLayout.findViewById(R.id.closeBtn).setOnClickListener(v -> {
                ADLog.w("user close ad");
                parent.removeAllViews();
                if (callback != null) {
                    callback.onClickClose();
                }
            });
            // From here on the ad is added to the wrapper's content view instead of the original
            // container.
            container = content;
        }
        if (layoutParams == null) {
            container.addView(view);
        } else {
            container.addView(view, layoutParams);
        }
    }

    /**
     * Clears the container without destroying any ad view. Used when no view exists yet or none
     * was created.
     */
    private void autoRecycleAD(ViewGroup container) {
        autoRecycleAD(container, null);
    }

    /**
     * Removes all children from the container, then destroys the ad view if it is a
     * NativeExpressADView or a UnifiedBannerView. Any other object, and null, is left untouched
     * after the container is cleared.
     */
    private void autoRecycleAD(ViewGroup container, Object adView) {
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
        }
        if (adView == null) {
            return;
        }
        if (adView instanceof NativeExpressADView) {
            NativeExpressADView nativeExpressADView = (NativeExpressADView) adView;
            nativeExpressADView.destroy();
        } else if (adView instanceof UnifiedBannerView) {
            UnifiedBannerView unifiedBannerView = (UnifiedBannerView) adView;
            unifiedBannerView.destroy();
        }
    }

    /**
     * Called by the caller with an entry it got from a success callback. Only NativeExpressADView
     * entries are destroyed, and a null entry, a banner view or a preloaded list is ignored.
     */
    @Override
    public void recycleAD(ADEntry adEntry) {
        if (adEntry == null) {
            return;
        }
        Object adView = adEntry.getAdView();
        if (adView instanceof NativeExpressADView) {
            NativeExpressADView nativeExpressADView = (NativeExpressADView) adView;
            nativeExpressADView.destroy();
            ADLog.d(TAG, "recycle gdt banner ad");
        }
    }

    /**
     * Vendor tag stamped on every ADEntry this loader creates and used to look up this SDK's
     * settings in initSDK.
     */
    private ADVendorType getADVendorType() {
        return ADVendorType.GDT;
    }
}
