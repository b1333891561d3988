/*
 * Callback that receives the chosen placement entry, or null when no ids are available.
 */
package com.belrozo.adn.base.strategy;

import com.belrozo.adn.base.model.ADVendorEntry;

public interface ISwitchListener {
    void onSwitched(ADVendorEntry entry);
}
