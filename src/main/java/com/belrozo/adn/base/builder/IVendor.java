/*
 * Read-only view of a single ad vendor's settings: app id, vendor type, extra pairs, multi-process
 * support, per-format sizes in portrait and landscape, and pledge entries. ADSDKBuilder keeps a
 * list of these, and ADVendorBuilder implements it.
 */
package com.belrozo.adn.base.builder;

import com.belrozo.adn.base.model.PledgeEntry;
import com.belrozo.adn.base.type.ADVendorType;

import java.util.List;
import java.util.Map;

public interface IVendor {
    String getAppId();

    Map<String, String> getExtra();

    ADVendorType getVendorType();

    boolean getSupportMultiProcess();

    int getBannerWidth();

    int getBannerHeight();

    int getDialogWidth();

    int getDialogHeight();

    int getInsertScreenPopWidth();

    int getInsertScreenPopHeight();

    int getOfferWallWidth();

    int getOfferWallHeight();

    /**
     * The landscape getters are separate from the portrait getters above, so each orientation
     * carries its own size.
     */
    int getBannerLandscapeWidth();

    int getBannerLandscapeHeight();

    int getDialogLandscapeWidth();

    int getDialogLandscapeHeight();

    List<PledgeEntry> getPledgeEntries();
}
