package com.belrozo.adn.base.callback;

import com.belrozo.adn.base.model.ADEntry;

/**
 * Banner-style result: success hands back the loaded ADEntry together with integer arpu and cpm.
 */
public interface ADBannerCallback extends BaseBannerCallback {

    void onSuccess(ADEntry entry, int arpu, int cpm);

    void onError(int code, String msg);

}
