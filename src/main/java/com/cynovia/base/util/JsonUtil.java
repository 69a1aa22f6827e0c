/*
 * Wraps one shared Gson configured for "yyyy-MM-dd HH:mm:ss" dates and converts between JSON text
 * and objects. Empty input, null input and any thrown exception all come back as a null result.
 */
package com.cynovia.base.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * JSON 处理类
 */

public class JsonUtil {

    private static Gson gson = null;
    private static JsonParser parser = new JsonParser();

    static {
        // The explicit null initializer runs before this block, so the check always passes and the
        // builder always runs.
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();
            builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
            gson = builder.create();
        }
    }

    /**
     * Because classOfT is a Type rather than a Class, generic types work here as well as plain
     * classes.
     */
    public static <T> T fromJson(String json, Type classOfT) {
        T result = null;

        if (!TextUtils.isEmpty(json)) {
            try {
                result = gson.fromJson(json, classOfT);
            } catch (Exception e){
                // 解析失败时返回 null
            }
        }
        return result;
    }

    public static String toJson(Object src) {
        String result = null;

        if (src != null) {
            try {
                result = gson.toJson(src);
            } catch (Exception e) {
                // 序列化失败时返回 null
            }
        }
        return result;
    }

}
