package com.bun.supplier;

/**
 * Stand-in for the MSA device-id SDK (a device service, not served by any registry): the ids the
 * device's id service gives.
 */
public interface IdSupplier {
    String getOAID();

    String getAAID();

    String getVAID();
}
