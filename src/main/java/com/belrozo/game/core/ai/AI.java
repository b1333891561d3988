/*
 * Sends an integer message type with a string payload.
 */
package com.belrozo.game.core.ai;

public interface AI {
    void sendAIMessage(int type, String msg);
}
