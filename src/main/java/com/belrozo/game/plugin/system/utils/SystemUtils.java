/*
 * Bridge handlers for the system features the game calls: directories, installing, restarting,
 * wallpaper, store and community links, clipboard, device ids, toasts, saving and compressing
 * media, unzipping, screen and memory facts, and notification settings. Each public handler takes
 * the raw params string, the callback method name and the native callbacks, and answers through
 * reply, which forwards to GameEngine.BRIDGE.nativeCallGame. Activities are started from the
 * Application context through startActivity, which turns a missing handler into false. Compressing
 * and unzipping reply asynchronously from a subscription.
 */
package com.belrozo.game.plugin.system.utils;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.constant.DataType;
import com.belrozo.game.core.device.notch.NotchTools;
import com.belrozo.game.core.model.MemoryInfo;
import com.belrozo.game.core.utils.AppPermissionTools;
import com.belrozo.game.core.utils.AppUtils;
import com.belrozo.game.core.utils.FileUtils;
import com.belrozo.game.core.utils.StatusBarUtils;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.belrozo.game.plugin.system.model.UpZipParams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 系统功能：每个方法的 params 为游戏传来的字符串，结果回给 methodName
 */
public class SystemUtils {

    /**
     * Prefix of the QQ group link. The group key from params is appended to the end of the already
     * encoded query with no further encoding.
     */
    private static final String QQ_GROUP_URI = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D";

    private static void reply(NativeCallbacks callbacks, String methodName, String result) {
        GameEngine.BRIDGE.nativeCallGame(callbacks, methodName, result);
    }

    private static Application app() {
        return GameCore.GLOBAL.obtainApplication();
    }

    // 应用自己的 FileProvider 给出的文件地址（分享、安装时授权给其他应用读取）
    static Uri getFileUri(Context context, File file) {
        // The authority is the package name plus .share, so it must match a FileProvider declared
        // with that authority. getUriForFile throws IllegalArgumentException for a file outside
        // that provider's configured paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".share", file);
    }

    // 从应用启动其他页面，找不到页面时返回 false
    private static boolean startActivity(Intent intent) {
        try {
            // FLAG_ACTIVITY_NEW_TASK is required because app() is an Application context, not an
            // Activity.
            app().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private static boolean view(String uri) {
        return startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    // 启动设备 id SDK，取得的 oaid、aaid、vaid 存入仓库 device_ids_info
    public static void initIdentifier(Application application) {
        // The helper reports through this callback, and isSupport and code are not read. A null
        // ids saves nothing, so device_ids_info stays as it was.
        new IdentifierHelper(application, (isSupport, ids, code) -> {
            if (ids != null) {
                GameCore.REPOSITORIES.save(DataType.device_ids_info, ids);
            }
        });
    }

    // params：可选的子目录类型（如 Pictures），回复目录绝对路径
    public static void getExternalFilesDir(String params, String methodName, NativeCallbacks callbacks) {
        // Empty params asks for the root app-specific external directory. getExternalFilesDir
        // returns null when shared storage is unavailable, and that case replies with a failure.
        File dir = app().getExternalFilesDir(TextUtils.isEmpty(params) ? null : params);
        reply(callbacks, methodName, dir == null ? BridgeCallResult.buildFail() : BridgeCallResult.buildSuc(dir.getAbsolutePath()));
    }

    public static void getExternalCacheDir(String params, String methodName, NativeCallbacks callbacks) {
        // params is not read. The reply is the app's external cache directory, or a failure when
        // it is null.
        File dir = app().getExternalCacheDir();
        reply(callbacks, methodName, dir == null ? BridgeCallResult.buildFail() : BridgeCallResult.buildSuc(dir.getAbsolutePath()));
    }

    // params：本地 apk 路径，交给系统安装器
    public static void installApk(String params, String methodName, NativeCallbacks callbacks) {
        // Checking isFile first keeps a missing file away from getFileUri and gives the game a
        // clear message instead.
        if (TextUtils.isEmpty(params) || !new File(params).isFile()) {
            reply(callbacks, methodName, BridgeCallResult.buildFail("安装包不存在"));
            return;
        }
        // The apk is passed through the FileProvider under a read grant. The reply only says
        // whether an installer activity was found, not whether installation finished.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(getFileUri(app(), new File(params)), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        reply(callbacks, methodName, BridgeCallResult.buildBoolean(startActivity(intent)));
    }

    // 重新打开启动页并结束当前进程，不回复
    public static void restartApp(String params, String methodName, NativeCallbacks callbacks) {
        // getLaunchIntentForPackage returns null when the app has no launcher activity.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        if (intent == null) {
            reply(callbacks, methodName, BridgeCallResult.buildFail());
            return;
        }
        // CLEAR_TASK together with the NEW_TASK flag added by startActivity replaces the old task.
        // The start is requested before exitApp, because ending the process first would leave
        // nothing to request it.
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
        AppUtils.exitApp();
    }

    // params：本地图片路径
    public static void setWallpaper(String params, String methodName, NativeCallbacks callbacks) {
        // A missing or null path makes FileInputStream throw. That case, like any setStream
        // failure, replies through buildFail(e), and try-with-resources closes the stream either
        // way.
        try (InputStream is = new FileInputStream(params)) {
            WallpaperManager.getInstance(app()).setStream(is);
            reply(callbacks, methodName, BridgeCallResult.buildSuc());
        } catch (Exception e) {
            reply(callbacks, methodName, BridgeCallResult.buildFail(e));
        }
    }

    // params：应用包名，空时为本应用
    public static void launchMarket(String params, String methodName, NativeCallbacks callbacks) {
        String packageName = TextUtils.isEmpty(params) ? app().getPackageName() : params;
        reply(callbacks, methodName, BridgeCallResult.buildBoolean(view("market://details?id=" + packageName)));
    }

    // params：QQ 群的 key
    public static void joinQQGroup(String params, String methodName, NativeCallbacks callbacks) {
        if (TextUtils.isEmpty(params)) {
            reply(callbacks, methodName, BridgeCallResult.buildEmptyDataFail());
            return;
        }
        // The reply is false when no app handles the group link.
        reply(callbacks, methodName, BridgeCallResult.buildBoolean(view(QQ_GROUP_URI + params)));
    }

    // params：社区地址
    public static void launchCommunity(String params, String methodName, NativeCallbacks callbacks) {
        if (TextUtils.isEmpty(params)) {
            reply(callbacks, methodName, BridgeCallResult.buildEmptyDataFail());
            return;
        }
        reply(callbacks, methodName, BridgeCallResult.buildBoolean(view(params)));
    }

    // params：Facebook 主页地址，先用 Facebook 客户端打开，没有客户端时用浏览器
    public static void launchFacebookClient(String params, String methodName, NativeCallbacks callbacks) {
        if (TextUtils.isEmpty(params)) {
            reply(callbacks, methodName, BridgeCallResult.buildEmptyDataFail());
            return;
        }
        Intent client = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=" + params)).setPackage("com.facebook.katana");
        reply(callbacks, methodName, BridgeCallResult.buildBoolean(startActivity(client) || view(params)));
    }

    public static void copyToClipboard(String params, String methodName, NativeCallbacks callbacks) {
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // A null params copies an empty string instead of failing.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", params == null ? "" : params));
        reply(callbacks, methodName, BridgeCallResult.buildSuc());
    }

    // 回复剪贴板第一项文字，没有时为空字符串
    public static void getClipboard(String params, String methodName, NativeCallbacks callbacks) {
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // coerceToText turns a URI or Intent item into text too, so a non-text first item still
        // yields a string.
        CharSequence text = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).coerceToText(app());
        reply(callbacks, methodName, BridgeCallResult.buildSuc(text == null ? "" : text.toString()));
    }

    // 回复 initIdentifier 取得的 {oaid, aaid, vaid}
    public static void fetchDeviceIds(String params, String methodName, NativeCallbacks callbacks) {
        // This value is filled only by initIdentifier's callback, so the reply is a failure until
        // that lookup has returned ids.
        Object ids = GameCore.REPOSITORIES.obtain(DataType.device_ids_info);
        reply(callbacks, methodName, ids == null ? BridgeCallResult.buildFail("设备 id 未获取") : BridgeCallResult.buildSuc(ids));
    }

    public static void toast(String params, String methodName, NativeCallbacks callbacks) {
        if (TextUtils.isEmpty(params)) {
            reply(callbacks, methodName, BridgeCallResult.buildEmptyDataFail());
            return;
        }
        // The toast shows on the Application context, so it does not depend on a current activity.
        Toast.makeText(app(), params, Toast.LENGTH_SHORT).show();
        reply(callbacks, methodName, BridgeCallResult.buildSuc());
    }

    // params：本地图片路径的 JSON 数组，存入系统相册
    public static void savePictures(String params, String methodName, NativeCallbacks callbacks) {
        savePublicFiles(params, FileUtils.FileMimeType.IMAGE_MINE_TYPE, methodName, callbacks);
    }

    // params：本地视频路径的 JSON 数组，存入系统相册
    public static void saveVideos(String params, String methodName, NativeCallbacks callbacks) {
        savePublicFiles(params, FileUtils.FileMimeType.VIDEO_MINE_TYPE, methodName, callbacks);
    }

    // 全部存入时回复成功
    private static void savePublicFiles(String params, FileUtils.FileMimeType type, String methodName, NativeCallbacks callbacks) {
        // Null or empty params give a null list from Gson and reply with the empty-data failure.
        // Params that are not a JSON array of strings make parsePaths throw instead of replying.
        ArrayList<String> paths = parsePaths(params);
        if (paths == null || paths.isEmpty()) {
            reply(callbacks, methodName, BridgeCallResult.buildEmptyDataFail());
            return;
        }
        // Every file is attempted even after a failure, and &= keeps saved false once any copy
        // fails. For example, with three paths where only the second copy fails, the first and
        // third are saved but the reply is false.
        boolean saved = true;
        for (String path : paths) {
            // The target Uri is built from the file's own name and the mime type, and
            // copyPublicFile then reports whether this one copy succeeded.
            Uri uri = FileUtils.savePublicFile(app(), new File(path).getName(), type);
            saved &= FileUtils.copyPublicFile(app(), path, uri);
        }
        reply(callbacks, methodName, BridgeCallResult.buildBoolean(saved));
    }

    private static ArrayList<String> parsePaths(String params) {
        // The anonymous TypeToken subclass keeps the generic type ArrayList<String> at runtime, so
        // Gson can build the list.
        return new Gson().fromJson(params, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    // params：本地图片路径的 JSON 数组，回复压缩后的路径
    public static void compressPictures(String params, String methodName, NativeCallbacks callbacks) {
        ArrayList<String> paths = parsePaths(params);
        if (paths == null || paths.isEmpty()) {
            reply(callbacks, methodName, BridgeCallResult.buildEmptyDataFail());
            return;
        }
        // The reply comes from the subscription: either the list of new paths or the error.
        CompressUtils.compressPictures(paths).subscribe(
                newPaths -> reply(callbacks, methodName, BridgeCallResult.buildSuc(newPaths)),
                error -> reply(callbacks, methodName, BridgeCallResult.buildFail(error)));
    }

    public static void isNotchScreen(String params, String methodName, NativeCallbacks callbacks) {
        Activity activity = GameCore.GLOBAL.obtainActivity();
        // When there is no current activity, the reply is false rather than a failure.
        boolean notch = activity != null && NotchTools.getFullScreenTools().isNotchScreen(activity.getWindow());
        reply(callbacks, methodName, BridgeCallResult.buildBoolean(notch));
    }

    public static void getStatusBarHeight(String params, String methodName, NativeCallbacks callbacks) {
        // The status bar height is replied as the number returned by StatusBarUtils.
        reply(callbacks, methodName, BridgeCallResult.buildSuc(StatusBarUtils.getStatusBarHeight(app())));
    }

    // params：UpZipParams，在 io 线程解压，回复解压目录
    public static void unZipFile(String params, String methodName, NativeCallbacks callbacks) {
        // Gson returns null for empty or null params, which replies with the parse failure.
        // Malformed JSON throws here instead of replying.
        UpZipParams upZipParams = new Gson().fromJson(params, UpZipParams.class);
        if (upZipParams == null) {
            reply(callbacks, methodName, BridgeCallResult.buildParseDataFail());
            return;
        }
        if (TextUtils.isEmpty(upZipParams.sourceFilePath)) {
            reply(callbacks, methodName, BridgeCallResult.buildLackParamFail("sourceFilePath"));
            return;
        }
        if (TextUtils.isEmpty(upZipParams.unZipDirectory)) {
            reply(callbacks, methodName, BridgeCallResult.buildLackParamFail("unZipDirectory"));
            return;
        }
        // Validation above runs on the caller's thread. Only unZip runs on the io scheduler, and
        // the second observeOn moves the reply to the main thread. Exceptions from unZip arrive in
        // the error consumer.
        Flowable.just(upZipParams)
                .observeOn(Schedulers.io())
                .map(SystemUtils::unZip)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(directory -> reply(callbacks, methodName, BridgeCallResult.buildSuc(directory)),
                        error -> reply(callbacks, methodName, BridgeCallResult.buildFail(error)));
    }

    private static String unZip(UpZipParams params) throws Exception {
        File directory = new File(params.unZipDirectory);
        byte[] buffer = new byte[8192];
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(params.sourceFilePath))) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                // Each entry is written under directory at its stored relative name, so the
                // archive's folder layout is kept.
                File file = new File(directory, entry.getName());
                if (entry.isDirectory()) {
                    // A directory entry only creates folders; the mkdirs result is not checked, so
                    // a directory that already exists is not an error.
                    file.mkdirs();
                    continue;
                }
                // Parent folders are also created for files, because an archive may list a file
                // without a separate directory entry before it.
                file.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(file)) {
                    int len;
                    // read returns -1 at the end of the current entry, not of the whole archive,
                    // so this loop copies exactly one entry. The 8192-byte buffer is reused for
                    // every entry.
                    while ((len = zis.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                }
            }
        }
        // The source is deleted only after every entry was written; any exception above skips the
        // deletion.
        if (params.upZipDeleteSource) {
            new File(params.sourceFilePath).delete();
        }
        return directory.getAbsolutePath();
    }

    public static void getCurrentSysMemoryInfo(String params, String methodName, NativeCallbacks callbacks) {
        reply(callbacks, methodName, BridgeCallResult.buildSuc(MemoryInfo.newInstance(app())));
    }

    // 开机后运行的秒数
    public static void getSystemRuntime(String params, String methodName, NativeCallbacks callbacks) {
        // elapsedRealtime counts milliseconds since boot, including deep sleep. Integer division
        // drops the fraction, so 125999 ms replies 125.
        reply(callbacks, methodName, BridgeCallResult.buildSuc(SystemClock.elapsedRealtime() / 1000));
    }

    public static void checkNotificationEnable(String params, String methodName, NativeCallbacks callbacks) {
        // The reply is true when notifications are enabled for this app.
        reply(callbacks, methodName, BridgeCallResult.buildBoolean(NotificationManagerCompat.from(app()).areNotificationsEnabled()));
    }

    // 本应用的通知设置页，8.0 以下为应用详情页
    public static void openNotificationSetting(String params, String methodName, NativeCallbacks callbacks) {
        boolean opened;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            opened = startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, app().getPackageName()));
        } else {
            // The package: URI with this app's name selects its own details page.
            opened = startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", app().getPackageName(), null)));
        }
        reply(callbacks, methodName, BridgeCallResult.buildBoolean(opened));
    }

    // 本应用的系统详情页
    public static void openAppSetting() {
        // Unlike the bridge handlers above, this takes no params and sends no reply.
        AppPermissionTools.goToSetting(app());
    }
}
