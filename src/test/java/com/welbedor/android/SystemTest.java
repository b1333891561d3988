/*
 * Exercises the System plugin's bridge calls on a running MainActivity: permissions, settings
 * pages, clipboard, device info, file work and launching other apps. Most checks go through reply,
 * which calls a method with the callback "on" plus the method name and takes the last answer.
 * Checks on started activities pop intents one at a time from the application's shadow, so the
 * order of calls and pops matters. Slow work such as compression and unzipping is read with
 * GameCalls.await instead.
 */
package com.welbedor.android;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import com.belrozo.game.core.ai.msg.AppInfoMsg;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.quaromex.android.core.R;
import com.quaromex.android.core.activity.PermissionActivity;

import org.cocos2dx.javascript.Game;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SystemTest {

    /**
     * The Robolectric application, used to grant permissions, find system services and read the
     * activities the plugin starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set anew before every test; the share test reads started intents from this activity's shadow
     * rather than the application's.
     */
    private MainActivity activity;

    @Before
    public void enterGame() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameCalls.call("enterGame", "", "onEnterGame");
        Game.RECEIVED.clear();
    }

    /**
     * The callback name keeps the method's case, so checkPermission answers on
     * "oncheckPermission". Null means no answer had arrived when the call returned; when several
     * answers arrived, the latest one wins.
     */
    private String reply(String method, String params) {
        GameCalls.call(method, params, "on" + method);
        List<String> replies = GameCalls.received("on" + method);
        return replies.isEmpty() ? null : replies.get(replies.size() - 1);
    }

    /**
     * Each call consumes one started intent, so a skipped pop shifts every later check onto the
     * wrong intent.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Writes the bytes into the cache directory, replacing any file already at that name.
     */
    private File file(String name, byte[] bytes) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /**
     * Produces a real 64x48 image, compressed at quality 100, so the plugin sees a decodable
     * picture in the given format.
     */
    private File picture(String name, Bitmap.CompressFormat format) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream os = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(format, 100, os);
        }
        return file;
    }

    // the reply's map as the plugin fills it (a HashMap of default capacity)
    private static String suc(Map<String, ?> map) {
        // Map.of iterates in no fixed order, so the expected text only matches once the same
        // entries sit in a HashMap and come out in that map's order.
        HashMap<String, Object> filled = new HashMap<>();
        map.forEach(filled::put);
        return BridgeCallResult.buildSuc(filled);
    }

    @Test
    public void permissionsAreCheckedAndRequested() {
        // Granting only the two media permissions is expected to make "storage" true while
        // "camera" stays false.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        assertEquals(suc(Map.of("storage", true, "camera", false)), reply("hasPermission", "[\"storage\",\"camera\"]"));
        assertEquals(suc(Map.of("camera", false)), reply("permissionForbade", "[\"camera\"]"));
        // An empty array and an unknown permission name each fail with their own message.
        assertEquals(BridgeCallResult.buildFail("权限参数数组为空"), reply("hasPermission", "[]"));
        assertEquals(BridgeCallResult.buildFail("映射原生权限组失败，错误的权限参数"), reply("permissionForbade", "[\"nothing\"]"));

        // Neither call answers at once; checkPermission instead starts PermissionActivity, which
        // the next line builds from that intent.
        assertEquals(null, reply("setPermissionDesc", "{\"storage\":\"相册#保存图片#请在设置中打开\"}"));
        assertEquals(null, reply("checkPermission", "[\"storage\"]"));
        PermissionActivity page = Robolectric.buildActivity(PermissionActivity.class, nextStarted()).setup().get();
        // Everything is already granted, so the page answers all-granted and finishes without
        // asking.
        GameCalls.idle();

        assertEquals(suc(Map.of("allGranted", true, "grantedList", List.of(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO),
                "deniedList", List.of())), GameCalls.received("oncheckPermission").get(0));
        assertTrue(page.isFinishing());
        // the page's top banner shows the description, and takes new texts again
        TextView content = page.findViewById(R.id.tvContent);
        assertEquals("相册#保存图片#请在设置中打开", content.getText().toString());
        // The second text is the one that replaces the banner content.
        page.showTopPopDialog("相机", "拍照");
        assertEquals("拍照", content.getText().toString());
    }

    @Test
    public void deniedRequestRepliesAndRemindDialogOpensSettings() {
        reply("checkPermissionWithRemindDialog", "{\"permissions\":[\"camera\"],\"desc\":\"需要相机\"}");
        PermissionActivity page = Robolectric.buildActivity(PermissionActivity.class, nextStarted()).setup().get();
        GameCalls.idle();
        // The request code is read before the denial, so the simulated result matches the page's
        // own request.
        int requestCode = shadowOf(page).getLastRequestedPermission().requestCode;
        // Drops one pending started intent, so that the final pop reads the settings page.
        nextStarted();
        page.onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        GameCalls.idle();

        assertEquals(suc(Map.of("allGranted", false, "grantedList", List.of(), "deniedList", List.of(Manifest.permission.CAMERA))),
                GameCalls.received("oncheckPermissionWithRemindDialog").get(0));
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Pressing the remind dialog's positive button is expected to start the app-details
        // settings page.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GameCalls.idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());
    }

    @Test
    public void settingsPagesAndNotificationState() {
        reply("openAppSetting", "");
        // openAppSetting starts a page for this package's "package:" URI but, as checked below,
        // sends no callback.
        assertEquals("package:com.welbedor.android", nextStarted().getDataString());
        reply("openAppPermissionPage", "");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());
        assertTrue(GameCalls.received("onopenAppSetting").isEmpty());

        assertEquals(BridgeCallResult.buildSuc(), reply("openNotificationSetting", ""));
        // The notification settings intent names this app through the package extra.
        assertEquals("com.welbedor.android", nextStarted().getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertEquals(BridgeCallResult.buildSuc(), reply("checkNotificationEnable", ""));
        // Turning notifications off flips checkNotificationEnable from a bare success to a bare
        // failure.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        assertEquals(BridgeCallResult.buildFail(), reply("checkNotificationEnable", ""));
    }

    @Test
    public void clipboardKeepsTheCopiedText() {
        // An empty clipboard answers success with an empty string, not a failure.
        assertEquals(BridgeCallResult.buildSuc(""), reply("getClipboard", ""));
        assertEquals(BridgeCallResult.buildSuc(), reply("copyToClipboard", "邀请码 42"));
        assertEquals(BridgeCallResult.buildSuc("邀请码 42"), reply("getClipboard", ""));
    }

    @Test
    public void deviceAndSystemInfo() {
        // All three device ids are empty here, and AppInfoMsg's oaid matches that.
        assertEquals(suc(Map.of("oaid", "", "aaid", "", "vaid", "")), reply("fetchDeviceIds", ""));
        assertEquals("", new AppInfoMsg().oaid);
        // Runtime and status-bar height vary, so only the leading escaped code field is compared.
        assertTrue(reply("getSystemRuntime", "").startsWith("{\\\"code\\\":\\\"1\\\""));
        assertTrue(reply("getCurrentMemoryInfo", "").contains("totalMemory"));
        assertEquals(BridgeCallResult.buildFail(), reply("isNotchScreen", ""));
        assertTrue(reply("getStatusBarHeight", "").startsWith("{\\\"code\\\":\\\"1\\\""));
        assertEquals(BridgeCallResult.buildSuc(), reply("checkNetAvailable", ""));
        // The plugin's path equals the application's own external Pictures directory.
        assertEquals(BridgeCallResult.buildSuc(app.getExternalFilesDir("Pictures").getAbsolutePath()), reply("getExternalFilesDir", "Pictures"));
        assertEquals(BridgeCallResult.buildSuc(app.getExternalCacheDir().getAbsolutePath()), reply("getExternalCacheDir", ""));
    }

    @Test
    public void picturesAreCompressedIntoTheCompressCache() throws Exception {
        File jpg = picture("a.jpg", Bitmap.CompressFormat.JPEG);
        File png = picture("b.png", Bitmap.CompressFormat.PNG);
        // The http entry is passed between the two local files.
        GameCalls.call("compressPictures", "[\"" + png + "\",\"http://x/c.jpg\",\"" + jpg + "\"]", "onCompress");

        // The answer arrives later, so it is awaited for up to 5000 instead of read at once.
        String reply = GameCalls.await("onCompress", 5000).get(0);
        File dir = new File(app.getExternalCacheDir(), "ImageCompress");
        // The expected list leaves out the http entry and names a.jpg before b.png, although b.png
        // was passed first.
        assertEquals(BridgeCallResult.buildSuc(List.of(new File(dir, "a.jpg").getPath(), new File(dir, "b.png").getPath())), reply);
        // Non-empty output files show real images were written, not just paths returned.
        assertTrue(new File(dir, "a.jpg").length() > 0 && new File(dir, "b.png").length() > 0);
    }

    @Test
    public void mediaIsSavedToTheGalleryAndSetAsWallpaper() throws Exception {
        File png = picture("p.png", Bitmap.CompressFormat.PNG);
        assertEquals(BridgeCallResult.buildSuc(), reply("savePictures", "[\"" + png + "\"]"));
        // A missing video fails, and an empty list gets the empty-data failure rather than a
        // success.
        assertEquals(BridgeCallResult.buildFail(), reply("saveVideos", "[\"/no/such.mp4\"]"));
        assertEquals(BridgeCallResult.buildEmptyDataFail(), reply("savePictures", "[]"));
        // Robolectric 4.18.1's WallpaperManager shadow needs an Android 16 class on SDK 35: only the failure path runs here
        assertEquals(BridgeCallResult.buildFail("/no/such.png (No such file or directory)"), reply("setWallpaper", "/no/such.png"));
    }

    @Test
    public void archivesAreUnzippedOffTheMainThread() throws Exception {
        File zip = new File(app.getCacheDir(), "res.zip");
        // A single entry in a subfolder, so unzipping must also create that folder.
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip))) {
            zos.putNextEntry(new ZipEntry("level/1.json"));
            zos.write("{}".getBytes());
        }
        File dir = new File(app.getFilesDir(), "res");
        // upZipDeleteSource is true, which is why the zip must be gone afterwards.
        GameCalls.call("unzipFile", "{\"sourceFilePath\":\"" + zip + "\",\"unZipDirectory\":\"" + dir + "\",\"upZipDeleteSource\":true}", "onUnzip");

        assertEquals(List.of(BridgeCallResult.buildSuc(dir.getPath())), GameCalls.await("onUnzip", 5000));
        assertEquals("{}", new String(Files.readAllBytes(new File(dir, "level/1.json").toPath())));
        assertFalse(zip.exists());
        // Without unZipDirectory the call fails naming that key.
        assertEquals(BridgeCallResult.buildLackParamFail("unZipDirectory"), reply("unzipFile", "{\"sourceFilePath\":\"" + zip + "\"}"));
    }

    // one test: FileProvider keeps its roots for the process, and each test has its own data folder
    @Test
    public void filesAreSharedAndInstalledThroughTheFileProvider() throws Exception {
        File png = picture("p.png", Bitmap.CompressFormat.PNG);
        // The share answers nothing; the chooser it starts wraps the ACTION_SEND intent in
        // EXTRA_INTENT.
        assertEquals(null, reply("shareToMoreApps", "{\"type\":\"picture\",\"pictureMedia\":{\"title\":\"t\",\"pictureUris\":[\"" + png + "\"]}}"));
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // A file in the cache directory maps to the share authority under the "cache" path.
        assertEquals("content://com.welbedor.android.share/cache/p.png", share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertEquals(BridgeCallResult.buildFail("不支持分享 http 图片资源，请使用本地图片资源"),
                reply("shareToMoreApps", "{\"type\":\"video\",\"videoMedia\":{\"videoUris\":[\"https://x/v.mp4\"]}}"));
        // An unknown media type fails to parse.
        assertEquals(BridgeCallResult.buildParseDataFail(), reply("shareToMoreApps", "{\"type\":\"sticker\"}"));

        File apk = file("game.apk", new byte[]{1});
        // A one-byte file is enough, since the call is expected to succeed here; a missing path
        // gets the not-found failure below.
        assertEquals(BridgeCallResult.buildSuc(), reply("installApk", apk.getPath()));
        Intent install = nextStarted();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent carries the APK through the same content URI scheme as the share.
        assertEquals("content://com.welbedor.android.share/cache/game.apk", install.getDataString());
        assertEquals(BridgeCallResult.buildFail("安装包不存在"), reply("installApk", "/no/such.apk"));
    }

    @Test
    public void otherAppsAreOpened() {
        assertEquals(BridgeCallResult.buildSuc(), reply("launchMarket", ""));
        // The market address is built from this app's package name.
        assertEquals("market://details?id=com.welbedor.android", nextStarted().getDataString());
        assertEquals(BridgeCallResult.buildSuc(), reply("launchOfficialCommunity", "https://bbs.example.com"));
        assertEquals("https://bbs.example.com", nextStarted().getDataString());
        assertEquals(BridgeCallResult.buildSuc(), reply("launchFacebookClient", "https://www.facebook.com/game"));
        assertEquals("com.facebook.katana", nextStarted().getPackage());
        assertEquals(BridgeCallResult.buildSuc(), reply("joinQQGroup", "K3y"));
        // The group key is expected URL-encoded at the end of the address, so "k=K3y" appears as
        // k%3DK3y.
        assertTrue(nextStarted().getDataString().matches("mqqopensdkapi://bizAgent/qm/qr\\?url=.*k%3DK3y"));
        assertEquals(BridgeCallResult.buildEmptyDataFail(), reply("joinQQGroup", ""));
    }

    @Test
    public void toastRestartAndBluetooth() {
        assertEquals(BridgeCallResult.buildSuc(), reply("showToast", "已保存"));
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        reply("turnOnBluetooth", "");
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());

        // Restart is expected to start MainActivity again and then kill this process, which
        // ShadowProcess records.
        reply("restartApp", "");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
