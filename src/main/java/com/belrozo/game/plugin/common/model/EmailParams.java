/*
 * Gson-bound holder for an email address, a title and a content string.
 */
package com.belrozo.game.plugin.common.model;

import com.google.gson.annotations.SerializedName;

public class EmailParams {
    @SerializedName("email")
    public String email;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
}
