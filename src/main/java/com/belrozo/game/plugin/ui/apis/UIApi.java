/*
 * Contract for the UI plugin's bridge actions: a date picker, showing and hiding a text-input
 * keyboard, and setting or reading the screen orientation. showKeyboard alone takes a list of
 * callback names instead of a single one.
 */
package com.belrozo.game.plugin.ui.apis;

import com.belrozo.game.engine.callback.NativeCallbacks;

import java.util.ArrayList;

/**
 * UI bridge actions: date picker, text input keyboard and screen orientation.
 */
public interface UIApi {
    void openDatePickerDialog(String params, String callback, NativeCallbacks cb);

    void showKeyboard(String params, ArrayList<String> callbacks, NativeCallbacks cb);

    void hideKeyboard(String params, String callback, NativeCallbacks cb);

    void setRequestedOrientation(String params, String callback, NativeCallbacks cb);

    void getOrientation(String params, String callback, NativeCallbacks cb);
}
