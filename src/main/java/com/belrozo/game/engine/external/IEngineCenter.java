/*
 * Takes engine workers paired with lists of method names, dispatches bridge call tasks together
 * with their callbacks, and offers a clearTemps hook.
 */
package com.belrozo.game.engine.external;

import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallTask;

import java.util.List;

public interface IEngineCenter {

    void addEngineWorker(IEngineWorker engineWorker, List<String> methods);

    void dispatcherTask(BridgeCallTask task, NativeCallbacks callbacks);

    void clearTemps();
}
