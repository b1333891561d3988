/*
 * Another empty ICoreApi sub-interface with no members beyond its parent.
 */
package com.belrozo.game.core.api;

public interface IHWCoreApi extends ICoreApi {


}
