/*
 * Gson-mapped request for a permission check that carries the permission names, plus the title,
 * message and two button texts of a reminder dialog, each text with a default.
 */
package com.belrozo.game.plugin.system.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PermissionModel {
    @SerializedName( "permissions" )
    public ArrayList<String> permissions;
    @SerializedName( "title" )
    public String title = "温馨提示";
    @SerializedName( "desc" )
    public String desc = "";
    @SerializedName( "negativeText" )
    public String negativeText = "不同意";
    @SerializedName( "positiveText" )
    public String positiveText = "前往设置";
}
