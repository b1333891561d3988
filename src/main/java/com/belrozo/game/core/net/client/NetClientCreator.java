/*
 * Builds the networking stack in layers, each in its own holder class, so each is created only
 * when first reached: the OkHttpClient, then Retrofit on top of it with Gson conversion and
 * RxJava2 adapting, then the INetService proxy. NetClient takes both the proxy and the raw client
 * from here, so both paths share one client.
 */
package com.belrozo.game.core.net.client;

import com.belrozo.game.core.net.INetService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetClientCreator {
    private static final class OkHttpClientHolder {
        /**
         * Seconds, applied separately to connecting, reading and writing.
         */
        private static final int TIMEOUT = 12;
        private static final OkHttpClient OK_HTTP_CLIENT = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS) //连接超时
                .readTimeout(TIMEOUT, TimeUnit.SECONDS) //读取超时
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS) //写入超时
                .build();
    }

    private static final class NetClientHolder {
        private static final String BASE_URL = "https://127.0.0.1/";
        private static final Retrofit REST_CLIENT = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(OkHttpClientHolder.OK_HTTP_CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private static final class NetServiceHolder {
        private static final INetService NET_SERVICE = NetClientHolder.REST_CLIENT.create(INetService.class);
    }

    public static INetService obtainNetService() {
        return NetServiceHolder.NET_SERVICE;
    }

    public static OkHttpClient obtainNetClient() {
        return OkHttpClientHolder.OK_HTTP_CLIENT;
    }
}
