/*
 * Lazily creates one engine bridge that matches the configured engine type and caches it in a
 * static field, so later calls return the same object. An unrecognised type yields null, and the
 * type is checked again on the next call.
 */
package com.belrozo.game.engine.platform;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.enums.EngineType;

public class EngineFactory {
    private static IEnginePlatform mEngine;

    public static IEnginePlatform getEngine() {
        if (mEngine != null) {
            return mEngine;
        }

        if (GameCore.GLOBAL.getEngineType() == EngineType.Cocos) {
            mEngine = new CocosEngine();
        } else if (GameCore.GLOBAL.getEngineType() == EngineType.Unity) {
            mEngine = new UnityEngine();
        } else if (GameCore.GLOBAL.getEngineType() == EngineType.Flutter) {
            mEngine = new FlutterEngine();
        } else if (GameCore.GLOBAL.getEngineType() == EngineType.UniApp) {
            mEngine = new UniAppEngine();
        } else {
            mEngine = null;
        }

        return mEngine;
    }
}
