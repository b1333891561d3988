/*
 * Turns an ad SDK log entry into a log object and sends it to the game through the engine bridge.
 * reportADLog calls getLogParams, which builds the HW model when the app is an HW app and the GN
 * model otherwise. Both builders first fill the shared fields through buildCommonParams and then
 * add their own value data. The log's code and msg go as separate arguments to
 * BridgeCallResult.buildCodeMsg, and the log object itself is the payload.
 */
package com.belrozo.game.ad.utils;

import android.text.TextUtils;

import com.belrozo.adn.InitializeManager;
import com.belrozo.adn.base.model.ADIdModel;
import com.belrozo.adn.base.model.ADValue;
import com.belrozo.adn.base.model.AdParamsBuilder;
import com.belrozo.adn.base.model.LogEntry;
import com.belrozo.game.ad.model.ADBaseLog;
import com.belrozo.game.ad.model.ADGNLog;
import com.belrozo.game.ad.model.ADHWLog;
import com.belrozo.game.core.GameCore;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallResult;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 类 名：ADLogUtils.java
 * 功 能：
 * 描 述：
 */

public final class ADLogUtils {

    /**
     * 触发广告日志回调
     *
     * @param logEntry：日志实体
     * @param builder：广告参数
     * @param eventCallback：事件回调
     * @param resultCallback：结果回调
     */
    public static void reportADLog(LogEntry logEntry, AdParamsBuilder builder, String eventCallback, NativeCallbacks resultCallback) {
        // Every exception raised while building or sending the log is caught and logged here, so
        // no failure reaches the caller.
        try {
            ADBaseLog adLog = getLogParams(logEntry, builder);
            GameEngine.BRIDGE.nativeCallGame(resultCallback, eventCallback, BridgeCallResult.buildCodeMsg(adLog.code, adLog.msg, adLog));
        } catch (Exception e) {
            String eMsg;
            // Uses the cause's message when the exception's own message is null or empty. If there
            // is no cause, a fixed text is used instead.
            if (TextUtils.isEmpty(e.getMessage()))
                eMsg = e.getCause() == null ? "未知异常" : e.getCause().getMessage();
            else
                eMsg = e.getMessage();
            GameCore.LOGGER.error("广告日志回调异常：" + eMsg);
        }
    }

    /**
     * 获取广告参数
     *
     * @param logEntry：日志实体
     * @param builder：广告参数
     * @return：广告实体
     */
    public static ADBaseLog getLogParams(LogEntry logEntry, AdParamsBuilder builder) {
        // Chooses the model by app type, so one game build only ever reports one of the two value
        // formats.
        return GameCore.GLOBAL.isHwApp() ? buildHWParams(logEntry, builder) : buildGNParams(logEntry, builder);
    }

    private static ADBaseLog buildHWParams(LogEntry logEntry, AdParamsBuilder builder) {
        ADHWLog hwLog = new ADHWLog();
        buildCommonParams(hwLog, logEntry, builder);
        ADValue adValue = logEntry.getAdValue();
        if (adValue != null) {
            hwLog.currencyCode = adValue.currencyCode;
            hwLog.precisionType = adValue.precisionType;
            hwLog.valueMicros = adValue.valueMicros;
            // Converts micros to units. For example, "1234567" divides to 1.234567, is cut to six
            // places, has trailing zeros stripped, and is parsed as a float. A null or non-numeric
            // string throws, the exception is ignored, and value stays 0.
            try {
                BigDecimal big = new BigDecimal(adValue.valueMicros);
                big = big.divide(new BigDecimal(1000000));
                hwLog.value = Float.parseFloat(big.setScale(6, RoundingMode.DOWN).stripTrailingZeros().toEngineeringString());
            } catch (Exception ignore) {

            }
        }
        return hwLog;
    }

    private static ADBaseLog buildGNParams(LogEntry logEntry, AdParamsBuilder builder) {
        ADGNLog gnLog = new ADGNLog();
        buildCommonParams(gnLog, logEntry, builder);
        // The price is looked up by the entry's position id. When no model exists for that id,
        // price keeps its default of 0.
        ADIdModel adIdModel = InitializeManager.getInstance().getADIdModel(logEntry.getPosId());
        if (adIdModel != null)
            gnLog.price = adIdModel.v;
        return gnLog;
    }

    private static void buildCommonParams(ADBaseLog adLog, LogEntry logEntry, AdParamsBuilder builder) {
        adLog.adTag = InitializeManager.getInstance().getADTag();
        adLog.event = logEntry.getLogKey().getValue();
        adLog.adType = builder.getAdType().name();
        adLog.adVendor = logEntry.getVendorType();
        adLog.posId = logEntry.getPosId();
        adLog.platformId = logEntry.getPlatformId();
        adLog.slot = builder.getSlotId();
        // These two transient fields are read back by reportADLog for the bridge result rather
        // than serialised.
        adLog.code = logEntry.getCode();
        adLog.msg = logEntry.getMsg();
    }
}
