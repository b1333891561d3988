/*
 * Abstract MainActivityLifecycle subclass that requires splash activities to implement
 * hideSplashView.
 */
package com.belrozo.game.plugin.common.base;

import com.belrozo.game.core.external.MainActivityLifecycle;

public abstract class BaseSplashActivity extends MainActivityLifecycle {

    /* 隐藏splashView的方法 */
    public abstract void hideSplashView();

}
