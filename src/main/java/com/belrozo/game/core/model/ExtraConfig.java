/*
 * Gson-read image settings from the extra_config key; both stay null when absent.
 */
package com.belrozo.game.core.model;

import com.google.gson.annotations.SerializedName;

public class ExtraConfig {
    /**
     * 互推广告背景图
     */
    @SerializedName("ad_banner_bg")
    public String ad_banner_bg;

    /**
     * 互推广告弹窗背景图
     */
    @SerializedName("ad_dialog_bg")
    public String ad_dialog_bg;
}
