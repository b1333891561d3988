package com.belrozo.adn.base.callback;

import com.belrozo.adn.base.model.ADEntry;

/**
 * Banner-style result: success hands back the loaded ADEntry with the ad container's width and height.
 */
public interface ADBannerCallback extends BaseBannerCallback {

    void onSuccess(ADEntry entry, int width, int height);

    void onError(int code, String msg);

}
