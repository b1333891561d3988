/*
 * Runs the plugin chain configured under the after-privacy-agreement key. It loads the chain from
 * game config and drops each plugin whose SDK config is absent or disabled. It then links every
 * remaining plugin to the one after it and starts the chain from the first. Nothing runs when no
 * plugin survives the filter.
 */
package com.belrozo.game.engine.launcher;

import android.app.Application;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.model.SDKInfo;
import com.belrozo.game.engine.chain.GamePluginChain;
import com.belrozo.game.engine.external.IPluginChain;
import com.belrozo.game.engine.utils.GameConfigUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 同意协议后的初始化处理
 */
public class PrivacyRulerTask extends PluginInitialTask {

    public PrivacyRulerTask(Application application) {
        super(application);
    }

    @Override
    public void execute() {
        List<IPluginChain> initialPlugins = filterEnabledPlugins(); // 过滤在线配置关闭的任务

        int size = initialPlugins.size();

        // 没有需要执行的任务
        if (size == 0) {
            return;
        }

        // Links each plugin to its successor, e.g. for plugins A, B and C it sets A→B and B→C. The
        // last plugin has no successor, so the loop breaks when position reaches size.
        for (int i = 0; i < size; i++) {
            int position = i + 1;
            if (position == size) break;

            IPluginChain currentPlugin = initialPlugins.get(i);

            IPluginChain nextPlugin = initialPlugins.get(position);

            currentPlugin.setNextChain(nextPlugin);
        }

        // Only the head is started here; later plugins are reached through the next links set
        // above.
        IPluginChain plugin = initialPlugins.get(0);
        plugin.doNextChain();
    }

    /**
     * 过滤未配置或在线配置关闭的 SDK 任务
     */
    private List<IPluginChain> filterEnabledPlugins() {
        // The returned list is filtered in place through its iterator, so it must support remove,
        // or the iterator throws UnsupportedOperationException.
        List<IPluginChain> preInitialChain = GameConfigUtils.getGameChain("after_agree_privacy_chains");

        HashMap<String, SDKInfo> sdkConfigs = GameCore.GLOBAL.getSDKConfigs();

        Iterator<IPluginChain> iterator = preInitialChain.iterator();

        while (iterator.hasNext()) {
            IPluginChain next = iterator.next();

            // Each entry is cast to GamePluginChain to read its plugin enum's name, which is the
            // key into the SDK config map; any other IPluginChain type throws ClassCastException
            // here.
            GamePluginChain nextChain = (GamePluginChain) next;

            SDKInfo sdkInfo = sdkConfigs.get(nextChain.pluginEnum.name);

            // 已配置且开启的保留
            if (sdkInfo != null && sdkInfo.enable) {
                continue;
            }

            // 未配置或不开启的过滤掉
            iterator.remove();
        }

        return preInitialChain;
    }
}
