/*
 * Exposes general-purpose operations to the game layer through the engine bridge: each
 * @BridgeMethod gets the raw parameter string, the name of the callback method and the callback
 * handler, and most report their outcome through GameEngine.BRIDGE.nativeCallGame as a
 * BridgeCallResult. initEngine must run first, because it stores the Application that launchApp
 * and enterGame build their AppInfo from, and it sets up the FileDownloader library. The two HTTP
 * methods answer asynchronously from HttpHelper callbacks, while the download, web, browser and
 * email methods pass their arguments straight to CommonUtils. Some calls never reply at all:
 * exitGame, launchHome, hideSplashView and a successful syncTimeSchedule.
 */
package com.xl;

import android.app.Application;
import android.text.TextUtils;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.ai.MessageType;
import com.belrozo.game.core.external.MainActivityLifecycle;
import com.belrozo.game.core.manager.GlobalManager;
import com.belrozo.game.core.model.SDKInfo;
import com.belrozo.game.core.net.conn.HttpHelper;
import com.belrozo.game.core.net.conn.callback.INetCallback;
import com.belrozo.game.core.utils.AESUtils;
import com.belrozo.game.core.utils.AppUtils;
import com.belrozo.game.core.utils.FileUtils;
import com.belrozo.game.core.utils.SDCardUtils;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.central.EngineWorker;
import com.belrozo.game.engine.constant.BridgeMethod;
import com.belrozo.game.engine.enums.GamePlugin;
import com.belrozo.game.engine.launcher.PluginLoader;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.belrozo.game.engine.timer.TimeScheduler;
import com.belrozo.game.engine.utils.ParamsParser;
import com.belrozo.game.plugin.common.apis.CommonApi;
import com.belrozo.game.plugin.common.base.BaseSplashActivity;
import com.belrozo.game.plugin.common.model.AlertInfo;
import com.belrozo.game.plugin.common.model.AppInfo;
import com.belrozo.game.plugin.common.model.PostParams;
import com.belrozo.game.plugin.common.utils.CommonChecker;
import com.belrozo.game.plugin.common.utils.CommonUtils;
import com.belrozo.game.plugin.common.utils.DialogUtil;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用插件
 */
public class CommonPlugin extends EngineWorker implements CommonApi {

    /**
     * Captured in initEngine and null until then, so launchApp and enterGame depend on
     * initialization having happened.
     */
    private Application mApplication;

    /**
     * Becomes true on the first hideSplashView call, and nothing in this class clears it
     * afterwards.
     */
    private boolean hasHideSplash = false;

    @Override
    public void initEngine(Application application) {
        // Base-class initialization runs before this plugin's own setup.
        super.initEngine(application);

        mApplication = application;
        // 下载工具init
        FileDownloader.setup(application);

        GameCore.LOGGER.debug(String.format("加载插件中... 加载 [%s] 插件成功", GamePlugin.GAME_PLUGIN_COMMON.name));
    }

    /**
     * 展示错误弹窗信息
     *
     * @param callParams     调用参数
     * @param callbackMethod 回调方法
     * @param nativeCallbacks      回调处理
     */
    @BridgeMethod
    @Override
    public void showAlertInfo(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        // Outside debug mode the call returns silently and fires no callback, so the game must not
        // wait for a reply in release builds.
        if (!GameCore.GLOBAL.isDebug()) {
            return;
        }

        // Empty parameters are only logged, and no failure result is sent back to the game.
        if (TextUtils.isEmpty(callParams)) {
            GameCore.LOGGER.error("请传入对应报错弹窗信息");
            return;
        }
        // Nothing catches a Gson parse error here, so malformed JSON throws out of the bridge
        // call; a parsed AlertInfo goes to DialogUtil together with the callback name and handler.
        AlertInfo alertInfo = new Gson().fromJson(callParams, AlertInfo.class);

        DialogUtil.showAlertInfo(GlobalManager.getInstance().obtainActivity(),
                alertInfo, callbackMethod, nativeCallbacks);
    }

    /**
     * 逐个隐藏对应Activity的Splash节点
     *
     * @param callParams     调用参数
     * @param callbackMethod 回调方法
     * @param nativeCallbacks      回调处理
     */
    @BridgeMethod
    @Override
    public void hideSplashView(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        // Set before the scan, so it becomes true even when no splash activity is registered.
        hasHideSplash = true;
        List<MainActivityLifecycle> activities = GlobalManager.getInstance().getActivities();
        if (activities != null && !activities.isEmpty()) {
            // A copy is walked, since a hidden splash is removed from the list.
            for (MainActivityLifecycle activity : new ArrayList<>(activities)) {
                // Only the direct superclass is checked by simple name. An activity that extends
                // BaseSplashActivity is handled, but one that extends a subclass of it is skipped.
                Class<?> superclass = activity.getClass().getSuperclass();
                if (superclass != null) {
                    if (superclass.getSimpleName().equals("BaseSplashActivity")) {
                        try {
                            // A same-named class from another package would fail this cast; the
                            // catch logs the error and the loop carries on with the next activity.
                            BaseSplashActivity splashActivity = (BaseSplashActivity) activity;
                            splashActivity.hideSplashView();
                            // Once hidden, the activity is dropped from the manager's list, so a
                            // later call does not hide it a second time.
                            GlobalManager.getInstance().removeActivity(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                            GameCore.LOGGER.error("ERR->" + e.getMessage());
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示原生支持单双指方法
     *
     * @param callParams     调用参数
     * @param callbackMethod 回调方法
     * @param nativeCallbacks      回调处理
     */
    @BridgeMethod
    @Override
    public void setSupportDoublePointer(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        // The parameters are forwarded unchanged to the engine under the name
        // setSupportDoublePointer, and callbackMethod is not used.
        GameEngine.BRIDGE.nativeCallOther(nativeCallbacks, "setSupportDoublePointer", callParams);
    }

    /**
     * 启动游戏
     *
     * @param callParams     调用参数
     * @param callbackMethod 回调方法
     * @param nativeCallbacks      回调处理
     */
    @BridgeMethod
    @Override
    public void launchApp(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        // Replies at once with an AppInfo built with false, where enterGame passes true;
        // callParams is ignored.
        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod,
                BridgeCallResult.buildSuc(new AppInfo(mApplication, false)));
    }

    /**
     * 进入游戏
     *
     * @param callParams     调用参数
     * @param callbackMethod 回调方法
     * @param nativeCallbacks      回调处理
     */
    @SuppressWarnings("unchecked")
    @BridgeMethod
    @Override
    public void enterGame(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        try {
            // The unchecked cast trusts the repository's stored type. If "sdk_configs" is absent,
            // the null map makes get throw, the catch below swallows the error, and entering the
            // game goes on without the privacy step.
            Map<String, SDKInfo> sdkList = (Map<String, SDKInfo>) GameCore.REPOSITORIES.obtain("sdk_configs");
            SDKInfo privacySdkInfo = sdkList.get(GamePlugin.GAME_PLUGIN_PRIVACY.name);
            if (privacySdkInfo != null && privacySdkInfo.enable) {
                // The privacy plugin is reached by reflection from the class name held in
                // GamePlugin, and a new instance is created on every call; newInstance needs an
                // accessible no-argument constructor.
                Class<?> pluginClass = Class.forName(GamePlugin.GAME_PLUGIN_PRIVACY.plugin);
                Object plugin = pluginClass.newInstance();
                Method showPrivacyMethod = pluginClass.getDeclaredMethod("updatePrivacyShow",
                        String.class, String.class, NativeCallbacks.class);
                showPrivacyMethod.setAccessible(true);
                // All three bridge arguments are null here, so updatePrivacyShow has no callback
                // through which to reply.
                showPrivacyMethod.invoke(plugin, null, null, null);
                GameCore.LOGGER.info("依赖隐私插件 -> 依赖成功");
            } else {
                GameCore.LOGGER.info("依赖隐私插件 -> 未依赖");
            }
        } catch (Exception e) {
            // Any reflection failure, such as a missing class, a missing method or an error inside
            // the invoked method, is only printed, and the steps below still run.
            e.printStackTrace();
        }

        // Runs whatever the privacy step did. The loader is marked as entered before
        // loadAfterAgreePrivacyPlugin is called with the inherited application field.
        PluginLoader.getInstance().alreadyEnterGame();

        PluginLoader.getInstance().loadAfterAgreePrivacyPlugin(application);

        // The success reply comes last, after both loader calls, and carries an AppInfo built with
        // true.
        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod,
                BridgeCallResult.buildSuc(new AppInfo(mApplication, true)));
    }

    /**
     * 退出游戏
     *
     * @param callParams     调用参数
     * @param callbackMethod 回调方法
     * @param nativeCallbacks      回调处理
     */
    @BridgeMethod
    @Override
    public void exitGame(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        // Sends no reply and ignores all of its arguments.
        AppUtils.exitApp();
    }

    /**
     * 启动系统 Home
     *
     * @param callParams     调用参数
     * @param callbackMethod 回调方法
     * @param nativeCallbacks      回调处理
     */
    @BridgeMethod
    @Override
    public void launchHome(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        // Uses the activity held by GameCore.GLOBAL and sends no reply to the game.
        AppUtils.launchHome(GameCore.GLOBAL.obtainActivity());
    }

    /**
     * 网络GET请求
     *
     * @param callParams     调用参数
     * @param callbackMethod 回调方法
     * @param nativeCallbacks      回调处理
     */
    @BridgeMethod
    @Override
    public void httpGETRequest(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        // CommonChecker parses and validates the parameters; a null result means the check failed,
        // and this method then sends nothing further.
        HashMap<String, Object> params = CommonChecker.parseAndCheckHttpParams(callParams, callbackMethod, nativeCallbacks);
        if (null == params) return;

        // The url value is cast to String, so a non-string url throws ClassCastException here.
        final String url = (String) params.get("url");

        HttpHelper.getInstance().sendGETStringRequest(url, new INetCallback<String>() {
            @Override
            public void onSuccess(String value) {
                GameCore.LOGGER.info("Send [GET] request succeed url = " + url);
                GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod,
                        BridgeCallResult.buildSuc(value));

                // Only a successful request is reported to GameCore.AI, with the URL under the
                // ALILOG message type.
                GameCore.AI.sendAIMessage(MessageType.ALILOG, url);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                GameCore.LOGGER.error("Send [GET] request failed url = " + url
                        + " code = " + errorCode + " msg " + errorMsg);
                // The error code and message from HttpHelper are passed to the game unchanged.
                GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod,
                        BridgeCallResult.buildCodeMsg(errorCode, errorMsg));
            }
        });
    }

    /**
     * 网络POST请求
     *
     * @param callParams     调用参数
     * @param callbackMethod 回调方法
     * @param nativeCallbacks      回调处理
     */
    @BridgeMethod
    @Override
    public void httpPOSTRequest(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        // The whole body is guarded, so malformed JSON or an encryption error becomes a failure
        // result built from the exception.
        try {
            final PostParams p = new Gson().fromJson(callParams, PostParams.class);
            if (p == null || TextUtils.isEmpty(p.url)) {
                GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod,
                        BridgeCallResult.buildFail("Post 需要 url 参数"));
                return;
            }

            // A request needs a non-empty params map or a non-empty stringParams. For example,
            // params {} together with stringParams "" fails here.
            if ((p.params == null || p.params.isEmpty()) && TextUtils.isEmpty(p.stringParams)) {
                GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod,
                        BridgeCallResult.buildFail("Post 请求参数为空"));
                return;
            }

            // Only the string form is encrypted: when both stringParams and aes are set,
            // stringParams is replaced by its AES result in Base64. A params map is sent as it is
            // even when aes is set.
            if (!TextUtils.isEmpty(p.stringParams)
                    && !TextUtils.isEmpty(p.aes)) {
                p.stringParams = AESUtils.encodeBase64(p.stringParams, p.aes,
                        p.aesMode, p.aesPadding);
            }

            // 发起请求
            GameCore.LOGGER.info("Send [POST] request succeed url = " + p.url
                    + " | params = " + (!TextUtils.isEmpty(p.stringParams) ? p.stringParams : new Gson().toJson(p.params)));

            // stringParams wins over the params map when both are present, so the body is either
            // that String or the map.
            HttpHelper.getInstance().sendPOSTStringRequest(p.url,
                    !TextUtils.isEmpty(p.stringParams) ? p.stringParams : p.params, new INetCallback<String>() {
                        @Override
                        public void onSuccess(String value) {
                            // 安全加密先处理HTTP返回结果
                            String data = value;
                            // When aes is set, a non-empty response is decrypted from Base64 with
                            // the same key, mode and padding; if that fails, the raw response is
                            // passed on unchanged.
                            if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(p.aes)) {
                                try {
                                    data = AESUtils.decodeBase64(value, p.aes,
                                            p.aesMode, p.aesPadding);
                                } catch (Exception ignored) {
                                }
                            }

                            GameCore.LOGGER.info("Send [POST] request succeed url = " + p.url
                                    + " | data = " + data);
                            // The reply carries the decrypted text, or the raw response when no
                            // decryption took place.
                            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod,
                                    BridgeCallResult.buildSuc(data));
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            GameCore.LOGGER.error("Send [POST] request failed url = " + p.url
                                    + " code = " + errorCode + " msg " + errorMsg);
                            // The error code and message from HttpHelper reach the game unchanged.
                            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod,
                                    BridgeCallResult.buildCodeMsg(errorCode, errorMsg));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // The failure result is built from the caught exception itself.
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod,
                    BridgeCallResult.buildFail(e));
        }
    }

    /**
     * 下载图片到指定文件夹
     *
     * @param callParams     调用参数
     * @param callbackMethod 回调方法
     * @param nativeCallbacks      回调处理
     */
    @BridgeMethod
    @Override
    public void downloadPictures(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        // All three bridge arguments pass unchanged to CommonUtils.
        CommonUtils.downloadPictures(callParams, callbackMethod, nativeCallbacks);
    }

    /**
     * 下载文件到指定文件夹
     *
     * @param callParams     调用参数
     * @param tasks          下载任务
     * @param nativeCallbacks      回调处理
     */
    @BridgeMethod
    @Override
    public void downloadFile(String callParams, ArrayList<String> tasks, NativeCallbacks nativeCallbacks) {
        // Takes a task list in place of a callback method name, and passes it to CommonUtils
        // unchanged.
        CommonUtils.downloadFile(callParams, tasks, nativeCallbacks);
    }

    /**
     * 暂停/重启下载文件
     *
     * @param callParams     调用参数
     * @param callbackMethod 回调方法
     * @param nativeCallbacks      回调处理
     */
    @BridgeMethod
    @Override
    public void downloadFilePause(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        // Pausing and resuming are both decided inside CommonUtils from callParams.
        CommonUtils.downloadFilePause(callParams, callbackMethod, nativeCallbacks);
    }

    /**
     * 搬移本地文件
     *
     * @param callParams     调用参数
     * @param callbackMethod 回调方法
     * @param nativeCallbacks      回调处理
     */
    @BridgeMethod
    @Override
    public void copyFileFromAssets(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        // Copying is done entirely by CommonUtils with the bridge arguments as given.
        CommonUtils.copyFileFromAssets(callParams, callbackMethod, nativeCallbacks);
    }

    /**
     * 使用系统 WebView 进行 H5 界面展示
     *
     * @param callParams     调用参数
     * @param callbackMethod 回调方法
     * @param nativeCallbacks      回调处理
     */
    @BridgeMethod
    @Override
    public void launchSystemH5(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        // Shares launchCustomWeb's neighbour helper launchSimpleWeb, which is the system WebView
        // path.
        CommonUtils.launchSimpleWeb(callParams, callbackMethod, nativeCallbacks);
    }

    /**
     * 使用系统 Browser 进行 H5 界面展示
     *
     * @param callParams     调用参数
     * @param callbackMethod 回调方法
     * @param nativeCallbacks      回调处理
     */
    @BridgeMethod
    @Override
    public void launchSystemBrowser(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        // Opening the external browser is left to CommonUtils.
        CommonUtils.launchSystemBrowser(callParams, callbackMethod, nativeCallbacks);
    }

    /**
     * 系统邮箱发送邮件
     *
     * @param callParams     调用参数
     * @param callbackMethod 回调方法
     * @param nativeCallbacks      回调处理
     */
    @BridgeMethod
    @Override
    public void sendSystemEmail(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        // Composing the email is left to CommonUtils.
        CommonUtils.sendSystemEmail(callParams, callbackMethod, nativeCallbacks);
    }

    /**
     * 使用自定义 WebView 进行 H5 界面展示
     *
     * @param callParams     调用参数
     * @param callbackMethod 回调方法
     * @param nativeCallbacks      回调处理
     */
    @BridgeMethod
    @Override
    public void launchCustomH5(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        // launchCustomWeb is called with false here; launchKitH5 differs only by passing true.
        CommonUtils.launchCustomWeb(false, callParams, callbackMethod, nativeCallbacks);
    }

    /**
     * 打开 H5 试玩
     *
     * @param callParams     调用参数
     * @param callbackMethod 回调方法
     * @param nativeCallbacks      回调处理
     */
    @BridgeMethod
    @Override
    public void launchKitH5(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        // The same custom web view as launchCustomH5, with the flag set to true.
        CommonUtils.launchCustomWeb(true, callParams, callbackMethod, nativeCallbacks);
    }

    /**
     * 对齐系统时间
     *
     * @param callParams     调用参数
     * @param callbackMethod 回调方法
     * @param nativeCallbacks      回调处理
     */
    @BridgeMethod
    @Override
    public void syncTimeSchedule(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        // ParamsParser returns null when parsing fails, and the method then stops without replying
        // from here.
        HashMap<String, Object> params = ParamsParser.parseToMap(callParams, callbackMethod, nativeCallbacks);
        if (null == params) return;

        Object serverTimeObj = params.get("server_time");
        if (null == serverTimeObj) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod,
                    BridgeCallResult.buildLackParamFail("server_time"));
            return;
        }

        // Passing the string form through BigDecimal accepts integer, decimal and numeric-string
        // values alike, and longValue drops any fraction, so 12345.9 becomes 12345. A non-numeric
        // value throws NumberFormatException, and a successful update sends no reply.
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(serverTimeObj));
        TimeScheduler.getInstance().setServerTime(bigDecimal.longValue());
    }

    /**
     * 获取伪造时间
     *
     * @param callParams     调用参数
     * @param callbackMethod 回调方法
     * @param nativeCallbacks      回调处理
     */
    @BridgeMethod
    @Override
    public void getMimeticTimes(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        // The array must hold at least three entries: index 0 becomes mimetic_server_time, index 1
        // app_runtime and index 2 app_background_runtime.
        long[] stamps = TimeScheduler.getInstance().getTimes();
        Map<String, Object> params = new HashMap<>();
        params.put("mimetic_server_time", stamps[0]);
        // Converted to whole seconds by integer division, so 1234567 ms becomes 1234.
        params.put("system_local_time", System.currentTimeMillis() / 1000);
        params.put("app_runtime", stamps[1]);
        params.put("app_background_runtime", stamps[2]);

        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod,
                BridgeCallResult.buildSuc(params));
    }

    /**
     * 获取图片缓存根目录
     *
     * @param callParams     调用参数
     * @param callbackMethod 回调方法
     * @param nativeCallbacks      回调处理
     */
    @BridgeMethod
    @Override
    public void getImageCacheDir(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        File cacheDir = SDCardUtils.getCacheDir(FileUtils.DirEnum.IMAGE_CACHE);

        // An unavailable cache directory produces an empty path instead of a failure result.
        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod,
                BridgeCallResult.buildSuc(cacheDir != null ? cacheDir.getAbsolutePath() : ""));
    }

    /**
     * 获取图片缓存文件地址
     *
     * @param callParams     调用参数
     * @param callbackMethod 回调方法
     * @param nativeCallbacks      回调处理
     */
    @BridgeMethod
    @Override
    public void getImageCacheFile(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        HashMap<String, Object> params = ParamsParser.parseToMap(callParams, callbackMethod, nativeCallbacks);
        if (null == params) return;

        // parent_path is optional; a non-string value would fail this cast.
        String parentPath = (String) params.get("parent_path");

        String fileName = (String) params.get("file_name");
        // file_name is required, and a missing or empty value is reported as a lack-of-parameter
        // failure that names it.
        if (null == fileName || TextUtils.isEmpty(fileName)) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod,
                    BridgeCallResult.buildLackParamFail("file_name"));
            return;
        }

        File cacheFile;
        // With no parent_path the file is placed directly in the image cache directory; otherwise
        // it sits under that parent path inside the cache.
        if (TextUtils.isEmpty(parentPath)) {
            cacheFile = SDCardUtils.getCacheFile(FileUtils.DirEnum.IMAGE_CACHE, fileName);
        } else {
            cacheFile = SDCardUtils.getCacheWithParentFile(FileUtils.DirEnum.IMAGE_CACHE,
                    parentPath, fileName);
        }

        // Reports success with the resolved path whether or not the file exists yet, and with an
        // empty path when none could be resolved.
        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod,
                BridgeCallResult.buildSuc(cacheFile != null ? cacheFile.getAbsolutePath() : ""));
    }

    /**
     * 检查图片缓存文件是否存在
     *
     * @param callParams     调用参数
     * @param callbackMethod 回调方法
     * @param nativeCallbacks      回调处理
     */
    @BridgeMethod
    @Override
    public void checkImageCacheFileExist(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        // Resolves the path exactly as getImageCacheFile does, then replies with success only for
        // an existing regular file. A directory, a missing file or an unresolved path all get a
        // plain failure.
        HashMap<String, Object> params = ParamsParser.parseToMap(callParams, callbackMethod, nativeCallbacks);
        if (null == params) return;

        String parentPath = (String) params.get("parent_path");

        String fileName = (String) params.get("file_name");
        if (null == fileName || TextUtils.isEmpty(fileName)) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod,
                    BridgeCallResult.buildLackParamFail("file_name"));
            return;
        }

        File cacheFile;
        if (TextUtils.isEmpty(parentPath)) {
            cacheFile = SDCardUtils.getCacheFile(FileUtils.DirEnum.IMAGE_CACHE, fileName);
        } else {
            cacheFile = SDCardUtils.getCacheWithParentFile(FileUtils.DirEnum.IMAGE_CACHE,
                    parentPath, fileName);
        }

        if (cacheFile != null && cacheFile.isFile() && cacheFile.exists()) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod,
                    BridgeCallResult.buildSuc());
        } else {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod,
                    BridgeCallResult.buildFail());
        }
    }

}
