/*
 * Runs the app headless from the command line instead of asserting anything. It brings
 * MainActivity up first, then feeds scripted bridge calls one task at a time, and finally lets the
 * app run on until a wall-clock deadline.
 */
package com.welbedor.android;

import org.cocos2dx.javascript.Game;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * The start: runs the app under Robolectric, opens MainActivity, plays the game's calls from the
 * file named by -Dgame.calls (each run through, with the activities it starts, before the next) and prints every call the game receives until -Dgame.wait ms
 * (default 3000) have passed, starting the activities the app starts as Android would; -Dgame.log=true
 * then prints the app's log. See the README.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void start() throws Exception {
        // Setup takes the activity through create, start and resume, so every scripted task is
        // played against a running activity.
        Robolectric.buildActivity(MainActivity.class).setup();
        String calls = System.getProperty("game.calls");
        if (calls != null && !calls.isEmpty()) {
            // Each line of the file is one task, played on its own; an unset or empty property
            // skips straight to the timed loop.
            for (String task : Files.readAllLines(Paths.get(calls))) {
                Game.play(List.of(task));
                GameCalls.idle();
                GameCalls.startActivities();
            }
        }
        // The deadline is computed once: with the default 3000 the loop stops three seconds of
        // wall-clock time after this line, however many 20-unit passes that takes.
        long end = System.currentTimeMillis() + Long.getLong("game.wait", 3000L);
        while (System.currentTimeMillis() < end) {
            GameCalls.startActivities();
            GameCalls.pass(20);
        }
        // Boolean.getBoolean is true only when the property text is "true", ignoring case, so any
        // other value leaves the log unprinted.
        if (Boolean.getBoolean("game.log")) {
            ShadowLog.getLogs().forEach(log -> System.out.println("log " + log.tag + ": " + log.msg));
        }
    }
}
