/*
 * Gson model for mini program parameters. withShareTicket has no annotation, so Gson reads it by
 * its field name; absent numbers and booleans stay 0 and false.
 */
package com.belrozo.game.plugin.wechat.model;

import com.google.gson.annotations.SerializedName;

public class MiniProgramParams {
    @SerializedName("title")
    public String title;
    @SerializedName("programId")
    public String programId;
    @SerializedName("path")
    public String path;
    @SerializedName("miniProgramType")
    public int miniProgramType;
    @SerializedName("description")
    public String description;
    @SerializedName("webUrl")
    public String webUrl;
    @SerializedName("thumbUri")
    public String thumbUri;
    public boolean withShareTicket;
}
