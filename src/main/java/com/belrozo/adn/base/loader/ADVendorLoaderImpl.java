/*
 * Keeps one type loader per vendor type. Each is built by reflection from the class name
 * ADVendorType gives for the vendor, then started with the SDK builder. Requests are dispatched by
 * vendor type; when a type has no loader, the callback is matched by its interface and told
 * CODE_NOT_SUPPORT at once. Recycling goes to the loader of the vendor recorded in the ad entry.
 */
package com.belrozo.adn.base.loader;

import android.content.Context;
import android.text.TextUtils;

import com.belrozo.adn.base.builder.ADSDKBuilder;
import com.belrozo.adn.base.builder.IADTypeLoader;
import com.belrozo.adn.base.builder.IVendor;
import com.belrozo.adn.base.callback.ADBannerCallback;
import com.belrozo.adn.base.callback.ADInsertCallback;
import com.belrozo.adn.base.callback.ADSplashCallback;
import com.belrozo.adn.base.callback.ADVideoCallback;
import com.belrozo.adn.base.constant.ErrorCode;
import com.belrozo.adn.base.model.ADEntry;
import com.belrozo.adn.base.model.AdParamsBuilder;
import com.belrozo.adn.base.type.ADVendorType;
import com.belrozo.adn.base.util.ADLog;
import com.belrozo.adn.base.util.MsgUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates the loader class of each enabled vendor by name (once per vendor type) and starts its
 * SDK. A vendor whose loader class is not in the app is left out, and its ids fail with
 * CODE_NOT_SUPPORT so the waterfall moves on.
 */
public class ADVendorLoaderImpl implements IADVendorLoader {

    private final Map<ADVendorType, IADTypeLoader> mLoaders = new HashMap<>();

    @Override
    public void initSDK(Context context, ADSDKBuilder builder) {
        for (IVendor vendor : builder.getVendors()) {
            String className = ADVendorType.getADVendorClassName(vendor.getVendorType());
            // Vendors without a class name are skipped, and a type already in the map is not built
            // again, so a duplicate vendor or a second initSDK call keeps the first loader.
            if (TextUtils.isEmpty(className) || mLoaders.containsKey(vendor.getVendorType())) continue;
            try {
                // Needs an accessible no-argument constructor. put runs only after initSDK
                // returns, so a vendor whose build or start throws is logged and left out while
                // the other vendors still load.
                IADTypeLoader loader = (IADTypeLoader) Class.forName(className).getDeclaredConstructor().newInstance();
                loader.initSDK(context, builder);
                mLoaders.put(vendor.getVendorType(), loader);
            } catch (Exception e) {
                ADLog.e("load vendor " + className + " failed: " + MsgUtils.getError(e));
            }
        }
    }

    @Override
    public <Callback> void loadVendorAD(AdParamsBuilder builder, ADVendorType vendorType, String posId, Callback cb) {
        IADTypeLoader loader = mLoaders.get(vendorType);
        if (loader != null) {
            loader.loadAD(builder, posId, cb);
            return;
        }
        int code = ErrorCode.CODE_NOT_SUPPORT;
        String msg = "vendor " + vendorType.getVendor() + " not support";
        ADLog.e(msg);
        // Checked in this order, stopping at the first match; a callback that implements none of
        // the four interfaces is not called.
        if (cb instanceof ADSplashCallback) {
            ((ADSplashCallback) cb).onError(code, msg);
        } else if (cb instanceof ADBannerCallback) {
            ((ADBannerCallback) cb).onError(code, msg);
        } else if (cb instanceof ADVideoCallback) {
            ((ADVideoCallback) cb).onError(code, msg);
        } else if (cb instanceof ADInsertCallback) {
            ((ADInsertCallback) cb).onError(code, msg);
        }
    }

    @Override
    public void recycleAD(ADEntry adEntry) {
        IADTypeLoader loader = adEntry == null ? null : mLoaders.get(adEntry.getVendorType());
        if (loader != null) loader.recycleAD(adEntry);
    }
}
