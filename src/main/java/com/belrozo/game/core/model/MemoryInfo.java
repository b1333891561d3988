/*
 * Takes one snapshot of MemoryUtils figures when newInstance is called; the values are not
 * refreshed afterwards.
 */
package com.belrozo.game.core.model;

import android.content.Context;

import com.belrozo.game.core.utils.MemoryUtils;
import com.google.gson.annotations.SerializedName;

public class MemoryInfo {

    @SerializedName("totalMemory")
    public double totalMemory = 0;
    /**
     * Holds the getAvailMemory result, but under the JSON key maxMemory.
     */
    @SerializedName("maxMemory")
    public double availMemory = 0;
    @SerializedName("useMemory")
    public double useMemory = 0;

    private MemoryInfo(Context context){
        totalMemory = MemoryUtils.getTotalMemory(context);
        availMemory = MemoryUtils.getAvailMemory(context);
        useMemory = MemoryUtils.getMemory();
    }

    public static MemoryInfo newInstance(Context context){
        return new MemoryInfo(context);
    }
}
