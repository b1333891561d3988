/*
 * Contract for starting an ad SDK from an Application and an unbuilt ADSDKBuilder.Builder.
 */
package com.belrozo.adn.base.builder;

import android.app.Application;

public interface IADSDKInitial {

    void init(Application application, ADSDKBuilder.Builder builder);
}
