/*
 * Plain fields copied from a vendor's revenue report; valueMicros is kept as text.
 */
package com.belrozo.adn.base.model;

/**
 * Ad revenue reported by overseas vendors.
 */
public class ADValue {
    public String currencyCode;
    public int precisionType;
    public String valueMicros;
}
