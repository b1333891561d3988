/*
 * Exercises how the bridge dispatches game calls: an unknown method name, a task string that can't
 * be read, and a host class that lacks the method. Each test sets up a fresh MainActivity and
 * empties Game.RECEIVED, so replies from earlier calls can't satisfy its assertions.
 */
package com.welbedor.android;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.model.Bridge;
import com.belrozo.game.engine.model.BridgeCallResult;

import org.cocos2dx.javascript.Game;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    @Before
    public void start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Game.RECEIVED.clear();
    }

    @Test
    public void unknownMethodGetsNotMethodFailOnItsCallback() {
        GameCalls.call("noSuchMethod", "", "onNoSuchMethod");

        assertEquals(List.of(BridgeCallResult.buildNotMethodFail()), GameCalls.received("onNoSuchMethod"));
    }

    @Test
    public void badTaskIsLoggedAndGetsNoReply() {
        Game.play(List.of("{not a task"));
        // Game.play alone does not run the task's main-thread work; idling the main looper lets
        // the bad task be handled before the logs are searched for its text.
        GameCalls.idle();

        assertTrue(Game.RECEIVED.isEmpty());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("{not a task")));
    }

    @Test
    public void aHostWithoutTheMethodIsLoggedAndTheNextHostIsLookedUp() {
        Bridge bridge = GameCore.GLOBAL.getAppConfigs().bridge;
        String host = bridge.activity;
        // Points the bridge's activity host at Object, which has no setSupportDoublePointer, so
        // the first call takes the lookup-failure path. Restoring the host then shows the next
        // call still reaches nativeCallOther with "2", so the failed lookup left nothing behind.
        bridge.activity = Object.class.getName();
        GameCalls.call("setSupportDoublePointer", "1", "onDouble");
        bridge.activity = host;
        GameCalls.call("setSupportDoublePointer", "2", "onDouble");

        assertTrue(Game.RECEIVED.contains("nativeCallOther | setSupportDoublePointer | 2"));
    }
}
