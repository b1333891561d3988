package org.cocos2dx.javascript;

import android.app.Activity;

/**
 * Stand-in for the Cocos engine's activity (the engine host is not part of this project).
 * CocosEngine calls these methods on a detached instance it creates itself, so they keep no
 * state in fields: each native-to-game call is handed to the game stand-in.
 */
public class AppActivity extends Activity {

    public void nativeCallGame(String method, String params) {
        Game.receive("nativeCallGame", method, params);
    }

    public void nativeCallOther(String method, String params) {
        Game.receive("nativeCallOther", method, params);
    }
}
