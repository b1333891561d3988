/*
 * Builds the Weibo SDK message for a share request from the game's raw parameters. getShareMedia
 * parses the parameters with ShareChecker and hands the result to exactly one builder, chosen by
 * media kind. Each builder runs further ShareChecker checks, passing along the callback name and
 * handle, before filling a WeiboMultiMessage. A null return means the request was rejected, and
 * the unsupported-kind branch answers the game itself with a failure. Only the first picture or
 * video path in a request is used.
 */
package com.belrozo.game.plugin.sina.utils;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.belrozo.game.core.entities.ShareMedia;
import com.belrozo.game.core.utils.BitmapUtils;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.belrozo.game.engine.utils.ShareChecker;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoSourceObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.io.File;

public class ShareMediaUtils {
    public static WeiboMultiMessage getShareMedia(String callParams, String callbackMethod, NativeCallbacks cb) {
        ShareMedia shareMedia = ShareChecker.parseShareMedia(callParams, callbackMethod, cb);
        if (shareMedia == null) {
            return null;
        }

        // The kind checks run in a fixed order: picture, web, video, then text. If more than one
        // kind reports true, the first match wins.
        if (shareMedia.isPictureMedia()) {
            return getPictureMedia(shareMedia, callParams, callbackMethod, cb);
        } else if (shareMedia.isWebMedia()) {
            return getWebMedia(shareMedia, callParams, callbackMethod, cb);
        } else if (shareMedia.isVideoMedia()) {
            return getVideoMedia(shareMedia, callParams, callbackMethod, cb);
        } else if (shareMedia.isTextMedia()) {
            return getTextMedia(shareMedia, callParams, callbackMethod, cb);
        } else {
            // Reached when the parsed media matches none of the four kinds. The game gets a
            // failure saying this media type cannot be shared, and null tells the caller there is
            // nothing to send.
            GameEngine.BRIDGE.nativeCallGame(cb, callbackMethod, BridgeCallResult.buildFail(String.format("%s不支持分享此类媒体类型", "微博")));
            return null;
        }
    }

    /**
     * Copies the text media's title and description into a TextObject, and puts its content into
     * the TextObject's text field.
     */
    private static WeiboMultiMessage getTextMedia(ShareMedia shareMedia, String callParams, String callbackMethod, NativeCallbacks cb) {
        if (ShareChecker.checkEmptyMedia(shareMedia.textMedia, callParams, callbackMethod, cb)) {
            return null;
        }

        WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        textObject.title = shareMedia.textMedia.title;
        textObject.description = shareMedia.textMedia.description;
        textObject.text = shareMedia.textMedia.content;
        weiboMultiMessage.textObject = textObject;
        return weiboMultiMessage;
    }

    private static WeiboMultiMessage getVideoMedia(ShareMedia shareMedia, String callParams, String callbackMethod, NativeCallbacks cb) {

        if (ShareChecker.checkEmptyMedia(shareMedia.videoMedia, callParams, callbackMethod, cb)) {
            return null;
        }

        // This check comes before get(0) below, which would throw on an empty list.
        if (ShareChecker.checkMultiMediaEmpty(shareMedia.videoMedia.videoUris, callParams, callbackMethod, cb)) {
            return null;
        }

        WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
        VideoSourceObject videoSourceObject = new VideoSourceObject();
        // Only the first video is shared; any later entries in videoUris are ignored.
        String videoPath = shareMedia.videoMedia.videoUris.get(0);
        // If the path fails the local-path check, or the Uri conversion throws, the message is
        // still returned, but with no video object set.
        if (ShareChecker.checkLocalPath(videoPath, callParams, callbackMethod, cb)) {
            try {
                videoSourceObject.videoPath = Uri.fromFile(new File(videoPath));
                weiboMultiMessage.videoSourceObject = videoSourceObject;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return weiboMultiMessage;
    }

    /**
     * Builds a message with three parts: a webpage object pointing at webUrl, an image object, and
     * a text object that repeats the title and description.
     */
    private static WeiboMultiMessage getWebMedia(ShareMedia shareMedia, String callParams, String callbackMethod, NativeCallbacks cb) {

        if (ShareChecker.checkEmptyMedia(shareMedia.webMedia, callParams, callbackMethod, cb)) {
            return null;
        }

        WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
        ImageObject imageObject = new ImageObject();
        TextObject textObject = new TextObject();

        WebpageObject webpageObject = new WebpageObject();
        webpageObject.title = shareMedia.webMedia.title;
        webpageObject.description = shareMedia.webMedia.description;
        webpageObject.actionUrl = shareMedia.webMedia.webUrl;

        // The thumbnail is optional. An empty thumbUri skips both the thumbnail and the image
        // data, but the empty ImageObject is still attached below.
        if (!TextUtils.isEmpty(shareMedia.webMedia.thumbUri) && ShareChecker.checkLocalPath(shareMedia.webMedia.thumbUri, callParams, callbackMethod, cb)) {
            try {
                // The same file is decoded twice: once compressed through BitmapUtils into the
                // webpage thumbnail, and once as the image data. An exception from either is only
                // logged, so the share still goes ahead.
                webpageObject.thumbData = BitmapUtils.compressBitmapSizeUntil32(BitmapFactory.decodeFile(shareMedia.webMedia.thumbUri), false);
                imageObject.setImageData(BitmapFactory.decodeFile(shareMedia.webMedia.thumbUri));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        weiboMultiMessage.mediaObject = webpageObject;
        weiboMultiMessage.imageObject = imageObject;

        textObject.title = shareMedia.webMedia.title;
        textObject.description = shareMedia.webMedia.description;
        weiboMultiMessage.textObject = textObject;

        return weiboMultiMessage;
    }

    /**
     * Shares a single image: only the first entry of pictureUris is decoded, after checks for
     * missing media and an empty list.
     */
    private static WeiboMultiMessage getPictureMedia(ShareMedia shareMedia, String callParams, String callbackMethod, NativeCallbacks cb) {

        if (ShareChecker.checkEmptyMedia(shareMedia.pictureMedia, callParams, callbackMethod, cb)) {
            return null;
        }

        if (ShareChecker.checkMultiMediaEmpty(shareMedia.pictureMedia.pictureUris, callParams, callbackMethod, cb)) {
            return null;
        }

        WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
        ImageObject imageObject = new ImageObject();
        String picturePath = shareMedia.pictureMedia.pictureUris.get(0);
        // A path that fails the local check leaves the ImageObject without data, but it is still
        // attached and the message is returned.
        if (ShareChecker.checkLocalPath(picturePath, callParams, callbackMethod, cb)) {
            imageObject.setImageData(BitmapFactory.decodeFile(picturePath));
        }
        weiboMultiMessage.imageObject = imageObject;
        return  weiboMultiMessage;
    }
}
