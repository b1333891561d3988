/*
 * Appends the version code once at class load, so version 12 uses key_first_installed_app12 and
 * each version gets its own key.
 */
package com.belrozo.game.core.constant;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.utils.DeviceUtils;

public class SPKey{

    public static final String FIRST_INSTALLED_APP = "key_first_installed_app" +
                                                     DeviceUtils.getVersionCode(GameCore.GLOBAL.obtainApplication());

}
