/*
 * Receives the Application through initEngine and handles one bridge call task and its callbacks
 * through doing.
 */
package com.belrozo.game.engine.external;

import android.app.Application;

import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallTask;

public interface IEngineWorker {

    void initEngine(Application application);

    void doing(BridgeCallTask task, NativeCallbacks callbacks);
}
