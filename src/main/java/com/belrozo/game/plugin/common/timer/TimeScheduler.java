/*
 * Keeps a locally simulated server clock. launchScheduler takes a server timestamp once, converts
 * it to seconds and starts a Timer. Each tick adds one second to the server time and the total
 * runtime, and also to the background runtime while the app is paused. onPause and onResume set
 * the background flag that the timer thread reads. getTimes hands the three counters out under the
 * same monitor the timer uses. The singleton subscribes to lifecycle events when it is first
 * created, so the flag follows pause state even before the clock is launched.
 */
package com.belrozo.game.plugin.common.timer;

import android.app.Activity;
import android.text.TextUtils;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.activity.LifecycleObserver;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.belrozo.game.engine.utils.ParamsParser;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 服务器时间计划
 */
@SuppressWarnings({"WeakerAccess"})
public class TimeScheduler extends LifecycleObserver {
    //单例对象
    private static volatile TimeScheduler instance;

    //游戏服务器时间
    private long mServerTime = -1;

    //是否在后台
    private volatile boolean inBackground;

    //是否已经启动
    private boolean hasScheduled;

    //游戏运行时间（秒）
    private long mRuntime = 0L;

    //游戏在后台的运行时间（秒）
    private long mBackgroundRuntime = 0L;

    private TimeScheduler() {
        GameCore.GLOBAL.subscribeLifecycle(this);
    }

    // Double-checked locking: the volatile field makes a fully built instance visible to threads
    // that skip the lock.
    public static TimeScheduler getInstance() {
        if (instance == null) {
            synchronized (TimeScheduler.class) {
                if (instance == null) {
                    instance = new TimeScheduler();
                }
            }
        }
        return instance;
    }

    //启动服务器时间计划
    public synchronized void launchScheduler(String params, String callback, NativeCallbacks nativeCallbacks) {
        //已启动，直接退出
        if (hasScheduled) {
            // A second launch is rejected through the callback instead of starting another Timer,
            // because two timers would each add a second per tick.
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callback, BridgeCallResult.buildFail("已经启动计划..."));
            return;
        }
        //解析参数
        HashMap<String, Object> schedulerMap = ParamsParser.parseToMap(params, callback, nativeCallbacks);
        if (schedulerMap == null) return;
        //服务器时间
        Object serverTimeObj = schedulerMap.get("server_time");
        String serverTimeText = String.valueOf(serverTimeObj);
        if (serverTimeObj == null || TextUtils.isEmpty(serverTimeText) || TextUtils.equals("null", serverTimeText)) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callback, BridgeCallResult.buildLackParamFail("server_time"));
            return;
        }
        //时间戳
        long serverTime = Long.parseLong(serverTimeText);
        //时间范围
        if (serverTime < 999999999 || serverTime > 10000000000000L) {
            // Accepted values run from 999999999 to 10000000000000. A 13-character value such as
            // 1234567890123 is then divided below to 1234567890 seconds, and values of any other
            // length are kept as they are.
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callback, BridgeCallResult.buildFail("时间戳范围无效"));
            return;
        }
        mServerTime = serverTime;
        //时间戳是毫秒级，统一转为秒
        if (serverTimeText.length() == 13) {
            mServerTime = mServerTime / 1000;
        }
        //启动计划
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // Locks the same monitor as the synchronized methods, so getTimes never sees a
                // half-updated triple. The first tick runs at delay 0, so the clock is already one
                // second ahead right after launch.
                synchronized (TimeScheduler.this) {
                    mServerTime += 1;
                    mRuntime += 1;
                    if (inBackground) {
                        mBackgroundRuntime += 1;
                    }
                }
            }
        }, 0, 1000);
        //启动完成
        hasScheduled = true;
        //记录日志
        GameCore.LOGGER.info("启动本地模拟服务器时间计划...");
    }

    //程序进入后台
    @Override
    public void onPause(Activity activity) {
        // Written from lifecycle callbacks without the lock, so volatile is what makes the change
        // visible to the timer thread.
        inBackground = true;
    }

    //程序进入前台
    @Override
    public void onResume(Activity activity) {
        inBackground = false;
    }

    //获取游戏相关时间
    public synchronized long[] getTimes() {
        // Order is server time, runtime, background runtime, all in seconds. Before launch the
        // result is {-1, 0, 0}.
        return new long[]{mServerTime, mRuntime, mBackgroundRuntime};
    }
}
