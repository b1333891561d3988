/*
 * Repeatedly sends a connection handshake to the game until the game confirms it. startConnect
 * starts a thread that runs run(), which calls connect() and then sleeps 100 ms, in a loop. Each
 * connect() sends the bridge class name and the method name gameCallNative as a success result
 * through GameEngine.BRIDGE.nativeCallGame. connectSucceed sets the shared flag and interrupts
 * that thread so the loop ends.
 */
package com.belrozo.game.engine.timer;

import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.constant.GameMethodApi;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.quaromex.android.engine.EngineBridge;

import java.util.HashMap;

/**
 * 游戏和原生通信连通定时器
 */
public class BridgeConnectionTimer implements Runnable {
    private static volatile BridgeConnectionTimer instance;

    private final HashMap<String, String> connectionParams = new HashMap<>();
    private boolean isConnectSuccessful;

    private Thread mThread;

    private BridgeConnectionTimer() {
        connectionParams.put("className", EngineBridge.class.getCanonicalName());
        connectionParams.put("methodName", "gameCallNative");
    }

    public static BridgeConnectionTimer getInstance() {
        if (instance == null) {
            synchronized (BridgeConnectionTimer.class) {
                if (instance == null) {
                    instance = new BridgeConnectionTimer();
                }
            }
        }
        return instance;
    }

    /**
     * 开始连通
     */
    public void startConnect() {
        mThread = new Thread(this);
        mThread.start();
    }

    /**
     * 连接
     */
    private void connect() {
        GameEngine.BRIDGE.nativeCallGame(null,
                GameMethodApi.GAME_EXPOSE_CONNECTION.value,
                BridgeCallResult.buildSuc(connectionParams),
                true);
    }

    /**
     * 连通成功
     */
    public void connectSucceed() {
        isConnectSuccessful = true;
        // Requires startConnect to have run first, since mThread is set there. The interrupt cuts
        // the current 100 ms sleep short so the loop re-checks the flag at once.
        mThread.interrupt();
    }

    @Override
    public void run() {
        while (!isConnectSuccessful) {
            try {
                connect();
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
