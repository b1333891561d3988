package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ ad SDK (not served by any registry): whether a request is shown at once or kept.
 */
public enum TTAdLoadType {
    LOAD, PRELOAD
}
