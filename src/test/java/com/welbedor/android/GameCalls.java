package com.welbedor.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.apache.commons.text.StringEscapeUtils;
import org.cocos2dx.javascript.Game;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: plays the game's calls and reads what the game received. */
final class GameCalls {

    private GameCalls() {
    }

    static String task(String method, String params, String... callbacks) {
        StringBuilder names = new StringBuilder();
        for (String callback : callbacks) {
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The params of every call the game received for this method, oldest first. */
    static List<String> received(String method) {
        return Game.RECEIVED.stream()
                .filter(line -> line.split(" \\| ", 3)[1].equals(method))
                .map(line -> line.split(" \\| ", 3)[2])
                .collect(Collectors.toList());
    }

    /** Waits up to the given time for a reply to reach the game (for work done off the main thread). */
    static List<String> await(String method, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (received(method).isEmpty() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
        return received(method);
    }

    /** The reply's JSON (BridgeCallResult, escaped for the game), read back. */
    static JsonElement reply(String params) {
        return JsonParser.parseString(StringEscapeUtils.unescapeJson(params));
    }

    /** Creates the activity that the app started last, as the system would, or null. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T startNext() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
