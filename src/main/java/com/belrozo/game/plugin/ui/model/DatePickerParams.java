/*
 * Gson model for the date picker's params JSON. A key missing from the JSON leaves its long field
 * at 0.
 */
package com.belrozo.game.plugin.ui.model;

import com.google.gson.annotations.SerializedName;

/**
 * Date shown first and the pickable range, as time stamps in milliseconds; 0 leaves each unset.
 */
public class DatePickerParams {
    @SerializedName("timeStamp")
    public long timeStamp;
    @SerializedName("minTimeStamp")
    public long minTimeStamp;
    @SerializedName("maxTimeStamp")
    public long maxTimeStamp;
}
