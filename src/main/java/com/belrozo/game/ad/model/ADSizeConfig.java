package com.belrozo.game.ad.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of the ad size configuration JSON, which is loaded by ADSizeUtils.getADSizeConfig.
 */
public class ADSizeConfig {

    @SerializedName("ad_init_expect_sizes")
    public List<ADSize> expectInitSize;
}
