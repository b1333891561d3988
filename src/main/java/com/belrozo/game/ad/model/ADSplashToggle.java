package com.belrozo.game.ad.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model with the toggle and resumeShow flags, read from the JSON keys of the same name.
 */
public class ADSplashToggle {

    @SerializedName("resumeShow")
    public boolean resumeShow;       //后台回来时候的控制
    @SerializedName("toggle")
    public boolean toggle;        //开关控制
}
