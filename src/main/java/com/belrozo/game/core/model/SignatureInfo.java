/*
 * Signature check settings from the signature key of CheckList: a switch plus MD5 and SHA-1 values
 * kept as strings.
 */
package com.belrozo.game.core.model;

import com.google.gson.annotations.SerializedName;

public class SignatureInfo {
    /**
     * 是否开启
     */
    @SerializedName("enable")
    public boolean enable;

    /**
     * MD5值
     */
    @SerializedName("md5")
    public String md5;

    /**
     * sha1值
     */
    @SerializedName("sha1")
    public String sha1;
}
