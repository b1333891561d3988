package com.qq.e.comm.compliance;

/**
 * Stand-in for the GDT ad SDK (not served by any registry): the user's answer to a download.
 */
public interface DownloadConfirmCallBack {
    void onConfirm();

    void onCancel();
}
