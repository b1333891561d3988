/*
 * A Builder collects configuration chain links and three plugin chain lists: immediate, after the
 * privacy agreement, and lazy. build stores the Builder's own lists, not copies, in a string-keyed
 * map that getParams returns. The keys config_chains and immediately_chains are the same strings
 * ConfigurationTask and ImmediatelyTask pass to GameConfigUtils.getGameChain, so these keys must
 * stay in step with those lookups.
 */
package com.belrozo.game.engine.launcher;

import com.belrozo.game.engine.external.IConfigChain;
import com.belrozo.game.engine.external.IPluginChain;

import java.util.ArrayList;
import java.util.HashMap;

public class GameLauncherBuilder {

    /**
     * This map is handed to GameCore.initCore. Its values are ArrayLists of IConfigChain or
     * IPluginChain, so readers must cast them.
     */
    private final HashMap<String, Object> mParams = new HashMap<>();

    private GameLauncherBuilder() {
        // 构建类，禁用外部提供的无参构造
    }

    /**
     * Because the lists are shared, anything added to this Builder after build also shows up in
     * this map.
     */
    private GameLauncherBuilder(Builder builder) {
        mParams.put("config_chains", builder.configurationChains);
        mParams.put("immediately_chains", builder.immediatelyChains);
        mParams.put("after_agree_privacy_chains", builder.afterAgreePrivacyChains);
        mParams.put("lazy_used_init_chains", builder.lazyUsedInitChains);
    }

    public HashMap<String, Object> getParams() {
        return mParams;
    }

    /**
     * Each add method returns this so calls can be chained, as ApplicationLauncher does.
     */
    public static class Builder {

        private final ArrayList<IConfigChain> configurationChains = new ArrayList<>();
        private final ArrayList<IPluginChain> immediatelyChains = new ArrayList<>();
        private final ArrayList<IPluginChain> afterAgreePrivacyChains = new ArrayList<>();
        private final ArrayList<IPluginChain> lazyUsedInitChains = new ArrayList<>();

        /**
         * Unlike the list variants, this stores a null chain as given.
         */
        public Builder addImmediatelyChain(IPluginChain chain) {
            immediatelyChains.add(chain);
            return this;
        }

        /**
         * Null or empty lists are skipped, so passing loadGamePlugin's null result for a type with
         * no plugins leaves the list unchanged.
         */
        public Builder addImmediatelyChains(ArrayList<IPluginChain> chains) {
            if (chains != null && !chains.isEmpty()) {
                immediatelyChains.addAll(chains);
            }
            return this;
        }

        public Builder addAfterAgreePrivacyChain(IPluginChain chain) {
            afterAgreePrivacyChains.add(chain);
            return this;
        }

        public Builder addAfterAgreePrivacyChains(ArrayList<IPluginChain> chains) {
            if (chains != null && !chains.isEmpty()) {
                afterAgreePrivacyChains.addAll(chains);
            }
            return this;
        }

        public Builder addLazyUsedInitChain(IPluginChain chain) {
            lazyUsedInitChains.add(chain);
            return this;
        }

        public Builder addLazyUsedInitChains(ArrayList<IPluginChain> chains) {
            if (chains != null && !chains.isEmpty()) {
                lazyUsedInitChains.addAll(chains);
            }
            return this;
        }

        public Builder addConfigurationChain(IConfigChain chain) {
            configurationChains.add(chain);
            return this;
        }

        public Builder addConfigurationChains(ArrayList<IConfigChain> chains) {
            if (chains != null && !chains.isEmpty()) {
                configurationChains.addAll(chains);
            }
            return this;
        }

        /**
         * Can be called more than once; every result shares this Builder's four lists.
         */
        public GameLauncherBuilder build() {
            return new GameLauncherBuilder(this);
        }
    }
}
