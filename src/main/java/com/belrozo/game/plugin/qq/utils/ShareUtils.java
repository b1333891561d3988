/*
 * Shares to QQ in two steps. First, getShareParams parses the game's params and builds a Bundle,
 * returning null if the data is rejected. Then share checks that QQ is installed and launches the
 * holder activity. Once that activity has started, the QQ or QZone share runs on it. Its result
 * comes back through onActivityResult and is handed to Tencent.handleResultData together with the
 * same ShareListener, which sends the game's reply.
 */
package com.belrozo.game.plugin.qq.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.callback.OnHolderActivityResult;
import com.belrozo.game.core.entities.ShareMedia;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.belrozo.game.engine.utils.ShareChecker;
import com.belrozo.game.plugin.qq.callback.ShareListener;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.Tencent;

/**
 * Shares to a QQ friend or to QZone. A rejected share model gets its failure from the checks;
 * QQ itself runs in the holder activity, whose result goes to ShareListener.
 */
public class ShareUtils {

    public static void share(Tencent tencent, boolean toQZone, String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        Bundle params = getShareParams(callParams, callbackMethod, nativeCallbacks);
        // A null Bundle means the game has already been told why, so the method returns without
        // replying again.
        if (params == null) return;
        // The installed check runs after parsing, so invalid data is reported before a missing QQ
        // app is.
        if (!tencent.isQQInstalled(GameCore.GLOBAL.obtainApplication())) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildNotInstalledFail());
            return;
        }
        // A single listener serves both the share call and the result hand-off, so both routes
        // reply through the same callbacks.
        ShareListener listener = new ShareListener(callParams, callbackMethod, nativeCallbacks);
        GameCore.GLOBAL.obtainHolderActivity().launch(
                GameCore.GLOBAL.obtainActivity(), new OnHolderActivityResult() {
                    @Override
                    public void onActivityStarted(Activity activity) {
                        // The share is started on the holder activity it was given, not on the
                        // game activity, and only after that activity exists.
                        if (toQZone) {
                            tencent.shareToQzone(activity, params, listener);
                        } else {
                            tencent.shareToQQ(activity, params, listener);
                        }
                    }

                    @Override
                    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                        // requestCode and resultCode are not checked here; the returned Intent and
                        // the listener are passed to the SDK, which drives the reply.
                        Tencent.handleResultData(data, listener);
                    }
                }
        );
    }

    /**
     * QQ shares a web page (with an optional local thumbnail) or a local picture; other kinds get
     * the unsupported-type failure.
     */
    private static Bundle getShareParams(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        // A null model stops the share here, and this method sends no further reply.
        ShareMedia shareMedia = ShareChecker.parseShareMedia(callParams, callbackMethod, nativeCallbacks);
        if (shareMedia == null) {
            return null;
        }
        Bundle params = new Bundle();
        if (shareMedia.isWebMedia()) {
            // Each ShareChecker call replies with its own failure. A true result from
            // checkEmptyMedia means the media is empty, so the share stops.
            if (ShareChecker.checkEmptyMedia(shareMedia.webMedia, callParams, callbackMethod, nativeCallbacks)) {
                return null;
            }
            // Web media uses QQ's default share type, with title, summary and target URL taken
            // from webMedia.
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, shareMedia.webMedia.title);
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareMedia.webMedia.description);
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareMedia.webMedia.webUrl);
            // thumbUri is passed as a local image path without the local-path check that pictures
            // get.
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, shareMedia.webMedia.thumbUri);
        } else if (shareMedia.isPictureMedia()) {
            // The checks run in order and stop at the first failure: the media object, then its
            // URI list, then that the first URI is a local path. The list check comes before
            // get(0).
            if (ShareChecker.checkEmptyMedia(shareMedia.pictureMedia, callParams, callbackMethod, nativeCallbacks)
                    || ShareChecker.checkMultiMediaEmpty(shareMedia.pictureMedia.pictureUris, callParams, callbackMethod, nativeCallbacks)
                    || !ShareChecker.checkLocalPath(shareMedia.pictureMedia.pictureUris.get(0), callParams, callbackMethod, nativeCallbacks)) {
                return null;
            }
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
            // Only the first picture is shared; any further URIs in the list are ignored.
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, shareMedia.pictureMedia.pictureUris.get(0));
        } else {
            // Any media kind other than web or picture is rejected here, with a message naming QQ.
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildFail(String.format("%s不支持分享此类媒体类型", "QQ")));
            return null;
        }
        return params;
    }
}
