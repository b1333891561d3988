/*
 * Empty base interface that the core API interfaces extend.
 */
package com.belrozo.game.core.api;

public interface ICoreApi {
}
