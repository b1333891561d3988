/*
 * Immutable result of PosIdUtils.fetchEntry; loaders set it on the request before each vendor
 * load, and v and style come straight from the configured id.
 */
package com.belrozo.adn.base.model;

import com.belrozo.adn.base.type.ADVendorType;

/**
 * One stratified id resolved to its vendor, position id, price value and style. Stored as JSON
 * in the shown history, so it keeps only plain fields.
 */
public class ADVendorEntry {

    private final ADVendorType vendorType;
    private final String posId;
    private final float v;
    private final String style;

    /**
     * No checks: a null vendor type or position id is stored as given.
     */
    public ADVendorEntry(ADVendorType vendorType, String posId, float v, String style) {
        this.vendorType = vendorType;
        this.posId = posId;
        this.v = v;
        this.style = style;
    }

    public ADVendorType getVendorType() {
        return vendorType;
    }

    public String getPosId() {
        return posId;
    }

    public float getV() {
        return v;
    }

    public String getStyle() {
        return style;
    }
}
