/*
 * One entry of SDKConfigs.sdkMappings, read by Gson from the mapper, maven and description keys.
 */
package com.belrozo.game.core.model;

import com.google.gson.annotations.SerializedName;

public class SDKMapping {
    /**
     * 映射器
     */
    @SerializedName("mapper")
    public String mapper;
    /**
     * maven仓库
     */
    @SerializedName("maven")
    public String maven;

    /**
     * 描述
     */
    @SerializedName("description")
    public String description;
}
