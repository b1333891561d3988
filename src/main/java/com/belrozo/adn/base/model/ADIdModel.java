/*
 * Filled by Gson from the config and written back to JSON as the strategy's id string, so the
 * field names are the JSON keys.
 */
package com.belrozo.adn.base.model;

/**
 * One configured ad id of a category: vendor name, position id, price value v, the 0-100 chance
 * of using it (jump; 0 or 100 never skips) and the vendor's render style.
 */
public class ADIdModel {
    public String vendor;
    public String posId;
    public float v;
    public int jump;
    public String style;
}
