/*
 * Checks that splashADToggle switches the return-to-game splash. After the cold start's splash and
 * the one return it skips, toggle true blocks the next splash and toggle false lets one through.
 */
package com.welbedor.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.welbedor.android.AdSplashLaunchTest.splashesAfterWaitingForMoreThan;
import static com.welbedor.android.AdsTest.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 39: the game's splashADToggle closes the splash ad on return to the game and opens it again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AdSplashLaunchTest.LaterLaunch.class)
public class AdSplashToggleTest {

    @Test
    public void theGameTurnsTheSplashOffAndOnAgain() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        reply("showADSplashViewCallback");
        GameCalls.call("nativeShowSplashAD", "", "onIgnored"); // the cold start's splash skips this return

        GameCalls.call("splashADToggle", "{\"toggle\":true}", "onToggle");
        GameCalls.call("nativeShowSplashAD", "", "onIgnored");
        // Waiting for more than one and still counting one means the whole wait passed with no
        // splash after toggle true.
        assertEquals(1, splashesAfterWaitingForMoreThan(1));

        GameCalls.call("splashADToggle", "{\"toggle\":false}", "onToggle");
        GameCalls.call("nativeShowSplashAD", "", "onIgnored");
        // After toggle false the next return shows a second splash.
        assertEquals(2, splashesAfterWaitingForMoreThan(1));
        // The toggle never replies.
        assertTrue(GameCalls.received("onToggle").isEmpty());
    }
}
