/*
 * Sends plain GET and POST requests through the shared client from NetClientCreator and hands back
 * the response body as a string. All callbacks are posted to GameCore.HANDLER instead of running
 * on OkHttp's worker thread. A failure carries either -1 with the I/O message or the HTTP status
 * with its reason phrase.
 */
package com.belrozo.game.core.net.conn;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.net.client.NetClientCreator;
import com.belrozo.game.core.net.conn.callback.INetCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 字符串网络请求：在 OkHttp 的线程上请求，结果回到主线程
 */
public class HttpHelper {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static class SingletonHolder {
        /**
         * The holder idiom creates the single instance on the first getInstance call, through
         * class initialization.
         */
        private static final HttpHelper INSTANCE = new HttpHelper();
    }

    public static HttpHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private HttpHelper() {
    }

    public void sendGETStringRequest(String url, INetCallback<String> callback) {
        send(new Request.Builder().url(url).get().build(), callback);
    }

    /**
     * A string is sent as the raw body, a map as form fields (as NetClient's post does).
     */
    public void sendPOSTStringRequest(String url, Object params, INetCallback<String> callback) {
        RequestBody body;
        // Keys and values go through String.valueOf, so a null map value is sent as the field text
        // "null".
        if (params instanceof Map) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) params).entrySet()) {
                form.add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
            body = form.build();
        } else {
            // Any non-map value, including null, is sent as its String.valueOf text with a JSON
            // content type; for example, null becomes the body "null".
            body = RequestBody.create(JSON, String.valueOf(params));
        }
        send(new Request.Builder().url(url).post(body).build(), callback);
    }

    private void send(Request request, INetCallback<String> callback) {
        // enqueue runs the call asynchronously, so both OkHttp callbacks arrive on a background
        // thread.
        NetClientCreator.obtainNetClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection, timeout and cancel failures all arrive here; -1 marks them apart
                // from HTTP statuses.
                GameCore.HANDLER.post(() -> callback.onFailure(-1, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the background thread before posting, so the main thread
                // never does network I/O. A missing body is passed on as an empty string.
                String body = response.body() == null ? "" : response.body().string();
                // isSuccessful covers statuses 200–299. For other statuses the body already read
                // is dropped, and the callback gets, for example, 404 and "Not Found".
                if (response.isSuccessful()) {
                    GameCore.HANDLER.post(() -> callback.onSuccess(body));
                } else {
                    GameCore.HANDLER.post(() -> callback.onFailure(response.code(), response.message()));
                }
                // Closing releases the connection back to the client. It runs after the lambdas
                // are posted, but they capture only the body string and the status fields already
                // in memory.
                response.close();
            }
        });
    }
}
