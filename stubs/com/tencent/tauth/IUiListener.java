package com.tencent.tauth;

/**
 * Stand-in for the QQ Connect SDK's result listener (the SDK is served by no registry): the QQ
 * app's answer to a login or share, handed on by {@link Tencent#handleResultData}.
 */
public interface IUiListener {
    /** The answer: a JSONObject of what QQ returned. */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
