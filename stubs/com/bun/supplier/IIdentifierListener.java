package com.bun.supplier;

/**
 * Stand-in for the MSA device-id SDK (a device service, not served by any registry): the listener
 * the SDK answers with once it knows the ids.
 */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
