package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ Connect SDK's entry class (the SDK is served by no registry). Login and
 * share start the QQ app for a result; QQ answers with an Intent whose extra "response" holds its
 * JSON answer, or "error_code" and "error_message"; no Intent means the user went back. The caller
 * hands that result to {@link #handleResultData}, which tells the listener. Without the QQ app a
 * login is answered at once as an error.
 */
public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String ACTION_LOGIN = "com.tencent.mobileqq.action.LOGIN";
    public static final String ACTION_SHARE_TO_QQ = "com.tencent.mobileqq.action.SHARE_TO_QQ";
    public static final String ACTION_SHARE_TO_QZONE = "com.tencent.mobileqq.action.SHARE_TO_QZONE";
    public static final int REQUEST_LOGIN = 1;
    public static final int REQUEST_SHARE = 2;
    public static final int ERROR_NOT_INSTALLED = -999;

    private static boolean permissionGranted;
    private final String appId;
    private final String authorities;

    private Tencent(String appId, String authorities) {
        this.appId = appId;
        this.authorities = authorities;
    }

    /** The user has agreed to the privacy terms: only then may the SDK be created. */
    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    /** authorities: the app's FileProvider, through which QQ reads the files shared to it. */
    public static Tencent createInstance(String appId, Context context, String authorities) {
        return permissionGranted ? new Tencent(appId, authorities) : null;
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Without QQ this fails at once, while the real SDK can fall back to a web login page.
     */
    public void login(Activity activity, String scope, IUiListener listener) {
        if (!isQQInstalled(activity)) {
            listener.onError(new UiError(ERROR_NOT_INSTALLED, "QQ not installed", null));
            return;
        }
        activity.startActivityForResult(request(ACTION_LOGIN).putExtra("scope", scope), REQUEST_LOGIN);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        activity.startActivityForResult(request(ACTION_SHARE_TO_QQ).putExtras(params), REQUEST_SHARE);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        activity.startActivityForResult(request(ACTION_SHARE_TO_QZONE).putExtras(params), REQUEST_SHARE);
    }

    private Intent request(String action) {
        return new Intent(action).setPackage(QQ_PACKAGE)
                .putExtra("appid", appId).putExtra("authorities", authorities);
    }

    /** Tells the listener QQ's answer in data; returns false when there was none to read. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }
        if (data == null) {
            listener.onCancel();
            return true;
        }
        if (data.hasExtra("error_code")) {
            listener.onError(new UiError(data.getIntExtra("error_code", -1), data.getStringExtra("error_message"), null));
            return true;
        }
        try {
            listener.onComplete(new JSONObject(data.getStringExtra("response")));
        } catch (JSONException | NullPointerException e) {
            listener.onError(new UiError(-4, "bad response", String.valueOf(data.getExtras())));
        }
        return true;
    }
}
