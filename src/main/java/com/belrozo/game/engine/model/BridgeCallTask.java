/*
 * Gson model of a call request from the game: the native method to run, its parameter string,
 * callback method names, and a flag read from the urlEncoder key.
 */
package com.belrozo.game.engine.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 游戏发起的原生调用任务
 */
public class BridgeCallTask {
    @SerializedName("callNativeMethod")
    public String callNativeMethod;

    @SerializedName("nativeCallbackMethod")
    public ArrayList<String> nativeCallbackMethod;

    @SerializedName("callParams")
    public String callParams;

    @SerializedName("urlEncoder")
    public boolean urlEncoderEnable;
}
