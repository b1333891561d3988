/*
 * Handles UI requests from the game: a date picker, a custom keyboard, and screen orientation.
 * Parameters arrive as JSON and are parsed with Gson into model classes; a null parse result gets
 * a parse-failure reply. The date picker replies later from its selection callback, while keyboard
 * show and hide go through the KeyboardManager singleton. Orientation is read from and written to
 * the current Activity's requested orientation.
 */
package com.xl;

import android.app.Application;
import android.content.pm.ActivityInfo;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.central.EngineWorker;
import com.belrozo.game.engine.constant.BridgeMethod;
import com.belrozo.game.engine.enums.GamePlugin;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.belrozo.game.plugin.ui.apis.UIApi;
import com.belrozo.game.plugin.ui.model.DatePickerParams;
import com.belrozo.game.plugin.ui.model.KeyboardParams;
import com.belrozo.game.plugin.ui.view.keyboard.KeyboardBuilder;
import com.belrozo.game.plugin.ui.view.keyboard.KeyboardManager;
import com.google.gson.Gson;
import com.sxl.expose.view.dialog.DatePickerDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class UIPlugin extends EngineWorker implements UIApi {


    @Override
    public void initEngine(Application application) {
        super.initEngine(application);
        GameCore.LOGGER.debug(String.format("加载插件中... 加载 [%s] 插件成功", GamePlugin.GAME_PLUGIN_UI.name));
    }

    /**
     * 唤起日期选择器弹窗
     */
    @Override
    @BridgeMethod
    public void openDatePickerDialog(String params, String methodName, NativeCallbacks callbacks) {
        // Gson returns null for null or empty params, which leads to the parse-failure reply
        // below.
        final DatePickerParams pickerParams = new Gson().fromJson(params, DatePickerParams.class);
        if (pickerParams == null) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, methodName, BridgeCallResult.buildParseDataFail());
            return;
        }
        // The lambda runs once a date is chosen, replying under the same methodName with a map
        // such as {"timeStamp": value}; the bridge method itself returns as soon as the dialog is
        // shown.
        DatePickerDialog datePickerDialog = new DatePickerDialog(GameCore.GLOBAL.obtainActivity(), pickerParams, timeStamp -> {
            HashMap<String, Object> data = new HashMap<>();
            data.put("timeStamp", timeStamp);
            GameEngine.BRIDGE.nativeCallGame(callbacks, methodName, BridgeCallResult.buildSuc(data));
        });
        datePickerDialog.show();
    }

    /**
     * 唤起键盘
     */
    @Override
    @BridgeMethod
    public void showKeyboard(String params, ArrayList<String> methodNames, NativeCallbacks callbacks) {
        // methodNames carries several reply names; a parse failure is reported under the first, so
        // the list must hold at least one entry.
        final KeyboardParams keyboardParams = new Gson().fromJson(params, KeyboardParams.class);
        if (keyboardParams == null) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, methodNames.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }
        // The whole methodNames list and callbacks go to the manager, which sends any later
        // replies.
        KeyboardManager.getInstance().showKeyboard(KeyboardBuilder.newBuilder(keyboardParams), methodNames, callbacks);
    }

    /**
     * 隐藏键盘
     */
    @Override
    @BridgeMethod
    public void hideKeyboard(String params, String methodName, NativeCallbacks callbacks) {
        // params, methodName and callbacks are unused; nothing is replied.
        KeyboardManager.getInstance().hideKeyboard();
    }

    /**
     * 操作屏幕朝向 （横竖屏切换）
     */
    @Override
    @BridgeMethod
    public void setRequestedOrientation(String params, String methodName, NativeCallbacks callbacks) {
        // isPortrait is true only when the requested orientation is exactly PORTRAIT. Unspecified,
        // sensor or reverse values all count as not portrait.
        final boolean isPortrait = GameCore.GLOBAL.obtainActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // "1" 表示横屏，其余表示竖屏
        boolean toPortrait = !"1".equals(params);
        // Trace: params "-1" while portrait gives toPortrait false, so the branch below switches
        // to landscape; "0" while landscape switches to portrait.
        if ("-1".equals(params)) {
            // 切换到相反方向
            toPortrait = !isPortrait;
        }
        // The orientation is changed only when it differs from the target, e.g. params "1" while
        // already landscape sets nothing.
        if (isPortrait && !toPortrait) {
            GameCore.GLOBAL.obtainActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (!isPortrait && toPortrait) {
            GameCore.GLOBAL.obtainActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 获取当前是否为竖屏
     */
    @Override
    @BridgeMethod
    public void getOrientation(String params, String methodName, NativeCallbacks callbacks) {
        // Same exact-PORTRAIT test as setRequestedOrientation, so the two calls agree; the boolean
        // is wrapped as a success result.
        final boolean isPortrait = GameCore.GLOBAL.obtainActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        GameEngine.BRIDGE.nativeCallGame(callbacks, methodName, BridgeCallResult.buildSuc(isPortrait));
    }


}
