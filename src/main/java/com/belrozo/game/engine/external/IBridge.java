/*
 * Declares the bridge calls that send a method name and string params, along with a callbacks
 * object, either to the game or to another platform; each call also has an overload that takes a
 * sync flag.
 */
package com.belrozo.game.engine.external;

import com.belrozo.game.engine.callback.NativeCallbacks;

public interface IBridge {

    //调用游戏方法
    void nativeCallGame(NativeCallbacks callbacks, String method, String params);

    //调用游戏方法
    void nativeCallGame(NativeCallbacks callbacks, String method, String params, boolean sync);

    //调用其他平台方法
    void nativeCallOther(NativeCallbacks callbacks, String method, String params);

    //调用其他平台方法
    void nativeCallOther(NativeCallbacks callbacks, String method, String params, boolean sync);
}
