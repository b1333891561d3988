/*
 * Gson-bound holder for an integer taskId; a missing key leaves 0.
 */
package com.belrozo.game.plugin.common.model;

import com.google.gson.annotations.SerializedName;

public class DownloadParamsPause {
    @SerializedName("taskId")
    public int taskId;
}
