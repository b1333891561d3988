/*
 * Production settings that Gson reads from the production key of AppConfigs. The class has a
 * default constructor, so Gson keeps the field initializers: a missing screen_orientation stays
 * "vertical", and every missing boolean stays false.
 */
package com.belrozo.game.core.model;

import com.google.gson.annotations.SerializedName;

public class Production {
    /**
     * 渠道包名
     */
    @SerializedName("channel")
    public String channel;

    /**
     * 强制渠道
     */
    @SerializedName("force_channel")
    public boolean forceChannel;

    /**
     * 是否是Release版本
     */
    @SerializedName("release")
    public boolean isRelease;

    /**
     * 是否是华为应用商店
     */
    @SerializedName("hw_app")
    public boolean isHWApp;

    /**
     * 是否调试输出渠道名
     */
    @SerializedName("debug_channel_log")
    public boolean debugChannelLog;

    /**
     * 是否显示logcat
     */
    @SerializedName("logcat_enable")
    public boolean logcatEnable;

    /**
     * 屏幕方向
     */
    @SerializedName("screen_orientation")
    public String screenOrientation = "vertical";

    /**
     * 是否适配折叠屏
     */
    @SerializedName("enable_folding_screen")
    public boolean enableFoldingScreen = false;
}
