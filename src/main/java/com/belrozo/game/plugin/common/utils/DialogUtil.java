/*
 * Shows a non-cancelable AlertDialog for the game and reports which button was pressed through the
 * bridge callback. GameCore launches a holder activity from the current activity, and the dialog
 * is built only once that holder has started, so the dialog is hosted by the holder. Each button
 * dismisses the dialog and shuts the holder down before the result goes to the game.
 */
package com.belrozo.game.plugin.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.callback.OnHolderActivityResult;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.belrozo.game.plugin.common.model.AlertInfo;
import com.xl.common.R;

/**
 * Static helper for game-facing alert dialogs.
 */
public class DialogUtil {

    /**
     * Confirm sends buildSuc(1) and cancel sends buildSuc(0). setCancelable(false) stops the back
     * key and outside taps from closing the dialog, so the buttons are the way out.
     */
    public static void showAlertInfo(Context context, final AlertInfo alertInfo
            , final String callback, final NativeCallbacks nativeCallbacks) {
        GameCore.GLOBAL.obtainHolderActivity().launch(GameCore.GLOBAL.obtainActivity(), new OnHolderActivityResult() {
            @Override
            public void onActivityStarted(Activity activity) {
                //使用AlertDialog
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                //判断标题参数
                if (!TextUtils.isEmpty(alertInfo.title)) {
                    builder.setTitle(alertInfo.title);
                }
                builder.setCancelable(false);
                builder.setMessage(alertInfo.msg);
                builder.setPositiveButton(alertInfo.btnConfirm, (dialog, which) -> {
                    dialog.dismiss();
                    //退出Holder界面
                    GameCore.GLOBAL.obtainHolderActivity().shutdown();
                    GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callback
                            , BridgeCallResult.buildSuc(1));
                }).create();
                // An icon of -1 selects the built-in error drawable; any other value leaves the
                // dialog without an icon.
                if (alertInfo.icon == -1) {
                    builder.setIcon(R.drawable.ic_nq_sys_err);
                }
                //判断取消按钮
                if (!TextUtils.isEmpty(alertInfo.btnCancel)) {
                    // The negative button is added only when btnCancel is non-empty; otherwise
                    // confirm is the only choice.
                    builder.setNegativeButton(alertInfo.btnCancel, (dialog, which) -> {
                        dialog.dismiss();
                        //退出Holder界面
                        GameCore.GLOBAL.obtainHolderActivity().shutdown();
                        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callback
                                , BridgeCallResult.buildSuc(0));
                    });
                }
                //显示弹窗
                AlertDialog dialog = builder.create();
                dialog.show();
            }

            // The holder only hosts the dialog, so activity results are ignored.
            @Override
            public void onActivityResult(Activity activity, int reqCode, int resCode, Intent data) {

            }
        });
    }

}
