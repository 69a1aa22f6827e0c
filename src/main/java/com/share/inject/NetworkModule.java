/*
 * Builds the Retrofit ApiService that AppComponent exposes. provideOkHttpClient creates a client
 * with 10-second connect and read timeouts and three interceptors. provideRetrofit wraps that
 * client with RxJava call adapters and Gson conversion against a fixed base URL. provideApi
 * creates the service and also stores it in the api field.
 */
package com.share.inject;

import dagger.Module;
import dagger.Provides;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import com.selmedex.util.ApiClient;
import com.selmedex.util.UserSession;
import com.share.network.ApiService;
import com.share.network.AuthInterceptor;

@Module
public final class NetworkModule {

    /**
     * Null until Dagger calls provideApi.
     */
    public ApiService api;

    @Provides
    @Singleton
    public ApiService provideApi(Retrofit retrofit) {
        return api = retrofit.create(ApiService.class);
    }

    @Provides
    @Singleton
    protected OkHttpClient provideOkHttpClient() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        // Runs for each request, so the session key is read at send time. A null key is sent as an
        // empty sid header, so all three headers are always added.
        builder.addInterceptor(new Interceptor() {

            @Override
            public Response intercept(Chain chain) throws IOException {
                String sid = UserSession.getInstance().getSessionKey();
                sid = sid == null ? "" : sid;
                return chain.proceed(
                        chain.request().newBuilder()
                                .addHeader("sid", sid)
                                .addHeader("platform", "android")
                                .addHeader("appVersion", "v2.0.0")
                                .build());
            }
        });
        // OkHttp runs application interceptors in the order they are added, so the headers are
        // already on the request when AuthInterceptor and the host interceptor see it.
        builder.addInterceptor(new AuthInterceptor(this));
        builder.addInterceptor(ApiClient.serviceHostInterceptor());
        OkHttpClient client = builder.build();
        return client;
    }

    @Provides
    @Singleton
    public Retrofit provideRetrofit(OkHttpClient okHttpClient){
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(okHttpClient);
        // Retrofit requires a base URL ending in "/"; relative endpoint paths resolve under
        // "service/".
        builder.baseUrl("https://api.service.example:3101/service/");
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create());
        return builder.build();
    }
}
