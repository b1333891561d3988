/*
 * Base class for launch tasks. It is constructed with the Application, which this constructor
 * ignores, and runs through execute.
 */
package com.belrozo.game.engine.launcher;

import android.app.Application;

public abstract class PluginInitialTask {

    public PluginInitialTask(Application application) {

    }

    public abstract void execute();
}
