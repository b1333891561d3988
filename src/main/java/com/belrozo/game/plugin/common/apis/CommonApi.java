/*
 * Declares the native operations a common plugin implements. Every method returns void, so a
 * result can only come back through the NativeCallbacks argument or through side effects. All but
 * downloadFile share one shape: a callParam string, a single callFunc name and the callback. No
 * shared state or required call order is declared here.
 */
package com.belrozo.game.plugin.common.apis;

import com.belrozo.game.engine.callback.NativeCallbacks;

import java.util.ArrayList;

public interface CommonApi {
    /**
     * callParam arrives as a plain string, so each implementation must parse any structure it
     * carries.
     */
    void enterGame(String callParam, String callFunc, NativeCallbacks callback);

    void exitGame(String callParam, String callFunc, NativeCallbacks callback);

    void launchHome(String callParam, String callFunc, NativeCallbacks callback);

    void showAlertInfo(String callParam, String callFunc, NativeCallbacks callback);

    void launchSystemBrowser(String callParam, String callFunc, NativeCallbacks callback);

    void hideSplashView(String callParam, String callFunc, NativeCallbacks callback);

    void getMimeticTimes(String callParam, String callFunc, NativeCallbacks callback);

    void httpGETRequest(String callParam, String callFunc, NativeCallbacks callback);

    void httpPOSTRequest(String callParam, String callFunc, NativeCallbacks callback);

    void launchApp(String callParam, String callFunc, NativeCallbacks callback);

    void launchCustomH5(String callParam, String callFunc, NativeCallbacks callback);

    void launchKitH5(String callParam, String callFunc, NativeCallbacks callback);

    void downloadPictures(String callParam, String callFunc, NativeCallbacks callback);

    void copyFileFromAssets(String callParam, String callFunc, NativeCallbacks callback);

    /**
     * The only method that takes a list of callback names instead of a single callFunc.
     */
    void downloadFile(String callParam, ArrayList<String> callFuncs, NativeCallbacks callback);

    void checkImageCacheFileExist(String callParam, String callFunc, NativeCallbacks callback);

    void getImageCacheDir(String callParam, String callFunc, NativeCallbacks callback);

    void getImageCacheFile(String callParam, String callFunc, NativeCallbacks callback);

    void sendSystemEmail(String callParam, String callFunc, NativeCallbacks callback);

    void launchSystemH5(String callParam, String callFunc, NativeCallbacks callback);

    void setSupportDoublePointer(String callParam, String callFunc, NativeCallbacks callback);

    void syncTimeSchedule(String callParam, String callFunc, NativeCallbacks callback);

    /**
     * Takes a single callFunc even though downloadFile takes a list of names.
     */
    void downloadFilePause(String callParam, String callFunc, NativeCallbacks callback);
}
