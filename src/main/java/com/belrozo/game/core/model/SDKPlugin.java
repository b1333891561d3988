/*
 * One entry of SDKConfigs.sdkPlugins, read by Gson from snake_case keys such as app_id and
 * secret_key. It holds the name, credentials, switch and extra map of SDKInfo, plus mapper, but
 * has no maven or description.
 */
package com.belrozo.game.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class SDKPlugin {
    /**
     * SDK标记名字
     */
    @SerializedName("name")
    public String name;
    /**
     * SDK的appId
     */
    @SerializedName("app_id")
    public String appId;

    /**
     * SDK的 secretKey
     */
    @SerializedName("secret_key")
    public String secretKey;

    /**
     * 适配映射
     */
    @SerializedName("mapper")
    public String mapper;

    /**
     * 是否开启
     */
    @SerializedName("enable")
    public boolean enable;

    /**
     * 额外配置
     */
    @SerializedName("extra")
    public Map<String, String> extra;
}
