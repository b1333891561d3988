package com.qq.e.comm.compliance;

import android.app.Activity;

/**
 * Stand-in for the GDT ad SDK (not served by any registry): asked before an ad downloads an app.
 */
public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, String appName, DownloadConfirmCallBack callBack);
}
