/*
 * Carries a numeric code and message from a BaseResponse or from direct values; getMessage() stays
 * null because neither constructor passes one to super.
 */
package com.belrozo.game.core.model;

public class ErrorThrowable extends Throwable {

    public int code;
    public String msg;

    public ErrorThrowable(BaseResponse response) {
        code = response.code;
        msg = response.msg;
    }

    public ErrorThrowable(int code, String msg) {
        super();
        this.code = code;
        this.msg = msg;
    }

}
