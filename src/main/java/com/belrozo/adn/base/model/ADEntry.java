/*
 * Immutable pair made by a vendor loader; recycleAD reads the vendor type to pick the loader, and
 * the ad is kept as Object so each vendor stores its own ad type.
 */
package com.belrozo.adn.base.model;

import com.belrozo.adn.base.type.ADVendorType;

/**
 * A loaded ad object with the vendor that loaded it, so it can be recycled by that vendor.
 */
public class ADEntry {

    private final ADVendorType vendorType;
    private final Object adView;

    public ADEntry(ADVendorType vendorType, Object adView) {
        this.vendorType = vendorType;
        this.adView = adView;
    }

    public ADVendorType getVendorType() {
        return vendorType;
    }

    public Object getAdView() {
        return adView;
    }
}
