/*
 * Title and description shared by the text, web, video and picture share payloads.
 */
package com.belrozo.game.core.entities;

/**
 * 分享媒体的公共字段
 */
public class BaseMedia {
    public String title;
    public String description;
}
