/*
 * Converts parameters coming from the game into Java maps and Android Bundles. parseToMap decodes
 * a JSON object. When the text is empty or cannot be used, it reports the failure back to the game
 * through GameEngine.BRIDGE itself and returns null, so callers only need a null check. The two
 * Bundle converters copy values by runtime type and turn the uid and ct keys into long where they
 * can; convertMapToBundle uses isInteger to decide that.
 */
package com.belrozo.game.engine.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.belrozo.game.core.entities.CustomEvent;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 参数转换
 */
public final class ParamsParser {
    /**
     * 字符串转 Map 集合
     * @param value             初始字符串
     * @param gameMethod        游戏方法
     * @param callbacks         ntv caller
     * @return                  Map 键值对集合
     */
    public static HashMap<String, Object> parseToMap(
            String value, String gameMethod, NativeCallbacks callbacks
    ) {
        // Empty or null input gets an empty-data failure, while malformed or empty JSON below gets
        // a parse failure, so the game can tell the two apart.
        if (TextUtils.isEmpty(value)) {
            GameEngine.BRIDGE.nativeCallGame(callbacks,
                    gameMethod,
                    BridgeCallResult.buildEmptyDataFail());
            return null;
        }
        // Gson reads JSON numbers into Object as Double, so 12 arrives as 12.0.
        HashMap<String, Object> paramPairs;
        try {
            paramPairs = new Gson().fromJson(value,
                    new TypeToken<HashMap<String, Object>>() {}.getType());
        } catch (JsonSyntaxException e) {
            paramPairs = null;
        }
        // Malformed JSON and "{}" count as a parse failure, not as valid empty input.
        if (paramPairs == null || paramPairs.isEmpty()) {
            GameEngine.BRIDGE.nativeCallGame(callbacks,
                    gameMethod,
                    BridgeCallResult.buildParseDataFail());
            return null;
        }
        return paramPairs;
    }

    /**
     * 判断字符串是否仅由数字组成
     * @param str           要判断的字符串
     * @return              true 是数字字符；false 不是数字字符
     */
    public static boolean isInteger(String str) {
        // Scans from the last character back. An empty string has no characters and returns true,
        // and Character.isDigit also accepts non-ASCII Unicode digits.
        int len = str.length();

        while (--len >= 0) {
            if (!Character.isDigit(str.charAt(len))) {
                return false;
            }
        }
        return true;
    }

    /**
     * HashMap 转 Bundle 数据
     * @param params            HashMap 参数
     * @param onlyCallback      仅允许 ev 与 uid 转入
     * @return                  Bundle 参数
     */
    public static Bundle convertMapToBundle(Map<String, Object> params, boolean onlyCallback) {
        Bundle bundle = new Bundle();
        // A null map yields an empty Bundle rather than null.
        if (params == null) {
            return bundle;
        }
        for (String key : params.keySet()) {
            // Null values are skipped in both modes, so their keys never appear in the Bundle.
            Object v = params.get(key);
            if (v == null) {
                continue;
            }
            // In callback mode only ev and uid pass, and they keep their original types without
            // the long conversion below.
            if (onlyCallback) {
                // 仅保留 ev 与 uid
                if (!"ev".equals(key) && !"uid".equals(key)) {
                    continue;
                }
            }else {
                // uid 与 ct 为纯数字时转为 long 类型，否则按原类型处理
                if ("uid".equals(key) || "ct".equals(key)) {
                    try {
                        // A Double from parseToMap prints with a decimal point, so a uid of 12345
                        // arriving as 12345.0 fails this check and is stored as a double, while
                        // the string "12345" becomes the long 12345. An empty string passes
                        // isInteger but makes BigDecimal throw, which is caught here and leads to
                        // putString.
                        if (isInteger(String.valueOf(v))) {
                            bundle.putLong(key, new BigDecimal(String.valueOf(v)).longValue());
                            continue;
                        }
                    } catch (Exception e) {
                        // 转换失败时按原类型处理
                    }
                }
            }
            // Values of any other type, such as nested maps or lists decoded by Gson, are left out
            // of the Bundle.
            if (v instanceof String) {
                bundle.putString(key, (String) v);
            } else if (v instanceof Integer) {
                bundle.putInt(key,  new BigDecimal(String.valueOf(v)).intValue());
            } else if (v instanceof Long) {
                bundle.putLong(key,  new BigDecimal(String.valueOf(v)).longValue());
            } else if (v instanceof Double) {
                bundle.putDouble(key,  new BigDecimal(String.valueOf(v)).doubleValue());
            } else if (v instanceof Float) {
                bundle.putFloat(key,  new BigDecimal(String.valueOf(v)).floatValue());
            } else if (v instanceof Character) {
                bundle.putChar(key, (Character) v);
            } else if (v instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) v);
            } else if (v instanceof Byte) {
                bundle.putByte(key, (Byte) v);
            } else if (v instanceof Short) {
                bundle.putShort(key, (Short) v);
            }
        }
        return bundle;
    }

    /**
     * Custom event to bundle
     * @param eventParams           params
     * @return                      bundle
     */
    public static Bundle convertCustomEventToBundle(ArrayList<CustomEvent> eventParams) {
        Bundle bundle = new Bundle();
        // Null or empty input yields an empty Bundle. A repeated key overwrites the earlier value,
        // since a Bundle keeps one value per key.
        if (eventParams == null || eventParams.isEmpty()) {
            return bundle;
        }
        for (CustomEvent param : eventParams) {
            String key = param.paramKey;
            Object v = param.paramValue;
            if (v == null) {
                continue;
            }
            // uid 与 ct 固定转为 long 类型
            if ("uid".equals(key) || "ct".equals(key)) {
                // Unlike convertMapToBundle, there is no digit check and no catch here: 12.7
                // becomes 12, and a non-numeric value makes BigDecimal throw NumberFormatException
                // to the caller.
                bundle.putLong(key,  new BigDecimal(String.valueOf(v)).longValue());
                continue;
            }
            if (v instanceof String) {
                bundle.putString(key, (String) v);
            } else if (v instanceof Integer) {
                bundle.putInt(key,  new BigDecimal(String.valueOf(v)).intValue());
            } else if (v instanceof Long) {
                bundle.putLong(key,  new BigDecimal(String.valueOf(v)).longValue());
            } else if (v instanceof Double) {
                bundle.putDouble(key,  new BigDecimal(String.valueOf(v)).doubleValue());
            } else if (v instanceof Float) {
                bundle.putFloat(key,  new BigDecimal(String.valueOf(v)).floatValue());
            } else if (v instanceof Character) {
                bundle.putChar(key, (Character) v);
            } else if (v instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) v);
            } else if (v instanceof Byte) {
                bundle.putByte(key, (Byte) v);
            } else if (v instanceof Short) {
                bundle.putShort(key, (Short) v);
            }
        }
        return bundle;
    }
}
