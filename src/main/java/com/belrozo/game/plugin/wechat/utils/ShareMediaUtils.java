/*
 * Builds WeChat SDK media messages from the game's share call parameters. getShareMedia parses the
 * parameters with ShareChecker and hands them to one private builder by media kind, while
 * getShareMiniProgram parses mini program parameters with Gson. Each builder validates its input
 * through ShareChecker, fills an SDK media object and a thumbnail where one applies, and ends in
 * boxingWXMediaMessage, which copies title and description. A null return means no message should
 * be sent; the unsupported-kind and mini program parse cases call back to the game here, while
 * other null paths follow a failed ShareChecker check.
 */
package com.belrozo.game.plugin.wechat.utils;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.entities.BaseMedia;
import com.belrozo.game.core.entities.ShareMedia;
import com.belrozo.game.core.utils.BitmapUtils;
import com.belrozo.game.core.utils.UriUtils;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.belrozo.game.engine.utils.ShareChecker;
import com.belrozo.game.plugin.wechat.model.MiniProgramParams;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public class ShareMediaUtils {

    /**
     * The kinds are tested in a fixed order, picture, video, web, text, emoji, so a media
     * reporting more than one kind is built by the first match.
     */
    public static WXMediaMessage getShareMedia(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        ShareMedia shareMedia = ShareChecker.parseShareMedia(callParams, callbackMethod, nativeCallbacks);
        // A null parse result is returned as is, with no callback made in this method.
        if (shareMedia == null) {
            return null;
        }

        WXMediaMessage mediaMessage;
        if (shareMedia.isPictureMedia()) {
            mediaMessage = getPictureMedia(shareMedia, callParams, callbackMethod, nativeCallbacks);
        } else if (shareMedia.isVideoMedia()) {
            mediaMessage = getVideoMedia(shareMedia, callParams, callbackMethod, nativeCallbacks);
        } else if (shareMedia.isWebMedia()) {
            mediaMessage = getWebMedia(shareMedia, callParams, callbackMethod, nativeCallbacks);
        } else if (shareMedia.isTextMedia()) {
            mediaMessage = getTextMedia(shareMedia, callParams, callbackMethod, nativeCallbacks);
        } else if (shareMedia.isEmojiMedia()) {
            mediaMessage = getEmojiMedia(shareMedia, callParams, callbackMethod, nativeCallbacks);
        } else {
            // A media of none of the five kinds gets a failure callback saying WeChat cannot share
            // that type, then null.
            GameEngine.BRIDGE.nativeCallGame(
                    nativeCallbacks,
                    callbackMethod,
                    BridgeCallResult.buildFail(String.format("%s不支持分享此类媒体类型", "微信"))
            );

            return null;
        }

        // mediaMessage may still be null here when the chosen builder's checks failed.
        return mediaMessage;
    }

    public static WXMediaMessage getShareMiniProgram(String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        // Gson returns null for a null or empty string, which the check below turns into a
        // parse-failure callback; malformed JSON throws out of this method instead.
        MiniProgramParams params = new Gson().fromJson(callParams, MiniProgramParams.class);
        if (params == null) {
            GameEngine.BRIDGE.nativeCallGame(
                    nativeCallbacks,
                    callbackMethod,
                    BridgeCallResult.buildParseDataFail()
            );
            return null;
        }

        //初始化WXMiniProgramObject
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        // The mini program object becomes the message's media object; its fields and the message
        // title and description come straight from the parsed parameters without further checks.
        WXMediaMessage mediaMessage = new WXMediaMessage(miniProgramObj);
        miniProgramObj.webpageUrl = params.webUrl;// 兼容低版本的网页链接
        miniProgramObj.miniprogramType = params.miniProgramType;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = params.programId;     // 小程序原始id
        miniProgramObj.path = params.path;            //小程序页面路径;对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
        miniProgramObj.withShareTicket = params.withShareTicket;// 是否使用带 shareTicket 的分享

        mediaMessage.title = params.title;                    // 小程序消息title
        mediaMessage.description = params.description;             // 小程序消息desc

        // 小程序消息封面图片，小于128k
        if (ShareChecker.checkLocalPath(params.thumbUri, callParams, callbackMethod, nativeCallbacks)) {
            // The cover is optional: if the path check fails or decoding and compression throw,
            // the message is still returned without thumbData.
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(params.thumbUri);
                mediaMessage.thumbData = BitmapUtils.compressBitmapSizeUntil128(bitmap, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return mediaMessage;
    }

    /**
     * Text needs no thumbnail; the text object is filled from textMedia.content before the shared
     * title and description are applied.
     */
    private static WXMediaMessage getTextMedia(ShareMedia shareMedia, String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        if (ShareChecker.checkEmptyMedia(shareMedia.textMedia, callParams, callbackMethod, nativeCallbacks)) {
            return null;
        }

        WXTextObject textObj = new WXTextObject();
        textObj.text = shareMedia.textMedia.content;

        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = textObj;

        return boxingWXMediaMessage(mediaMessage, shareMedia.textMedia);
    }

    private static WXMediaMessage getWebMedia(ShareMedia shareMedia, String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        if (ShareChecker.checkEmptyMedia(shareMedia.webMedia, callParams, callbackMethod, nativeCallbacks)) {
            return null;
        }

        WXMediaMessage mediaMessage = new WXMediaMessage();
        WXWebpageObject webObj = new WXWebpageObject();
        webObj.webpageUrl = shareMedia.webMedia.webUrl;
        mediaMessage.mediaObject = webObj;

        // Web thumbnails use the 32 variant of the compressor, while the mini program cover uses
        // the 128 one; a failed path check only drops the thumbnail and the link is still shared.
        if (ShareChecker.checkLocalPath(shareMedia.webMedia.thumbUri, callParams, callbackMethod, nativeCallbacks)) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(shareMedia.webMedia.thumbUri);
                mediaMessage.thumbData = BitmapUtils.compressBitmapSizeUntil32(bitmap, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return boxingWXMediaMessage(mediaMessage, shareMedia.webMedia);
    }

    private static WXMediaMessage getVideoMedia(ShareMedia shareMedia, String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        // The video media and then its URI list are each checked before get(0) reads the first
        // entry.
        if (ShareChecker.checkEmptyMedia(shareMedia.videoMedia, callParams, callbackMethod, nativeCallbacks)) {
            return null;
        }
        if (ShareChecker.checkMultiMediaEmpty(shareMedia.videoMedia.videoUris, callParams, callbackMethod, nativeCallbacks)) {
            return null;
        }

        WXMediaMessage mediaMessage = new WXMediaMessage();
        WXVideoObject videoObj = new WXVideoObject();

        // Only the first URI is shared: with videoUris [a.mp4, b.mp4] the message carries a.mp4
        // and b.mp4 is ignored.
        String videoUri = shareMedia.videoMedia.videoUris.get(0);
        // The local path goes through UriUtils.getCompatUri with WeChat's package name; when the
        // path check fails, videoUrl stays unset and the message is still built.
        if (ShareChecker.checkLocalPath(videoUri, callParams, callbackMethod, nativeCallbacks)) {
            Application application = GameCore.GLOBAL.obtainApplication();
            videoObj.videoUrl = UriUtils.getCompatUri(application, "com.tencent.mm", videoUri);
        }
        mediaMessage.mediaObject = videoObj;

        return boxingWXMediaMessage(mediaMessage, shareMedia.videoMedia);
    }

    private static WXMediaMessage getPictureMedia(ShareMedia shareMedia, String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        if (ShareChecker.checkEmptyMedia(shareMedia.pictureMedia, callParams, callbackMethod, nativeCallbacks)) {
            return null;
        }
        if (ShareChecker.checkMultiMediaEmpty(shareMedia.pictureMedia.pictureUris, callParams, callbackMethod, nativeCallbacks)) {
            return null;
        }

        WXMediaMessage mediaMessage = new WXMediaMessage();
        WXImageObject imageObj = new WXImageObject();

        // As with video, only the first picture URI is used, and a failed path check leaves
        // imagePath unset.
        String pictureUri = shareMedia.pictureMedia.pictureUris.get(0);
        if (ShareChecker.checkLocalPath(pictureUri, callParams, callbackMethod, nativeCallbacks)) {
            Application application = GameCore.GLOBAL.obtainApplication();
            imageObj.imagePath = UriUtils.getCompatUri(application, "com.tencent.mm", pictureUri);
        }
        mediaMessage.mediaObject = imageObj;

        return boxingWXMediaMessage(mediaMessage, shareMedia.pictureMedia);
    }

    private static WXMediaMessage getEmojiMedia(ShareMedia shareMedia, String callParams, String callbackMethod, NativeCallbacks nativeCallbacks) {
        if (ShareChecker.checkEmptyMedia(shareMedia.pictureMedia, callParams, callbackMethod, nativeCallbacks)) {
            return null;
        }
        if (ShareChecker.checkMultiMediaEmpty(shareMedia.pictureMedia.pictureUris, callParams, callbackMethod, nativeCallbacks)) {
            return null;
        }

        WXMediaMessage mediaMessage = new WXMediaMessage();
        WXEmojiObject emojiObj = new WXEmojiObject();

        // Emoji shares read the picture media list, taking its first URI.
        String pictureUri = shareMedia.pictureMedia.pictureUris.get(0);
        if (ShareChecker.checkLocalPath(pictureUri, callParams, callbackMethod, nativeCallbacks)) {
            Application application = GameCore.GLOBAL.obtainApplication();
            emojiObj.emojiPath = UriUtils.getCompatUri(application, "com.tencent.mm", pictureUri);

            try {
                // The thumbnail is decoded from the raw path, while emojiPath holds the converted
                // URI.
                Bitmap bitmap = BitmapFactory.decodeFile(pictureUri);
                mediaMessage.thumbData = BitmapUtils.compressBitmapSizeUntil32(bitmap, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mediaMessage.mediaObject = emojiObj;

        return boxingWXMediaMessage(mediaMessage, shareMedia.pictureMedia);
    }


    /**
     * Overwrites title and description on the given message with the media's values and returns
     * the same instance; each private builder ends here, while the mini program message sets its
     * own title and description.
     */
    private static WXMediaMessage boxingWXMediaMessage(WXMediaMessage mediaMessage, BaseMedia baseMedia) {
        mediaMessage.title = baseMedia.title;
        mediaMessage.description = baseMedia.description;

        return mediaMessage;
    }
}
