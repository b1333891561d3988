/*
 * A link in a plugin chain, given its successor by setNextChain. ImmediatelyTask starts the first
 * link with doNextChain.
 */
package com.belrozo.game.engine.external;

public interface IPluginChain {

    void setNextChain(IPluginChain chain);

    void doNextChain();
}
