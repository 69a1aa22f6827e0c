package com.share.format;

import com.cynovia.base.util.JsonUtil;

/**
 * Turns the JSON content of a message into its model class. Empty or malformed JSON gives null.
 */
public class ContentParser {

    public static <T> T fromJson(String json, Class<T> clazz) {
        return JsonUtil.fromJson(json, clazz);
    }

    public static <T> T parse(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }
}
