/*
 * Holds the ad SDK's process-wide setup as a lazily created singleton: init takes the builder,
 * sets the log switch, starts the vendor loader and then resolves the stratified ad configuration.
 * That configuration comes from the stored preference copy if one exists, otherwise from the
 * bundled assets JSON, which is then persisted; in either case setStrategy derives the
 * per-placement id entries and the ad tag from it. Vendor lookups scan the builder's vendor list
 * by type, and the remaining getters expose shared objects such as the executor, main-thread
 * handler, price controller and a global id-model cache. Most accessors depend on init having run
 * first.
 */
package com.belrozo.adn;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belrozo.adn.base.bidding.AdPriceController;
import com.belrozo.adn.base.builder.ADSDKBuilder;
import com.belrozo.adn.base.builder.IVendor;
import com.belrozo.adn.base.constant.SPConstant;
import com.belrozo.adn.base.loader.ADVendorLoaderImpl;
import com.belrozo.adn.base.loader.IADVendorLoader;
import com.belrozo.adn.base.model.ADIdModel;
import com.belrozo.adn.base.model.ADStratifiedEntry;
import com.belrozo.adn.base.model.ADStratifiedModel;
import com.belrozo.adn.base.model.PledgeEntry;
import com.belrozo.adn.base.type.ADStrategy;
import com.belrozo.adn.base.type.ADType;
import com.belrozo.adn.base.type.ADVendorType;
import com.belrozo.adn.base.util.ADLog;
import com.belrozo.adn.base.util.ADSPUtils;
import com.belrozo.adn.base.util.NQUtils;
import com.belrozo.adn.base.util.PosIdUtils;
import com.belrozo.game.core.GameCore;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全局数据，仅做AD SDK初始化用
 */
public class InitializeManager {

    /**
     * Asset file read as the fallback configuration when no stratified model has been stored in
     * preferences.
     */
    private static final String AD_LOCAL_CONFIG_FILE_NAME = "ad_configs.json";
    private static final String AD_SDK_VERSION = "1.2.0";

    /**
     * Declared volatile so the double-checked lock in getInstance never hands another thread a
     * partially constructed instance.
     */
    private volatile static InitializeManager instance;
    private final ExecutorService mExecutorService;
    /**
     * Created and initialised in init; null before then.
     */
    private IADVendorLoader mIADVendorLoader;
    private ADSDKBuilder mADSDKBuilder;
    /**
     * Current configuration, replaced by the stored, asset or setStratifiedStrategy model;
     * AdPriceController also reads its price flags from here.
     */
    private ADStratifiedModel mAdStratifiedModel;
    // 广告别名
    private String mAdTag = "app-default";
    private Context mContext;
    private final Handler mHandler;
    /**
     * Built in the constructor, so its saved show history is loaded as soon as the singleton first
     * exists, before init runs.
     */
    private final AdPriceController mPriceController;
    // 全局缓存所有ad id model
    private HashMap<String, ADIdModel> mGlobalADIdModels;
    /**
     * The seven per-placement id entries are derived from mAdStratifiedModel in setStrategy and
     * stay null until a strategy that fills them is applied.
     */
    private ADStratifiedEntry mSplashIdsEntry;
    private ADStratifiedEntry mBannerIdsEntry;
    private ADStratifiedEntry mVideoIdsEntry;
    private ADStratifiedEntry mInsertScreenIdsEntry;
    private ADStratifiedEntry mInsertPopIdsEntry;
    private ADStratifiedEntry mDialogIdsEntry;
    private ADStratifiedEntry mOfferWallIdsEntry;

    private InitializeManager() {
        // Cached pool: threads are created on demand and reused, and callers share it through
        // getExecutor.
        mExecutorService = Executors.newCachedThreadPool();
        mHandler = new Handler(Looper.getMainLooper());
        mPriceController = new AdPriceController();
    }

    /**
     * Double-checked locking: the unsynchronized first check keeps later calls lock-free, and the
     * second check stops two threads that both saw null from each creating an instance.
     */
    public static InitializeManager getInstance() {
        if (instance == null) {
            synchronized (InitializeManager.class) {
                if (instance == null) {
                    instance = new InitializeManager();
                }
            }
        }
        return instance;
    }

    /**
     * Order matters: the context must be set before initADConfig reads preferences, and the
     * id-model map is recreated here, so calling init again discards models cached earlier.
     */
    public void init(final ADSDKBuilder builder) {
        mADSDKBuilder = builder;
        mContext = builder.getContext();
        mGlobalADIdModels = new HashMap<>();
        // 控制日志开关
        ADLog.setLogToggle(builder.isDebug());
        mIADVendorLoader = new ADVendorLoaderImpl();
        // Vendor SDKs are started before the ad configuration is loaded.
        mIADVendorLoader.initSDK(builder.getContext(), builder);

        initADConfig();
    }

    /**
     * A previously stored model wins over the asset file; only the asset path writes the model
     * back to preferences.
     */
    private void initADConfig() {
        mAdStratifiedModel = getStoredADStratifiedModel();
        if (mAdStratifiedModel != null) {
            setStrategy(mADSDKBuilder.getStrategy());
        } else {
            mAdStratifiedModel = NQUtils.getAssetsJsonModel(mContext, AD_LOCAL_CONFIG_FILE_NAME, true);
            // Fails fast with a NullPointerException naming the file when the asset JSON cannot be
            // read into a model, since nothing below works without one.
            Objects.requireNonNull(mAdStratifiedModel, "Assets adConfig json fail : " + AD_LOCAL_CONFIG_FILE_NAME);
            setStratifiedStrategyInner(mContext, mAdStratifiedModel);
            ADLog.d("Assets adConfig json init success");
        }
    }

    /**
     * Only STRATIFIED_PRIORITY rebuilds the placement entries; any other strategy leaves them as
     * they were, so they remain null if never built.
     */
    public void setStrategy(ADStrategy strategy) {
        switch (strategy) {
            case STRATIFIED_PRIORITY:
                mSplashIdsEntry = PosIdUtils.generateIdsEntry(mAdStratifiedModel.splashIds);
                mBannerIdsEntry = PosIdUtils.generateIdsEntry(mAdStratifiedModel.bannerIds);
                mVideoIdsEntry = PosIdUtils.generateIdsEntry(mAdStratifiedModel.videoIds);
                mInsertScreenIdsEntry = PosIdUtils.generateIdsEntry(mAdStratifiedModel.insertScreenIds);
                mInsertPopIdsEntry = PosIdUtils.generateIdsEntry(mAdStratifiedModel.insertPopIds);
                mDialogIdsEntry = PosIdUtils.generateIdsEntry(mAdStratifiedModel.dialogIds);
                mOfferWallIdsEntry = PosIdUtils.generateIdsEntry(mAdStratifiedModel.offerWallsIds);

                // An empty or null tag in the model keeps the current tag, e.g. the default
                // app-default on first configuration.
                mAdTag = TextUtils.isEmpty(mAdStratifiedModel.adTag) ? mAdTag : mAdStratifiedModel.adTag;
                ADLog.v("------ 分层广告接口 => " + new Gson().toJson(mAdStratifiedModel));
                break;
            default:
                break;
        }
    }

    /**
     * Public entry for replacing the configuration at runtime; a null model is ignored, otherwise
     * it is stored and the entries rebuilt.
     */
    public void setStratifiedStrategy(Context context, ADStratifiedModel adStratifiedModel) {
        setStratifiedStrategyInner(context, adStratifiedModel);
    }

    private void setStratifiedStrategyInner(Context context, ADStratifiedModel adStratifiedModel) {
        if (adStratifiedModel == null) {
            return;
        }
        mAdStratifiedModel = adStratifiedModel;
        // Persisting here makes this model the one initADConfig picks up on the next init.
        ADSPUtils.getInstance(context).putObject(SPConstant.KEY_AD_STRATIFIED, adStratifiedModel);
        // Uses the builder's strategy, so this needs init to have stored the builder.
        setStrategy(mADSDKBuilder.getStrategy());
    }

    /**
     * 获取某平台的 AppID
     */
    public String getAppId(ADVendorType vendorType) {
        // Before init there is no vendor list, so null is returned instead of scanning.
        if (mADSDKBuilder == null) {
            return null;
        }

        List<IVendor> iVendors = mADSDKBuilder.getVendors();
        // The first vendor with a matching type wins; null if none matches.
        for (IVendor vendor : iVendors) {
            if (vendor.getVendorType() == vendorType) {
                return vendor.getAppId();
            }
        }
        return null;
    }

    public IVendor getVendor(ADVendorType vendorType) {
        if (mADSDKBuilder == null) {
            return null;
        }

        List<IVendor> iVendors = mADSDKBuilder.getVendors();
        for (IVendor vendor : iVendors) {
            if (vendor.getVendorType() == vendorType) {
                return vendor;
            }
        }
        return null;
    }

    /**
     * Returns {width, height}. Banner and dialog sizes switch between portrait and landscape
     * values by screen orientation, while insert-pop and offer-wall sizes do not; for a matching
     * vendor with any other ad type the switch matches nothing, so the scan continues and ends
     * with null.
     */
    public int[] getADTypeWH(ADVendorType vendorType, ADType adType) {
        if (mADSDKBuilder == null) {
            return null;
        }

        List<IVendor> iVendors = mADSDKBuilder.getVendors();
        for (IVendor vendor : iVendors) {
            if (vendor.getVendorType() == vendorType) {
                switch (adType) {
                    case BANNER:
                        return isScreenVertical() ? new int[]{vendor.getBannerWidth(), vendor.getBannerHeight()} :
                                new int[]{vendor.getBannerLandscapeWidth(), vendor.getBannerLandscapeHeight()};
                    case DIALOG_BANNER:
                        return isScreenVertical() ? new int[]{vendor.getDialogWidth(), vendor.getDialogHeight()} :
                                new int[]{vendor.getDialogLandscapeWidth(), vendor.getDialogLandscapeHeight()};
                    case INSERT_POP:
                        return new int[]{vendor.getInsertScreenPopWidth(), vendor.getInsertScreenPopHeight()};
                    case OFFERWALL_BANNER:
                        return new int[]{vendor.getOfferWallWidth(), vendor.getOfferWallHeight()};
                }
            }
        }
        return null;
    }

    public List<PledgeEntry> getPledgeEntries(ADVendorType vendorType) {
        if (mADSDKBuilder == null) {
            return null;
        }

        // Stays null when no vendor of the type is configured.
        List<PledgeEntry> pledgeEntries = null;
        List<IVendor> iVendors = mADSDKBuilder.getVendors();
        for (IVendor vendor : iVendors) {
            if (vendor.getVendorType() == vendorType) {
                pledgeEntries = vendor.getPledgeEntries();
                break;
            }
        }
        return pledgeEntries;
    }

    /**
     * The map only exists after init; each key holds one model, and a repeated key replaces the
     * previous one.
     */
    public void addGlobalADIdModelMap(String key, ADIdModel model) {
        mGlobalADIdModels.put(key, model);
    }

    /**
     * Reads through mContext, so it returns the preference copy only once init has set the
     * context.
     */
    public ADStratifiedModel getStoredADStratifiedModel() {
        return ADSPUtils.getInstance(mContext).getObject(SPConstant.KEY_AD_STRATIFIED,
                ADStratifiedModel.class);
    }

    public ADStratifiedEntry getSplashIdsEntry() {
        return mSplashIdsEntry;
    }

    public ADStratifiedEntry getBannerIdsEntry() {
        return mBannerIdsEntry;
    }

    public ADStratifiedEntry getDialogIdsEntry() {
        return mDialogIdsEntry;
    }

    public ADStratifiedEntry getOfferWallIdsEntry() {
        return mOfferWallIdsEntry;
    }

    public ADStratifiedEntry getInsertScreenIdsEntry() {
        return mInsertScreenIdsEntry;
    }

    public ADStratifiedEntry getInsertPopIdsEntry() {
        return mInsertPopIdsEntry;
    }

    public ADStratifiedEntry getVideoIdsEntry() {
        return mVideoIdsEntry;
    }

    public ExecutorService getExecutor() {
        return mExecutorService;
    }

    /**
     * 获取 广告三方SDK 加载器 实现
     */
    public IADVendorLoader getADVendorLoaderImpl() {
        return mIADVendorLoader;
    }

    /**
     * 获取 广告SDK 构建者
     */
    public ADSDKBuilder getSDKBuilder() {
        return mADSDKBuilder;
    }

    public String getApkChannel() {
        // This and the other builder-backed getters below dereference the builder, so they need
        // init to have run.
        return mADSDKBuilder.getApkChannel();
    }

    public boolean isMainProcess() {
        return mADSDKBuilder.isMainProcess();
    }

    public Handler getHandler() {
        return mHandler;
    }

    public Application getApplication() {
        return mADSDKBuilder.getApplication();
    }

    public boolean isScreenVertical() {
        return mADSDKBuilder.isScreenVertical();
    }

    public boolean enableFoldingScreen() {
        return mADSDKBuilder.enableFoldingScreen();
    }

    public String getADTag() {
        return mAdTag;
    }

    public ADStratifiedModel getADStratifiedModel() {
        return mAdStratifiedModel;
    }

    /**
     * The same instance for the singleton's lifetime, created in the constructor.
     */
    public AdPriceController getPriceController() {
        return mPriceController;
    }

    /**
     * 全局缓存ID创建的广告
     */
    public ADIdModel getADIdModel(String key) {
        // Null for unknown keys; depends on the map created in init.
        return mGlobalADIdModels.get(key);
    }

    public boolean isAppForeground() {
        // Delegates to the game core's global state rather than to the builder.
        return GameCore.GLOBAL.isAppForeground();
    }

    /**
     * SDK 版本号 格式：1.0.0
     */
    public String getADSdkVersion() {
        return AD_SDK_VERSION;
    }
}
