/*
 * Contract for the id-switching strategy that BaseStrategy implements: loading ids, choosing the
 * next one asynchronously, counting failures and resetting the cursor.
 */
package com.belrozo.adn.base.strategy;

import com.belrozo.adn.base.model.ADStratifiedEntry;
import com.belrozo.adn.base.model.AdParamsBuilder;

public interface IADStrategy {
    void switchNextAsync(boolean isTryUse, AdParamsBuilder adParamsBuilder, ISwitchListener listener);

    boolean isADIdsAvailable();

    void initIds(ADStratifiedEntry stratifiedEntry);

    int idsSize();

    boolean isTryIdsAvailable();

    void resetIndex();
}
