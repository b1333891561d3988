/*
 * Gson model for payment parameters that accepts both camelCase and lowercase keys for the
 * partner, prepay, package and nonce values; the getters pick whichever is set. Timestamp and sign
 * are read from one key each.
 */
package com.belrozo.game.plugin.wechat.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class WeChatPayParams {
    @SerializedName("partnerId")
    private String partnerId;
    @SerializedName("prepayId")
    private String prepayId;
    @SerializedName("packageName")
    private String packageName;
    @SerializedName("nonceStr")
    private String nonceStr;
    @SerializedName("timestamp")
    private String timestamp;
    @SerializedName("sign")
    private String sign;
    @SerializedName("partnerid")
    private String partnerid;
    @SerializedName("prepayid")
    private String prepayid;
    @SerializedName("package")
    private String packagename;
    @SerializedName("noncestr")
    private String noncestr;

    /**
     * A null or empty camelCase value falls back to the lowercase key: from {"partnerid":"p1"} the
     * getter returns p1, and if both keys are set the camelCase one wins.
     */
    public String getPartnerId() {
        return !TextUtils.isEmpty(partnerId) ? partnerId : partnerid;
    }

    public String getPrepayId() {
        return !TextUtils.isEmpty(prepayId) ? prepayId : prepayid;
    }

    public String getPackageName() {
        return !TextUtils.isEmpty(packageName) ? packageName : packagename;
    }

    public String getNonceStr() {
        return !TextUtils.isEmpty(nonceStr) ? nonceStr : noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
