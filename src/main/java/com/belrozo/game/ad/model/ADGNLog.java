/*
 * GN ad log that adds the price of the ad position.
 */
package com.belrozo.game.ad.model;

import com.google.gson.annotations.SerializedName;

public class ADGNLog extends ADBaseLog {

    @SerializedName("price")
    public double price = 0.0f;
}
