/*
 * Gson model of one method entry: its name and a list of parameter strings.
 */
package com.belrozo.game.engine.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 方法名及其参数列表的配置
 */
public class JunkMethod {
    @SerializedName("name")
    public String name;
    @SerializedName("params")
    public List<String> params;
}
