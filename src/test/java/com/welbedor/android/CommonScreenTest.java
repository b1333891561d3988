/*
 * Walks one MainActivity through the screen bridge methods in order: splash removal, alerts, web
 * pages, browser, mail, home and exit. Robolectric only records the activities the app starts.
 * GameCalls.startActivities creates the app's own activities, while intents for other apps are
 * read from the activity's shadow. The order matters: exitGame finishes the activity, so it must
 * come last.
 */
package com.welbedor.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.belrozo.game.engine.model.BridgeCallResult;
import com.sxl.expose.common.activity.CustomWebActivity;
import com.sxl.expose.common.activity.SimpleWebActivity;
import com.sxl.expose.common.activity.WebKitActivity;
import com.quaromex.android.core.activity.HolderActivity;

import org.cocos2dx.javascript.Game;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonScreenTest {

    @Test
    public void screensOpenCloseAndAnswerTheGame() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The content view's children are the overlays, so counting them shows which ones remain.
        ViewGroup content = activity.findViewById(android.R.id.content);

        // hideSplashView: the splash overlay goes, the game overlay stays; a second call does nothing
        GameCalls.call("hideSplashView", "", "onHide");
        GameCalls.call("hideSplashView", "", "onHide");
        // After two calls only one child is left, so the second call could not remove the game
        // overlay.
        assertEquals(1, content.getChildCount());
        // hideSplashView sends nothing to its callback, even on the first call.
        assertTrue(GameCalls.received("onHide").isEmpty());

        // showAlertInfo: the debug alert on the holder activity, confirm 1 and cancel 0
        GameCalls.call("showAlertInfo", "{\"title\":\"Error\",\"msg\":\"boom\",\"btnCancel\":\"No\",\"icon\":-1}", "onAlert");
        // The alert lives on HolderActivity, so that activity must be created before the dialog
        // exists.
        assertEquals(HolderActivity.class, GameCalls.startActivities().getClass());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button answers 1. The second alert's negative button answers 0.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GameCalls.call("showAlertInfo", "{\"msg\":\"again\",\"btnCancel\":\"No\"}", "onAlert");
        GameCalls.startActivities();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the negative click's reply reach the game before both results are compared,
        // oldest first.
        GameCalls.idle();
        assertEquals(List.of(BridgeCallResult.buildSuc(1), BridgeCallResult.buildSuc(0)), GameCalls.received("onAlert"));

        // setSupportDoublePointer: handed to the host's nativeCallOther
        GameCalls.call("setSupportDoublePointer", "1", "onDouble");
        assertTrue(Game.RECEIVED.contains("nativeCallOther | setSupportDoublePointer | 1"));

        // web pages: each page gets the url; a missing url fails
        GameCalls.call("launchSystemH5", "{\"url\":\"http://localhost/a\"}", "onWeb");
        // SimpleWebActivity receives the url in its webUrl extra.
        assertEquals("http://localhost/a", ((SimpleWebActivity) GameCalls.startActivities()).getIntent().getStringExtra("webUrl"));
        GameCalls.call("launchCustomH5", "{\"url\":\"http://localhost/b\"}", "onWeb");
        assertEquals(CustomWebActivity.class, GameCalls.startActivities().getClass());
        GameCalls.call("launchKitH5", "{\"url\":\"http://localhost/c\"}", "onWeb");
        assertEquals(WebKitActivity.class, GameCalls.startActivities().getClass());
        GameCalls.call("launchCustomH5", "{\"title\":\"no url\"}", "onWeb");
        // The launches that succeeded sent nothing to onWeb, so the first reply there is the
        // failure for the missing url.
        assertEquals("-1", GameCalls.reply(GameCalls.received("onWeb").get(0)).getAsJsonObject().get("code").getAsString());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registering a resolver for this exact view intent gives the system an app to offer. The
        // app then starts a chooser rather than the browser itself.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/d")), browser);
        GameCalls.call("launchSystemBrowser", "{\"url\":\"http://localhost/d\"}", "onWeb");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        // sendSystemEmail
        GameCalls.call("sendSystemEmail", "{\"email\":\"a@b.c\",\"title\":\"Hi\",\"content\":\"text\"}", "onMail");
        // The mail intent targets another app, so it is read from the shadow, not started through
        // startActivities.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals("mailto:a@b.c", mail.getDataString());
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // launchHome, then exitGame
        GameCalls.call("launchHome", "", "onHome");
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        GameCalls.call("exitGame", "", "onExit");
        // exitGame finishes the activity, so no later call can run through it.
        assertTrue(activity.isFinishing());
    }
}
