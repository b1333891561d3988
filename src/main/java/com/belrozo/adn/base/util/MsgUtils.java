/*
 * Walks down the cause chain to the first non-null message, else returns the deepest cause's
 * toString.
 */
package com.belrozo.adn.base.util;

/**
 * Readable text of an error.
 */
public class MsgUtils {

    public static String getError(Throwable e) {
        if (e.getMessage() != null) return e.getMessage();
        return e.getCause() != null ? getError(e.getCause()) : e.toString();
    }
}
