/*
 * Checks that the Weibo login and share calls both answer the not-installed failure when the Weibo
 * app is absent. Entering the game and clearing RECEIVED before each test keeps earlier callbacks
 * out of the comparison.
 */
package com.welbedor.android;

import com.belrozo.game.engine.model.BridgeCallResult;

import org.cocos2dx.javascript.Game;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SinaTest {

    @Before
    public void start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        GameCalls.call("enterGame", "", "onEnterGame");
        Game.RECEIVED.clear();
    }

    @Test
    public void loginAndShareAnswerNotInstalledWithoutWeibo() {
        GameCalls.call("loginSina", "", "onLoginSina");
        // The share model is valid text, so the failure comes from the app being absent, not from
        // parsing.
        GameCalls.call("shareSina", "{\"type\":\"text\",\"textMedia\":{\"content\":\"c\"}}", "onShareSina");

        assertEquals(List.of(BridgeCallResult.buildNotInstalledFail()), GameCalls.received("onLoginSina"));
        assertEquals(List.of(BridgeCallResult.buildNotInstalledFail()), GameCalls.received("onShareSina"));
    }
}
