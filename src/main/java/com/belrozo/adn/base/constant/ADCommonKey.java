/*
 * Holds one shared key string, AD_LOOP_COST_TIME, for a cost time value.
 */
package com.belrozo.adn.base.constant;

public interface ADCommonKey {

    String AD_LOOP_COST_TIME = "cost_time";

}
