/*
 * Callback method names mapped to the callbacks that receive their results.
 */
package com.belrozo.game.engine.callback;

import java.util.HashMap;
import java.util.Map;

/**
 * 回调方法名与回调的绑定
 */
public class NativeCallbacks {

    public final Map<String, NativeCallback> callbackMapping = new HashMap<>();
}
