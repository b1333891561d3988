package com.belrozo.adn.base.type;

/**
 * Strategy kinds for ordering ids. LOCAL_SEQUENCE is deprecated and should not be chosen for new
 * configuration.
 */
public enum ADStrategy {

    @Deprecated
    LOCAL_SEQUENCE,//已废弃

    STRATIFIED_PRIORITY,//分层优先策略

    BIDDING//分层竞价策略
}
