/*
 * Drives the file, image-cache and clock bridge methods through GameCalls and checks each reply's
 * code or data. Replies are escaped JSON read back with GameCalls.reply. Those that may be
 * produced off the main thread are awaited through reply(); the rest are read at once from
 * received. The steps share one activity and depend on their order: the cache file is written
 * between the two existence checks, and getMimeticTimes reports the clock set by the earlier
 * syncTimeSchedule.
 */
package com.welbedor.android;

import com.belrozo.game.engine.model.BridgeCallResult;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommonFilesTest {

    /**
     * Waits up to five seconds for the callback's first reply and parses it as a JSON object. If
     * no reply arrives, get(0) throws and the test fails.
     */
    private static JsonObject reply(String callback) throws Exception {
        return GameCalls.reply(GameCalls.await(callback, 5000).get(0)).getAsJsonObject();
    }

    @Test
    public void assetsImageCacheAndClockAnswerTheGame() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();

        // copyFileFromAssets: the asset's bytes at the target; a missing asset fails
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "copy.properties");
        GameCalls.call("copyFileFromAssets", "{\"assetsPath\":\"filedownloader.properties\",\"targetFilePath\":\"" + target + "\"}", "onCopy");
        assertEquals("1", reply("onCopy").get("code").getAsString());
        // The copied file must hold text from the bundled asset, which shows its bytes were copied
        // and not just that a success code came back.
        assertTrue(new String(Files.readAllBytes(target.toPath())).contains("process.non-separate=true"));
        GameCalls.call("copyFileFromAssets", "{\"assetsPath\":\"none\",\"targetFilePath\":\"" + target + "\"}", "onCopyFail");
        assertEquals("-1", reply("onCopyFail").get("code").getAsString());

        // image cache: the folder, a file's path under a parent, and whether it exists
        GameCalls.call("getImageCacheDir", "", "onDir");
        String dir = reply("onDir").get("data").getAsString();
        assertTrue(dir.endsWith("ImageCache"));
        GameCalls.call("getImageCacheFile", "{\"file_name\":\"a.png\",\"parent_path\":\"avatars\"}", "onFile");
        File file = new File(reply("onFile").get("data").getAsString());
        assertEquals(new File(dir, "avatars/a.png"), file);
        GameCalls.call("checkImageCacheFileExist", "{\"file_name\":\"a.png\",\"parent_path\":\"avatars\"}", "onMissing");
        // The first check ran before the file existed, so it must fail. Creating the parent
        // folders and writing one byte makes the second check succeed.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1});
        GameCalls.call("checkImageCacheFileExist", "{\"file_name\":\"a.png\",\"parent_path\":\"avatars\"}", "onExists");
        // Replies are compared as whole strings against what the BridgeCallResult builders
        // produce, not field by field.
        assertEquals(BridgeCallResult.buildFail(), GameCalls.received("onMissing").get(0));
        assertEquals(BridgeCallResult.buildSuc(), GameCalls.received("onExists").get(0));
        // Leaving out file_name gets a lack-param failure that names that key.
        GameCalls.call("getImageCacheFile", "{\"parent_path\":\"avatars\"}", "onNoName");
        assertEquals(BridgeCallResult.buildLackParamFail("file_name"), GameCalls.received("onNoName").get(0));

        // syncTimeSchedule sets the server clock that getMimeticTimes reports; a missing time is named,
        // unreadable params are a parse failure
        GameCalls.call("syncTimeSchedule", "{\"server_time\":1700000000}", "onSync");
        GameCalls.call("syncTimeSchedule", "{\"time\":1}", "onSyncFail");
        // The truncated JSON can't be parsed at all, so it gets the parse-data failure rather than
        // a missing-key one.
        GameCalls.call("syncTimeSchedule", "{\"server_time\":", "onSyncBad");
        assertEquals(BridgeCallResult.buildParseDataFail(), GameCalls.received("onSyncBad").get(0));
        GameCalls.call("getMimeticTimes", "", "onTimes");
        assertEquals(BridgeCallResult.buildLackParamFail("server_time"), GameCalls.received("onSyncFail").get(0));
        // A successful sync sends nothing back to its callback. Only the failures and
        // getMimeticTimes reply.
        assertTrue(GameCalls.received("onSync").isEmpty());
        long serverTime = reply("onTimes").getAsJsonObject("data").get("mimetic_server_time").getAsLong();
        // The reported time must be at least the synced value and less than 100 above it, which
        // leaves room for the time the test itself takes.
        assertTrue(serverTime >= 1700000000L && serverTime < 1700000100L);
    }
}
