package com.belrozo.game.ad.model;

import com.google.gson.annotations.SerializedName;

/**
 * One vendor's preferred dialog and banner sizes, each given for the normal and the horizontal
 * orientation.
 */
public class ADSize {

    /**
     * Compared case-insensitively against the vendor's name when an entry is chosen. A zero or
     * negative size falls back to the caller's default.
     */
    @SerializedName("ad_type")
    public String adType;
    @SerializedName("dialog_width")
    public int dialogWidth;
    @SerializedName("dialog_height")
    public int dialogHeight;
    @SerializedName("dialog_width_horizontal")
    public int dialogWidthHorizontal;
    @SerializedName("dialog_height_horizontal")
    public int dialogHeightHorizontal;
    @SerializedName("banner_width")
    public int bannerWidth;
    @SerializedName("banner_height")
    public int bannerHeight;
    @SerializedName("banner_width_horizontal")
    public int bannerWidthHorizontal;
    @SerializedName("banner_height_horizontal")
    public int bannerHeightHorizontal;
}
