/*
 * Supplies one shared listener that, when a GDT ad asks, shows an AlertDialog over the given
 * activity naming the app.
 */
package com.belrozo.ad.gdt;

import android.app.AlertDialog;

import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * Asks the user before a GDT ad starts an app download.
 */
public class DownloadConfirmHelper {

    /**
     * Only the two buttons report back: the positive one calls onConfirm and the negative one
     * onCancel.
     */
    public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER = (activity, appName, callBack) ->
            new AlertDialog.Builder(activity)
                    .setMessage("是否下载 " + appName + " ？")
                    .setPositiveButton("下载", (dialog, which) -> callBack.onConfirm())
                    .setNegativeButton("取消", (dialog, which) -> callBack.onCancel())
                    .show();
}
