/*
 * Retrofit interface in which every method takes the full request address through @Url, so the
 * base URL matters only for relative addresses. Each call returns an Observable of the raw
 * ResponseBody and leaves parsing to callers; NetClient, for one, passes it through BaseCompose.
 */
package com.belrozo.game.core.net;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.WeakHashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface INetService {

    @POST
    Observable<ResponseBody> postRaw(@Url String url , @Body RequestBody body);

    @PUT
    Observable<ResponseBody> putRaw(@Url String url , @Body RequestBody body);

    /**
     * Each map entry is sent as a form field in the body; Retrofit rejects a map holding a null
     * key or value.
     */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> post(@Url String url , @FieldMap HashMap<String,Object> params);

    /**
     * Each map entry is appended to the URL as a query parameter.
     */
    @GET
    Observable<ResponseBody> get(@Url String url , @QueryMap HashMap<String , Object> params);

    @FormUrlEncoded
    @PUT
    Observable<ResponseBody> put(@Url String url , @FieldMap WeakHashMap<String,Object> params);

    @DELETE
    Observable<ResponseBody> delete(@Url String url , @QueryMap WeakHashMap<String , Object> params);

    @GET
    @Streaming
    Observable<ResponseBody> download(@Url String url , @QueryMap WeakHashMap<String , Object> params);

    /**
     * Sends the single multipart part as the request body.
     */
    @Multipart
    @POST
    Observable<ResponseBody> upload(@Url String url , @Part MultipartBody.Part file);
}
