/*
 * Starts the engine when the application is created, but only in the main process: any process
 * whose name differs from the package name returns before super.onCreate and the launcher are
 * reached.
 */
package com.quaromex.android;

import android.app.Application;

import com.belrozo.game.core.utils.DeviceUtils;
import com.belrozo.game.engine.launcher.ApplicationLauncher;

public class GameApplication extends Application {

    @Override
    public void onCreate() {
        // 判断是否是在主进程中
        if (!getPackageName().equals(DeviceUtils.getProcessName())) {
            return;
        }

        super.onCreate();

        // 引擎的入口函数
        ApplicationLauncher.onCreate(this);
    }

}
