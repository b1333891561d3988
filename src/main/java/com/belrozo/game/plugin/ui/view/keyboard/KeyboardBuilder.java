/*
 * Turns a KeyboardParams into an untitled Dialog holding one EditText filled with its text and
 * hint. The dialog sits at the bottom, spans the full width and raises the soft keyboard;
 * KeyboardManager builds a fresh one on every show and attaches all listeners itself.
 */
package com.belrozo.game.plugin.ui.view.keyboard;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.belrozo.game.plugin.ui.model.KeyboardParams;
import com.xl.ui.R;

/**
 * 键盘输入框配置
 */
public class KeyboardBuilder {

    private final KeyboardParams params;

    private KeyboardBuilder(KeyboardParams params) {
        this.params = params;
    }

    public static KeyboardBuilder newBuilder(KeyboardParams params) {
        return new KeyboardBuilder(params);
    }

    /**
     * 底部输入框弹窗，带初始文字与提示，显示时弹出软键盘
     */
    Dialog build(Activity activity) {
        Dialog dialog = new Dialog(activity);
        // Must come before setContentView, because requesting a window feature after content is
        // set throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_keyboard);
        EditText input = dialog.findViewById(R.id.et_keyboard_input);
        input.setText(params.text);
        input.setHint(params.hint);
        // Moves the cursor after the prefilled text, so typing appends to it.
        input.setSelection(input.length());
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Raises the soft keyboard whenever the dialog's window takes focus, without a tap on the
        // field.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return dialog;
    }
}
