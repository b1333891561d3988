/*
 * Each configured id is written whole as JSON to become the strategy's id string, and fetchEntry
 * parses such a string back into a vendor entry. Both directions therefore rely on the ADIdModel
 * field names.
 */
package com.belrozo.adn.base.util;

import com.belrozo.adn.InitializeManager;
import com.belrozo.adn.base.model.ADIdModel;
import com.belrozo.adn.base.model.ADStratifiedEntry;
import com.belrozo.adn.base.model.ADVendorEntry;
import com.belrozo.adn.base.type.ADVendorType;
import com.google.gson.Gson;

import java.util.List;

/**
 * Turns the configured ids of a category into the strategy's id strings and back.
 */
public class PosIdUtils {

    private static final Gson GSON = new Gson();

    /**
     * Null for a null list. Each model is also cached by its posId for the log's price.
     */
    public static ADStratifiedEntry generateIdsEntry(List<ADIdModel> models) {
        if (models == null) return null;
        ADStratifiedEntry entry = new ADStratifiedEntry();
        for (ADIdModel model : models) {
            InitializeManager.getInstance().addGlobalADIdModelMap(model.posId, model);
            // The jump is stored beside the JSON as well as inside it, so the strategy can read it
            // without parsing.
            entry.add(GSON.toJson(model), model.jump);
        }
        return entry;
    }

    /**
     * Null when the id cannot be read or names an unknown vendor.
     */
    public static ADVendorEntry fetchEntry(String id) {
        try {
            ADIdModel model = GSON.fromJson(id, ADIdModel.class);
            ADVendorType vendorType = ADVendorType.getADVendorType(model.vendor);
            // An unknown vendor name gives null instead of an exception, so callers see the same
            // null as for unreadable text.
            return vendorType == null ? null : new ADVendorEntry(vendorType, model.posId, model.v, model.style);
        } catch (Exception e) {
            ADLog.e("fetch id entry failed: " + id);
            return null;
        }
    }
}
