package com.belrozo.game.ad.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the fields shared by every ad log sent to the game. The HW and GN variants extend
 * it.
 */
public class ADBaseLog {

    @SerializedName("adTag")
    public String adTag;
    @SerializedName("event")
    public String event;
    @SerializedName("posId")
    public String posId;
    @SerializedName("platformId")
    public String platformId;
    @SerializedName("adType")
    public String adType;
    @SerializedName("adVendor")
    public String adVendor;
    @SerializedName("slot")
    public String slot;
    /**
     * Gson skips transient fields, so code and msg are left out of the payload. ADLogUtils passes
     * them separately.
     */
    public transient int code;
    public transient String msg;
}
