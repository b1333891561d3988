/*
 * Runs the network bridge methods against a local MockWebServer and checks both what the game
 * received and what the server recorded. Responses are enqueued before each call and served in
 * order, so each takeRequest must line up with the call that used the matching response. Replies
 * arrive off the main thread, so reply() polls for up to ten seconds while letting the main looper
 * and any started services run. The server starts before the activity and shuts down after each
 * test.
 */
package com.welbedor.android;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.utils.AESUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommonNetTest {

    /**
     * One server per test instance. Its url(...) builds the addresses placed in each call's
     * params.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void start() throws Exception {
        server.start();
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private static JsonObject reply(String callback) throws Exception {
        return GameCalls.reply(GameCalls.await(callback, 10000).get(0)).getAsJsonObject();
    }

    @Test
    public void requestsAndDownloadsReachTheGame() throws Exception {
        // httpGETRequest: the body on success, the HTTP code on failure
        server.enqueue(new MockResponse().setBody("pong"));
        // The second queued response answers the second GET, so onGetFail's code must be that 500
        // status.
        server.enqueue(new MockResponse().setResponseCode(500));
        GameCalls.call("httpGETRequest", "{\"url\":\"" + server.url("/ping") + "\"}", "onGet");
        assertEquals("pong", reply("onGet").get("data").getAsString());
        GameCalls.call("httpGETRequest", "{\"url\":\"" + server.url("/down") + "\"}", "onGetFail");
        assertEquals("500", reply("onGetFail").get("code").getAsString());
        // Draining both recorded GETs keeps the queue aligned, so the next takeRequest returns the
        // POST.
        server.takeRequest();
        server.takeRequest();

        // httpPOSTRequest with the AES option: stringParams go out encrypted, the answer comes back decrypted
        String key = "0123456789abcdef";
        // The response is encrypted with the same key in the default mode, so plain JSON in "data"
        // shows the reply was decrypted before reaching the game.
        server.enqueue(new MockResponse().setBody(AESUtils.encodeBase64("{\"ok\":true}", key, null, null)));
        GameCalls.call("httpPOSTRequest", "{\"url\":\"" + server.url("/post") + "\",\"aes\":\"" + key + "\",\"stringParams\":\"hello\"}", "onPost");
        assertEquals("{\"ok\":true}", reply("onPost").get("data").getAsString());
        // The recorded body must equal "hello" encrypted the same way, which shows stringParams
        // went out encrypted.
        assertEquals(AESUtils.encodeBase64("hello", key, null, null), server.takeRequest().getBody().readUtf8());
        // a chaining mode carries its IV with the message, both ways
        server.enqueue(new MockResponse().setBody(AESUtils.encodeBase64("{\"ok\":1}", key, "CBC", null)));
        GameCalls.call("httpPOSTRequest", "{\"url\":\"" + server.url("/cbc") + "\",\"aes\":\"" + key + "\",\"aesMode\":\"CBC\",\"stringParams\":\"hello\"}", "onCbc");
        assertEquals("{\"ok\":1}", reply("onCbc").get("data").getAsString());
        // Decrypting the body, rather than comparing it with a fresh encryption, keeps the check
        // independent of the IV sent with the message.
        assertEquals("hello", AESUtils.decodeBase64(server.takeRequest().getBody().readUtf8(), key, "CBC", null));
        // a map is sent as form fields; no params at all fails before sending
        server.enqueue(new MockResponse().setBody("done"));
        GameCalls.call("httpPOSTRequest", "{\"url\":\"" + server.url("/form") + "\",\"params\":{\"a\":\"b\"}}", "onForm");
        assertEquals("done", reply("onForm").get("data").getAsString());
        // The params map arrives as a url-encoded form body, so {"a":"b"} becomes a=b.
        assertEquals("a=b", server.takeRequest().getBody().readUtf8());
        // an upload sends the file's bytes
        File upload = new File(RuntimeEnvironment.getApplication().getCacheDir(), "upload.bin");
        Files.write(upload.toPath(), new byte[]{1, 2, 3});
        server.enqueue(new MockResponse().setBody("key"));
        // The upload is started directly on the client with no callback, so the test waits on the
        // server, for up to ten seconds, to see the bytes.
        GameCore.NET_CLIENT.uploadQiNiu(server.url("/upload").toString(), "token", upload.getPath(), null);
        assertArrayEquals(new byte[]{1, 2, 3}, server.takeRequest(10, TimeUnit.SECONDS).getBody().readByteArray());
        GameCalls.call("httpPOSTRequest", "{\"url\":\"" + server.url("/none") + "\"}", "onEmpty");
        assertEquals("-1", reply("onEmpty").get("code").getAsString());

        // downloadPictures: saved to the image cache, the paths to the game
        byte[] picture = Files.readAllBytes(new File("src/main/res/drawable/splash.png").toPath());
        server.enqueue(new MockResponse().setBody(new Buffer().write(picture)));
        GameCalls.call("downloadPictures", "[{\"url\":\"" + server.url("/pic.png") + "\",\"fileName\":\"pic.png\"}]", "onPictures");
        String path = reply("onPictures").getAsJsonArray("data").get(0).getAsString();
        assertTrue(path.endsWith("pic.png"));
        assertArrayEquals(picture, Files.readAllBytes(new File(path).toPath()));
        // a picture that can't be saved (its folder's name is the picture's) gets an empty path
        server.enqueue(new MockResponse().setBody(new Buffer().write(picture)));
        GameCalls.call("downloadPictures", "[{\"url\":\"" + server.url("/b.png") + "\",\"fileName\":\"b.png\",\"parentPath\":\"pic.png\"}]", "onUnsaved");
        assertEquals("", reply("onUnsaved").getAsJsonArray("data").get(0).getAsString());

        // downloadFile: task id, progress, then the file's path
        byte[] file = new byte[64 * 1024];
        // FileDownloader connects twice: a trial connection, then the download
        server.enqueue(new MockResponse().setBody(new Buffer().write(file)));
        server.enqueue(new MockResponse().setBody(new Buffer().write(file)));
        String target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "game.bin").getAbsolutePath();
        // The callbacks are, in order, the completion, the progress and the task-id callback, and
        // the test reads each one by that name.
        GameCalls.call("downloadFile", "{\"url\":\"" + server.url("/game.bin") + "\",\"downloadDirectory\":\"" + target + "\"}",
                "onDownload", "onProgress", "onTaskId");
        assertEquals(target, reply("onDownload").getAsJsonObject("data").get("filePath").getAsString());
        assertEquals(file.length, new File(target).length());
        // A nonzero task id shows the download was registered and answered with its id.
        assertTrue(reply("onTaskId").get("data").getAsInt() != 0);
        assertTrue(GameCalls.received("onProgress").size() > 0);

        // downloadFilePause: a task id is paused and answered
        GameCalls.call("downloadFilePause", "{\"taskId\":" + reply("onTaskId").get("data").getAsInt() + "}", "onPause");
        assertEquals("1", reply("onPause").get("code").getAsString());
    }
}
