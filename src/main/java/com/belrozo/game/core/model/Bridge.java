package com.belrozo.game.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * 游戏桥梁配置
 */
public class Bridge {

    /**
     * 游戏引擎类型
     */
    @SerializedName("engine")
    public String engine;

    /**
     * 游戏引擎方法
     */
    @SerializedName("engine_method")
    public String engineMethod;

    /**
     * 游戏Activity
     */
    @SerializedName("activity")
    public String activity;
}
