/*
 * Groups the signature and package-name checks that AppConfigs reads from its check_list key.
 */
package com.belrozo.game.core.model;

import com.google.gson.annotations.SerializedName;

public class CheckList {
    /**
     * 验签配置
     */
    @SerializedName("signature")
    public SignatureInfo signatureInfo;
    /**
     * 包名配置
     */
    @SerializedName("application")
    public ApplicationInfo applicationInfo;

}
