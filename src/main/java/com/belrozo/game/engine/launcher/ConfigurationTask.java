/*
 * Links the configuration chains stored under config_chains so each one points at its successor,
 * then starts the first.
 */
package com.belrozo.game.engine.launcher;

import android.app.Application;

import com.belrozo.game.engine.external.IConfigChain;
import com.belrozo.game.engine.utils.GameConfigUtils;

import java.util.List;

public class ConfigurationTask extends PluginInitialTask {

    public ConfigurationTask(Application application) {
        super(application);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void execute() {
        List<IConfigChain> gameChains = GameConfigUtils.getGameChain("config_chains");
        int size = gameChains.size();
        for (int i = 0; i < size; i++) {
            int next = i + 1;
            // The last link gets no successor. For example, with three links the loop sets 0→1 and
            // 1→2, then stops at i = 2.
            if (next == size) {
                break;
            }
            gameChains.get(i).setNextChain(gameChains.get(next));
        }
        // An empty list makes get(0) throw IndexOutOfBoundsException.
        gameChains.get(0).doNextChain();
    }
}
