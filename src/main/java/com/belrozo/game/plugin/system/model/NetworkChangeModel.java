/*
 * Gson-mapped pair of two strings, an action and its data, read and written under the keys action
 * and data.
 */
package com.belrozo.game.plugin.system.model;

import com.google.gson.annotations.SerializedName;

public class NetworkChangeModel {
    @SerializedName( "action" )
    public String action;
    @SerializedName( "data" )
    public String data;
    public NetworkChangeModel(String action, String data) {
        this.action = action;
        this.data = data;
    }
}
