/*
 * Reads plugin entries and mappings from plugins and plugins_mapping; a missing key leaves its
 * list null.
 */
package com.belrozo.game.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SDKConfigs {
    /**
     * SDK开关实例
     */
    @SerializedName("plugins")
    public List<SDKPlugin> sdkPlugins;

    /**
     * SDK映射
     */
    @SerializedName("plugins_mapping")
    public List<SDKMapping> sdkMappings;
}
