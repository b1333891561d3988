package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

/**
 * Stand-in for the MSA device-id SDK (a device service, not served by any registry); see
 * MdidSdkHelper.
 */
public class MdidSdk {

    /**
     * Always answers unsupported with empty ids; the MSA SDK asks the device's id service.
     */
    public int InitSdk(Context context, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, new IdSupplier() {
                @Override
                public String getOAID() {
                    return "";
                }

                @Override
                public String getAAID() {
                    return "";
                }

                @Override
                public String getVAID() {
                    return "";
                }
            });
        }
        return MdidSdkHelper.INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
