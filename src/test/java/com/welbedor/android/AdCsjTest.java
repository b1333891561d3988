/*
 * Repeats the ad calls through the CSJ vendor: splash, banner, dialog in express (style 1) and
 * feed (style 2) layouts, reward video and interstitial. It ends with the waterfall, where an
 * error from one vendor passes the request to the other. Each test starts the app through
 * AdsTest.start, sets only the id list it needs with ids, and reads replies with AdsTest.reply or,
 * for earlier ones, log.
 */
package com.welbedor.android;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrozo.game.core.activity.GlobalActivityProxy;
import com.google.gson.JsonObject;
import com.xl.adn.csj.R;

import org.cocos2dx.javascript.Game;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.welbedor.android.AdsTest.event;
import static com.welbedor.android.AdsTest.reply;
import static com.welbedor.android.AdsTest.start;
import static com.welbedor.android.AdsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 34-38 through CSJ (the dialog in its express and feed styles), and the waterfall between vendors. */
@RunWith(RobolectricTestRunner.class)
public class AdCsjTest {

    /**
     * RECEIVED is static and outlives each test, so without clearing, reply could return a reply
     * left by an earlier test.
     */
    @Before
    public void forgetEarlierReplies() {
        Game.RECEIVED.clear();
    }

    /** The game sets the ad type's ids, each "vendor:posId:v[:style]". */
    static void ids(String key, String... ids) {
        StringBuilder list = new StringBuilder();
        for (String posId : ids) {
            String[] id = (posId + ":0").split(":");
            list.append(list.length() == 0 ? "" : ",").append(String.format(
                    "{\"vendor\":\"%s\",\"posId\":\"%s\",\"v\":%s,\"style\":\"%s\"}", id[0], id[1], id[2], id[3]));
        }
        GameCalls.call("setServerADConfig", "{\"" + key + "\":[" + list + "]}", "onSet");
    }

    /**
     * Reads the index-th reply on the method in arrival order without waiting; callers idle or
     * wait first.
     */
    static JsonObject log(String method, int index) {
        return GameCalls.reply(GameCalls.received(method).get(index)).getAsJsonObject();
    }

    @Test
    public void splashShowsThroughCsjUntilSkipped() throws Exception {
        ViewGroup container = start().getADSplashContainer();
        ids("splashIds", "CSJ:5010000001:10");
        GameCalls.call("showADSplashView", "{\"slot\":\"s\"}", "onSplash", "onSplashLog");
        // The splash renders off the main thread, so the test waits for its view to appear.
        until(() -> container.getChildCount() == 1);
        ((ViewGroup) container.getChildAt(0)).getChildAt(1).performClick();
        assertEquals("1", reply("onSplash").get("code").getAsString());
        assertEquals("show_success SPLASH 5010000001", event(reply("onSplashLog")));
        // The container is emptied once the splash is skipped.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void bannerShowsThroughCsjClicksAndClosesByDislike() throws Exception {
        ViewGroup container = start().getADBannerContainer();
        ids("bannerIds", "CSJ:5020000001:10");
        GameCalls.call("preloadADBannerView", "{\"slot\":\"b\"}", "onPreload", "onPreloadLog");
        // CSJ banners cannot be preloaded; the call answers with a message.
        assertEquals("not support", reply("onPreload").get("msg").getAsString());

        GameCalls.call("showADBannerView", "{\"viewId\":\"v1\",\"slot\":\"b\"}", "onBanner", "onBannerLog", "onBannerClose");
        // The banner fills the container's width and reports it.
        assertEquals(container.getWidth(), reply("onBanner").getAsJsonObject("data").get("width").getAsInt());
        assertEquals("show_success RENDER_BANNER 5020000001", event(reply("onBannerLog")));
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        // The first child of the banner view takes the click; idle lets the click event arrive as
        // the second log reply.
        ad.getChildAt(0).performClick();
        GameCalls.idle();
        assertEquals("click RENDER_BANNER 5020000001", event(log("onBannerLog", 1)));
        // The second child is the dislike control, which closes the banner and empties the
        // container.
        ad.getChildAt(1).performClick();
        assertEquals("1", reply("onBannerClose").get("code").getAsString());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void expressDialogShowsThePreloadedAdAndClosesByDislike() throws Exception {
        GlobalActivityProxy proxy = start();
        // The fourth part, style 1, asks for the express layout.
        ids("dialogIds", "CSJ:5030000001:10:1");
        GameCalls.call("preloadADDialogView", "{\"slot\":\"d\"}", "onPreload", "onPreloadLog");
        assertEquals("cache_success PRELOAD_DIALOG 5030000001", event(reply("onPreloadLog")));
        GameCalls.call("showADDialogView", "{\"viewId\":\"v2\",\"slot\":\"d\"}", "onDialog", "onDialogLog", "onDialogClose");
        assertEquals("1", reply("onDialog").get("code").getAsString());
        assertEquals("show_success RENDER_DIALOG 5030000001", event(reply("onDialogLog")));
        ViewGroup dialog = proxy.getADDialogView();
        ((ViewGroup) dialog.getChildAt(0)).getChildAt(1).performClick();
        assertEquals("1", reply("onDialogClose").get("code").getAsString());
        assertEquals(0, dialog.getChildCount());
    }

    @Test
    public void feedDialogShowsItsPicturesClosesAndIsNotShownAgain() throws Exception {
        GlobalActivityProxy proxy = start();
        // Style 2 asks for the feed layout with title, picture, creative and dislike views.
        ids("dialogIds", "CSJ:5030000003:10:2");
        GameCalls.call("preloadADDialogView", "{\"slot\":\"d\"}", "onPreload", "onPreloadLog");
        assertEquals("cache_success PRELOAD_DIALOG 5030000003", event(reply("onPreloadLog")));
        GameCalls.call("showADDialogView", "{\"viewId\":\"v2\",\"slot\":\"d\"}", "onDialog", "onDialogLog", "onDialogClose");
        assertEquals("1", reply("onDialog").get("code").getAsString());
        assertEquals("show_success RENDER_DIALOG 5030000003", event(reply("onDialogLog")));
        ViewGroup dialog = proxy.getADDialogView();
        assertEquals("CSJ ad 5030000003", ((TextView) dialog.findViewById(R.id.ad_title)).getText().toString());
        ImageView picture = dialog.findViewById(R.id.ad_image);
        // The picture loads asynchronously, so the test waits for its drawable.
        until(() -> picture.getDrawable() != null);
        dialog.findViewById(R.id.ad_creative).performClick();
        GameCalls.idle();
        assertEquals("click RENDER_DIALOG 5030000003", event(log("onDialogLog", 1)));
        dialog.findViewById(R.id.ad_dislike).performClick();
        assertEquals("1", reply("onDialogClose").get("code").getAsString());
        assertEquals(0, dialog.getChildCount());

        // the destroyed ad is not rendered again: the show loads a new, text-only one (no dislike view)
        ids("dialogIds", "CSJ:5030000001:10:2");
        // Shown without a fresh preload.
        GameCalls.call("showADDialogView", "{\"viewId\":\"v3\",\"slot\":\"d\"}", "onText", "onTextLog", "onTextClose");
        assertEquals("1", reply("onText").get("code").getAsString());
        assertEquals("CSJ ad 5030000001", ((TextView) dialog.findViewById(R.id.ad_idle)).getText().toString());
    }

    @Test
    public void rewardVideoThroughCsjRewardsAWatchedVideoOnly() throws Exception {
        start();
        ids("videoIds", "CSJ:5040000002:20");
        // Preloading before the show gives the show a cached video.
        GameCalls.call("preloadADRewardVideo", "{\"slot\":\"r\"}", "onPreload", "onPreloadLog");
        assertEquals("cache_success PRELOAD_REWARD_VIDEO 5040000002", event(reply("onPreloadLog")));
        GameCalls.call("showADRewardVideo", "{\"slot\":\"r\"}", "onReward", "onRewardLog");
        assertEquals("show_success RENDER_REWARD_VIDEO 5040000002", event(reply("onRewardLog")));
        assertTrue(reply("onReward").getAsJsonObject("data").get("complete").getAsBoolean());

        GameCalls.call("showADRewardVideo", "{\"slot\":\"r\"}", "onLeft", "onLeftLog");
        // Waits until the second video is on screen before closing its dialog, so the close ends a
        // started video.
        reply("onLeftLog");
        ShadowDialog.getLatestDialog().dismiss();
        // Closing before the end answers complete false.
        assertFalse(reply("onLeft").getAsJsonObject("data").get("complete").getAsBoolean());
    }

    @Test
    public void interstitialThroughCsjAnswersWhenShown() throws Exception {
        start();
        ids("insertScreenIds", "CSJ:5050000001:10");
        GameCalls.call("preloadADInterstitialVideo", "{\"slot\":\"i\"}", "onPreload", "onPreloadLog");
        assertEquals("cache_success PRELOAD_INSERT_SCREEN 5050000001", event(reply("onPreloadLog")));
        GameCalls.call("showADInterstitialVideo", "{\"slot\":\"i\"}", "onInter", "onInterLog");
        // CSJ answers while the ad is still showing, unlike GDT in AdsTest, which answers only on
        // close.
        assertEquals("1", reply("onInter").get("code").getAsString());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        GameCalls.idle();
        assertEquals("click RENDER_INSERT_SCREEN 5050000001", event(log("onInterLog", 1)));
    }

    @Test
    public void anErrorFromOneVendorMovesTheRequestToTheOther() throws Exception {
        start();
        ids("videoIds", "CSJ:bad:30", "GDT:3040000001:20");
        GameCalls.call("showADRewardVideo", "{\"slot\":\"r\"}", "onReward", "onRewardLog");
        assertTrue(reply("onReward").getAsJsonObject("data").get("complete").getAsBoolean());
        // The CSJ id fails first with "invalid codeId" and the request passes to the GDT id, which
        // completes.
        assertEquals("show_fail RENDER_REWARD_VIDEO bad", event(log("onRewardLog", 0)));
        assertEquals("invalid codeId: bad", log("onRewardLog", 0).get("msg").getAsString());
        assertEquals("show_success RENDER_REWARD_VIDEO 3040000001", event(reply("onRewardLog")));

        ids("videoIds", "GDT:bad:30", "CSJ:5040000001:20");
        GameCalls.call("showADRewardVideo", "{\"slot\":\"r\"}", "onNext", "onNextLog");
        // In the reverse order the CSJ show finishes off the main thread, so the test waits for
        // both log replies before reading the second.
        until(() -> GameCalls.received("onNextLog").size() == 2);
        assertEquals("show_success RENDER_REWARD_VIDEO 5040000001", event(log("onNextLog", 1)));
    }
}
