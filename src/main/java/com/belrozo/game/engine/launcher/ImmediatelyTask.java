/*
 * The constructor merges the sdk_configs and sdk_mappings JSON strings from the repository into
 * one SDKInfo per matching mapper. It saves that map under sdk_configs and removes sdk_mappings.
 * execute then keeps only those immediately_chains plugins whose SDKInfo exists and is enabled,
 * links the remaining ones in order, and starts the first.
 */
package com.belrozo.game.engine.launcher;

import android.app.Application;
import android.text.TextUtils;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.model.SDKConfigs;
import com.belrozo.game.core.model.SDKInfo;
import com.belrozo.game.core.model.SDKMapping;
import com.belrozo.game.core.model.SDKPlugin;
import com.belrozo.game.engine.chain.GamePluginChain;
import com.belrozo.game.engine.enums.GamePlugin;
import com.belrozo.game.engine.external.IPluginChain;
import com.belrozo.game.engine.utils.GameConfigUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ImmediatelyTask extends PluginInitialTask {

    public ImmediatelyTask(Application application) {
        super(application);
        // Needs the JSON string form of sdk_configs. After one construction this key holds a Map,
        // so a second construction fails this cast with ClassCastException.
        String sdkConfigsJson = (String) GameCore.REPOSITORIES.obtain("sdk_configs");
        if (TextUtils.isEmpty(sdkConfigsJson)) {
            // A missing or empty string stops start-up with a NullPointerException that names the
            // key.
            throw new NullPointerException(String.format("项目缺少【%s】文件", "sdk_configs"));
        }
        String sdkMappingsJson = (String) GameCore.REPOSITORIES.obtain("sdk_mappings");
        if (TextUtils.isEmpty(sdkMappingsJson)) {
            throw new NullPointerException(String.format("项目缺少【%s】文件", "sdk_mappings"));
        }
        SDKConfigs sdkConfigs = new Gson().fromJson(sdkConfigsJson, SDKConfigs.class);
        // sdk_mappings is parsed with the same SDKConfigs class. Only its sdkMappings list is
        // read, while sdkConfigs supplies the sdkPlugins list.
        SDKConfigs sdkMappings = new Gson().fromJson(sdkMappingsJson, SDKConfigs.class);
        if (sdkConfigs == null) {
            throw new NullPointerException(String.format("解析【%s】文件失败", "sdk_configs"));
        }
        if (sdkMappings == null) {
            throw new NullPointerException(String.format("解析【%s】文件失败", "sdk_mappings"));
        }
        Map<String, SDKInfo> map = new HashMap<>();
        // Compares every plugin with every mapping on mapper, ignoring case. For example, plugin
        // mapper "Ads" matches mapping mapper "ads", and the map key keeps the plugin's spelling
        // "Ads". A plugin with no match gets no entry, and when several mappings match, the last
        // one wins.
        for (SDKPlugin sdkPlugin : sdkConfigs.sdkPlugins) {
            for (SDKMapping sdkMapping : sdkMappings.sdkMappings) {
                if (sdkPlugin.mapper.equalsIgnoreCase(sdkMapping.mapper)) {
                    map.put(sdkPlugin.mapper, generateSDKType(sdkPlugin, sdkMapping));
                }
            }
        }
        GameCore.REPOSITORIES.save("sdk_configs", map);
        GameCore.REPOSITORIES.remove("sdk_mappings");
    }

    /**
     * enable, appId, secretKey, extra and name come from the plugin entry; maven and description
     * come from the mapping.
     */
    private SDKInfo generateSDKType(SDKPlugin sdkPlugin, SDKMapping sdkMapping) {
        SDKInfo sdkInfo = new SDKInfo();
        sdkInfo.enable = sdkPlugin.enable;
        sdkInfo.appId = sdkPlugin.appId;
        sdkInfo.secretKey = sdkPlugin.secretKey;
        sdkInfo.extra = sdkPlugin.extra;
        sdkInfo.maven = sdkMapping.maven;
        sdkInfo.description = sdkMapping.description;
        sdkInfo.name = sdkPlugin.name;
        return sdkInfo;
    }

    @Override
    public void execute() {
        // Same linking as ConfigurationTask.
        List<IPluginChain> gameChains = filterEnabledPlugins();
        int size = gameChains.size();
        // 没有需要执行的任务
        if (size == 0) {
            return;
        }
        for (int i = 0; i < size; i++) {
            int next = i + 1;
            if (next == size) {
                break;
            }
            gameChains.get(i).setNextChain(gameChains.get(next));
        }
        // The size check above guarantees at least one link here. The other links are reached only
        // through the setNextChain wiring.
        gameChains.get(0).doNextChain();
    }

    /**
     * Removes entries in place through the iterator, which avoids ConcurrentModificationException
     * during the loop. A plugin stays only when GameCore.GLOBAL.getSDKConfigs() has an SDKInfo
     * under its enum name with enable set.
     */
    private List<IPluginChain> filterEnabledPlugins() {
        List<IPluginChain> gameChains = GameConfigUtils.getGameChain("immediately_chains");
        HashMap<String, SDKInfo> sdkConfigs = GameCore.GLOBAL.getSDKConfigs();
        Iterator<IPluginChain> iterator = gameChains.iterator();
        while (iterator.hasNext()) {
            // Every entry must be a GamePluginChain or this cast throws ClassCastException;
            // loadGamePlugin builds only GamePluginChain objects.
            GamePlugin gamePlugin = ((GamePluginChain) iterator.next()).pluginEnum;
            SDKInfo sdkInfo = sdkConfigs.get(gamePlugin.name);
            if (sdkInfo == null || !sdkInfo.enable) {
                iterator.remove();
            }
        }
        return gameChains;
    }
}
