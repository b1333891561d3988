/*
 * Pairs each SDK configuration with a key and a JSON file name, and allConfigs returns all three
 * constants.
 */
package com.belrozo.game.engine.enums;

/**
 * Dream SDK配置
 */
public enum GameConfig {
    //渠道映射配置文件
    SDK_MAPPING_CONFIGURATION("sdk_mappings","sdk_configs_mapping.json"),
    //插件配置，原始名称 sdk_configs.json
    SDK_CONFIGURATION("sdk_configs","sdk_configs.json"),
    //广告配置文件，原始名称 ad_remote_config.json
    AD_REMOTE_CONFIG("ad_remote_config","ad_remote_config.json");

    public String key;
    public String configFileName;

    GameConfig(String key, String configFileName) {
        this.key = key;
        this.configFileName = configFileName;
    }

    /**
     * Builds a new array on every call, in declaration order, so a caller can change it without
     * affecting other callers.
     */
    public static GameConfig[] allConfigs() {
        return new GameConfig[] {
                SDK_MAPPING_CONFIGURATION,
                SDK_CONFIGURATION,
                AD_REMOTE_CONFIG,
        };
    }
}
