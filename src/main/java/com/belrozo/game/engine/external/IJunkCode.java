/*
 * A single no-argument, no-result hook, which JunkCodeCaller implements as a random reflective
 * method call.
 */
package com.belrozo.game.engine.external;

public interface IJunkCode {

    void callJunk();
}
