/*
 * Gson-bound holder for an assetsPath and a targetFilePath string.
 */
package com.belrozo.game.plugin.common.model;

import com.google.gson.annotations.SerializedName;

public class CopyParams {
    @SerializedName("assetsPath")
    public String assetsPath;
    @SerializedName("targetFilePath")
    public String targetFilePath;
}
