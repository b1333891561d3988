/*
 * Checks that MainActivity's lifecycle reaches the game through the bridge, by comparing the
 * callbacks GameCalls records against the expected result strings. The second test registers two
 * anonymous MainActivityLifecycle listeners and checks that new intents and activity results reach
 * both, in order.
 */
package com.welbedor.android;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.belrozo.game.core.external.MainActivityLifecycle;
import com.belrozo.game.engine.model.BridgeCallResult;

import org.cocos2dx.javascript.Game;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    @Test
    public void gameHearsForegroundBackgroundAndActivityEvents() {
        // RECEIVED is static and outlives a test, so it is cleared before setup; otherwise
        // callbacks from other tests would change the counts below.
        Game.RECEIVED.clear();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Setup alone is expected to send one foreground notice, true, and one resume.
        assertEquals(List.of(BridgeCallResult.buildSuc(true)), GameCalls.received("changeForegroundBackground"));
        assertEquals(1, GameCalls.received("onCocosResume").size());

        // A copy of the current configuration changes nothing, and the fold state is expected to
        // be reported as "0".
        controller.get().onConfigurationChanged(new Configuration(controller.get().getResources().getConfiguration()));
        controller.get().onBackPressed();
        controller.pause().stop();
        // The assertions come after idle, so anything the events above queued has run before the
        // checks.
        GameCalls.idle();

        assertEquals(List.of("0"), GameCalls.received("onFoldScreenState"));
        assertEquals(1, GameCalls.received("onBackPressed").size());
        assertEquals(1, GameCalls.received("onCocosPause").size());
        // Index 1 is the second foreground notice, false after the stop; index 0 is the true sent
        // at setup.
        assertEquals(BridgeCallResult.buildSuc(false), GameCalls.received("changeForegroundBackground").get(1));
    }

    @Test
    public void newIntentAndActivityResultReachEveryLifecycle() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> heard = new ArrayList<>();
        for (String name : new String[]{"first", "second"}) {
            // Each listener is only constructed and never handed to the activity here. The
            // expected list needs construction alone to register it, with listeners called in
            // creation order.
            new MainActivityLifecycle() {
                @Override
                public void onNewIntent(Activity activity, Intent intent) {
                    heard.add(name + " intent " + intent.getAction());
                }

                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                    heard.add(name + " result " + requestCode + "/" + resultCode);
                }
            };
        }

        activity.onNewIntent(new Intent("reply"));
        activity.onActivityResult(7, Activity.RESULT_OK, null);

        // Activity.RESULT_OK is -1, which is why both result entries read 7/-1.
        assertEquals(List.of("first intent reply", "second intent reply", "first result 7/-1", "second result 7/-1"), heard);
    }
}
