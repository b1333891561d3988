package com.belrozo.adn;

public final class R {
    private R() {
    }
}
