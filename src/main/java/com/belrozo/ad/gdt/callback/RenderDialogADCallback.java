/*
 * Receives click, close, render-success and render-failure events for a native express dialog ad,
 * each with its view.
 */
package com.belrozo.ad.gdt.callback;

import com.qq.e.ads.nativ.NativeExpressADView;

public interface RenderDialogADCallback {

    void onClickAD(NativeExpressADView view);

    void onADClose(NativeExpressADView view);

    void onRenderSuccess(NativeExpressADView view);

    void onRenderFail(NativeExpressADView view);
}
