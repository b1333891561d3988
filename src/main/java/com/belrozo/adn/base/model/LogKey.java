/*
 * For cache and click events the sent name differs from the constant name, so read getValue, not
 * name().
 */
package com.belrozo.adn.base.model;

/**
 * Ad events; the value is the event name the game receives.
 */
public enum LogKey {
    SHOW_SUCCESS("show_success"),
    SHOW_FAIL("show_fail"),
    CACHE_AD_SUC("cache_success"),
    CACHE_AD_FAIL("cache_fail"),
    CLICK_AD("click");

    private final String value;

    LogKey(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
