/*
 * Singleton that binds to a service in a fixed external package and forwards messages over the
 * ICoreAI binder. initAI starts the bind. onServiceConnected stores the proxy, sends the app's
 * basic info at once and sends the sdk_configs.json asset a second later. Before connection and
 * after a disconnect, sendAIMessage drops messages silently.
 */
package com.belrozo.game.core.ai;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.belrozo.game.ai.ICoreAI;
import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.ai.msg.AppInfoMsg;
import com.belrozo.game.core.utils.AssetsUtils;
import com.google.gson.Gson;

public class CoreAI implements AI, ServiceConnection {
    private ICoreAI mCoreAI;

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        mCoreAI = ICoreAI.Stub.asInterface(iBinder);
        Log.i("NQ-TOOL","测试工具箱服务已连接成功");
        //连接成功后立即发送应用基础信息（APP启动就需要了解）
        GameCore.AI.sendAIMessage(MessageType.APP_BASE_INFO, new Gson().toJson(new AppInfoMsg()));
        //连接成功过1秒，应用SDK配置信息（APP启动就需要了解）
        GameCore.HANDLER.postDelayed(()->{
            String cfgs = AssetsUtils.readAssetsString(GameCore.GLOBAL.obtainApplication(),"sdk_configs.json",true);
            GameCore.AI.sendAIMessage(MessageType.SDK_CONFIG_INFO,cfgs);
        },1000);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        mCoreAI = null;
        Log.w("NQ-TOOL","测试工具箱服务已断开连接");
    }

    private CoreAI(){

    }

    public static CoreAI getInstance(){
        return CoreAI.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder{
        private static final CoreAI INSTANCE = new CoreAI();
    }

    public void initAI(){
        try {
            Intent intent = new Intent("com.nq.game.toolbox.aiservice");
            intent.setPackage("com.nq.game.toolbox");
            // BIND_AUTO_CREATE starts the service if it is not running; any exception from binding
            // is only logged.
            GameCore.GLOBAL.obtainApplication().bindService(intent,this, Service.BIND_AUTO_CREATE);
            Log.d("NQ-TOOL","开始连接测试工具箱服务...");
        }catch (Exception e){
            Log.e("NQ-TOOL","测试工具箱服务连接错误："+e);
        }
    }

    @Override
    public void sendAIMessage(int type,String msg) {
        // The field is copied first, so a disconnect between the null check and the call cannot
        // null it mid-use.
        ICoreAI ai = mCoreAI;
        if (ai == null) return;
        try {
            ai.sendAIMessage(type,msg);
            Log.i("NQ-TOOL","发送消息成功");
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.i("NQ-TOOL","发送消息失败");
        }
    }
}
