/*
 * RxJava transformer that turns a raw OkHttp body into a parsed BaseResponse. The body is read and
 * parsed on an io thread, and results are delivered on the main thread. A reply is passed
 * downstream only when its JSON code equals SUCCESS_CODE; anything else ends the stream with an
 * error.
 */
package com.belrozo.game.core.net.compose;

import com.belrozo.game.core.model.BaseResponse;
import com.belrozo.game.core.model.ErrorThrowable;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

/**
 * ResponseBody -> BaseResponse：io 线程解析，主线程回调；code 不是 SUCCESS_CODE 时以 ErrorThrowable 结束
 */
public class BaseCompose {

    /**
     * Business code inside the JSON body, not the HTTP status.
     */
    public static final int SUCCESS_CODE = 200;

    // T 在运行时已擦除，data 按 Gson 默认类型解析（对象为 LinkedTreeMap）
    public static <T> ObservableTransformer<ResponseBody, BaseResponse<T>> create() {
        return upstream -> upstream
                .flatMap(body -> {
                    // body.string() reads the whole body and can be read only once. Malformed JSON
                    // makes Gson throw, and flatMap turns that into an onError.
                    @SuppressWarnings("unchecked")
                    BaseResponse<T> response = new Gson().fromJson(body.string(), BaseResponse.class);
                    // Gson returns null for an empty body, which is reported as code -1. A reply
                    // such as {"code":500,"msg":"x"} fails with an ErrorThrowable built from that
                    // response.
                    if (response == null || response.code != SUCCESS_CODE) {
                        return Observable.<BaseResponse<T>>error(response == null
                                ? new ErrorThrowable(-1, "empty response") : new ErrorThrowable(response));
                    }
                    return Observable.just(response);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
