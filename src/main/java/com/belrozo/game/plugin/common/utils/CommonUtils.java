/*
 * Holds bridge handlers that the game calls with a JSON parameter string and callback names. Each
 * handler parses its input with Gson or ParamsParser and then does one job: opening a web page,
 * the system mail app or a browser, downloading pictures or files, pausing downloads, or copying
 * an asset to disk. Results go back through GameEngine.BRIDGE.nativeCallGame under the given
 * callback name. File downloads share the static downloadCallbackMap, keyed by URL, which lets the
 * FileDownloader listener find the callback list from the latest call for that URL. The map entry
 * is removed once the download completes or fails. Picture downloads are handed to DownloadUtils,
 * and asset copying runs on GameCore.EXECUTOR.
 */
package com.belrozo.game.plugin.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.manager.GlobalManager;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.belrozo.game.engine.utils.ParamsParser;
import com.belrozo.game.plugin.common.model.CopyParams;
import com.belrozo.game.plugin.common.model.DownloadParams;
import com.belrozo.game.plugin.common.model.DownloadParamsPause;
import com.belrozo.game.plugin.common.model.EmailParams;
import com.belrozo.game.plugin.common.model.PictureUrlInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.sxl.expose.common.activity.CustomWebActivity;
import com.sxl.expose.common.activity.SimpleWebActivity;
import com.sxl.expose.common.activity.WebKitActivity;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一般通用工具
 */
@SuppressWarnings({"rawtypes", "SameParameterValue", "ResultOfMethodCallIgnored", "unchecked"})
public class CommonUtils {

    //每个所要下载的地址对应的回调事件
    public static Map<String, ArrayList<String>> downloadCallbackMap = new HashMap<>();

    /*** 启动一个简单网页 ***/
    public static void launchSimpleWeb(String params, String callback, NativeCallbacks nativeCallbacks) {
        //解析参数
        HashMap<String, Object> webMap = ParamsParser.parseToMap(params, callback, nativeCallbacks);
        // A null map ends the call with no further callback from this method.
        if (webMap == null) return;
        //Url地址
        String url = (String) webMap.get("url");
        //校验Url
        if (TextUtils.isEmpty(url)) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callback, BridgeCallResult.buildFail(String.format("交互参数缺失错误：缺少必要的【%s】字段，请补充完整", "url")));
            return;
        }
        //ICP备案特殊处理
        if (TextUtils.equals(url, "https://beian.miit.gov.cn")) {
            // Only an exact string match on this one URL takes this branch. When an installed app
            // resolves ACTION_VIEW for it, the page opens outside the game from the application
            // context, which needs FLAG_ACTIVITY_NEW_TASK because that context is not an Activity.
            // With no resolver the code falls through to the in-game page below.
            Uri icpUri = Uri.parse(url);
            Intent i = new Intent(Intent.ACTION_VIEW, icpUri);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            List<ResolveInfo> list = GameCore.GLOBAL.obtainApplication().getPackageManager().queryIntentActivities(i, 0);
            if (list.size() > 0) {
                GameCore.GLOBAL.obtainApplication().startActivity(i);
                return;
            }
        }
        //正常启动界面
        Activity activity = GameCore.GLOBAL.obtainActivity();
        // The URL reaches the page under the extra key webUrl, and a successful launch sends no
        // callback to the game.
        Intent intent = new Intent(activity, SimpleWebActivity.class);
        intent.putExtra("webUrl", url);
        activity.startActivity(intent);
    }

    /*** 启动一个自定义网页(可选用系统Webkit外壳) ***/
    public static void launchCustomWeb(boolean isUseWebKit, String params, String callback, NativeCallbacks nativeCallbacks) {
        //解析参数
        HashMap<String, Object> webMap = ParamsParser.parseToMap(params, callback, nativeCallbacks);
        if (webMap == null) return;
        //Url地址
        String url = (String) webMap.get("url");
        //校验Url
        if (TextUtils.isEmpty(url)) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callback, BridgeCallResult.buildFail(String.format("交互参数缺失错误：缺少必要的【%s】字段，请补充完整", "url")));
            return;
        }
        //正常启动界面
        Activity activity = GameCore.GLOBAL.obtainActivity();
        // isUseWebKit picks WebKitActivity, otherwise CustomWebActivity; both read the URL from
        // the same webUrl extra.
        Intent intent = new Intent(activity, isUseWebKit ? WebKitActivity.class : CustomWebActivity.class);
        intent.putExtra("webUrl", url);
        activity.startActivity(intent);
    }

    /*** 启动系统邮箱 ***/
    public static void sendSystemEmail(String params, String callback, NativeCallbacks nativeCallbacks) {
        //解析参数
        Gson gson = new Gson();
        // A null parse returns without any callback, and no callback is sent on success either.
        EmailParams emailParams = gson.fromJson(params, EmailParams.class);
        if (emailParams == null) return;
        //构建跳转Intent
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a mailto: URI limits handlers to mail apps. When email is empty no
        // data URI is set, and each of the three fields is added only when it is non-empty.
        if (!TextUtils.isEmpty(emailParams.email)) {
            intent.setData(Uri.parse("mailto:" + emailParams.email));
        }
        if (!TextUtils.isEmpty(emailParams.title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, emailParams.title);
        }
        if (!TextUtils.isEmpty(emailParams.content)) {
            intent.putExtra(Intent.EXTRA_TEXT, emailParams.content);
        }
        //跳转发送界面
        Activity activity = GameCore.GLOBAL.obtainActivity();
        activity.startActivity(intent);
    }

    /*** 下载图片 ***/
    public static void downloadPictures(String params, String callback, NativeCallbacks nativeCallbacks) {
        //解析参数
        Gson gson = new Gson();
        // The JSON must be an array of PictureUrlInfo objects. A null result or an empty array
        // reports a parse failure; otherwise the list of saved paths, or the stream error, goes to
        // the same callback.
        ArrayList<PictureUrlInfo> urlList = gson.fromJson(params, new TypeToken<ArrayList<PictureUrlInfo>>() {
        }.getType());
        if (urlList == null || urlList.isEmpty()) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callback, BridgeCallResult.buildParseDataFail());
            return;
        }
        //下载图片
        DownloadUtils.downloadPictures(GameCore.GLOBAL.obtainApplication(), urlList)
                .subscribe(dest -> GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callback, BridgeCallResult.buildSuc(dest))
                        , error -> GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callback, BridgeCallResult.buildFail(error)));
    }

    /*** 下载文件 ***/
    public static void downloadFile(String params, final ArrayList<String> downloadCallbacks, final NativeCallbacks nativeCallbacks) {
        //解析参数
        Gson gson = new Gson();
        // downloadCallbacks is read by position. Index 0 gets the final success or error, index 1
        // gets progress percentages, and index 2, when present, gets the task id.
        final DownloadParams downloadParams = gson.fromJson(params, DownloadParams.class);
        if (downloadParams == null || TextUtils.isEmpty(downloadParams.downloadDirectory)) {
            // Only the directory is checked. url is used unchanged as both the download source and
            // the key in downloadCallbackMap.
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, downloadCallbacks.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }

        //当前下载对应的回调事件
        downloadCallbackMap.put(downloadParams.url, downloadCallbacks);

        //缺省回调
        final ArrayList<String> defaultCallbacks = downloadCallbacks;

        //下载文件
        final int downloadId = FileDownloader.getImpl().create(downloadParams.url)
                .setPath(downloadParams.downloadDirectory)
                .setListener(new FileDownloadSampleListener() {
                    // The pending, connected, blockComplete, retry, paused and warn overrides only
                    // log, so pausing or retrying sends nothing to the game.
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        GameCore.LOGGER.info("FileDownloader", "pending soFarBytes: " + soFarBytes + ", totalBytes: " + totalBytes);
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        GameCore.LOGGER.info("FileDownloader", "connected etag: " + etag + ", isContinue: " + isContinue + ", soFarBytes: " + soFarBytes + ", totalBytes: " + totalBytes);
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {
                        GameCore.LOGGER.info("FileDownloader", "blockComplete");
                    }

                    @Override
                    protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
                        GameCore.LOGGER.info("FileDownloader", "retry ex: " + ex.getMessage() + ", retryingTimes: " + retryingTimes + ", soFarBytes: " + soFarBytes);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        GameCore.LOGGER.info("FileDownloader", "paused soFarBytes: " + soFarBytes + ", totalBytes: " + totalBytes);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        GameCore.LOGGER.info("FileDownloader", "warn");
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        GameCore.LOGGER.info("FileDownloader", "completed");
                        // On success the game receives a map with a single filePath entry holding
                        // the task's saved path.
                        Map<String, String> downPathMap = new HashMap<>();
                        downPathMap.put("filePath", task.getPath());
                        // The list is looked up again instead of using downloadCallbacks directly.
                        // If a later downloadFile call for the same URL replaced the entry, the
                        // newer caller is notified, and defaultCallbacks is used once the entry is
                        // gone.
                        ArrayList<String> callbacks = downloadCallbackMap.containsKey(downloadParams.url) ? downloadCallbackMap.get(downloadParams.url) : defaultCallbacks;
                        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbacks.get(0), BridgeCallResult.buildSuc(downPathMap));
                        // Removing the entry after completion or error keeps finished URLs out of
                        // the map, so a later call with the same URL registers fresh callbacks.
                        downloadCallbackMap.remove(downloadParams.url);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        GameCore.LOGGER.info("FileDownloader", "error " + e.getMessage());
                        // The exception's own message wins. The cause's message is used only when
                        // a cause exists and the own message is empty.
                        String errorMsg = e.getCause() == null || !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : e.getCause().getMessage();
                        ArrayList<String> callbacks = downloadCallbackMap.containsKey(downloadParams.url) ? downloadCallbackMap.get(downloadParams.url) : defaultCallbacks;
                        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbacks.get(0), BridgeCallResult.buildFail(errorMsg));
                        downloadCallbackMap.remove(downloadParams.url);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        ArrayList<String> callbacks = downloadCallbackMap.containsKey(downloadParams.url) ? downloadCallbackMap.get(downloadParams.url) : defaultCallbacks;
                        // Gives a float percentage; for example, 512 of 2048 bytes gives 25.0.
                        float progress = ((float) soFarBytes / totalBytes) * 100.0f;
                        // If sending the float fails, the same progress is sent as an int, and
                        // failing that as 0.
                        try {
                            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbacks.get(1), BridgeCallResult.buildSuc(progress));
                        } catch (Exception ex) {
                            try {
                                GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbacks.get(1), BridgeCallResult.buildSuc((int) progress));
                            } catch (Exception exception) {
                                GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbacks.get(1), BridgeCallResult.buildSuc(0));
                            }
                        }
                    }
                }).start();

        //第一次访问进度
        final long soFar = FileDownloader.getImpl().getSoFar(downloadId);
        // The byte counts are read right after start. When a total is already known, a first
        // percentage is sent on index 1 before any listener progress arrives, and a total of 0
        // sends nothing, which also avoids a division by zero.
        final long total = FileDownloader.getImpl().getTotal(downloadId);
        if (total != 0) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, downloadCallbacks.get(1), BridgeCallResult.buildSuc(((float) soFar / total) * 100.0f));
        }

        //返回taskId
        ArrayList<String> callbacks = downloadCallbackMap.containsKey(downloadParams.url) ? downloadCallbackMap.get(downloadParams.url) : defaultCallbacks;
        // Index 2 is optional. When present, the game receives the FileDownloader id, which is the
        // value downloadFilePause takes as taskId.
        if (callbacks.size() > 2) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbacks.get(2), BridgeCallResult.buildSuc(downloadId));
        }
    }

    /*** 文件暂停下载 ***/
    public static void downloadFilePause(String params, String callback, NativeCallbacks nativeCallbacks) {
        //解析参数
        Gson gson = new Gson();
        DownloadParamsPause downloadParams = gson.fromJson(params, DownloadParamsPause.class);
        if (downloadParams == null) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callback, BridgeCallResult.buildParseDataFail());
            return;
        }
        //文件ID
        if (downloadParams.taskId != 0) {
            // A non-zero taskId pauses only that download; taskId 0 falls through to pausing every
            // download. Both paths report success.
            FileDownloader.getImpl().pause(downloadParams.taskId);
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callback, BridgeCallResult.buildSuc());
            return;
        }
        //暂停全部文件
        FileDownloader.getImpl().pauseAll();
        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callback, BridgeCallResult.buildSuc());
    }


    /*** 复制Assets目录下的文件到本地文件 ***/
    public static void copyFileFromAssets(final String params, final String callback, final NativeCallbacks nativeCallbacks) {
        try {
            // The copy runs on GameCore.EXECUTOR so the calling thread is not blocked. The outer
            // catch only covers a failure to submit the task, and errors inside the task are
            // reported by the inner catch.
            GameCore.EXECUTOR.execute(() -> {
                try {
                    //解析参数
                    Gson gson = new Gson();
                    CopyParams copyParams = gson.fromJson(params, CopyParams.class);
                    if (copyParams == null || TextUtils.isEmpty(copyParams.assetsPath) || TextUtils.isEmpty(copyParams.targetFilePath)) {
                        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callback, BridgeCallResult.buildParseDataFail());
                        return;
                    }
                    // try-with-resources closes both streams even on failure. The file at
                    // targetFilePath is created or overwritten, and FileOutputStream needs its
                    // parent directory to exist already.
                    try (InputStream inputStream = GlobalManager.getInstance().obtainActivity().getAssets().open(copyParams.assetsPath);
                         FileOutputStream outputStream = new FileOutputStream(copyParams.targetFilePath)) {
                        // Copies in 1024-byte chunks until read returns -1 at the end of the
                        // asset.
                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = inputStream.read(buf)) != -1) {
                            outputStream.write(buf, 0, len);
                        }
                        outputStream.flush();
                    }
                    GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callback, BridgeCallResult.buildSuc());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    //退出运行
                    GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callback, BridgeCallResult.buildFail(ex.getMessage()));
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            //退出运行
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callback, BridgeCallResult.buildFail(ex.getMessage()));
        }
    }

    /*** 启动系统浏览器 ***/
    public static void launchSystemBrowser(String params, String callback, NativeCallbacks nativeCallbacks) {
        //解析参数
        HashMap<String, Object> webMap = ParamsParser.parseToMap(params, callback, nativeCallbacks);
        if (webMap == null) return;
        //Url地址
        String url = (String) webMap.get("url");
        //校验Url
        if (TextUtils.isEmpty(url)) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callback, BridgeCallResult.buildFail(String.format("交互参数缺失错误：缺少必要的【%s】字段，请补充完整", "url")));
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Activity activity = GameCore.GLOBAL.obtainActivity();
            // With no app able to view the URL nothing opens. The chooser lets the user pick when
            // several browsers exist.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(Intent.createChooser(intent, ""));
            }
        } catch (Exception ex) {
            // Exceptions are only printed; this method never sends a callback to the game.
            ex.printStackTrace();
        }
    }

}
