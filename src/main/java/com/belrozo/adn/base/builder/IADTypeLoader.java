/*
 * Contract for a vendor-specific loader that initializes its SDK, loads an ad by code id, and
 * releases a loaded ADEntry.
 */
package com.belrozo.adn.base.builder;

import android.content.Context;

import com.belrozo.adn.base.model.ADEntry;
import com.belrozo.adn.base.model.AdParamsBuilder;

public interface IADTypeLoader {
    <Callback> void loadAD(AdParamsBuilder paramsBuilder, String codeId, Callback callback);
    void initSDK(Context context, ADSDKBuilder builder);

    void recycleAD(ADEntry adEntry);
}
