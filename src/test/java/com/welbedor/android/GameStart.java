package com.welbedor.android;

import android.os.Looper;

import org.cocos2dx.javascript.Game;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric, opens MainActivity, plays the game's calls from the
 * file named by -Dgame.calls and prints every call the game receives until -Dgame.wait ms
 * (default 3000) have passed; -Dgame.log=true then prints the app's log. See the README.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        String calls = System.getProperty("game.calls");
        if (calls != null && !calls.isEmpty()) {
            Game.play(Files.readAllLines(Paths.get(calls)));
        }
        long end = System.currentTimeMillis() + Long.getLong("game.wait", 3000L);
        while (System.currentTimeMillis() < end) {
            // the app's clock follows the wall clock, so delayed work runs as it would on a device
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        if (Boolean.getBoolean("game.log")) {
            ShadowLog.getLogs().forEach(log -> System.out.println("log " + log.tag + ": " + log.msg));
        }
    }
}
