/*
 * Lists the five WeChat share targets the plugin distinguishes.
 */
package com.belrozo.game.plugin.wechat.enums;

public enum ShareType {
    WX_FRIEND, WX_COMMENT, WX_FAVORITE, WX_MINI_PROGRAM, WX_EMOJI
}
