/*
 * Request kinds that NetClient.request can dispatch; only GET and POST are defined.
 */
package com.belrozo.game.core.net;

public enum  HttpMethod {
    GET,
    POST
}
