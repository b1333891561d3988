/*
 * Gson-mapped alert description: title, message, two button labels, an integer icon and a
 * showIfDebug flag.
 */
package com.belrozo.game.plugin.common.model;

import com.google.gson.annotations.SerializedName;

public class AlertInfo {

    @SerializedName("title")
    public String title;

    @SerializedName("msg")
    public String msg;

    /**
     * Gson runs the no-argument constructor, so this preset label survives when the JSON omits
     * btnConfirm.
     */
    @SerializedName("btnConfirm")
    public String btnConfirm = "确定";

    @SerializedName("btnCancel")
    public String btnCancel;

    @SerializedName("icon")
    public int icon;

    @SerializedName("showIfDebug")
    public boolean showIfDebug;
}
