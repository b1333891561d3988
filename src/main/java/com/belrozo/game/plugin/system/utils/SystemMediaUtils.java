/*
 * Turns the game's share params into an Android chooser Intent for the system share sheet.
 * getShareMedia parses the params and validates the media kind that matches. It builds a
 * plain-text Intent for text or web media, and a stream Intent from getStreamIntent for pictures,
 * emojis and videos. Every validation failure has already replied to the game, so callers simply
 * stop on null. File paths become FileProvider URIs through SystemUtils.getFileUri, and read
 * permission is added both to the stream Intent and to the chooser.
 */
package com.belrozo.game.plugin.system.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.entities.ShareMedia;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.belrozo.game.engine.utils.ShareChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统分享：把游戏的分享数据做成选择应用的 Intent
 */
public class SystemMediaUtils {

    /**
     * 返回系统分享选择器；数据有误时已回复失败并返回 null
     */
    public static Intent getShareMedia(String params, String methodName, NativeCallbacks callbacks) {
        ShareMedia shareMedia = ShareChecker.parseShareMedia(params, methodName, callbacks);
        if (shareMedia == null) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        String title;
        // The kinds are tested in a fixed order (text, web, picture or emoji, video), and the
        // first one that matches decides the Intent.
        if (shareMedia.isTextMedia()) {
            if (ShareChecker.checkEmptyMedia(shareMedia.textMedia, "textMedia", methodName, callbacks)) {
                return null;
            }
            title = shareMedia.textMedia.title;
            intent.setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareMedia.textMedia.content);
        } else if (shareMedia.isWebMedia()) {
            if (ShareChecker.checkEmptyMedia(shareMedia.webMedia, "webMedia", methodName, callbacks)) {
                return null;
            }
            title = shareMedia.webMedia.title;
            // A web share sends only the URL as text; the description is not included.
            intent.setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareMedia.webMedia.webUrl);
        } else if (shareMedia.isPictureMedia() || shareMedia.isEmojiMedia()) {
            if (ShareChecker.checkEmptyMedia(shareMedia.pictureMedia, "pictureMedia", methodName, callbacks)) {
                return null;
            }
            title = shareMedia.pictureMedia.title;
            // This replaces the ACTION_SEND Intent built above. getStreamIntent returns null after
            // replying if any path fails.
            intent = getStreamIntent(shareMedia.pictureMedia.pictureUris, "image/*", methodName, callbacks);
        } else if (shareMedia.isVideoMedia()) {
            if (ShareChecker.checkEmptyMedia(shareMedia.videoMedia, "videoMedia", methodName, callbacks)) {
                return null;
            }
            title = shareMedia.videoMedia.title;
            intent = getStreamIntent(shareMedia.videoMedia.videoUris, "video/*", methodName, callbacks);
        } else {
            GameEngine.BRIDGE.nativeCallGame(callbacks, methodName, BridgeCallResult.buildParseDataFail());
            return null;
        }
        // Only the two stream branches can leave intent null at this point.
        if (intent == null) {
            return null;
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The read grant is put on the chooser as well as on the wrapped stream Intent.
        return Intent.createChooser(intent, title).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    // 本地文件交给其他应用读取：一个文件 ACTION_SEND，多个 ACTION_SEND_MULTIPLE
    private static Intent getStreamIntent(List<String> paths, String type, String methodName, NativeCallbacks callbacks) {
        // null takes the place where other callers pass the params, because this helper has no
        // params string.
        if (ShareChecker.checkMultiMediaEmpty(paths, null, methodName, callbacks)) {
            return null;
        }
        Context context = GameCore.GLOBAL.obtainApplication();
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            // If any single path fails the local-file check, the whole share is dropped, even when
            // earlier paths were already converted.
            if (!ShareChecker.checkLocalPath(path, null, methodName, callbacks)) {
                return null;
            }
            uris.add(SystemUtils.getFileUri(context, new File(path)));
        }
        // For example, one path gives ACTION_SEND with a single Uri in EXTRA_STREAM, while three
        // paths give ACTION_SEND_MULTIPLE with a list of three Uris.
        Intent intent = new Intent(uris.size() == 1 ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE).setType(type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (uris.size() == 1) {
            return intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        }
        return intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
    }
}
