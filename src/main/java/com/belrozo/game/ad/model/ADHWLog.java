package com.belrozo.game.ad.model;

import com.google.gson.annotations.SerializedName;

/**
 * HW ad log that carries ad revenue.
 */
public class ADHWLog extends ADBaseLog {

    /**
     * Set by dividing valueMicros by one million. Stays 0 if that conversion fails.
     */
    @SerializedName("value")
    public float value;
    @SerializedName("currencyCode")
    public String currencyCode;
    @SerializedName("precisionType")
    public int precisionType;
    @SerializedName("valueMicros")
    public String valueMicros;
}
