package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the CSJ ad SDK (not served by any registry): the SDK's manager.
 */
public interface TTAdManager {
    String getSDKVersion();

    TTAdNative createAdNative(Context context);
}
