package org.cocos2dx.javascript;

import com.quaromex.android.engine.EngineBridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game's script side (not part of this project): it calls
 * EngineBridge.gameCallNative as the game does, and prints on one line each call it receives.
 */
public final class Game {

    /** Every call the game has received, as "host method | game method | params". */
    public static final List<String> RECEIVED = new CopyOnWriteArrayList<>();

    private Game() {
    }

    static void receive(String hostMethod, String method, String params) {
        String line = hostMethod + " | " + method + " | " + params;
        RECEIVED.add(line);
        System.out.println("game <- " + line);
    }

    /** Plays the game's calls in order: one BridgeCallTask JSON a line, blank lines skipped. */
    public static void play(List<String> tasks) {
        for (String task : tasks) {
            if (!task.trim().isEmpty()) {
                System.out.println("game -> " + task);
                EngineBridge.gameCallNative(task);
            }
        }
    }
}
