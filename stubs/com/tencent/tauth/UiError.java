package com.tencent.tauth;

/**
 * Stand-in for the QQ Connect SDK's error of a login or share (the SDK is served by no registry).
 */
public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
