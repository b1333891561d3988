/*
 * Share payload parsed from the game's JSON. The type string selects which of the nested media
 * objects the share path should read.
 */
package com.belrozo.game.core.entities;

import java.util.List;

/**
 * 游戏传来的分享数据（Gson 解析）。分享类型由 type 决定："picture" | "video" | "web" | "text" | "emoji"；
 * emoji 与 picture 共用 pictureMedia，所以不能按哪个对象非空来判断。
 * 例：{"type":"web","webMedia":{"title":"t","description":"d","webUrl":"https://...","thumbUri":"/sdcard/a.png"}}
 */
public class ShareMedia {

    public String type;
    public TextMedia textMedia;
    public WebMedia webMedia;
    public VideoMedia videoMedia;
    public PictureMedia pictureMedia;

    /**
     * Each check puts the literal first, so a null or unknown type simply makes every check return
     * false.
     */
    public boolean isPictureMedia() {
        return "picture".equals(type);
    }

    public boolean isVideoMedia() {
        return "video".equals(type);
    }

    public boolean isWebMedia() {
        return "web".equals(type);
    }

    public boolean isTextMedia() {
        return "text".equals(type);
    }

    public boolean isEmojiMedia() {
        return "emoji".equals(type);
    }

    /**
     * Plain text share: the body goes in content, with title and description inherited from
     * BaseMedia.
     */
    public static class TextMedia extends BaseMedia {
        public String content;
    }

    /**
     * thumbUri is a local path to the thumbnail image, as in the example above; webUrl is the page
     * being shared.
     */
    public static class WebMedia extends BaseMedia {
        public String webUrl;
        public String thumbUri;
    }

    /**
     * videoUris and pictureUris hold one entry per file; Gson leaves them null when the JSON omits
     * them.
     */
    public static class VideoMedia extends BaseMedia {
        public List<String> videoUris;
    }

    public static class PictureMedia extends BaseMedia {
        public List<String> pictureUris;
    }
}
