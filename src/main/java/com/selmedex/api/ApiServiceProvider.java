/*
 * Hands out Retrofit implementations of the API interfaces, creating each one once from the shared
 * client and reusing it afterwards.
 */
package com.selmedex.api;

import com.selmedex.util.ApiClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

public class ApiServiceProvider {
    private static Map<String, Object> serviceCache = new HashMap<>();

    public static <T> T getService(Class<T> service) {
        if (service == null) {
            return null;
        }
        Object result = null;
        // The cache is keyed by the interface's fully qualified name. A null class yields null
        // without touching the client.
        if (serviceCache.containsKey(service.getName())) {
            result = serviceCache.get(service.getName());
        } else {
            Retrofit retrofit = ApiClient.getInstance().getRetrofit();
            result = retrofit.create(service);
            if (result != null) {
                serviceCache.put(service.getName(), result);
            }
        }

        return (T) result;
    }
}
