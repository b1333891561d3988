/*
 * Checks the UI plugin's dialogs and orientation calls on a running MainActivity. Each test makes
 * bridge calls through GameCalls, drives the dialog Robolectric recorded last, and compares the
 * callbacks against BridgeCallResult strings. The date picker round-trips a timestamp, the
 * keyboard dialog sends text and open or closed state, and orientation only changes for a
 * different target.
 */
package com.welbedor.android;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.widget.DatePicker;
import android.widget.EditText;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.sxl.expose.view.dialog.DatePickerDialog;
import com.xl.ui.R;

import org.cocos2dx.javascript.Game;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UITest {

    @Before
    public void enterGame() {
        Robolectric.buildActivity(MainActivity.class).setup();
        GameCalls.call("enterGame", "", "onEnterGame");
        // Cleared after entering the game, so the lists below hold only this test's callbacks.
        Game.RECEIVED.clear();
    }

    @Test
    public void pickedDateReachesTheGameAsItsDayTimeStamp() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time of day, so the timestamp set next is the start of the
        // chosen day.
        calendar.clear();
        calendar.set(2024, Calendar.MARCH, 10);
        GameCalls.call("openDatePickerDialog", "{\"timeStamp\":" + calendar.getTimeInMillis() + "}", "onDatePicked");

        // The dialog is expected to open on the day the timestamp names.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = dialog.getDatePicker();
        assertEquals(List.of(2024, Calendar.MARCH, 10), List.of(picker.getYear(), picker.getMonth(), picker.getDayOfMonth()));
        picker.updateDate(2024, Calendar.MAY, 20);
        // Pressing the positive button sends the day now in the picker, not the one the dialog
        // opened with.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GameCalls.idle();

        // The same cleared calendar gives the start of the new day, the long the reply map is
        // expected to carry.
        calendar.set(2024, Calendar.MAY, 20);
        assertEquals(List.of(BridgeCallResult.buildSuc(Map.of("timeStamp", calendar.getTimeInMillis()))), GameCalls.received("onDatePicked"));
    }

    @Test
    public void emptyParamsGetParseFailAndOpenNothing() {
        GameCalls.call("openDatePickerDialog", "", "onDatePicked");
        // With empty params the keyboard's first callback gets the parse failure and onChange gets
        // nothing.
        GameCalls.call("showKeyboard", "", "onConfirm", "onChange");

        assertEquals(List.of(BridgeCallResult.buildParseDataFail()), GameCalls.received("onDatePicked"));
        assertEquals(List.of(BridgeCallResult.buildParseDataFail()), GameCalls.received("onConfirm"));
        // Neither failed call opens any dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void typedTextReachesTheGameAndConfirmClosesTheKeyboard() {
        // Callbacks run in this order: confirm, change, then keyboard state.
        GameCalls.call("showKeyboard", "{\"text\":\"ab\",\"hint\":\"name\"}", "onConfirm", "onChange", "onKeyboardState");

        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.et_keyboard_input);
        assertEquals("name", input.getHint().toString());
        // Appending to the preset "ab" makes "abc", sent once to onChange before the confirm.
        input.append("c");
        dialog.findViewById(R.id.btn_keyboard_confirm).performClick();
        GameCalls.idle();

        assertEquals(List.of(BridgeCallResult.buildSuc("abc")), GameCalls.received("onChange"));
        assertEquals(List.of(BridgeCallResult.buildSuc("abc")), GameCalls.received("onConfirm"));
        // State goes true when the dialog opens and false when confirm closes it.
        assertEquals(List.of(BridgeCallResult.buildSuc(true), BridgeCallResult.buildSuc(false)), GameCalls.received("onKeyboardState"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void replacedKeyboardStaysShownUntilHidden() {
        // Two shows in a row each send state true.
        GameCalls.call("showKeyboard", "{}", "onConfirm", "onChange", "onKeyboardState");
        Dialog first = ShadowDialog.getLatestDialog();
        GameCalls.call("showKeyboard", "{}", "onConfirm", "onChange", "onKeyboardState");
        Dialog second = ShadowDialog.getLatestDialog();
        // hideKeyboard takes an empty callback name, and a single false for both dialogs means one
        // hide closes them all.
        GameCalls.call("hideKeyboard", "", "");

        assertFalse(first.isShowing() || second.isShowing());
        assertEquals(List.of(BridgeCallResult.buildSuc(true), BridgeCallResult.buildSuc(true), BridgeCallResult.buildSuc(false)),
                GameCalls.received("onKeyboardState"));
        // Hiding is not a confirm, so onConfirm gets nothing.
        assertEquals(List.of(), GameCalls.received("onConfirm"));
    }

    @Test
    public void orientationSwitchesOnlyWhenTheTargetDiffers() {
        android.app.Activity activity = GameCore.GLOBAL.obtainActivity();
        // Starting in portrait makes each call below either a real switch or a no-op.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // "1" turns the portrait activity to landscape.
        GameCalls.call("setRequestedOrientation", "1", "");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // While landscape, getOrientation answers false; after "-1" restores portrait it answers
        // true.
        GameCalls.call("getOrientation", "", "onOrientation");
        GameCalls.call("setRequestedOrientation", "-1", "");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        GameCalls.call("getOrientation", "", "onOrientation");
        // "0" leaves portrait unchanged, since the target matches what is already set.
        GameCalls.call("setRequestedOrientation", "0", "");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        assertEquals(List.of(BridgeCallResult.buildSuc(false), BridgeCallResult.buildSuc(true)), GameCalls.received("onOrientation"));
    }
}
