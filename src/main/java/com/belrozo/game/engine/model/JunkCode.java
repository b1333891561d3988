/*
 * Gson model pairing a class name with the list of its configured methods.
 */
package com.belrozo.game.engine.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 类名及其方法列表的配置
 */
public class JunkCode {
    @SerializedName("class_name")
    public String className;
    @SerializedName("methods")
    public List<JunkMethod> methods;
}
