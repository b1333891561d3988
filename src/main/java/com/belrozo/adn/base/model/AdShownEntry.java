/*
 * Gson-stored record with one vendor entry per category, each null until set.
 */
package com.belrozo.adn.base.model;

/**
 * The last ad shown or cached successfully per category.
 */
public class AdShownEntry {
    public ADVendorEntry splash;
    public ADVendorEntry banner;
    public ADVendorEntry dialog;
    public ADVendorEntry rv;
    public ADVendorEntry pop;
}
