/*
 * Checks the ad config path from the game side. The game fetches the local config, replaces it
 * with its own through setServerADConfig, and the tests then observe the tag, the stored config,
 * availability answers and which reward-video id is chosen. They cover the bidding history, where
 * a shown id moves the next request up the list, and the fall-through where a failing id passes
 * the request to the next one.
 */
package com.welbedor.android;

import com.belrozo.adn.InitializeManager;
import com.belrozo.game.core.utils.SPUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.welbedor.android.AdsTest.event;
import static com.welbedor.android.AdsTest.reply;
import static com.welbedor.android.AdsTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 39-40: the ad config from the game, the ad events and the bidding history. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

    /**
     * Each "vendor:posId:v" becomes one JSON id object with v left unquoted, so v must be a
     * number. Example: videoIds("GDT:1:30") gives
     * "videoIds":[{"vendor":"GDT","posId":"1","v":30}]; no arguments give an empty list; fewer
     * than three parts throw.
     */
    private static String videoIds(String... posIds) {
        StringBuilder ids = new StringBuilder();
        for (String posId : posIds) {
            String[] id = posId.split(":");
            ids.append(ids.length() == 0 ? "" : ",").append("{\"vendor\":\"").append(id[0]).append("\",\"posId\":\"")
                    .append(id[1]).append("\",\"v\":").append(id[2]).append('}');
        }
        return "\"videoIds\":[" + ids + "]";
    }

    @Test
    public void gameSetsAndFetchesTheAdConfig() throws Exception {
        start();
        GameCalls.call("fetchLocalRemoteADConfig", "", "onRemote");
        // The fetch answers before the game has set anything.
        assertEquals("1.0.0", reply("onRemote").getAsJsonObject("data").get("sv").getAsString());

        GameCalls.call("setServerADConfig", "", "onSet");
        // An empty string is rejected with a toast rather than a reply.
        assertEquals("设置分层广告配置失败!!! 请注意检查数据格式", ShadowToast.getTextOfLatestToast());
        GameCalls.call("setServerADConfig", "{\"adTag\":\"server\"," + videoIds() + "}", "onSet");
        GameCalls.call("splashADToggle", "{}", "onToggle");
        // The splash toggle in between leaves the tag just set.
        assertEquals("server", InitializeManager.getInstance().getADTag());
        assertTrue(SPUtils.getInstance().getString("stratified_ad_config").contains("server"));
        GameCalls.call("checkADRewardVideoAvailable", "", "onAvailable");
        // With only an empty videoIds list set, both checks answer -1, where the built-in config
        // in AdsTest answers 1.
        assertEquals("-1", reply("onAvailable").get("code").getAsString());
        GameCalls.call("checkADInterstitialAvailable", "", "onInterAvailable");
        assertEquals("-1", reply("onInterAvailable").get("code").getAsString());
        // Neither the config set nor the toggle ever replies.
        assertTrue(GameCalls.received("onSet").isEmpty() && GameCalls.received("onToggle").isEmpty());
    }

    @Test
    public void aShownAdIsRecordedAndTheNextRequestBidsFromIt() throws Exception {
        start();
        GameCalls.call("setServerADConfig", "{\"priceFlag\":{\"videoFlag\":20},"
                + videoIds("GDT:2040000003:30", "GDT:2040000002:20", "GDT:2040000001:10") + "}", "onSet");

        // The first show takes 2040000002, the id whose v equals priceFlag.videoFlag 20, and
        // reports that price.
        GameCalls.call("showADRewardVideo", "{\"slot\":\"r\"}", "onFirst", "onFirstLog");
        assertEquals("show_success RENDER_REWARD_VIDEO 2040000002", event(reply("onFirstLog")));
        assertEquals(20.0, reply("onFirstLog").getAsJsonObject("data").get("price").getAsDouble(), 0);
        // Waits for the show result before reading the history written for it.
        reply("onFirst");
        assertTrue(SPUtils.getInstance().getString("nq_ad_shown_history").contains("2040000002"));

        GameCalls.call("showADRewardVideo", "{\"slot\":\"r\"}", "onSecond", "onSecondLog");
        // The second show moves one place up from the recorded id, to 2040000003 with v 30.
        assertEquals("show_success RENDER_REWARD_VIDEO 2040000003", event(reply("onSecondLog")));
    }

    @Test
    public void aFailingIdFallsThroughAndTheLastErrorReachesTheGame() throws Exception {
        start();
        GameCalls.call("setServerADConfig", "{" + videoIds("GDT:bad:30", "GDT:3040000001:20") + "}", "onSet");
        GameCalls.call("showADRewardVideo", "{\"slot\":\"r\"}", "onReward", "onRewardLog");
        assertTrue(reply("onReward").getAsJsonObject("data").get("complete").getAsBoolean());
        // The first log reply is the failure, read by index because reply returns only the latest.
        JsonObject failed = GameCalls.reply(GameCalls.received("onRewardLog").get(0)).getAsJsonObject();
        assertEquals("show_fail RENDER_REWARD_VIDEO bad", event(failed));
        assertEquals("invalid posId: bad", failed.get("msg").getAsString());
        // After the failing id, the request falls to the next id and succeeds there, and the
        // reward still completes.
        assertEquals("show_success RENDER_REWARD_VIDEO 3040000001", event(reply("onRewardLog")));

        // Both ids fail here: the first with an invalid posId and the second with an unsupported
        // vendor, so only the last error reaches the game.
        GameCalls.call("setServerADConfig", "{" + videoIds("GDT:bad:30", "KS:1:20") + "}", "onSet");
        GameCalls.call("showADRewardVideo", "{\"slot\":\"r\"}", "onNone", "onNoneLog");
        JsonObject none = reply("onNone");
        assertEquals("-1", none.get("code").getAsString());
        assertEquals("vendor KS not support", none.get("msg").getAsString());
        assertFalse(none.getAsJsonObject("data").get("complete").getAsBoolean());
    }
}
