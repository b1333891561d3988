/*
 * Checks the splash on a launch that is not the first: LaterLaunch marks first install as done
 * before the app starts. Launching MainActivity alone then shows a splash, with no enterGame call,
 * and later returns to the game show splashes only as nativeShowSplashAD allows.
 * splashesAfterWaitingForMoreThan is shared with AdSplashToggleTest.
 */
package com.welbedor.android;

import android.os.Looper;

import com.belrozo.game.core.utils.DeviceUtils;
import com.quaromex.android.GameApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static com.welbedor.android.AdsTest.reply;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 34 on a later launch: the ad plugin loads at the start and the splash follows the activity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AdSplashLaunchTest.LaterLaunch.class)
public class AdSplashLaunchTest {

    /** The game was entered on an earlier launch. */
    public static class LaterLaunch extends GameApplication {
        @Override
        public void onCreate() {
            // Written with commit, which is synchronous, and before super.onCreate, so startup
            // reads the flag as false for this version code.
            getSharedPreferences("game_core_sp", MODE_PRIVATE).edit()
                    .putBoolean("key_first_installed_app" + DeviceUtils.getVersionCode(this), false).commit();
            super.onCreate();
        }
    }

    @Test
    public void coldStartShowsASplashAndOnlyTheSecondReturnToTheGameShowsAnother() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The cold start's splash reaches the game without any call from the game.
        assertEquals("1", reply("showADSplashViewCallback").get("code").getAsString());
        assertEquals("show_success SPLASH 1010000001", AdsTest.event(reply("showADSplashViewLogCallback")));

        // the first return after the cold start's splash is skipped, the second shows one
        GameCalls.call("nativeShowSplashAD", "", "onIgnored");
        GameCalls.call("nativeShowSplashAD", "", "onIgnored");
        // Two returns give one more splash, for two in total.
        assertEquals(2, splashesAfterWaitingForMoreThan(2));
    }

    /** Lets the app's clock run until more than the given splashes have reached the game, or 10 s passed. */
    static int splashesAfterWaitingForMoreThan(int splashes) throws InterruptedException {
        // Up to 100 rounds, each advancing the main looper 100 ms of app time and sleeping 5 ms of
        // real time for other threads.
        for (int i = 0; i < 100 && GameCalls.received("showADSplashViewCallback").size() <= splashes; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        // The count may still be at or below splashes after the full wait; tests rely on that to
        // show no further splash came.
        return GameCalls.received("showADSplashViewCallback").size();
    }
}
