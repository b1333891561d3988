package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ ad SDK (not served by any registry): an ad picture by its address.
 */
public class TTImage {

    private final String imageUrl;

    public TTImage(String url) {
        imageUrl = url;
    }

    public boolean isValid() {
        return imageUrl != null && !imageUrl.isEmpty();
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
