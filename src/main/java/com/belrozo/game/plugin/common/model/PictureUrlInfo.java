package com.belrozo.game.plugin.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-bound picture request holding a url, a fileName and a parentPath.
 */
public class PictureUrlInfo {
    @SerializedName("url")
    public String url;
    @SerializedName("fileName")
    public String fileName = "pic_" + System.currentTimeMillis() + ".jpg";
    @SerializedName("parentPath")
    public String parentPath;
}
