/*
 * Read by Gson from the config's priceFlag object; one float per ad category.
 */
package com.belrozo.adn.base.model;

/**
 * Bidding price flags per category; 0 or below turns bidding and the shown history off.
 */
public class ADPriceFlag {
    public float splashFlag;
    public float nativeFlag;
    public float dialogFlag;
    public float videoFlag;
    public float popFlag;
}
