package com.belrozo.game.plugin.common.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * Gson-bound POST description: url, aes settings with mode and padding strings, a params map and a
 * stringParams string.
 */
public class PostParams {
    @SerializedName("url")
    public String url;
    @SerializedName("aes")
    public String aes;
    @SerializedName("aesMode")
    public String aesMode;
    @SerializedName("aesPadding")
    public String aesPadding;
    /**
     * Values are typed Object, so Gson uses its default mapping, for example turning JSON numbers
     * into Double.
     */
    @SerializedName("params")
    public HashMap<String, Object> params;
    @SerializedName("stringParams")
    public String stringParams;
}
