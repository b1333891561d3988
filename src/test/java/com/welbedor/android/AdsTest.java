/*
 * Drives the ad plugin through GDT from a started MainActivity: each test enters the game, makes
 * bridge calls by name through GameCalls and reads the JSON replies. The static helpers start,
 * reply, until and event are imported by the other ad test classes. reply and until pump the main
 * looper while sleeping briefly in real time, so work on background threads can finish before a
 * check.
 */
package com.welbedor.android;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.belrozo.adn.InitializeManager;
import com.belrozo.adn.base.type.ADType;
import com.belrozo.adn.base.type.ADVendorType;
import com.belrozo.game.ad.activity.SplashAdActivity;
import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.activity.GlobalActivityProxy;
import com.google.gson.JsonObject;
import com.qq.e.ads.banner2.UnifiedBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 33-38: the ad calls of the game through the ad plugin and GDT (CSJ's ids follow), from the started app. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** Starts the app and enters the game, which loads the ad plugin. */
    static GlobalActivityProxy start() {
        // setup takes the activity through create, start, resume and visible.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The ad plugin loads with the game, so every ad call must come after this; the enterGame
        // reply itself is not awaited.
        GameCalls.call("enterGame", "", "onEnterGame");
        return GameCore.GLOBAL.obtainActivityProxy();
    }

    /** Lets the app's clock run until the game has a reply on the method; returns the last one. */
    static JsonObject reply(String method) throws InterruptedException {
        // Up to 100 rounds of 100 ms app time plus 5 ms real time, stopping at the first reply.
        for (int i = 0; i < 100 && GameCalls.received(method).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        List<String> got = GameCalls.received(method);
        // If nothing came, got is empty and get(-1) throws, failing the test; only the latest
        // reply is returned, and earlier ones need received(...).get(i).
        return GameCalls.reply(got.get(got.size() - 1)).getAsJsonObject();
    }

    /** Runs the main thread until the condition holds (for work done off the main thread). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of idling with 10 ms real sleeps; the final assert fails the test if
        // the condition never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            GameCalls.idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    static String event(JsonObject log) {
        JsonObject data = log.getAsJsonObject("data");
        // Example: event "show_success", adType "SPLASH", posId "1010000001" give "show_success
        // SPLASH 1010000001".
        return data.get("event").getAsString() + " " + data.get("adType").getAsString() + " " + data.get("posId").getAsString();
    }

    @Test
    public void adStartSetsUpGdtWithItsIdsAndSizes() {
        start();
        InitializeManager ads = InitializeManager.getInstance();
        assertEquals("1200000001", ads.getAppId(ADVendorType.GDT));
        assertEquals("shell-gdt", ads.getADTag());
        assertEquals("5000000001", ads.getAppId(ADVendorType.CSJ));
        assertEquals(5, ads.getVideoIdsEntry().getIds().size());
        // Index 1 of the width and height pair is the height.
        assertEquals(90, ads.getADTypeWH(ADVendorType.GDT, ADType.BANNER)[1]);
        assertNotNull(GameCore.REPOSITORIES.obtain("ad_size_configs"));
    }

    @Test
    public void splashShowsInTheSplashContainerAndInItsOwnActivity() throws Exception {
        ViewGroup container = start().getADSplashContainer();
        GameCalls.call("showADSplashView", "{\"slot\":\"start\"}", "onSplash", "onSplashLog");
        until(() -> container.getChildCount() == 1);
        assertEquals("1", reply("onSplash").get("code").getAsString());
        assertEquals("show_success SPLASH 1010000001", event(reply("onSplashLog")));
        // After the splash ends, the container is hidden and emptied.
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());

        ArrayList<String> callbacks = new ArrayList<>(List.of("onOwnSplash", "onOwnSplashLog"));
        // SplashAdActivity takes the params and callback names from its own extras, shows the
        // splash and finishes itself.
        SplashAdActivity activity = Robolectric.buildActivity(SplashAdActivity.class, new Intent()
                .putExtra("callParams", "{\"slot\":\"own\"}").putStringArrayListExtra("callbackMethods", callbacks)).setup().get();
        assertEquals("1", reply("onOwnSplash").get("code").getAsString());
        assertTrue(activity.isFinishing());
        assertEquals("show_success SPLASH 1010000001", event(reply("onOwnSplashLog")));
    }

    @Test
    public void bannerShowsInTheBannerContainerClicksClosesAndHides() throws Exception {
        ViewGroup container = start().getADBannerContainer();
        GameCalls.call("preloadADBannerView", "{\"slot\":\"b\"}", "onBannerPreload", "onBannerPreloadLog");
        // Banner preload is not supported and answers with a message.
        assertEquals("not support", reply("onBannerPreload").get("msg").getAsString());

        GameCalls.call("showADBannerView", "{\"viewId\":\"v1\",\"slot\":\"b\"}", "onBanner", "onBannerLog", "onBannerClose");
        JsonObject shown = reply("onBanner");
        assertEquals(container.getWidth(), shown.getAsJsonObject("data").get("width").getAsInt());
        assertEquals("show_success RENDER_BANNER 1020000001", event(reply("onBannerLog")));
        UnifiedBannerView banner = (UnifiedBannerView) container.getChildAt(0);
        // The banner's first child takes the click, and idle lets the click log arrive second.
        banner.getChildAt(0).performClick();
        GameCalls.idle();
        assertEquals("click RENDER_BANNER 1020000001", event(GameCalls.reply(GameCalls.received("onBannerLog").get(1)).getAsJsonObject()));

        // The second child closes: the close callback answers 1, and both the container and the
        // banner are emptied.
        banner.getChildAt(1).performClick();
        assertEquals("1", reply("onBannerClose").get("code").getAsString());
        assertEquals(0, container.getChildCount());
        assertEquals(0, banner.getChildCount());

        GameCalls.call("showADBannerView", "{\"viewId\":\"v1\",\"slot\":\"b\"}", "onBanner2", "onBannerLog2", "onBannerClose2");
        reply("onBanner2");
        // hideADBannerView hides and empties the container without replying.
        GameCalls.call("hideADBannerView", "", "onHide");
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        assertTrue(GameCalls.received("onHide").isEmpty());
    }

    @Test
    public void dialogShowsThePreloadedAdWhereAdjustPlacesItAndCloses() throws Exception {
        GlobalActivityProxy proxy = start();
        GameCalls.call("preloadADDialogView", "{\"slot\":\"d\"}", "onDialogPreload", "onDialogPreloadLog");
        assertEquals("1", reply("onDialogPreload").get("code").getAsString());
        assertEquals("cache_success PRELOAD_DIALOG 1030000001", event(reply("onDialogPreloadLog")));

        GameCalls.call("showADDialogView", "{\"viewId\":\"v2\",\"slot\":\"d\"}", "onDialog", "onDialogLog", "onDialogClose");
        assertEquals("1", reply("onDialog").get("code").getAsString());
        assertEquals("show_success RENDER_DIALOG 1030000001", event(reply("onDialogLog")));
        ViewGroup dialog = proxy.getADDialogView();
        assertEquals(1, dialog.getChildCount());

        GameCalls.call("adjustADDialogView", "{\"centerY\":300}", "onAdjust");
        ViewGroup placed = proxy.getADDialogContainer();
        // Example: with a container 200 high, translationY is 300 - 100 = 200, which centres it on
        // y 300.
        assertEquals(300 - placed.getHeight() / 2, placed.getTranslationY(), 0.01);
        assertEquals(View.VISIBLE, dialog.getVisibility());

        dialog.findViewById(com.xl.adn.gdt.R.id.closeBtn).performClick();
        assertEquals("1", reply("onDialogClose").get("code").getAsString());
        assertEquals(0, dialog.getChildCount());
        GameCalls.call("hideADDialogView", "", "onHide");
        // Hiding after close only sets GONE; the dialog view stays the container's first child.
        assertEquals(View.GONE, dialog.getVisibility());
        assertEquals(dialog, placed.getChildAt(0));
    }

    @Test
    public void rewardVideoIsAvailablePreloadsAndRewardsAWatchedVideo() throws Exception {
        start();
        GameCalls.call("checkADRewardVideoAvailable", "", "onAvailable");
        assertEquals("1", reply("onAvailable").get("code").getAsString());
        GameCalls.call("preloadADRewardVideo", "{\"slot\":\"r\"}", "onRewardPreload", "onRewardPreloadLog");
        assertEquals("1", reply("onRewardPreload").get("code").getAsString());

        GameCalls.call("showADRewardVideo", "{\"slot\":\"r\"}", "onReward", "onRewardLog");
        // the preloaded GDT id bids the show one place up, to CSJ's id
        assertEquals("show_success RENDER_REWARD_VIDEO 5040000003", event(reply("onRewardLog")));
        JsonObject rewarded = reply("onReward");
        assertTrue(rewarded.getAsJsonObject("data").get("complete").getAsBoolean());

        GameCalls.call("showADRewardVideo", "{\"slot\":\"r\"}", "onLeft", "onLeftLog");
        reply("onLeftLog");
        ShadowDialog.getLatestDialog().dismiss();
        JsonObject left = reply("onLeft");
        // Leaving the video early still answers code 1, with complete false.
        assertEquals("1", left.get("code").getAsString());
        assertEquals(false, left.getAsJsonObject("data").get("complete").getAsBoolean());
    }

    @Test
    public void interstitialIsAvailablePreloadsAndAnswersWhenClosed() throws Exception {
        start();
        GameCalls.call("checkADInterstitialAvailable", "", "onAvailable");
        assertEquals("1", reply("onAvailable").get("code").getAsString());
        GameCalls.call("preloadADInterstitialVideo", "{\"slot\":\"i\"}", "onInterPreload", "onInterPreloadLog");
        assertEquals("cache_success PRELOAD_INSERT_SCREEN 1050000001", event(reply("onInterPreloadLog")));

        GameCalls.call("showADInterstitialVideo", "{\"slot\":\"i\"}", "onInter", "onInterLog");
        // Waits for the show log before the click, so the ad dialog exists.
        GameCalls.await("onInterLog", 2000);
        Dialog ad = ShadowDialog.getLatestDialog();
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // A click does not answer the show; only closing the dialog does.
        assertTrue(GameCalls.received("onInter").isEmpty());
        ad.dismiss();
        assertEquals("1", reply("onInter").get("code").getAsString());
        assertEquals("show_success RENDER_INSERT_SCREEN 1050000001", event(GameCalls.reply(GameCalls.received("onInterLog").get(0)).getAsJsonObject()));
        // The log has show_success first and the click after it.
        assertEquals("click RENDER_INSERT_SCREEN 1050000001", event(reply("onInterLog")));
    }
}
