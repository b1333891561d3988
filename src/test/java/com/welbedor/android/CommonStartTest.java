/*
 * Checks the first-install start flow. launchApp replies with plugin, device and system info but
 * no versionName in configInfo, and the plugins loaded after privacy consent can't be reached
 * until enterGame. After enterGame the config info is complete and the first-install flag is
 * cleared.
 */
package com.welbedor.android;

import com.belrozo.game.core.constant.SPKey;
import com.belrozo.game.core.utils.SPUtils;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommonStartTest {

    @Test
    public void launchAppThenEnterGameReplyAppInfoAndLoadTheAfterPrivacyPlugins() {
        Robolectric.buildActivity(MainActivity.class).setup();

        GameCalls.call("launchApp", "", "onLaunchApp");
        JsonObject launched = GameCalls.reply(GameCalls.received("onLaunchApp").get(0)).getAsJsonObject();
        assertEquals("1", launched.get("code").getAsString());
        JsonObject info = launched.getAsJsonObject("data");
        assertTrue(info.getAsJsonArray("plugins").toString().contains("plugin_common"));
        assertTrue(info.has("deviceInfo") && info.has("systemInfo"));
        // configInfo lacks versionName until enterGame.
        assertNull(info.getAsJsonObject("configInfo").get("versionName"));
        // Reading with a default of true only shows that the flag has not yet been cleared.
        assertTrue(SPUtils.getInstance().getBoolean(SPKey.FIRST_INSTALLED_APP, true));
        // first install: the after-privacy plugins wait for enterGame
        GameCalls.call("checkNetAvailable", "", "onNetBefore");
        // checkNetAvailable belongs to a plugin loaded after enterGame, so before then it is an
        // unknown method.
        assertEquals(BridgeCallResult.buildNotMethodFail(), GameCalls.received("onNetBefore").get(0));

        GameCalls.call("enterGame", "", "onEnterGame");
        GameCalls.call("checkNetAvailable", "", "onNetAfter");
        assertEquals("1", GameCalls.reply(GameCalls.received("onNetAfter").get(0)).getAsJsonObject().get("code").getAsString());
        JsonObject config = GameCalls.reply(GameCalls.received("onEnterGame").get(0)).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonObject("configInfo");
        assertEquals("1.7.20", config.get("versionName").getAsString());
        assertEquals("com.welbedor.android", config.get("applicationId").getAsString());
        assertEquals("2026-12-16", config.get("buildAppTime").getAsString());
        // Reading false despite the true default shows enterGame stored false, not that the key
        // was removed.
        assertFalse(SPUtils.getInstance().getBoolean(SPKey.FIRST_INSTALLED_APP, true));
    }
}
