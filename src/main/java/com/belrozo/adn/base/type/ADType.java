/*
 * Lists the ad formats; BaseStrategy passes a request's format to the price controller to look up
 * bidding settings and the last shown entry.
 */
package com.belrozo.adn.base.type;

public enum ADType {
    SPLASH,

    BANNER,
    PRELOAD_BANNER,
    RENDER_BANNER,

    PRELOAD_REWARD_VIDEO,
    RENDER_REWARD_VIDEO,
    REWARD_VIDEO,

    INSERT_SCREEN,
    PRELOAD_INSERT_SCREEN,
    RENDER_INSERT_SCREEN,

    INSERT_POP,

    DIALOG_BANNER,
    PRELOAD_DIALOG,
    RENDER_DIALOG,

    OFFERWALL_BANNER, //自定义Banner
    PRELOAD_OFFERWALL_BANNER,
    RENDER_OFFERWALL_BANNER
}
