/*
 * Builds the list of ad vendor descriptors returned to the caller from a map of per-plugin SDK
 * settings. initDynamicVendor loads one size configuration and stores it in the shared repository.
 * It then calls the private init methods in a fixed order, and each appends at most one built
 * vendor to the same list, so the list order follows the call order. Every init method skips a
 * null or disabled entry and reads the current screen width. It derives banner and dialog sizes
 * through ADSizeUtils from the expected size it was given, and copies appId and extra from the
 * entry.
 */
package com.belrozo.game.ad.utils;

import com.belrozo.adn.base.builder.ADVendorBuilder;
import com.belrozo.adn.base.builder.IVendor;
import com.belrozo.adn.base.type.ADVendorType;
import com.belrozo.adn.base.util.NQUtils;
import com.belrozo.game.ad.model.ADSize;
import com.belrozo.game.ad.model.ADSizeConfig;
import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.model.SDKInfo;
import com.belrozo.game.engine.enums.GamePlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ADVendorUtils {

    public static List<IVendor> initDynamicVendor(HashMap<String, SDKInfo> sdk) {
        // The config is saved under "ad_size_configs" before any vendor is built, so the stored
        // config is the same one that every size below is derived from.
        ADSizeConfig config = ADSizeUtils.getADSizeConfig(GameCore.GLOBAL.obtainApplication());
        GameCore.REPOSITORIES.save("ad_size_configs", config);

        // Entries are looked up by GamePlugin name, and a missing key gives null from HashMap.get,
        // so that vendor is left out; the sdk map itself must be non-null or the first lookup
        // throws.
        ArrayList<IVendor> vendors = new ArrayList<>();
        // The expected size is picked per ADVendorType rather than per plugin, so several plugins
        // share one size entry: both GDT plugins pass the GDT entry, and the three GroMore plugins
        // pass the GROMORE entry.
        initMintegralChinaVendor(sdk.get(GamePlugin.GAME_PLUGIN_AD_MINTEGRAL_CHINA.name), vendors, ADSizeUtils.getADExpectSizeOfVendor(config, ADVendorType.MINTEGRAL_CHINA));
        initCSJVendor(sdk.get(GamePlugin.GAME_PLUGIN_AD_CSJ.name), vendors, ADSizeUtils.getADExpectSizeOfVendor(config, ADVendorType.CSJ));
        initGDTVendor(sdk.get(GamePlugin.GAME_PLUGIN_AD_GDT.name), vendors, ADSizeUtils.getADExpectSizeOfVendor(config, ADVendorType.GDT));
        // Both GDT plugins go through initGDTVendor, so when both are enabled the list holds two
        // GDT vendors, each with its own appId and extra.
        initGDTVendor(sdk.get(GamePlugin.GAME_PLUGIN_AD_GDT_GROUP.name), vendors, ADSizeUtils.getADExpectSizeOfVendor(config, ADVendorType.GDT));
        initKSVendor(sdk.get(GamePlugin.GAME_PLUGIN_AD_KS.name), vendors, ADSizeUtils.getADExpectSizeOfVendor(config, ADVendorType.KUAI_SHOU));
        initBaiDuVendor(sdk.get(GamePlugin.GAME_PLUGIN_AD_BD.name), vendors, ADSizeUtils.getADExpectSizeOfVendor(config, ADVendorType.BAI_DU));
        initYKYVendor(sdk.get(GamePlugin.GAME_PLUGIN_AD_YKY.name), vendors, ADSizeUtils.getADExpectSizeOfVendor(config, ADVendorType.YKY));
        initAdmobVendor(sdk.get(GamePlugin.GAME_PLUGIN_AD_ADMOB.name), vendors, ADSizeUtils.getADExpectSizeOfVendor(config, ADVendorType.ADMOB));
        initAppLovinVendor(sdk.get(GamePlugin.GAME_PLUGIN_AD_APPLOVIN.name), vendors, ADSizeUtils.getADExpectSizeOfVendor(config, ADVendorType.ADMOB));
        initHuaweiVendor(sdk.get(GamePlugin.GAME_PLUGIN_AD_HUAWEI.name), vendors, ADSizeUtils.getADExpectSizeOfVendor(config, ADVendorType.HUAWEI));
        initVivoVendor(sdk.get(GamePlugin.GAME_PLUGIN_AD_VIVO.name), vendors, ADSizeUtils.getADExpectSizeOfVendor(config, ADVendorType.VIVO));
        initOppoVendor(sdk.get(GamePlugin.GAME_PLUGIN_AD_OPPO.name), vendors, ADSizeUtils.getADExpectSizeOfVendor(config, ADVendorType.OPPO));
        initXiaomiVendor(sdk.get(GamePlugin.GAME_PLUGIN_AD_XIAOMI.name), vendors, ADSizeUtils.getADExpectSizeOfVendor(config, ADVendorType.XIAOMI));
        initGroMoreVendor(sdk.get(GamePlugin.GAME_PLUGIN_AD_GROMORE.name), vendors, ADSizeUtils.getADExpectSizeOfVendor(config, ADVendorType.GROMORE));
        initGroMoreCSJVendor(sdk.get(GamePlugin.GAME_PLUGIN_AD_GROMORE_CSJ.name), vendors, ADSizeUtils.getADExpectSizeOfVendor(config, ADVendorType.GROMORE));
        initGroMoreGDTVendor(sdk.get(GamePlugin.GAME_PLUGIN_AD_GROMORE_GDT.name), vendors, ADSizeUtils.getADExpectSizeOfVendor(config, ADVendorType.GROMORE));
        // When no entry is enabled this is an empty list, never null.
        return vendors;
    }

    /**
     * Sets only the banner and dialog sizes, so indices 2 and 3 of the size arrays are not read;
     * the banner comes from the expected size, the screen width and 85, and the dialog from the
     * expected size with 240 and 160.
     */
    private static void initMintegralChinaVendor(SDKInfo info, ArrayList<IVendor> vendors, ADSize expect) {
        if (info == null || !info.enable) {
            return;
        }
        int[] wh = ADSizeUtils.getBannerSize(expect, NQUtils.getScreenWidth(GameCore.GLOBAL.obtainApplication()), 85);
        int[] dwh = ADSizeUtils.getDialogSize(expect, 240, 160);
        // A fresh builder is taken for each vendor, so no settings carry over between vendors;
        // appId and extra are passed through without checks.
        vendors.add(ADVendorBuilder.builder()
                .setAppId(info.appId)
                .setExtra(info.extra)
                .setAdVendorType(ADVendorType.MINTEGRAL_CHINA)
                .setBannerWH(wh[0], wh[1])
                .setDialogWH(dwh[0], dwh[1])
                .build());
    }

    /**
     * Unlike most init methods, this one uses all four values of each size array: indices 0 and 1
     * go to the regular banner and dialog setters and indices 2 and 3 to the horizontal ones.
     * getBannerSize and getDialogSize must therefore return at least four entries, or this throws
     * ArrayIndexOutOfBoundsException.
     */
    private static void initCSJVendor(SDKInfo info, ArrayList<IVendor> vendors, ADSize expect) {
        if (info == null || !info.enable) {
            return;
        }
        int[] wh = ADSizeUtils.getBannerSize(expect, NQUtils.getScreenWidth(GameCore.GLOBAL.obtainApplication()), 85);
        int[] dwh = ADSizeUtils.getDialogSize(expect, 240, 160);
        vendors.add(ADVendorBuilder.builder()
                .setAppId(info.appId)
                .setExtra(info.extra)
                .setAdVendorType(ADVendorType.CSJ)
                .setBannerWH(wh[0], wh[1])
                .setHorizontalBannerWH(wh[2], wh[3])
                .setDialogWH(dwh[0], dwh[1])
                .setHorizontalDialogWH(dwh[2], dwh[3])
                .build());
    }

    /**
     * Serves the GROMORE_CSJ plugin but tags the vendor as ADVendorType.CSJ, using the GROMORE
     * size entry passed in by initDynamicVendor; it sets no horizontal sizes.
     */
    private static void initGroMoreCSJVendor(SDKInfo info, ArrayList<IVendor> vendors, ADSize expect) {
        if (info == null || !info.enable) {
            return;
        }
        int[] wh = ADSizeUtils.getBannerSize(expect, NQUtils.getScreenWidth(GameCore.GLOBAL.obtainApplication()), 85);
        int[] dwh = ADSizeUtils.getDialogSize(expect, 240, 160);
        vendors.add(ADVendorBuilder.builder()
                .setAppId(info.appId)
                .setExtra(info.extra)
                .setAdVendorType(ADVendorType.CSJ)
                .setBannerWH(wh[0], wh[1])
                .setDialogWH(dwh[0], dwh[1])
                .build());
    }

    /**
     * Shared by the GDT and GDT group plugins; like initCSJVendor it fills the horizontal banner
     * and dialog sizes from indices 2 and 3.
     */
    private static void initGDTVendor(SDKInfo info, ArrayList<IVendor> vendors, ADSize expect) {
        if (info == null || !info.enable) {
            return;
        }
        int[] wh = ADSizeUtils.getBannerSize(expect, NQUtils.getScreenWidth(GameCore.GLOBAL.obtainApplication()), 85);
        int[] dwh = ADSizeUtils.getDialogSize(expect, 240, 160);
        vendors.add(ADVendorBuilder.builder()
                .setAppId(info.appId)
                .setExtra(info.extra)
                .setAdVendorType(ADVendorType.GDT)
                .setBannerWH(wh[0], wh[1])
                .setHorizontalBannerWH(wh[2], wh[3])
                .setDialogWH(dwh[0], dwh[1])
                .setHorizontalDialogWH(dwh[2], dwh[3])
                .build());
    }

    /**
     * Serves the GROMORE_GDT plugin but tags the vendor as ADVendorType.GDT, setting only the
     * banner and dialog sizes.
     */
    private static void initGroMoreGDTVendor(SDKInfo info, ArrayList<IVendor> vendors, ADSize expect) {
        if (info == null || !info.enable) {
            return;
        }
        int[] wh = ADSizeUtils.getBannerSize(expect, NQUtils.getScreenWidth(GameCore.GLOBAL.obtainApplication()), 85);
        int[] dwh = ADSizeUtils.getDialogSize(expect, 240, 160);
        vendors.add(ADVendorBuilder.builder()
                .setAppId(info.appId)
                .setExtra(info.extra)
                .setAdVendorType(ADVendorType.GDT)
                .setBannerWH(wh[0], wh[1])
                .setDialogWH(dwh[0], dwh[1])
                .build());
    }

    /**
     * The banner is derived with 170 instead of 85, and the dialog ignores the expected size
     * entirely: it is 0.6 and 0.4 of the screen width, cast down to int, so a width of 1080 gives
     * a 648 by 432 dialog.
     */
    private static void initKSVendor(SDKInfo info, ArrayList<IVendor> vendors, ADSize expect) {
        if (info == null || !info.enable) {
            return;
        }
        int width = NQUtils.getScreenWidth(GameCore.GLOBAL.obtainApplication());
        int[] wh = ADSizeUtils.getBannerSize(expect, NQUtils.getScreenWidth(GameCore.GLOBAL.obtainApplication()), 170);
        vendors.add(ADVendorBuilder.builder()
                .setAppId(info.appId)
                .setExtra(info.extra)
                .setAdVendorType(ADVendorType.KUAI_SHOU)
                .setBannerWH(wh[0], wh[1])
                .setDialogWH((int) (width * 0.6f), (int) (width * 0.40f))
                .build());
    }

    /**
     * Uses 170 for the banner and 300 and 200 for the dialog, the same inputs as
     * initGroMoreVendor, which differs only in the vendor type it sets.
     */
    private static void initBaiDuVendor(SDKInfo info, ArrayList<IVendor> vendors, ADSize expect) {
        if (info == null || !info.enable) {
            return;
        }
        int[] wh = ADSizeUtils.getBannerSize(expect, NQUtils.getScreenWidth(GameCore.GLOBAL.obtainApplication()), 170);
        int[] dwh = ADSizeUtils.getDialogSize(expect, 300, 200);
        vendors.add(ADVendorBuilder.builder()
                .setAppId(info.appId)
                .setExtra(info.extra)
                .setAdVendorType(ADVendorType.BAI_DU)
                .setBannerWH(wh[0], wh[1])
                .setDialogWH(dwh[0], dwh[1])
                .build());
    }

    /**
     * Takes the same size inputs as initBaiDuVendor and tags the vendor GROMORE; its expected size
     * is the GROMORE entry, which is shared with the two GroMore sub-plugins.
     */
    private static void initGroMoreVendor(SDKInfo info, ArrayList<IVendor> vendors, ADSize expect) {
        if (info == null || !info.enable) {
            return;
        }
        int[] wh = ADSizeUtils.getBannerSize(expect, NQUtils.getScreenWidth(GameCore.GLOBAL.obtainApplication()), 170);
        int[] dwh = ADSizeUtils.getDialogSize(expect, 300, 200);
        vendors.add(ADVendorBuilder.builder()
                .setAppId(info.appId)
                .setExtra(info.extra)
                .setAdVendorType(ADVendorType.GROMORE)
                .setBannerWH(wh[0], wh[1])
                .setDialogWH(dwh[0], dwh[1])
                .build());
    }

    /**
     * Pairs the smaller banner input of 85 with the larger dialog inputs of 300 and 200; the init
     * methods below follow the same pattern and differ only in the ADVendorType they set.
     */
    private static void initYKYVendor(SDKInfo info, ArrayList<IVendor> vendors, ADSize expect) {
        if (info == null || !info.enable) {
            return;
        }
        int[] wh = ADSizeUtils.getBannerSize(expect, NQUtils.getScreenWidth(GameCore.GLOBAL.obtainApplication()), 85);
        int[] dwh = ADSizeUtils.getDialogSize(expect, 300, 200);
        vendors.add(ADVendorBuilder.builder()
                .setAppId(info.appId)
                .setExtra(info.extra)
                .setAdVendorType(ADVendorType.YKY)
                .setBannerWH(wh[0], wh[1])
                .setDialogWH(dwh[0], dwh[1])
                .build());
    }

    /**
     * Builds an ADMOB vendor from the ADMOB size entry with the same size inputs as initYKYVendor.
     */
    private static void initAdmobVendor(SDKInfo info, ArrayList<IVendor> vendors, ADSize expect) {
        if (info == null || !info.enable) {
            return;
        }
        int[] wh = ADSizeUtils.getBannerSize(expect, NQUtils.getScreenWidth(GameCore.GLOBAL.obtainApplication()), 85);
        int[] dwh = ADSizeUtils.getDialogSize(expect, 300, 200);
        vendors.add(ADVendorBuilder.builder()
                .setAppId(info.appId)
                .setExtra(info.extra)
                .setAdVendorType(ADVendorType.ADMOB)
                .setBannerWH(wh[0], wh[1])
                .setDialogWH(dwh[0], dwh[1])
                .build());
    }

    /**
     * Tags the vendor APPLOVIN and builds from whatever expected size initDynamicVendor passes in,
     * with the same size inputs as initYKYVendor.
     */
    private static void initAppLovinVendor(SDKInfo info, ArrayList<IVendor> vendors, ADSize expect) {
        if (info == null || !info.enable) {
            return;
        }
        int[] wh = ADSizeUtils.getBannerSize(expect, NQUtils.getScreenWidth(GameCore.GLOBAL.obtainApplication()), 85);
        int[] dwh = ADSizeUtils.getDialogSize(expect, 300, 200);
        vendors.add(ADVendorBuilder.builder()
                .setAppId(info.appId)
                .setExtra(info.extra)
                .setAdVendorType(ADVendorType.APPLOVIN)
                .setBannerWH(wh[0], wh[1])
                .setDialogWH(dwh[0], dwh[1])
                .build());
    }


    /**
     * Same size inputs as initYKYVendor; the HUAWEI type it sets is also the key used to pick its
     * expected size.
     */
    private static void initHuaweiVendor(SDKInfo info, ArrayList<IVendor> vendors, ADSize expect) {
        if (info == null || !info.enable) {
            return;
        }
        int[] wh = ADSizeUtils.getBannerSize(expect, NQUtils.getScreenWidth(GameCore.GLOBAL.obtainApplication()), 85);
        int[] dwh = ADSizeUtils.getDialogSize(expect, 300, 200);
        vendors.add(ADVendorBuilder.builder()
                .setAppId(info.appId)
                .setExtra(info.extra)
                .setAdVendorType(ADVendorType.HUAWEI)
                .setBannerWH(wh[0], wh[1])
                .setDialogWH(dwh[0], dwh[1])
                .build());
    }

    /**
     * Same pattern as initHuaweiVendor, but with the VIVO type and the VIVO size entry.
     */
    private static void initVivoVendor(SDKInfo info, ArrayList<IVendor> vendors, ADSize expect) {
        if (info == null || !info.enable) {
            return;
        }
        int[] wh = ADSizeUtils.getBannerSize(expect, NQUtils.getScreenWidth(GameCore.GLOBAL.obtainApplication()), 85);
        int[] dwh = ADSizeUtils.getDialogSize(expect, 300, 200);
        vendors.add(ADVendorBuilder.builder()
                .setAppId(info.appId)
                .setExtra(info.extra)
                .setAdVendorType(ADVendorType.VIVO)
                .setBannerWH(wh[0], wh[1])
                .setDialogWH(dwh[0], dwh[1])
                .build());
    }

    /**
     * Same pattern as initHuaweiVendor, but with the OPPO type and the OPPO size entry.
     */
    private static void initOppoVendor(SDKInfo info, ArrayList<IVendor> vendors, ADSize expect) {
        if (info == null || !info.enable) {
            return;
        }
        int[] wh = ADSizeUtils.getBannerSize(expect, NQUtils.getScreenWidth(GameCore.GLOBAL.obtainApplication()), 85);
        int[] dwh = ADSizeUtils.getDialogSize(expect, 300, 200);
        vendors.add(ADVendorBuilder.builder()
                .setAppId(info.appId)
                .setExtra(info.extra)
                .setAdVendorType(ADVendorType.OPPO)
                .setBannerWH(wh[0], wh[1])
                .setDialogWH(dwh[0], dwh[1])
                .build());
    }


    /**
     * It is called before the three GroMore init methods, so when enabled its vendor precedes
     * theirs in the returned list.
     */
    private static void initXiaomiVendor(SDKInfo info, ArrayList<IVendor> vendors, ADSize expect) {
        if (info == null || !info.enable) {
            return;
        }
        int[] wh = ADSizeUtils.getBannerSize(expect, NQUtils.getScreenWidth(GameCore.GLOBAL.obtainApplication()), 85);
        int[] dwh = ADSizeUtils.getDialogSize(expect, 300, 200);
        vendors.add(ADVendorBuilder.builder()
                .setAppId(info.appId)
                .setExtra(info.extra)
                .setAdVendorType(ADVendorType.XIAOMI)
                .setBannerWH(wh[0], wh[1])
                .setDialogWH(dwh[0], dwh[1])
                .build());
    }
   
}
