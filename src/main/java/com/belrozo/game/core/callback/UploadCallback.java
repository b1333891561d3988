/*
 * Upload result callback: a URL on success, or a code and message on failure.
 */
package com.belrozo.game.core.callback;

public interface UploadCallback {

    void onSuccess(String url);

    void onFail(int code, String message);
}
