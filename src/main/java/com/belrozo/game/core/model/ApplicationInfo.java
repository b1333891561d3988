/*
 * Gson-read switch and package name for the application check held by CheckList.
 */
package com.belrozo.game.core.model;

import com.google.gson.annotations.SerializedName;

public class ApplicationInfo {
    /**
     * 是否开启
     */
    @SerializedName("enable")
    public boolean enable;

    /**
     * 值
     */
    @SerializedName("package_name")
    public String applicationId;
}
