/*
 * Robolectric tests of the game's WeChat bridge calls. Each test sends named calls through
 * GameCalls and reads what the game received under each call's own callback name. Without WeChat
 * installed, every call must answer not installed, while empty or malformed share and pay models
 * get their data failure instead. With the SDK's signature check shadowed and a package named
 * com.tencent.mm installed, answer hands WeChat's responses to the app the way WeChat would, and
 * the results must reach the waiting calls.
 */
package com.welbedor.android;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.belrozo.game.engine.model.BridgeCallResult;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.cocos2dx.javascript.Game;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {

    /**
     * Path of a real PNG in the cache folder, made in start, for the share models that need a
     * picture or thumbnail file.
     */
    private String picture;

    @Before
    public void start() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The game is entered first and its own answer is then cleared from Game.RECEIVED, so
        // later assertions see only the answers to each test's calls.
        GameCalls.call("enterGame", "", "onEnterGame");
        Game.RECEIVED.clear();
        // A 64 by 64 PNG is written so that the share models refer to a file that exists.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        picture = file.getPath();
    }

    /**
     * Each answer goes to the callback named "on_" plus the method, so payWeChat answers on
     * on_payWeChat and tests read it back under that name.
     */
    private void call(String method, String params) throws Exception {
        GameCalls.call(method, params, "on_" + method);
        GameCalls.startActivities();
    }

    @Test
    public void everyRequestAnswersNotInstalledWithoutWeChat() throws Exception {
        // The picture models share one pictureMedia fragment that points at the PNG made in start.
        String pictures = "\"pictureMedia\":{\"title\":\"t\",\"pictureUris\":[\"" + picture + "\"]}";
        // There is one well-formed model per request, so the expected answer is the not-installed
        // failure and not a data failure. Map.of gives no iteration order, which does not matter
        // because each answer is read under its own callback name.
        Map<String, String> calls = Map.of(
                "loginWeChat", "",
                "shareWeChatFriend", "{\"type\":\"text\",\"textMedia\":{\"title\":\"t\",\"content\":\"c\"}}",
                "shareWeChatComment", "{\"type\":\"picture\"," + pictures + "}",
                "shareWeChatFavorite", "{\"type\":\"web\",\"webMedia\":{\"webUrl\":\"https://example.com\",\"thumbUri\":\"" + picture + "\"}}",
                "shareWeChatEmoji", "{\"type\":\"emoji\"," + pictures + "}",
                "shareWeChatMiniProgram", "{\"programId\":\"gh_1\",\"path\":\"?a=1\",\"thumbUri\":\"" + picture + "\"}",
                "payWeChat", "{\"partnerid\":\"p\",\"prepayid\":\"w\",\"package\":\"Sign=WXPay\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}",
                "openWeChatMiniProgram", "{\"programId\":\"gh_1\",\"path\":\"?a=1\"}");
        for (Map.Entry<String, String> entry : calls.entrySet()) {
            call(entry.getKey(), entry.getValue());
            // The method name is the assertion message, so a failure names the request. Exactly
            // one answer is expected per callback.
            assertEquals(entry.getKey(), List.of(BridgeCallResult.buildNotInstalledFail()), GameCalls.received("on_" + entry.getKey()));
        }
    }

    @Test
    public void emptyOrBadShareModelsGetTheirFailure() throws Exception {
        // An empty string and cut-off JSON both count as unparseable, so on_shareWeChatFriend must
        // hold two parse failures in call order.
        call("shareWeChatFriend", "");
        call("shareWeChatFriend", "{\"type\":");
        // A picture model with no picture URIs is empty data, as is an emoji model without
        // pictureMedia.
        call("shareWeChatComment", "{\"type\":\"picture\",\"pictureMedia\":{\"pictureUris\":[]}}");
        // An unknown media type fails with its own message rather than a parse failure.
        call("shareWeChatFavorite", "{\"type\":\"audio\"}");
        call("shareWeChatEmoji", "{\"type\":\"emoji\"}");
        call("payWeChat", "");

        // No WeChat is installed in this test, yet these calls expect data failures, so the models
        // must be checked before the installed check.
        assertEquals(List.of(BridgeCallResult.buildParseDataFail(), BridgeCallResult.buildParseDataFail()), GameCalls.received("on_shareWeChatFriend"));
        assertEquals(List.of(BridgeCallResult.buildEmptyDataFail()), GameCalls.received("on_shareWeChatComment"));
        assertEquals(List.of(BridgeCallResult.buildFail("微信不支持分享此类媒体类型")), GameCalls.received("on_shareWeChatFavorite"));
        assertEquals(List.of(BridgeCallResult.buildEmptyDataFail()), GameCalls.received("on_shareWeChatEmoji"));
        assertEquals(List.of(BridgeCallResult.buildParseDataFail()), GameCalls.received("on_payWeChat"));
    }

    /** Stands in for an installed WeChat: the SDK's check of WeChat's signing certificate passes. */
    @Implements(className = "com.tencent.mm.opensdk.openapi.WXApiImplComm")
    public static class InstalledWeChat {
        /**
         * Every certificate check passes, whatever the context and signatures. It is used together
         * with the installed package in the last test.
         */
        @Implementation
        protected static boolean validateAppSignature(Context context, Signature[] signatures, boolean check) {
            return true;
        }
    }

    @Test
    @Config(shadows = InstalledWeChat.class)
    public void weChatsAnswerThroughTheEntryActivityReachesTheGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A bare package entry named com.tencent.mm makes WeChat look installed. Without it, calls
        // answer not installed, as in the first test.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        call("loginWeChat", "");
        // WeChat's login answer. Its code and state must come back to the game as accessToken and
        // state.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "auth-code";
        resp.state = "s";
        answer(resp);
        // a cancelled mini program launch is reported as cancelled
        call("openWeChatMiniProgram", "{\"programId\":\"gh_1\",\"path\":\"?a=1\"}");
        WXLaunchMiniProgram.Resp launch = new WXLaunchMiniProgram.Resp();
        launch.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answer(launch);

        assertEquals(List.of(BridgeCallResult.buildCancelFail()), GameCalls.received("on_openWeChatMiniProgram"));
        // A HashMap is used because Map.of rejects null values. url, lang and country are null
        // since the response never sets them, and authResult is "false" because the boolean is
        // left at its default.
        HashMap<String, String> data = new HashMap<>();
        data.put("accessToken", "auth-code");
        data.put("state", "s");
        data.put("authResult", "false");
        data.put("url", null);
        data.put("lang", null);
        data.put("country", null);
        assertEquals(List.of(BridgeCallResult.buildSuc(data)), GameCalls.received("on_loginWeChat"));
    }

    /** WeChat sends its answer to the app's entry activity. */
    private static void answer(BaseResp resp) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // The response writes itself into the bundle so the receiving activity can read it back.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The target is this app's own package, so the message is delivered to this app.
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        GameCalls.startActivities();
    }
}
