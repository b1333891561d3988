/*
 * Checks the QQ login and share bridge calls, with the QQ app either missing or installed under
 * Robolectric. When it is installed, the flow is: call the bridge, let GameCalls start the
 * activity the plugin asks for, then answer that activity's pending request with a fake QQ result.
 * Each test compares what the game's callbacks received.
 */
package com.welbedor.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.belrozo.game.engine.model.BridgeCallResult;

import org.cocos2dx.javascript.Game;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QQTest {

    /**
     * A minimal web-page share model, reused by both share targets.
     */
    private static final String WEB = "{\"type\":\"web\",\"webMedia\":{\"title\":\"t\",\"webUrl\":\"https://example.com\"}}";

    @Before
    public void start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        GameCalls.call("enterGame", "", "onEnterGame");
        // Entering the game first and clearing afterwards means each test sees only the callbacks
        // of its own calls.
        Game.RECEIVED.clear();
    }

    /** Plays the QQ app: answers the request the holder activity made with the given result. */
    private static void answer(Activity holder, Intent result) {
        // The holder must have started an activity for result; the next pending request is
        // answered with RESULT_OK and the given intent, and idle then lets the reply reach the
        // game.
        ShadowActivity.IntentForResult request = shadowOf(holder).getNextStartedActivityForResult();
        shadowOf(holder).receiveResult(request.intent, Activity.RESULT_OK, result);
        GameCalls.idle();
    }

    @Test
    public void withoutQQLoginFailsAndSharesAnswerNotInstalled() throws Exception {
        GameCalls.call("loginQQ", "", "onLoginQQ");
        GameCalls.startActivities();
        GameCalls.call("shareQQFriend", WEB, "onShareQQFriend");
        GameCalls.call("shareQQZone", WEB, "onShareQQZone");

        // With the package absent, login is expected to answer code -999, and both shares to
        // answer the shared not-installed failure.
        assertEquals(List.of(BridgeCallResult.buildCodeMsg(-999, "QQ not installed")), GameCalls.received("onLoginQQ"));
        assertEquals(List.of(BridgeCallResult.buildNotInstalledFail()), GameCalls.received("onShareQQFriend"));
        assertEquals(List.of(BridgeCallResult.buildNotInstalledFail()), GameCalls.received("onShareQQZone"));
    }

    @Test
    public void qqsAnswersReachTheGame() throws Exception {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // A PackageInfo holding only the package name is what this test installs to make QQ count
        // as present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);

        GameCalls.call("loginQQ", "", "onLoginQQ");
        // startActivities returns the activity that made QQ's request, and answer replies to that
        // activity.
        answer(GameCalls.startActivities(), new Intent().putExtra("response",
                "{\"openid\":\"o1\",\"access_token\":\"t1\",\"expires_in\":\"7776000\"}"));
        GameCalls.call("shareQQZone", WEB, "onShareQQZone");
        answer(GameCalls.startActivities(), new Intent().putExtra("response", "{}"));
        GameCalls.call("shareQQFriend", "{\"type\":\"picture\",\"pictureMedia\":{\"pictureUris\":[\"/data/a.png\"]}}", "onShareQQFriend");
        // A null result intent is expected to reach the game as the cancel failure.
        answer(GameCalls.startActivities(), null);

        HashMap<String, Object> login = new HashMap<>();
        login.put("openId", "o1");
        login.put("accessToken", "t1");
        login.put("expireTime", "7776000");
        assertEquals(List.of(BridgeCallResult.buildSuc(login)), GameCalls.received("onLoginQQ"));
        assertEquals(List.of(BridgeCallResult.buildSuc()), GameCalls.received("onShareQQZone"));
        assertEquals(List.of(BridgeCallResult.buildCancelFail()), GameCalls.received("onShareQQFriend"));
    }

    @Test
    public void emptyOrBadShareModelsGetTheirFailure() {
        // Three rejections that open nothing: empty params fail to parse, text media is refused
        // for a friend share, and a picture given as an http address is refused because only local
        // images can be shared.
        GameCalls.call("shareQQFriend", "", "onEmpty");
        GameCalls.call("shareQQFriend", "{\"type\":\"text\",\"textMedia\":{\"content\":\"c\"}}", "onText");
        GameCalls.call("shareQQZone", "{\"type\":\"picture\",\"pictureMedia\":{\"pictureUris\":[\"https://example.com/a.png\"]}}", "onHttp");

        assertEquals(List.of(BridgeCallResult.buildParseDataFail()), GameCalls.received("onEmpty"));
        assertEquals(List.of(BridgeCallResult.buildFail("QQ不支持分享此类媒体类型")), GameCalls.received("onText"));
        assertEquals(List.of(BridgeCallResult.buildFail("不支持分享 http 图片资源，请使用本地图片资源")), GameCalls.received("onHttp"));
    }
}
