package com.selmedex.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.selmedex.callback.ResultListener;
import com.selmedex.widget.LoadingDialog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one OkHttp client and Retrofit of the app and runs the Retrofit calls of the api2
 * wrappers. Every request goes through LoginInterceptor (session cookie, form encryption,
 * re-login on 401/403).
 *
 * The system property "service.host" is the one setting that points the service hosts at another
 * machine: when it is set, every request goes to that host on the same port over plain http, and
 * the NTP hosts of the time jobs are that host too.
 * Unset, requests go to the addresses the code names.
 */
public class ApiClient {

    private static final String BASE_URL = "https://api.service.example:3101/service/";

    private static ApiClient instance;

    private final OkHttpClient okHttpClient;
    private final Retrofit retrofit;

    private ApiClient() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoginInterceptor())
                .addInterceptor(serviceHostInterceptor())
                .build();
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(BASE_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * The host every service address is pointed at, or null when the setting is unset.
     */
    public static String serviceHost() {
        return System.getProperty("service.host");
    }

    /**
     * The host serviceHost() points a named host at (as the NTP servers), or the host itself when
     * the setting is unset.
     */
    public static String serviceHost(String host) {
        String h = serviceHost();
        return h == null || h.isEmpty() ? host : h;
    }

    /**
     * The url with its host replaced by serviceHost() and https turned into http, keeping the
     * port; the url itself when the setting is unset.
     */
    public static HttpUrl serviceUrl(HttpUrl url) {
        String host = serviceHost();
        if (host == null || host.isEmpty()) {
            return url;
        }
        return url.newBuilder().scheme("http").host(host).port(url.port()).build();
    }

    /**
     * An address of any scheme (a page, a stream) pointed at serviceHost() as serviceUrl does.
     */
    public static String serviceAddress(String url) {
        String host = serviceHost();
        if (host == null || host.isEmpty()) {
            return url;
        }
        java.net.URI u = java.net.URI.create(url);
        String scheme = "https".equals(u.getScheme()) ? "http" : u.getScheme();
        return scheme + "://" + host + (u.getPort() < 0 ? "" : ":" + u.getPort()) + u.getRawPath()
                + (u.getRawQuery() == null ? "" : "?" + u.getRawQuery())
                + (u.getRawFragment() == null ? "" : "#" + u.getRawFragment());
    }

    /**
     * Sends each request to serviceUrl(its url).
     */
    public static Interceptor serviceHostInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl url = serviceUrl(request.url());
                if (url != request.url()) {
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            }
        };
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public <T> void request(Context context, String msg, Call<T> call, ResultListener<T> listener) {
        doRequest(context, msg, call, listener);
    }

    /**
     * Runs the call in the background and reports on the main thread: the body of a 2xx reply to
     * onSuccess, an http error code or a failure (code 0) to onError. A non-empty msg is shown in a
     * progress dialog over the activity while the call runs.
     */
    public <T> void doRequest(Context context, String msg, Call<T> call, final ResultListener<T> listener) {
        final ProgressDialog dialog;
        if (context instanceof Activity && !((Activity) context).isFinishing() && EmptyUtil.isNotEmpty(msg)) {
            dialog = LoadingDialog.show(context, null, msg);
        } else {
            dialog = null;
        }
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, retrofit2.Response<T> response) {
                dismiss(dialog);
                if (listener == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onError(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                dismiss(dialog);
                Logger.info("request failed: " + call.request().url() + " " + t);
                if (listener != null) {
                    listener.onError(0, t.getMessage());
                }
            }
        });
    }

    private static void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // the activity may already be gone
            }
        }
    }
}
