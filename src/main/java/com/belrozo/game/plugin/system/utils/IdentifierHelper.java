/*
 * Starts the Mdid identifier SDK when constructed and relays its answer to a callback. The init
 * result code is stored. When the SDK calls OnSupport, the OAID, AAID and VAID from the supplier
 * are packed into a map and passed on together with the support flag and that code.
 */
package com.belrozo.game.plugin.system.utils;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.util.HashMap;

public class IdentifierHelper implements IIdentifierListener {
    private final OnIdentifierCallback mIdentifierListener;
    private int errorCode;

    public IdentifierHelper(Context context, OnIdentifierCallback callback) {
        mIdentifierListener = callback;
        // Initialization starts right here, inside the constructor, with this object registered as
        // the SDK listener. The returned code is kept for OnSupport to pass on.
        errorCode = CallFromReflect(context);
    }

    // 通过 MdidSdkHelper 初始化 SDK
    private int CallFromReflect(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    // 直接通过 MdidSdk 初始化 SDK
    private int DirectCall(Context cxt) {
        MdidSdk sdk = new MdidSdk();
        return sdk.InitSdk(cxt, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // Without a supplier the callback still fires, but with a null map, so callers must handle
        // null ids.
        if (_supplier == null) {
            if (mIdentifierListener != null)
                mIdentifierListener.onIdentifierInfo(isSupport, null, errorCode);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("oaid", _supplier.getOAID());
        map.put("aaid", _supplier.getAAID());
        map.put("vaid", _supplier.getVAID());
        if (mIdentifierListener != null) mIdentifierListener.onIdentifierInfo(isSupport, map, errorCode);
    }

    /***
     * 获取 SDK 初始化错误码信息
     *
     * @return
     */
    private String getCodeMsg() {
        String msg = "success";
        // Turns the stored init code into a message. Any code not listed, including 0, reads
        // success.
        switch (errorCode) {
            case 1008612:
                msg = "不支持的设备";
                break;
            case 1008613:
                msg = "加载配置文件出错";
                break;
            case 1008611:
                msg = "不支持的设备厂商";
                break;
            case 1008614:
                msg = "不支持的设备";
                break;
            case 1008615:
                msg = "反射调用出错";
                break;
        }
        return msg;
    }

    public interface OnIdentifierCallback {
        void onIdentifierInfo(boolean isSupport, HashMap<String, String> ids, int code);
    }
}
