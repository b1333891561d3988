/*
 * Gson target for the ad config: one id list per category, each turned into an id entry by
 * PosIdUtils, plus price flags and int switches that default to 0 when absent.
 */
package com.belrozo.adn.base.model;

import java.util.List;

/**
 * The whole ad configuration: the asset ad_configs.json, or the one the game sets.
 */
public class ADStratifiedModel {
    public String adTag;
    public List<ADIdModel> splashIds;
    public List<ADIdModel> bannerIds;
    public List<ADIdModel> videoIds;
    public List<ADIdModel> insertScreenIds;
    public List<ADIdModel> insertPopIds;
    public List<ADIdModel> dialogIds;
    public List<ADIdModel> offerWallsIds;
    public ADPriceFlag priceFlag;
    // 1: ads closed
    public int adClose;
    // 0: no splash on return from the background
    public int splashResumeShow;
    // seconds in the background before a splash is shown on return
    public int splashPauseTime;
    // seconds between carousel slides
    public int dialogSlideTime;
    // 1: GDT dialog ads get a close button
    public int showGdtDialogCloseBtn;
    // 1: GDT splash asks before downloads
    public int openSplashDialog;

    /**
     * Any value other than exactly 1, including the default 0 when the key is missing, leaves the
     * dialog off.
     */
    public boolean isOpenSplashDialog() {
        return openSplashDialog == 1;
    }
}
