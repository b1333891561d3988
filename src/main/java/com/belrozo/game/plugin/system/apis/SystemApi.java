/*
 * Declares the system-level operations the game can request. They cover runtime permissions and
 * their explanation text, the clipboard, wallpaper, and saving or compressing pictures and videos.
 * They also cover launching the market, community pages, a Facebook client, a QQ group and share
 * targets; notification and app settings; APK installation and app restart; and device, memory,
 * network, notch and status-bar queries. Further methods handle Bluetooth, toasts, the external
 * cache and files directories, and unzipping. Every method takes the same three arguments: a
 * params string, a callback name and a NativeCallbacks handle. This matches the shape SinaApi
 * uses, whose listeners answer through that name and handle.
 */
package com.belrozo.game.plugin.system.apis;

import com.belrozo.game.engine.callback.NativeCallbacks;

public interface SystemApi {
    void hasPermission(String params, String callback, NativeCallbacks cb);

    void checkPermission(String params, String callback, NativeCallbacks cb);

    void checkPermissionWithRemindDialog(String params, String callback, NativeCallbacks cb);

    void setWallpaper(String params, String callback, NativeCallbacks cb);

    void saveVideos(String params, String callback, NativeCallbacks nativeCallbacks);

    void permissionForbade(String params, String callback, NativeCallbacks cb);

    void setPermissionDesc(String params, String callback, NativeCallbacks cb);

    void getClipboard(String params, String callback, NativeCallbacks cb);

    void copyToClipboard(String params, String callback, NativeCallbacks cb);

    void launchMarket(String params, String callback, NativeCallbacks cb);

    void launchOfficialCommunity(String params, String callback, NativeCallbacks cb);

    void launchFacebookClient(String params, String callback, NativeCallbacks cb);

    void joinQQGroup(String params, String callback, NativeCallbacks cb);

    void getStatusBarHeight(String params, String callback, NativeCallbacks cb);

    void openNotificationSetting(String params, String callback, NativeCallbacks cb);

    void checkNotificationEnable(String params, String callback, NativeCallbacks cb);

    void installApk(String params, String callback, NativeCallbacks cb);

    void getSystemRuntime(String params, String callback, NativeCallbacks cb);

    void getCurrentMemoryInfo(String params, String callback, NativeCallbacks cb);

    void fetchDeviceIds(String params, String callback, NativeCallbacks cb);

    void turnOnBluetooth(String params, String callback, NativeCallbacks cb);

    void openAppSetting(String params, String callback, NativeCallbacks cb);

    void isNotchScreen(String params, String callback, NativeCallbacks cb);

    void showToast(String params, String callback, NativeCallbacks cb);

    void openAppPermissionPage(String params, String callback, NativeCallbacks cb);

    void restartApp(String params, String callback, NativeCallbacks cb);

    void checkNetAvailable(String params, String callback, NativeCallbacks cb);

    void savePictures(String params, String callback, NativeCallbacks cb);

    void compressPictures(String params, String callback, NativeCallbacks cb);

    void getExternalCacheDir(String params, String callback, NativeCallbacks cb);

    void getExternalFilesDir(String params, String callback, NativeCallbacks cb);

    void shareToMoreApps(String params, String callback, NativeCallbacks cb);

    void unzipFile(String params, String callback, NativeCallbacks cb);
}
