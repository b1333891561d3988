/*
 * Holds the app configuration that Gson reads from JSON under the snake_case keys shown.
 * extraConfig starts non-null, so an absent key still gives an object, while extraData is untyped
 * and receives Gson's own map for a JSON object.
 */
package com.belrozo.game.core.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;
import java.util.Set;

public class AppConfigs{
    /**
     * 生产环境配置信息
     */
    @SerializedName("production")
    public Production production;

    /**
     * SDK对接桥梁
     */
    @SerializedName("bridge")
    public Bridge bridge;

    /**
     * 检查配置
     */
    @SerializedName("check_list")
    public CheckList checkList;

    /**
     * 额外配置
     */
    @SerializedName("extra_config")
    public ExtraConfig extraConfig = new ExtraConfig();

    /**
     * 额外的数据
     */
    @SerializedName("extra_data")
    public Object extraData;

    /**
     * Returns a fresh copy on each call, and an empty map when extraData is null.
     */
    public HashMap<String, Object> getExtraData() {
        if (extraData == null) {
            return new HashMap<>();
        }
        LinkedTreeMap<String, Object> treeMap = (LinkedTreeMap<String, Object>) extraData;
        HashMap<String, Object> hashMap = new HashMap<>();
        Set<String> keySet = treeMap.keySet();
        for(String key : keySet){
            hashMap.put(key, treeMap.get(key));
        }
        return hashMap;

    }

    /**
     * 根据key获取额外的数据
     * @param key 数据key
     * @param <T> 获取的类型
     * @return Object
     */
    public <T> T getExtraDataByKey(String key){
        // With extra_data {"level":3}, Gson stores a Double 3.0, so reading it as Integer fails
        // where the caller assigns the result.
        Object o = getExtraData().get(key);
        return o == null ? null : (T) o;
    }
}
