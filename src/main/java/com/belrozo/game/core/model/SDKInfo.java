/*
 * Plain SDK description without @SerializedName, so any Gson mapping uses the Java field names as
 * keys; enable starts false.
 */
package com.belrozo.game.core.model;

import java.util.Map;

public class SDKInfo {

    /**
     * 名字
     */
    public String name;
    /**
     * appId
     */
    public String appId;

    /**
     * secretKey
     */
    public String secretKey;

    /**
     * maven仓库
     */
    public String maven;

    /**
     * 是否开启
     */
    public boolean enable = false;

    /**
     * 描述
     */
    public String description;

    /**
     * 额外配置
     */
    public Map<String, String> extra;
}
