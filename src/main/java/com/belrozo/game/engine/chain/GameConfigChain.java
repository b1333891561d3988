/*
 * Loads one configuration file as part of a chain: it reads the asset named by the GameConfig as a
 * string, saves it in GameCore.REPOSITORIES under the config's key, logs the outcome, then runs
 * the next link. Links run in the order setNextChain joined them.
 */
package com.belrozo.game.engine.chain;

import android.app.Application;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.utils.AssetsUtils;
import com.belrozo.game.engine.enums.GameConfig;
import com.belrozo.game.engine.external.IConfigChain;

/**
 * 读取配置文件原文存入仓库
 */
public class GameConfigChain implements IConfigChain {

    private final GameConfig config;
    private final Application application;
    /**
     * Stays null on the last link, which ends the chain.
     */
    private IConfigChain next;

    public GameConfigChain(GameConfig config, Application application) {
        this.config = config;
        this.application = application;
    }

    @Override
    public void setNextChain(IConfigChain chain) {
        this.next = chain;
    }

    @Override
    public void doNextChain() {
        // 缺失的文件存为 null，由读取方报错
        String json = AssetsUtils.readAssetsString(application, config.configFileName, true);
        // The save happens even when the read failed, so the key is written on every run and a
        // reader sees null for a missing file.
        GameCore.REPOSITORIES.save(config.key, json);
        GameCore.LOGGER.debug(String.format("加载配置 [%s] %s", config.configFileName, json == null ? "失败" : "成功"));
        // Runs after this link's own save, so later links can already read this config from the
        // repository.
        if (next != null) {
            next.doNextChain();
        }
    }
}
