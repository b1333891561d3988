package com.belrozo.game.ad.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model holding a viewId, slot, width and height, each bound to the JSON key of the same
 * name.
 */
public class ADParams {

    @SerializedName("viewId")
    public String viewId;
    @SerializedName("slot")
    public String slot;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
}
