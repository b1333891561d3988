/*
 * Keeps at most one keyboard dialog open for the game and reports what happens in it over the
 * engine bridge. showKeyboard first closes any earlier dialog, builds a new one, routes text
 * changes, the confirm button and editor actions to callbacks, and stores the dialog in the shared
 * field. The dismiss listener later reads that field to decide whether the keyboard is really
 * gone.
 */
package com.belrozo.game.plugin.ui.view.keyboard;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.xl.ui.R;

import java.util.ArrayList;

/**
 * 键盘输入管理。回调方法名依次为：[0] 确认时的文字，[1] 每次变化后的文字，[2] 键盘显示（true）或关闭（false）
 */
public class KeyboardManager {

    /**
     * The dialog being shown, or null; set by showKeyboard and cleared by hideKeyboard or by the
     * dismiss listener.
     */
    private Dialog dialog;

    private KeyboardManager() {

    }

    /**
     * Holder-class singleton: the JVM creates INSTANCE on first use of getInstance, once.
     */
    private static class SingletonHolder {
        private final static KeyboardManager INSTANCE = new KeyboardManager();
    }

    public static KeyboardManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void showKeyboard(KeyboardBuilder builder, ArrayList<String> methodNames, NativeCallbacks callbacks) {
        hideKeyboard();
        final Dialog shown = builder.build(GameCore.GLOBAL.obtainActivity());
        final EditText input = shown.findViewById(R.id.et_keyboard_input);
        // Added after build has already set the initial text, so the prefilled text itself is
        // never reported at index 1; every later edit sends the whole current text.
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                send(methodNames, 1, callbacks, BridgeCallResult.buildSuc(s.toString()));
            }
        });
        // Sends the confirmed text before closing, so the game gets index 0 before the index 2
        // false that the close leads to.
        final Runnable confirm = () -> {
            send(methodNames, 0, callbacks, BridgeCallResult.buildSuc(input.getText().toString()));
            hideKeyboard();
        };
        shown.findViewById(R.id.btn_keyboard_confirm).setOnClickListener(v -> confirm.run());
        // Any editor action confirms, whatever its actionId; returning true consumes it.
        input.setOnEditorActionListener((v, actionId, event) -> {
            confirm.run();
            return true;
        });
        // 返回键关闭时同样通知游戏；被新的输入框替换时键盘仍在显示
        shown.setOnDismissListener(d -> {
            // The field tells three cases apart: it still holds this dialog (closed by the back
            // key), it is null (hideKeyboard closed it, including after confirm), or it holds a
            // newer dialog, which returns without sending.
            if (dialog == shown) {
                dialog = null;
            } else if (dialog != null) {
                return;
            }
            send(methodNames, 2, callbacks, BridgeCallResult.buildSuc(false));
        });
        // Stored before show, so the field already names this dialog if it is dismissed at once.
        dialog = shown;
        shown.show();
        send(methodNames, 2, callbacks, BridgeCallResult.buildSuc(true));
    }

    public void hideKeyboard() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    // 游戏未给出该位置的方法名时不回调
    private static void send(ArrayList<String> methodNames, int index, NativeCallbacks callbacks, String result) {
        // Example: with two method names, index 2 is skipped, so the game hears confirms and
        // changes but never the show or close.
        if (methodNames.size() > index) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, methodNames.get(index), result);
        }
    }
}
