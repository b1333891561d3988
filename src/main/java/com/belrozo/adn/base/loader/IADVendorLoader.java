/*
 * initSDK sets up the vendor loaders before any load. loadVendorAD routes by vendor type with a
 * generic callback so each category passes its own kind, and recycleAD releases an ad through the
 * vendor that loaded it.
 */
package com.belrozo.adn.base.loader;

import android.content.Context;

import com.belrozo.adn.base.builder.ADSDKBuilder;
import com.belrozo.adn.base.model.ADEntry;
import com.belrozo.adn.base.model.AdParamsBuilder;
import com.belrozo.adn.base.type.ADVendorType;

/**
 * Hands each request to the loader of the vendor that owns its id.
 */
public interface IADVendorLoader {

    void initSDK(Context context, ADSDKBuilder builder);

    <Callback> void loadVendorAD(AdParamsBuilder builder, ADVendorType vendorType, String posId, Callback callback);

    void recycleAD(ADEntry adEntry);
}
