/*
 * Exposes device and system features to the game as bridge calls, each taking a params string, the
 * calling method name and the callbacks used to reply. initEngine runs the base engine setup, then
 * sets up device identifiers and registers the network state receiver on the Application, then
 * logs that the plugin loaded. Most bridge methods pass all three arguments unchanged to
 * SystemUtils, PermissionUtils or PermissionDescUtil, which then own parsing and any reply. A few
 * do their work here: the network check replies with a boolean, sharing starts a built intent, and
 * the Bluetooth and permission-page calls act without replying.
 */
package com.xl;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.utils.NetworkUtils;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.central.EngineWorker;
import com.belrozo.game.engine.constant.BridgeMethod;
import com.belrozo.game.engine.enums.GamePlugin;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.belrozo.game.engine.utils.PermissionDescUtil;
import com.belrozo.game.plugin.system.apis.SystemApi;
import com.belrozo.game.core.utils.AppPermissionTools;
import com.belrozo.game.plugin.system.utils.PermissionUtils;
import com.belrozo.game.plugin.system.utils.SystemMediaUtils;
import com.belrozo.game.plugin.system.utils.SystemUtils;
import com.sxl.expose.system.receiver.NetworkStateReceiver;

public class SystemPlugin extends EngineWorker implements SystemApi {

    @Override
    public void initEngine(Application application) {
        super.initEngine(application);
        // Both steps use the Application passed in, not the current Activity that most bridge
        // methods below obtain from GameCore.GLOBAL, so they only need the Application to exist.
        SystemUtils.initIdentifier(application);
        NetworkStateReceiver.register(application);
        // Logged only after both steps above return; if either throws, the success message is not
        // written.
        GameCore.LOGGER.debug(String.format("加载插件中... 加载 [%s] 插件成功", GamePlugin.GAME_PLUGIN_SYSTEM.name));
    }

    @BridgeMethod
    @Override
    public void getExternalFilesDir(String params, String methodName, NativeCallbacks callbacks) {
        // This wrapper sends nothing itself; reading params and replying to callbacks under
        // methodName is left to the helper, and the same holds for every one-line delegate below.
        SystemUtils.getExternalFilesDir(params, methodName, callbacks);
    }

    @BridgeMethod
    @Override
    public void getExternalCacheDir(String params, String methodName, NativeCallbacks callbacks) {
        SystemUtils.getExternalCacheDir(params, methodName, callbacks);
    }

    @BridgeMethod
    @Override
    public void installApk(String params, String methodName, NativeCallbacks callbacks) {
        SystemUtils.installApk(params, methodName, callbacks);
    }

    @BridgeMethod
    @Override
    public void restartApp(String params, String methodName, NativeCallbacks callbacks) {
        SystemUtils.restartApp(params, methodName, callbacks);
    }

    @BridgeMethod
    @Override
    public void setWallpaper(String params, String methodName, NativeCallbacks callbacks) {
        SystemUtils.setWallpaper(params, methodName, callbacks);
    }

    @BridgeMethod
    @Override
    public void launchMarket(String params, String methodName, NativeCallbacks callbacks) {
        SystemUtils.launchMarket(params, methodName, callbacks);
    }

    @Override
    @BridgeMethod
    public void joinQQGroup(String params, String methodName, NativeCallbacks callbacks) {
        SystemUtils.joinQQGroup(params, methodName, callbacks);
    }

    @Override
    @BridgeMethod
    public void checkPermission(String params, String methodName, NativeCallbacks callbacks) {
        // Permission checks go to the plugin's PermissionUtils; the description setter below goes
        // to the engine-level PermissionDescUtil instead.
        PermissionUtils.checkPermission(params, methodName, callbacks);
    }

    @Override
    @BridgeMethod
    public void setPermissionDesc(String params, String methodName, NativeCallbacks callbacks) {
        PermissionDescUtil.setPermissionDesc(params, methodName, callbacks);
    }

    @Override
    @BridgeMethod
    public void checkPermissionWithRemindDialog(String params, String methodName, NativeCallbacks callbacks) {
        PermissionUtils.checkPermissionWithRemindDialog(params, methodName, callbacks);
    }

    @Override
    @BridgeMethod
    public void hasPermission(String params, String methodName, NativeCallbacks callbacks) {
        PermissionUtils.hasPermission(params, methodName, callbacks);
    }

    /**
     * {@link #checkPermissionWithRemindDialog(String, String, NativeCallbacks)}
     */
    @Override
    @BridgeMethod
    public void permissionForbade(String params, String methodName, NativeCallbacks callbacks) {
        // Forwards to PermissionUtils with the same three arguments as the reminder-dialog check
        // it links to.
        PermissionUtils.permissionForbade(params, methodName, callbacks);
    }

    /**
     * 启动官方社区
     */
    @Override
    @BridgeMethod
    public void launchOfficialCommunity(String params, String methodName, NativeCallbacks callbacks) {
        SystemUtils.launchCommunity(params, methodName, callbacks);
    }

    /**
     * 检查网络连接
     */
    @Override
    @BridgeMethod
    public void checkNetAvailable(String params, String methodName, NativeCallbacks callbacks) {
        // Computed here rather than in a helper; params is ignored and the Application comes from
        // GameCore.GLOBAL, not from initEngine.
        final boolean available = NetworkUtils.isNetworkAvailable(GameCore.GLOBAL.obtainApplication());
        // Replies under the caller's methodName with a boolean result, so the game side can match
        // the answer to its request.
        GameEngine.BRIDGE.nativeCallGame(callbacks, methodName, BridgeCallResult.buildBoolean(available));
    }

    /**
     * 复制到剪贴板
     */
    @Override
    @BridgeMethod
    public void copyToClipboard(String params, String methodName, NativeCallbacks callbacks) {
        SystemUtils.copyToClipboard(params, methodName, callbacks);
    }

    /**
     * 获得剪贴板内容
     */
    @Override
    @BridgeMethod
    public void getClipboard(String params, String methodName, NativeCallbacks callbacks) {
        SystemUtils.getClipboard(params, methodName, callbacks);
    }

    /**
     * 获得设备 Id
     */
    @Override
    @BridgeMethod
    public void fetchDeviceIds(String params, String methodName, NativeCallbacks callbacks) {
        SystemUtils.fetchDeviceIds(params, methodName, callbacks);
    }

    /**
     * 显示 Toast
     */
    @Override
    @BridgeMethod
    public void showToast(String params, String methodName, NativeCallbacks callbacks) {
        // The helper is named toast, not showToast; search for that name when tracing this call.
        SystemUtils.toast(params, methodName, callbacks);
    }

    /**
     * 保存图片到相册
     */
    @Override
    @BridgeMethod
    public void savePictures(String params, String methodName, NativeCallbacks callbacks) {
        SystemUtils.savePictures(params, methodName, callbacks);
    }

    /**
     * 保存视频到相册
     */
    @Override
    @BridgeMethod
    public void saveVideos(String params, String methodName, NativeCallbacks callbacks) {
        SystemUtils.saveVideos(params, methodName, callbacks);
    }

    /**
     * 压缩图片
     */
    @Override
    @BridgeMethod
    public void compressPictures(String params, String methodName, NativeCallbacks callbacks) {
        SystemUtils.compressPictures(params, methodName, callbacks);
    }

    /**
     * 挖孔机判断
     */
    @Override
    @BridgeMethod
    public void isNotchScreen(String params, String methodName, NativeCallbacks callbacks) {
        SystemUtils.isNotchScreen(params, methodName, callbacks);
    }

    /**
     * 获取状态栏高度
     */
    @Override
    @BridgeMethod
    public void getStatusBarHeight(String params, String methodName, NativeCallbacks callbacks) {
        SystemUtils.getStatusBarHeight(params, methodName, callbacks);
    }

    /**
     * 解压文件
     */
    @Override
    @BridgeMethod
    public void unzipFile(String params, String methodName, NativeCallbacks callbacks) {
        // The helper spells it unZipFile, with a capital Z.
        SystemUtils.unZipFile(params, methodName, callbacks);
    }

    /**
     * 获取当前系统内存信息
     */
    @Override
    @BridgeMethod
    public void getCurrentMemoryInfo(String params, String methodName, NativeCallbacks callbacks) {
        // The helper is getCurrentSysMemoryInfo, a different name from this bridge method.
        SystemUtils.getCurrentSysMemoryInfo(params, methodName, callbacks);
    }

    /**
     * 获取系统运行时信息
     */
    @Override
    @BridgeMethod
    public void getSystemRuntime(String params, String methodName, NativeCallbacks callbacks) {
        SystemUtils.getSystemRuntime(params, methodName, callbacks);
    }

    /**
     * 检查是否有通知权限
     */
    @Override
    @BridgeMethod
    public void checkNotificationEnable(String params, String methodName, NativeCallbacks callbacks) {
        SystemUtils.checkNotificationEnable(params, methodName, callbacks);
    }

    /**
     * 打开通知设置
     */
    @Override
    @BridgeMethod
    public void openNotificationSetting(String params, String methodName, NativeCallbacks callbacks) {
        SystemUtils.openNotificationSetting(params, methodName, callbacks);
    }

    /**
     * 打开应用详情页
     */
    @Override
    @BridgeMethod
    public void openAppSetting(String params, String methodName, NativeCallbacks callbacks) {
        // Called with no arguments, so params, methodName and callbacks go unused and nothing is
        // replied through them.
        SystemUtils.openAppSetting();
    }

    /**
     * 打开 Facebook 客户端
     */
    @Override
    @BridgeMethod
    public void launchFacebookClient(String params, String methodName, NativeCallbacks callbacks) {
        SystemUtils.launchFacebookClient(params, methodName, callbacks);
    }

    /**
     * 分享到其他应用
     */
    @Override
    @BridgeMethod
    public void shareToMoreApps(String params, String methodName, NativeCallbacks callbacks) {
        // The builder receives the callbacks; a null intent means nothing was built.
        Intent intent = SystemMediaUtils.getShareMedia(params, methodName, callbacks);
        if (intent == null) {
            // Returning here keeps startActivity from being called with null.
            return;
        }
        // The share intent is started from the current Activity; no result is sent back through
        // callbacks on this path.
        GameCore.GLOBAL.obtainActivity().startActivity(intent);
    }

    /**
     * 启动蓝牙
     */
    @Override
    @BridgeMethod
    public void turnOnBluetooth(String params, String methodName, NativeCallbacks callbacks) {
        try {
            // getDefaultAdapter returns null on a device with no Bluetooth, and the check below
            // then skips enabling.
            final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null) {
                // The boolean returned by enable() is not read, and the method sends no reply
                // whether or not Bluetooth turns on.
                bluetoothAdapter.enable();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 打开当前App在系统设置界面详细页
     */
    @Override
    @BridgeMethod
    public void openAppPermissionPage(String params, String methodName, NativeCallbacks callbacks) {
        // Uses the current Activity from GameCore.GLOBAL; params and callbacks are not used.
        AppPermissionTools.goToSetting(GameCore.GLOBAL.obtainActivity());
    }


}
