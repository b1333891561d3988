/*
 * Starts plugins as a chain. Each link names a class in its GamePlugin, creates it by reflection
 * through its no-argument constructor, casts it to IEngineWorker and calls initEngine with the
 * Application, then runs the next link. LOADED_PLUGINS is static, so every link in the process
 * shares it.
 */
package com.belrozo.game.engine.chain;

import android.app.Application;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.engine.enums.GamePlugin;
import com.belrozo.game.engine.external.IEngineWorker;
import com.belrozo.game.engine.external.IPluginChain;

import java.util.HashSet;
import java.util.Set;

/**
 * 按类名加载并初始化插件
 */
public class GamePluginChain implements IPluginChain {

    // 本进程已加载的插件类，多个插件名共用一个类时只初始化一次
    private static final Set<String> LOADED_PLUGINS = new HashSet<>();

    public final GamePlugin pluginEnum;
    private final Application application;
    private IPluginChain next;

    public GamePluginChain(GamePlugin plugin, Application application) {
        this.pluginEnum = plugin;
        this.application = application;
    }

    @Override
    public void setNextChain(IPluginChain chain) {
        this.next = chain;
    }

    @Override
    public void doNextChain() {
        // 类缺失或初始化失败只记录，不影响后续插件
        try {
            // add returns false for a class name already in the set, so a second link naming the
            // same class skips creation. The name is added before creation, so a class that fails
            // below is never retried.
            if (LOADED_PLUGINS.add(pluginEnum.plugin)) {
                IEngineWorker worker = (IEngineWorker) Class.forName(pluginEnum.plugin).newInstance();
                worker.initEngine(application);
            }
        } catch (Throwable e) {
            // Throwable is caught, so a missing class, a failed cast or an error inside initEngine
            // is only logged, and the next link still runs.
            GameCore.LOGGER.error(String.format("加载 [%s] 插件失败：%s", pluginEnum.name, e));
        }
        if (next != null) {
            next.doNextChain();
        }
    }
}
