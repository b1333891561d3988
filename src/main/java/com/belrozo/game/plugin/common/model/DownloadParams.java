/*
 * Gson-bound holder for a url and a downloadDirectory string.
 */
package com.belrozo.game.plugin.common.model;

import com.google.gson.annotations.SerializedName;

public class DownloadParams {
    @SerializedName("url")
    public String url;
    @SerializedName("downloadDirectory")
    public String downloadDirectory;
}
