/*
 * Keeps three per-second counters: a server timestamp, total run time and time spent in the
 * background, all advanced by one java.util.Timer tick each second. The singleton subscribes
 * itself to activity lifecycle events when it is built. onPause and onResume flip the background
 * flag the tick reads, and onDestroy cancels the timer. The tick, setServerTime and getTimes share
 * the instance lock, so a read sees all three values from one moment.
 */
package com.belrozo.game.engine.timer;

import android.app.Activity;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.activity.LifecycleObserver;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 计时器
 */
public class TimeScheduler extends LifecycleObserver {
    private static volatile TimeScheduler instance;

    private Timer mTimer;

    /**
     * 服务器提供的当前时间
     */
    private long mServerTime = -1;
    /**
     * 游戏使用时长
     */
    private long mRuntime = 0;
    /**
     * 后台时长
     */
    private long mBackgroundRuntime = 0;
    /**
     * 是否处于后台
     */
    private volatile boolean inBackground;

    private TimeScheduler() {
        GameCore.GLOBAL.subscribeLifecycle(this);
    }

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

    /**
     * 启动计时器
     */
    public synchronized void launchScheduler() {
        mTimer = new Timer();
        // Zero delay means the first tick runs right away, so mRuntime reads 1 almost immediately
        // after launch.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (TimeScheduler.this) {
                    mRuntime++;
                    // A value of -1 marks a server time not yet set, so it stays -1 until
                    // setServerTime is called; after setServerTime(1000) and three ticks it reads
                    // 1003.
                    if (mServerTime > 0) {
                        mServerTime++;
                    }
                    if (inBackground) {
                        mBackgroundRuntime++;
                    }
                }
            }
        }, 0, 1000);
    }

    @Override
    public void onPause(Activity activity) {
        inBackground = true;
    }

    @Override
    public void onResume(Activity activity) {
        inBackground = false;
    }

    @Override
    public void onDestroy(Activity activity) {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * 更新游戏服务器秒时间戳
     * @param flushedTime   服务器秒时间戳
     */
    public synchronized void setServerTime(long flushedTime) {
        mServerTime = flushedTime;
    }

    /**
     * 获取时间，按照顺序返回一个数组，分别为服务器当前秒时间戳、游戏运行时间、后台时长，
     * 数组容量为3，请按照 JS 的配置顺序取值。
     * @return  返回一个数组
     */
    public synchronized long[] getTimes() {
        return new long[]{mServerTime, mRuntime, mBackgroundRuntime};
    }
}
