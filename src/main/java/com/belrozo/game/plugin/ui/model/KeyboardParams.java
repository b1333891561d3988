/*
 * Gson model for the keyboard params JSON. A key missing from the JSON leaves its field null.
 */
package com.belrozo.game.plugin.ui.model;

import com.google.gson.annotations.SerializedName;

/**
 * Text the input starts with and the hint shown while it is empty.
 */
public class KeyboardParams {
    @SerializedName("text")
    public String text;
    @SerializedName("hint")
    public String hint;
}
