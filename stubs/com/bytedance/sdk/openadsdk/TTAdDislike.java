package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ ad SDK (not served by any registry): the "not interested" dialog of an ad.
 */
public interface TTAdDislike {

    void setDislikeInteractionCallback(DislikeInteractionCallback callback);

    void showDislikeDialog();

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
