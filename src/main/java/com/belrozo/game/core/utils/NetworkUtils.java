/*
 * Checks network reachability through ConnectivityManager and wraps the result in an RxJava
 * Observable, so that having no connection arrives as an error signal instead of false.
 */
package com.belrozo.game.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belrozo.game.core.enums.ErrorResult;
import com.belrozo.game.core.model.ErrorThrowable;

import io.reactivex.Observable;

/**
 * 网络
 */
public class NetworkUtils {

    /**
     * 是否网络可用
     *
     * @param context 上下文
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context is reported as connected, so callers without one are never blocked.
        if (context == null) return true;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // Reports available only when an active network exists and its isAvailable returns true.
        return !(activeNetworkInfo == null || !activeNetworkInfo.isAvailable());
    }

    /**
     * 判断网络是否链接，为了统一处理错误信息，这里返回 Observable，包含网络是否可用
     *
     * @param context 上下文
     */
    public static Observable<Boolean> isNetworkAvailableObservable(Context context) {
        // The check runs once when this method is called, not on subscription, because
        // Observable.just receives a value that is already computed.
        return Observable.just(NetworkUtils.isNetworkAvailable(context))
                .flatMap(aBoolean -> {
                    if (aBoolean) {
                        return Observable.just(true);
                    } else {
                        // The error carries the code and message of ERROR_NET_NOT_CONNECTION, so
                        // subscribers handle it like other ErrorThrowable failures.
                        return Observable.error(new ErrorThrowable(ErrorResult.ERROR_NET_NOT_CONNECTION.code, ErrorResult.ERROR_NET_NOT_CONNECTION.msg));
                    }
                });
    }
}
