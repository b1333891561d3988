/*
 * Gives callers one shared client for two kinds of network work. request maps a URL, method and
 * parameters onto the shared INetService and runs the raw body through BaseCompose.create() to
 * yield BaseResponse values. uploadQiNiu bypasses Retrofit and sends a file with the shared
 * OkHttpClient, moving every result onto GameCore.HANDLER.
 */
package com.belrozo.game.core.net.client;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.callback.UploadCallback;
import com.belrozo.game.core.model.BaseResponse;
import com.belrozo.game.core.model.ErrorThrowable;
import com.belrozo.game.core.net.HttpMethod;
import com.belrozo.game.core.net.INetService;
import com.belrozo.game.core.net.compose.BaseCompose;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

//OkHttp + Retrofit + RxJava + Gson 的组合
public class NetClient {

    private static final INetService NET_SERVICE = NetClientCreator.obtainNetService();

    //懒加载模式单例模式
    private static class SingletonHolder{
        /**
         * Built on the first getInstance call; the JVM's class-initialization lock keeps it to one
         * instance even when first calls arrive concurrently.
         */
        private static final NetClient INSTANCE = new NetClient();
    }

    public static NetClient getInstance(){
        return NetClient.SingletonHolder.INSTANCE;
    }

    /**
     * Sends the file's contents with an UpToken authorization header. Results are posted to
     * GameCore.HANDLER, and a null callback means the outcome is dropped.
     */
    public void uploadQiNiu(String url, String token, String filePath, final UploadCallback callback){
        // The body carries no media type, so the header below supplies it. The file is read only
        // while the request is sent, so a missing file surfaces later through onFailure.
        RequestBody body = RequestBody.create(null, new File(filePath));
        Request request = new Request.Builder().url(url).addHeader("Content-Type", "application/octet-stream").addHeader("Authorization", "UpToken "+token).post(body).build();
        OkHttpClient okHttpClient = NetClientCreator.obtainNetClient();
        Call call = okHttpClient.newCall(request);
        // enqueue returns at once and runs the callback on an OkHttp worker thread, which is why
        // every result is posted to HANDLER.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // -1 marks a failure with no HTTP status, such as a connection error or timeout.
                GameCore.HANDLER.post(() -> {
                    if (callback != null) {
                        callback.onFail(-1,e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // With no one to notify, the response is closed so its connection is released.
                if (callback == null) {
                    response.close();
                    return;
                }
                if (response.isSuccessful()) {
                    try {
                        ResponseBody responseBody = response.body();
                        // string() reads the whole body into memory and closes it; a null body
                        // becomes the literal text shown, not an error.
                        String result = responseBody == null ? "empty response body" : responseBody.string();
                        GameCore.HANDLER.post(() -> {
                            callback.onSuccess(result);
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        GameCore.HANDLER.post(() -> {
                            callback.onFail(-1,e.getMessage());
                        });
                    }
                } else {
                    // The status code and message stay readable after close; only the body is
                    // released.
                    response.close();
                    GameCore.HANDLER.post(() -> {
                        callback.onFail(response.code(),response.message());
                    });
                }
            }
        });
    }

    /**
     * GET with {"page":1} sends ?page=1 in the URL, while POST sends page=1 as a form field. An
     * unsupported method arrives as an error Observable, but a null method still throws
     * NullPointerException from the switch.
     */
    public <T> Observable<BaseResponse<T>> request(String url, HttpMethod method, HashMap<String, Object> params, Class<T> clazz) {
        switch (method) {
            case GET:
                return GET(url, params, clazz);
            case POST:
                return POST(url, params, clazz);
            default:
                return Observable.error(new ErrorThrowable(-1, "HttpMethod not support"));
        }
    }

    private <T> Observable<BaseResponse<T>> GET(String url, HashMap<String, Object> params, Class<T> clazz) {
        return NET_SERVICE.get(url, params)
                .compose(BaseCompose.create());
    }

    private <T> Observable<BaseResponse<T>> POST(String url, HashMap<String, Object> params, Class<T> clazz) {
        return NET_SERVICE.post(url, params)
                .compose(BaseCompose.create());
    }
}
