/*
 * Gson model of a width and height pair; both default to zero until the constructor sets them.
 */
package com.belrozo.game.ad.model;

import com.google.gson.annotations.SerializedName;

public class ADBannerSize {

    @SerializedName("width")
    public int width = 0;
    @SerializedName("height")
    public int height = 0;

    public ADBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
