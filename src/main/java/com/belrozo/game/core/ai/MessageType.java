/*
 * Negative integer codes that tag messages sent through sendAIMessage.
 */
package com.belrozo.game.core.ai;

public class MessageType {
    public final static int APP_BASE_INFO = -1;
    public final static int SDK_CONFIG_INFO = -2;
    public final static int ALILOG = -3;
}
