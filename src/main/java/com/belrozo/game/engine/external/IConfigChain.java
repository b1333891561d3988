/*
 * A link in the configuration chain. ConfigurationTask sets each link's successor, then calls
 * doNextChain on the first link.
 */
package com.belrozo.game.engine.external;

public interface IConfigChain {

    void setNextChain(IConfigChain chain);

    void doNextChain();
}
