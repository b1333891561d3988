/*
 * Gives each callback a method-name string, held in value; for example, GAME_EXPOSE_CONNECTION
 * carries onBridgeConnectingListener.
 */
package com.belrozo.game.engine.constant;

/**
 * 分包回调方法名
 *
 */
public enum GameMethodApi {

    /**
     * 游戏核心连接数据通路
     */
    GAME_EXPOSE_CONNECTION("onBridgeConnectingListener"),

    /***
     * 游戏核心发送阿里日志
     */
    SEND_ALI_LOG("sendAliLog"),

    /***
     * 网络变化网络监听
     */
    NET_STATE_RECEIVER("onNetworkChangeListener"),

    /***
     * banner尺寸变更 监听
     */
    BANNER_SIZE_CHANGE("onBannerSizeChange"),

    //埋点 回调方法名
    SHOW_AD_SPLASH_VIEW_CALLBACK("showADSplashViewCallback"),

    /***
     * 埋点日志回调
     */
    SHOW_AD_SPLASH_VIEW_LOG_CALLBACK("showADSplashViewLogCallback"),

    CHANGE_FOREGROUND_BACKGROUND("changeForegroundBackground")

    ;

    /**
     * This field is public and not final, so any code can reassign it on the shared constant.
     */
    public String value;

    GameMethodApi(String value) {
        this.value = value;
    }
}
