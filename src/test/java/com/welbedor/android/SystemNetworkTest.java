/*
 * Checks that the System plugin's connectivity receiver pushes one onNetworkChangeListener
 * callback per broadcast, carrying the network type. Two broadcasts are sent, the second after the
 * active network is removed, and the test expects exactly two pushes in that order.
 */
package com.welbedor.android;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.belrozo.game.engine.model.BridgeCallResult;
import com.belrozo.game.plugin.system.model.NetworkChangeModel;

import org.cocos2dx.javascript.Game;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Its own class: the receiver is registered once per process, when the System plugin starts. */
@RunWith(RobolectricTestRunner.class)
public class SystemNetworkTest {

    @Test
    public void everyNetworkChangeIsPushedOnceWithTheNetworkType() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        GameCalls.call("enterGame", "", "onEnterGame");
        // Cleared after entering the game, so only the broadcasts below can fill the list.
        Game.RECEIVED.clear();

        // With Robolectric's default active network, the first broadcast is expected to report
        // "mobile".
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        GameCalls.idle();
        // With no active network, the next broadcast is expected to report "none".
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        GameCalls.idle();

        // Both the list length and the order are compared, so an extra or missing push for either
        // broadcast fails the test.
        assertEquals(List.of(BridgeCallResult.buildSuc(new NetworkChangeModel(ConnectivityManager.CONNECTIVITY_ACTION, "mobile")),
                BridgeCallResult.buildSuc(new NetworkChangeModel(ConnectivityManager.CONNECTIVITY_ACTION, "none"))),
                GameCalls.received("onNetworkChangeListener"));
    }
}
