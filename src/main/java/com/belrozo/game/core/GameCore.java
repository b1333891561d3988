/*
 * Exposes process-wide singletons as static fields and keeps one lazily created GameCore that
 * starts and stops them. initCore first stores the Application in the global manager, then the
 * params, then reads the install channel from the app and stores it, and last starts binding the
 * AI service, which reads the application back from the global manager. destroyCore shuts down the
 * shared executor and clears the global manager, params and repositories.
 */
package com.belrozo.game.core;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.belrozo.game.core.ai.AI;
import com.belrozo.game.core.ai.CoreAI;
import com.belrozo.game.core.app.CoreApplication;
import com.belrozo.game.core.enums.LoggerType;
import com.belrozo.game.core.external.IGlobalManager;
import com.belrozo.game.core.external.IParamsCenter;
import com.belrozo.game.core.external.IRepository;
import com.belrozo.game.core.logger.ILogger;
import com.belrozo.game.core.logger.LoggerFactory;
import com.belrozo.game.core.manager.GlobalManager;
import com.belrozo.game.core.net.client.NetClient;
import com.belrozo.game.core.repositories.ParamsCenter;
import com.belrozo.game.core.repositories.RepositoriesCenter;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class GameCore {

    //对外接口
    public static final ILogger LOGGER = LoggerFactory.obtainDebugLogger(LoggerType.APP_LOGGER);
    public static final ILogger LOGGER_X = LoggerFactory.obtainReleaseLogger(LoggerType.APP_LOGGER);
    public static final IParamsCenter PARAMS_CENTER = ParamsCenter.getInstance();
    public static final IRepository REPOSITORIES = RepositoriesCenter.getInstance();
    /**
     * Binds to the looper of whichever thread first loads this class; on a thread without a
     * looper, myLooper() returns null and creating the Handler fails, so the class must first be
     * touched from a looper thread.
     */
    public static final Handler HANDLER = new Handler(Looper.myLooper());
    public static final IGlobalManager GLOBAL = GlobalManager.getInstance();
    public static final NetClient NET_CLIENT = NetClient.getInstance();
    /**
     * Unbounded cached pool. It is final, so after destroyCore's shutdown it accepts no new tasks
     * and is never replaced.
     */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    public static final AI AI = CoreAI.getInstance();

    private GameCore(){

    }

    public static GameCore getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * INSTANCE is built when the holder class is first initialised by getInstance, which the JVM
     * makes thread-safe.
     */
    private static class SingletonHolder{
        private static final GameCore INSTANCE = new GameCore();
    }

    public void initCore(Application app, HashMap<String,Object> params){
        // Must run before initAI, which fetches the application from the global manager in order
        // to bind.
        GlobalManager.getInstance().setApplication(app);
        ParamsCenter.getInstance().initParams(params);
        String channel = ChannelReaderUtil.getChannel(app);
        GlobalManager.getInstance().setChannel(channel);
        CoreAI.getInstance().initAI();
    }

    public CoreApplication mCoreApplication;
    public CoreApplication getCoreApplication() {
        return mCoreApplication;
    }
    public void setCoreApplication(CoreApplication mCoreApplication) {
        this.mCoreApplication = mCoreApplication;
    }

    public void destroyCore(){
        EXECUTOR.shutdown();
        GlobalManager.getInstance().release();
        ParamsCenter.getInstance().clearParams();
        RepositoriesCenter.getInstance().clear();
    }

}
