/*
 * Connects the game bridge to QQ login and sharing through the Tencent SDK. initEngine finishes
 * only when the QQ entry in the SDK configuration passes the app-id check, and the Tencent
 * instance is created on first use and reused after that. Login takes one of two paths depending
 * on screen orientation. When the screen is not vertical, the listener waits in loginListener
 * until the activity-result hook set up in initEngine hands it one result. When the screen is
 * vertical, a holder activity hosts the login and handles its own result. Sharing goes to
 * ShareUtils, with a flag choosing zone or friend.
 */
package com.xl;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.callback.OnHolderActivityResult;
import com.belrozo.game.core.external.MainActivityLifecycle;
import com.belrozo.game.core.manager.GlobalManager;
import com.belrozo.game.core.model.SDKInfo;
import com.belrozo.game.core.utils.EnvironmentChecker;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.central.EngineWorker;
import com.belrozo.game.engine.constant.BridgeMethod;
import com.belrozo.game.engine.enums.GamePlugin;
import com.belrozo.game.plugin.qq.api.QQApi;
import com.belrozo.game.plugin.qq.callback.LoginListener;
import com.belrozo.game.plugin.qq.utils.ShareUtils;
import com.tencent.tauth.Tencent;

/**
 * QQ 平台授权插件 - QQ互联
 */
public class QQPlugin extends EngineWorker implements QQApi {

    /**
     * Built lazily by createTencentApi and kept for all later calls.
     */
    private Tencent mTencent;

    /**
     * Pending listener for the non-vertical login path. It is cleared after one result so that
     * later activity results are not routed to it.
     */
    private LoginListener loginListener = null;
    @Override
    public void initEngine(Application application) {
        String pluginName = getClass().getSimpleName();
        SDKInfo sdkInfo = GameCore.GLOBAL.getSDKConfigs().get(GamePlugin.GAME_PLUGIN_QQ.name);
        // Without a valid app id, the method returns before super.initEngine and before the result
        // hook is created.
        if (!EnvironmentChecker.checkPluginAppId(sdkInfo, pluginName)) {
            return;
        }

        super.initEngine(application);

        // The hook acts only when the screen is not vertical, which matches the branch of loginQQ
        // that stores loginListener.
        new MainActivityLifecycle() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                super.onActivityResult(activity, requestCode, resultCode, data);
                if (!GlobalManager.getInstance().isScreenVertical()) {
                    if (loginListener != null) {
                        Tencent.handleResultData(data, loginListener);
                        loginListener = null;
                    }
                }
            }
        };

        GameCore.LOGGER.debug(String.format("加载插件中... 加载 [%s] 插件成功", GamePlugin.GAME_PLUGIN_QQ.name));
    }

    /**
     * QQ登录授权
     *
     * @param callParams     调用参数
     * @param callbackMethod 回调方法
     * @param nativeCallbacks      回调处理
     */
    @BridgeMethod
    @Override
    public void loginQQ(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        if (!GlobalManager.getInstance().isScreenVertical()) {
            // Stored in the field so the activity-result hook from initEngine can deliver the
            // login result.
            loginListener = new LoginListener(callParams, callbackMethod, nativeCallbacks);
            createTencentApi().login(GameCore.GLOBAL.obtainActivity(),
                    "all", loginListener
            );
        } else {
            LoginListener listener = new LoginListener(callParams, callbackMethod, nativeCallbacks);
            // In the vertical case the listener stays local, and a holder activity starts the
            // login and receives its result; loginListener is left untouched.
            GameCore.GLOBAL.obtainHolderActivity().launch(
                    GameCore.GLOBAL.obtainActivity(), new OnHolderActivityResult() {
                        @Override
                        public void onActivityStarted(Activity activity) {
                            createTencentApi().login(activity, "all", listener);
                        }

                        @Override
                        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                            Tencent.handleResultData(data, listener);
                        }
                    }
            );
        }
    }

    /**
     * QQ空间
     *
     * @param callParams     调用参数
     * @param callbackMethod 回调方法
     * @param nativeCallbacks      回调处理
     */
    @BridgeMethod
    @Override
    public void shareQQZone(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        ShareUtils.share(createTencentApi(), true, callParams, callbackMethod, nativeCallbacks);
    }

    /**
     * QQ好友
     *
     * @param callParams     调用参数
     * @param callbackMethod 回调方法
     * @param nativeCallbacks      回调处理
     */
    @BridgeMethod
    @Override
    public void shareQQFriend(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        ShareUtils.share(createTencentApi(), false, callParams, callbackMethod, nativeCallbacks);
    }

    /**
     * 创建应用实例对象
     */
    private Tencent createTencentApi() {
        // Cached after the first call, so configuration changes made later are not picked up.
        if (mTencent != null) {
            return mTencent;
        }

        SDKInfo sdkInfo = GameCore.GLOBAL.getSDKConfigs().get(GamePlugin.GAME_PLUGIN_QQ.name);

        // 声明用户已授权
        Tencent.setIsPermissionGranted(true);
        // Reads appId from the QQ configuration entry, and throws if that entry is absent. The
        // authority name is the package name followed by ".share", and permission is declared
        // before the instance is created.
        mTencent = Tencent.createInstance(sdkInfo.appId, application,
                application.getPackageName() + ".share");
        return mTencent;
    }

}
