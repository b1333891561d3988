/*
 * Plays game calls into Game as task JSON and reads back what Game recorded, while standing in for
 * Android parts Robolectric doesn't run. call builds a task and idles the main looper. await polls
 * for replies produced off the main thread, running started services and advancing the looper
 * clock each round. startActivities creates the activities the app asked for and keeps their
 * controllers in STARTED, so later single-top intents reach the live instance.
 */
package com.welbedor.android;

import android.app.Activity;
import android.app.Service;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.apache.commons.text.StringEscapeUtils;
import org.cocos2dx.javascript.Game;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: plays the game's calls and reads what the game received. */
final class GameCalls {

    private GameCalls() {
    }

    /**
     * Callbacks become a JSON array of quoted names. params becomes a JSON string with its quotes
     * escaped, or JSON null when null. For example, task("m", "{\"a\":1}", "cb") gives
     * {"callNativeMethod":"m","nativeCallbackMethod":["cb"],"callParams":"{\"a\":1}","urlEncoder":false}.
     */
    static String task(String method, String params, String... callbacks) {
        StringBuilder names = new StringBuilder();
        for (String callback : callbacks) {
            // A comma goes only before the second and later names.
            names.append(names.length() == 0 ? "" : ",").append('"').append(callback).append('"');
        }
        return "{\"callNativeMethod\":\"" + method + "\",\"nativeCallbackMethod\":[" + names
                + "],\"callParams\":" + (params == null ? "null" : '"' + params.replace("\"", "\\\"") + '"') + ",\"urlEncoder\":false}";
    }

    /** Sends one call as the game does and runs the main looper until its work is done. */
    static void call(String method, String params, String... callbacks) {
        Game.play(List.of(task(method, params, callbacks)));
        idle();
    }

    static void idle() {
        // Runs only tasks already due. Delayed tasks wait for pass to advance the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The params of every call the game received for this method, oldest first. */
    static List<String> received(String method) {
        // Each entry is split on " | " into at most three parts: the second is the method and the
        // third the params, so params containing " | " stay whole. For example, "nativeCallOther |
        // setSupportDoublePointer | 2" yields "2" for setSupportDoublePointer.
        return Game.RECEIVED.stream()
                .filter(line -> line.split(" \\| ", 3)[1].equals(method))
                .map(line -> line.split(" \\| ", 3)[2])
                .collect(Collectors.toList());
    }

    /** Waits up to the given time for a reply to reach the game (for work done off the main thread). */
    static List<String> await(String method, long millis) throws Exception {
        // When the deadline passes, whatever has arrived is returned, possibly an empty list, so
        // the caller's get(0) then fails.
        long end = System.currentTimeMillis() + millis;
        while (received(method).isEmpty() && System.currentTimeMillis() < end) {
            pass(10);
        }
        return received(method);
    }

    /** Lets the time pass on the main looper too, running the services the app started meanwhile. */
    static void pass(long millis) throws Exception {
        // The real sleep lets background threads progress. idleFor then advances the looper clock
        // by the same amount, so delayed work posted meanwhile runs.
        Thread.sleep(millis);
        startServices();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The reply's JSON (BridgeCallResult, escaped for the game), read back. */
    static JsonElement reply(String params) {
        // Undoes the JSON string escaping applied to the reply, then parses the result.
        return JsonParser.parseString(StringEscapeUtils.unescapeJson(params));
    }

    /** Robolectric runs no service by itself: runs each service the app asked to start, as the system would. */
    @SuppressWarnings("unchecked")
    static void startServices() throws ClassNotFoundException {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() == null) {
                continue; // another app's service: absent here
            }
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            // Creates the service and delivers one start command, with flags 0 and start id 1.
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        }
        // Idles so main-thread work posted by the services runs before returning.
        idle();
    }

    private static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();

    /**
     * Starts, as Android would, each activity of this app that the app has asked to start (Robolectric
     * only records them): an Intent with FLAG_ACTIVITY_SINGLE_TOP goes to the live activity of its
     * class as a new intent. Intents for other apps are left alone. Returns the last one started.
     */
    static Activity startActivities() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Activity last = null;
        // The looper is idled after each intent, so work started by one activity runs before the
        // next intent is read.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; idle()) {
            if (intent.getComponent() == null || !app.getPackageName().equals(intent.getComponent().getPackageName())) {
                continue;
            }
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> live = null;
            for (ActivityController<? extends Activity> started : STARTED) {
                Activity activity = started.get();
                // The last matching controller wins, so the newest live activity of the class
                // receives new intents.
                if (activity.getClass() == type && activity.getApplication() == app && !activity.isFinishing()) {
                    live = started;
                }
            }
            // Without FLAG_ACTIVITY_SINGLE_TOP, a new activity is built even when a live one of
            // that class exists.
            if (live != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                live.newIntent(intent);
            } else {
                live = Robolectric.buildActivity(type, intent).setup();
                STARTED.add(live);
            }
            last = live.get();
        }
        return last;
    }
}
