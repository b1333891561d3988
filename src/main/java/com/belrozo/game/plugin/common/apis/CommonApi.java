package com.belrozo.game.plugin.common.apis;

import com.belrozo.game.engine.callback.NativeCallbacks;

import java.util.ArrayList;

/**
 * Calls the game side can make into native code. Each method receives callFunc and callParam from
 * the caller and answers through the given callback.
 */
public interface CommonApi {
    void enterGame(String callFunc, String callParam, NativeCallbacks callback);

    void exitGame(String callFunc, String callParam, NativeCallbacks callback);

    void launchHome(String callFunc, String callParam, NativeCallbacks callback);

    void showAlertInfo(String callFunc, String callParam, NativeCallbacks callback);

    void launchSystemBrowser(String callFunc, String callParam, NativeCallbacks callback);

    void hideSplashView(String callFunc, String callParam, NativeCallbacks callback);

    void getMimeticTimes(String callFunc, String callParam, NativeCallbacks callback);

    void httpGETRequest(String callFunc, String callParam, NativeCallbacks callback);

    void httpPOSTRequest(String callFunc, String callParam, NativeCallbacks callback);

    void launchApp(String callFunc, String callParam, NativeCallbacks callback);

    void launchCustomH5(String callFunc, String callParam, NativeCallbacks callback);

    void launchKitH5(String callFunc, String callParam, NativeCallbacks callback);

    void downloadPictures(String callFunc, String callParam, NativeCallbacks callback);

    void copyFileFromAssets(String callFunc, String callParam, NativeCallbacks callback);

    /**
     * The only method that takes a list of parameter strings instead of a single callParam.
     */
    void downloadFile(String callFunc, ArrayList<String> callParams, NativeCallbacks callback);

    void checkImageCacheFileExist(String callFunc, String callParam, NativeCallbacks callback);

    void getImageCacheDir(String callFunc, String callParam, NativeCallbacks callback);

    void getImageCacheFile(String callFunc, String callParam, NativeCallbacks callback);

    void sendSystemEmail(String callFunc, String callParam, NativeCallbacks callback);

    void launchSystemH5(String callFunc, String callParam, NativeCallbacks callback);

    void setSupportDoublePointer(String callFunc, String callParam, NativeCallbacks callback);

    void syncTimeSchedule(String callFunc, String callParam, NativeCallbacks callback);

    /**
     * Pauses a download by task id, as described by DownloadParamsPause.
     */
    void downloadFilePause(String callFunc, String callParam, NativeCallbacks callback);
}
