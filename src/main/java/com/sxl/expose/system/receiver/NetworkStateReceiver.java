/*
 * Pushes every connectivity broadcast to the game as a NetworkChangeModel carrying the broadcast's
 * action and a network label. A single static instance is registered on the application, so it
 * keeps receiving for as long as the process lives, whatever activity is open.
 */
package com.sxl.expose.system.receiver;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.constant.GameMethodApi;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.belrozo.game.plugin.system.model.NetworkChangeModel;

/**
 * 网络变化监听：每次连接变化都推送给游戏 onNetworkChangeListener，data 为当前网络："wifi"、"mobile" 或 "none"
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * The one registered receiver; guarded by the synchronized register.
     */
    private static NetworkStateReceiver sReceiver;

    // 多个插件名共用 SystemPlugin 时只注册一次
    public static synchronized void register(Application application) {
        if (sReceiver != null) {
            return;
        }
        sReceiver = new NetworkStateReceiver();
        application.registerReceiver(sReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network or not connected gives "none"; connected Wi-Fi gives "wifi"; any other
        // connected type, Ethernet included, gives "mobile".
        String data = info == null || !info.isConnected() ? "none" : info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        // Null callbacks: this push answers no request from the game and goes to the fixed method
        // name.
        GameEngine.BRIDGE.nativeCallGame(null, GameMethodApi.NET_STATE_RECEIVER.value,
                BridgeCallResult.buildSuc(new NetworkChangeModel(intent.getAction(), data)));
    }
}
