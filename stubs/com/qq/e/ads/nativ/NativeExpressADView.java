package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.qq.e.comm.StandInAds;

/**
 * Stand-in for the GDT ad SDK (not served by any registry): one template ad; render fills it,
 * destroy empties it for good (a destroyed ad fails to render).
 */
public class NativeExpressADView extends FrameLayout {

    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean destroyed;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    public void render() {
        StandInAds.post(() -> {
            if (destroyed) {
                listener.onRenderFail(this);
                return;
            }
            StandInAds.fill(this, Color.rgb(255, 152, 0), () -> {
                listener.onADClicked(this);
                listener.onADLeftApplication(this);
            }, () -> listener.onADClosed(this));
            listener.onRenderSuccess(this);
            listener.onADExposure(this);
        }, 0);
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
