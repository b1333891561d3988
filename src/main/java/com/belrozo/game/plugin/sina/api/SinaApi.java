/*
 * Declares the two Sina entry points, share and login, each taking request parameters, a callback
 * name and a callbacks handle.
 */
package com.belrozo.game.plugin.sina.api;

import com.belrozo.game.engine.callback.NativeCallbacks;

public interface SinaApi {
    void shareSina(String params, String callback, NativeCallbacks cb);

    void loginSina(String params, String callback, NativeCallbacks cb);
}
