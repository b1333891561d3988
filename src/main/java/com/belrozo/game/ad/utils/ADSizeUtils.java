/*
 * Loads per-vendor ad size overrides from assets and resolves banner and dialog sizes from them.
 * getADSizeConfig reads ad_size_adjust_config.json and falls back to
 * ad_size_adjust_default_config.json when that file cannot be used. getADExpectSizeOfVendor picks
 * the entry whose ad_type matches a vendor. getBannerSize and getDialogSize merge that entry with
 * the caller's defaults into a four-value array.
 */
package com.belrozo.game.ad.utils;

import android.content.Context;

import com.belrozo.adn.base.type.ADVendorType;
import com.belrozo.game.ad.model.ADSize;
import com.belrozo.game.ad.model.ADSizeConfig;
import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.utils.AssetsUtils;
import com.google.gson.Gson;

public final class ADSizeUtils {

    /**
     * 获取广告大小尺寸配置集合
     *
     * @param context
     * @return
     */
    public static ADSizeConfig getADSizeConfig(Context context) {
        try {
            String jsonString = AssetsUtils.readAssetsString(context, "ad_size_adjust_config.json", true);
            Gson gson = new Gson();
            ADSizeConfig config = gson.fromJson(jsonString, ADSizeConfig.class);
            // A config with no size entries is treated as a failure by throwing, so the catch
            // block below loads the default file instead.
            if (config == null || config.expectInitSize == null || config.expectInitSize.isEmpty())
                throw new NullPointerException("解析外部广告尺寸配置文件失败，使用内部默认广告尺寸配置，因此可能造成广告尺寸显示异常");
            GameCore.LOGGER.debug("读取外部广告尺寸配置文件成功");
            return config;
        } catch (Exception e) {
            // The default config is returned without the emptiness check applied to the first
            // file.
            String jsonString = AssetsUtils.readAssetsString(context, "ad_size_adjust_default_config.json", true);
            Gson gson = new Gson();
            ADSizeConfig config = gson.fromJson(jsonString, ADSizeConfig.class);
            GameCore.LOGGER.debug("读取外部广告尺寸配置文件失败，使用默认广告尺寸配置");
            return config;
        }
    }

    /**
     * 获取广告大小尺寸配置
     *
     * @param config
     * @param vendorType
     */
    public static ADSize getADExpectSizeOfVendor(ADSizeConfig config, ADVendorType vendorType) {
        ADSize expectSize = null;
        // The loop scans every entry without stopping, so when several entries match, the last one
        // wins. With no match, null is returned.
        for (ADSize size : config.expectInitSize) {
            String type = vendorType.getVendor();
            // The comparison ignores case. An entry with no ad_type never matches.
            if (type.equalsIgnoreCase(size.adType))
                expectSize = size;
        }
        return expectSize;
    }

    /**
     * 获取Banner大小
     *
     * @param expectSize：预期尺寸
     * @param width：默认宽度
     * @param height：默认高度
     * @return
     */
    public static int[] getBannerSize(ADSize expectSize, int width, int height) {
        // Each value falls back to its default when expectSize is null or the configured value is
        // zero or negative. Example: bannerWidth 0 and bannerHeight 100 with defaults 320 and 50
        // give width 320 and height 100.
        int bw = expectSize == null ? 0 : expectSize.bannerWidth;
        bw = bw > 0 ? bw : width;
        int bh = expectSize == null ? 0 : expectSize.bannerHeight;
        bh = bh > 0 ? bh : height;
        // The horizontal values fall back to the same width and height defaults as the normal
        // ones.
        int bwh = expectSize == null ? 0 : expectSize.bannerWidthHorizontal;
        bwh = bwh > 0 ? bwh : width;
        int bhh = expectSize == null ? 0 : expectSize.bannerHeightHorizontal;
        bhh = bhh > 0 ? bhh : height;
        // The order is width, height, horizontal width, horizontal height, and callers index the
        // array by this order.
        return new int[]{
                bw,
                bh,
                bwh,
                bhh
        };
    }

    /**
     * 获取插屏大小
     *
     * @param expectSize：预期尺寸
     * @param width：默认宽度
     * @param height：默认高度
     * @return
     */
    public static int[] getDialogSize(ADSize expectSize, int width, int height) {
        // Uses the same fallback rule as getBannerSize, applied to the dialog fields, and returns
        // the array in the same order.
        int dw = expectSize == null ? 0 : expectSize.dialogWidth;
        dw = dw > 0 ? dw : width;
        int dh = expectSize == null ? 0 : expectSize.dialogHeight;
        dh = dh > 0 ? dh : height;
        int dwh = expectSize == null ? 0 : expectSize.dialogWidthHorizontal;
        dwh = dwh > 0 ? dwh : width;
        int dhh = expectSize == null ? 0 : expectSize.dialogHeightHorizontal;
        dhh = dhh > 0 ? dhh : height;
        return new int[]{
                dw,
                dh,
                dwh,
                dhh
        };
    }
}
