/*
 * Static access point for the game–native bridge (BRIDGE) and the dispatch center that routes
 * bridge calls to workers (CENTER). The class cannot be instantiated.
 */
package com.belrozo.game.engine;

import com.belrozo.game.engine.central.EngineCenter;
import com.belrozo.game.engine.external.IBridge;
import com.belrozo.game.engine.external.IEngineCenter;
import com.quaromex.android.engine.EngineBridge;

public final class GameEngine {

    //对外接口
    public static final IBridge BRIDGE = EngineBridge.getInstance();
    public static final IEngineCenter CENTER = EngineCenter.getInstance();

    private GameEngine() {

    }
}
